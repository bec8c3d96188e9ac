/*
 * Keeps users, transactions and orders only in memory, read again from the data file on each start
 * and lost on stop. It answers every request under one lock, so each test starts from the same
 * seed.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

/**
 * Stands in, on one port, for the app's backend (/api/*.php), the IFSC lookup service (/ifsc/CODE) and the
 * payment gateway (/pay/ORDER, /order/status). Billing: an order stays Pending; only a test's own call
 * (/order/set or setOrderStatus) sets Success or Failed. State is in memory, seeded from data.txt.
 * Run: java stubs/StubServer.java [port] [datafile]
 */
public final class StubServer {
    static final String[] USER = {"mobile", "password", "name", "email", "account_no", "account_holder",
            "account_ifsc", "bank_name", "wallet"};
    static final Set<String> NEEDS_SESSION = Set.of("home.php", "rounds.php", "place_bid.php", "transaction.php",
            "create_order.php", "withdraw_request.php");
    static final Pattern ORDER_ID = Pattern.compile("\"order_id\"\\s*:\\s*\"([^\"]*)\"");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String JSON = "application/json; charset=utf-8";
    static final Reply NOT_FOUND = new Reply(404, "text/plain", "Not Found");

    record J(String s) {}

    record Reply(int code, String type, String body) {}

    final Map<String, List<String[]>> rows = new HashMap<>();
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final List<String[]> txs = new ArrayList<>(); // columns as in data.txt
    final Map<String, String[]> orders = new LinkedHashMap<>(); // id -> owner, amount, status
    final HttpServer server;

    StubServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 1, f.length));
        }
        for (String[] u : rows("user")) {
            Map<String, String> m = new HashMap<>();
            for (int i = 0; i < USER.length; i++) m.put(USER[i], u[i]);
            users.put(u[0], m);
        }
        txs.addAll(rows("tx"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Path.of("stubs/data.txt"));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                Path.of(args.length > 1 ? args[1] : "stubs/data.txt"));
        System.out.println("stand-ins listening on http://localhost:" + s.port() + "/");
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized void setOrderStatus(String orderId, String status) {
        Reply r = settle(orderId, status);
        if (r.code != 200) throw new IllegalArgumentException(r.body);
    }

    void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded"))
                parse(body, p);
            synchronized (this) { r = route(ex.getRequestURI().getPath(), p, body); }
        } catch (RuntimeException e) {
            r = json(500, obj("msg", e.toString()));
        }
        byte[] b = r.body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, b.length);
        try (var out = ex.getResponseBody()) { out.write(b); }
    }

    Reply route(String path, Map<String, String> p, String body) {
        if (path.startsWith("/api/")) {
            J j = api(path.substring(5), p);
            return j == null ? json(404, fail("Not found")) : json(200, j);
        }
        if (path.startsWith("/ifsc/")) {
            String code = path.substring(6).toUpperCase();
            for (String[] b : rows("ifsc"))
                if (b[0].equals(code)) return json(200, obj("BANK", b[1], "BRANCH", b[2]));
            return NOT_FOUND;
        }
        if (path.startsWith("/pay/")) {
            String id = path.substring(5), upi = rows("whatsapp").get(0)[2];
            String[] o = orders.get(id);
            return o == null ? NOT_FOUND : new Reply(200, "text/html; charset=utf-8", "<html><body>Order " + id
                    + ": Rs " + o[1] + " <a href=\"upi://pay?pa=" + upi + "&am=" + o[1] + "&tr=" + id
                    + "\">Pay</a></body></html>");
        }
        if (path.equals("/order/status")) {
            Matcher m = ORDER_ID.matcher(body);
            return status(orders.get(m.find() ? m.group(1) : p.get("order_id")));
        }
        if (path.equals("/order/set")) return settle(p.get("order_id"), p.get("status"));
        return NOT_FOUND;
    }

    Reply settle(String id, String status) {
        if (!"Success".equals(status) && !"Failed".equals(status))
            return json(400, obj("msg", "status must be Success or Failed"));
        String[] o = orders.get(id);
        if (o != null && o[2].equals("Pending")) {
            o[2] = status;
            if (status.equals("Success")) {
                var u = users.get(o[0]);
                u.put("wallet", String.valueOf(wallet(u) + Long.parseLong(o[1])));
                tx(o[0], "Deposite", o[1], "null", "null", "1", "null");
            }
        }
        return status(o);
    }

    static Reply status(String[] order) {
        return order == null ? json(404, obj("msg", "Unknown order"))
                : json(200, obj("results", obj("status", order[2])));
    }

    J api(String name, Map<String, String> p) {
        String mobile = p.get("mobile"), session = p.get("session"), id = p.get("market_id");
        var u = users.get(mobile);
        if (NEEDS_SESSION.contains(name) && (u == null || session == null || !session.equals(u.get("session"))))
            return fail("Session expired, log in again");
        List<J> data = new ArrayList<>();
        long a = amount(p.get("amount"));
        switch (name) {
        case "login.php":
            if (u == null || !u.get("password").equals(p.get("password")))
                return fail("Invalid mobile or password");
            u.put("session", session);
            return ok("name", u.get("name"), "email", u.get("email"), "account_no", u.get("account_no"),
                    "account_holder", u.get("account_holder"), "account_ifsc", u.get("account_ifsc"),
                    "bank_name", u.get("bank_name"));
        case "whatsapp_settings.php":
            String[] w = rows("whatsapp").get(0);
            return obj("sn_key", w[0], "value", w[1], "upi_id", w[2]);
        case "home.php":
            for (String[] m : rows("market")) data.add(obj("id", m[0], "name", m[1]));
            return ok("wallet", u.get("wallet"), "markets", data);
        case "rounds.php":
            for (String[] r : rows("round"))
                if (r[0].equals(id))
                    data.add(obj("name", r[2], "is_open", r[7], "open_time", r[5], "close_time", r[6],
                            "baji", r[3], "market", r[4], "market_id", r[1]));
            return ok("data", data);
        case "place_bid.php":
            String[] nums = p.getOrDefault("number", "").split(",", -1);
            String[] amts = p.getOrDefault("amount", "").split(",", -1);
            long total = 0;
            for (int i = 0; i < amts.length; i++) {
                if (nums.length != amts.length || nums[i].isEmpty() || amount(amts[i]) <= 0)
                    return fail("Invalid bid");
                total += amount(amts[i]);
            }
            String[] round = null;
            for (String[] r : rows("round")) if (r[1].equals(id)) round = r;
            if (round == null || !round[7].equals("1")) return fail("Market is closed for betting");
            if (total > wallet(u)) return fail("Insufficient balance");
            u.put("wallet", String.valueOf(wallet(u) - total));
            for (int i = 0; i < amts.length; i++)
                tx(mobile, "Bet", String.valueOf(amount(amts[i])), round[4], nums[i], "0", round[2]);
            return ok("wallet", u.get("wallet"), "msg", "Bid placed");
        case "result.php":
            for (String[] m : rows("market")) {
                String date = "", result = "";
                for (String[] c : rows("result"))
                    if (c[0].equals(m[0]) && c[1].compareTo(date) >= 0) {
                        date = c[1];
                        result = c[5] + "-" + c[4];
                    }
                data.add(obj("name", m[1], "result", result, "market_id", m[0]));
            }
            return ok("data", data);
        case "game_result.php":
            Map<String, List<J>> byDate = new TreeMap<>(Comparator.reverseOrder());
            for (String[] c : rows("result"))
                if (c[0].equals(id))
                    byDate.computeIfAbsent(c[1], k -> new ArrayList<>())
                            .add(obj("point", c[2], "count", c[3], "number", c[4], "patti", c[5]));
            byDate.forEach((d, cells) -> data.add(obj("date", d, "results", cells)));
            return ok("data", data);
        case "transaction.php":
            for (String[] t : txs)
                if (t[0].equals(mobile))
                    data.add(0, obj("date", t[1], "remark", t[2], "amount", t[3], "market", t[4], "game", t[5],
                            "type", t[6], "baji_name", t[7]));
            return ok("data", data);
        case "create_order.php":
            if (a <= 0) return fail("Invalid amount");
            String order = "ORD" + (orders.size() + 1);
            orders.put(order, new String[] {mobile, String.valueOf(a), "Pending"});
            return ok("order_id", order, "url", "http://localhost:" + port() + "/pay/" + order);
        case "save_user_account.php":
            if (u == null) return fail("Unknown user");
            for (String k : List.of("account_no", "account_holder", "account_ifsc", "bank_name", "type",
                    "withdraw_mobile"))
                if (p.containsKey(k)) u.put(k, p.get(k));
            return ok("msg", "Account details saved");
        case "withdraw_request.php":
            if (a <= 0) return fail("Invalid amount");
            if (a > wallet(u)) return fail("Insufficient balance");
            u.put("wallet", String.valueOf(wallet(u) - a));
            tx(mobile, "Withdraw_pending", String.valueOf(a), "null", "null", "0", "null");
            return ok("wallet", u.get("wallet"), "msg", "Withdrawal requested");
        default:
            return null;
        }
    }

    List<String[]> rows(String kind) { return rows.getOrDefault(kind, List.of()); }

    void tx(String mobile, String remark, String amount, String market, String game, String type, String baji) {
        txs.add(new String[] {mobile, LocalDateTime.now().format(MINUTE), remark, amount, market, game, type, baji});
    }

    static long wallet(Map<String, String> u) { return Long.parseLong(u.get("wallet")); }

    static long amount(String s) { return s != null && s.matches("\\d{1,9}") ? Long.parseLong(s) : 0; }

    static void parse(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static Reply json(int code, J j) { return new Reply(code, JSON, j.s); }

    static J fail(String msg) { return obj("success", "0", "msg", msg); }

    static J ok(Object... kv) { return new J("{\"success\":\"1\"," + obj(kv).s.substring(1)); }

    static J obj(Object... kv) {
        StringJoiner sj = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) sj.add(value(kv[i]) + ":" + value(kv[i + 1]));
        return new J(sj.toString());
    }

    static String value(Object v) {
        if (v instanceof J j) return j.s;
        if (v instanceof List<?> l)
            return l.stream().map(StubServer::value).collect(Collectors.joining(",", "[", "]"));
        return "\"" + String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
