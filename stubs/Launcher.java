/*
 * Hosts the app's activities under Robolectric in place of a device, keeping its own back stack
 * and its own clock steps, so it differs from Android where noted below.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.userapp.constant;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the device that the app runs on: Robolectric hosts the app, and this class does the
 * host's part. It starts the launcher activity that the manifest names, follows each activity the
 * app starts, goes back to the one before when a screen finishes, and prints each toast and each
 * intent that leaves the app. A person drives it with lines on standard input (see README); the
 * tests drive it through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    /** The intents that left the app. */
    public final List<Intent> sent = new ArrayList<>();
    int toasts;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app at stand-ins started on a free port, for a test. */
    public static StubServer standIns() throws IOException {
        StubServer server = StubServer.start(0);
        constant.host = "http://localhost:" + server.port() + "/";
        constant.prefix = constant.host + "api/";
        constant.ifscUrl = constant.host + "ifsc/";
        constant.paymentStatusUrl = constant.host + "order/status";
        return server;
    }

    @Test
    public void run() throws Exception {
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; top() != null && (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+", 3);
            try {
                switch (a[0]) {
                    case "show": show(); break;
                    case "type": type(a[1], a.length > 2 ? a[2] : ""); break;
                    case "click": click(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1); break;
                    case "touch": touch(a[1], Float.parseFloat(a[2].split(" ")[0]), Float.parseFloat(a[2].split(" ")[1])); break;
                    case "select": select(a[1], Integer.parseInt(a[2])); break;
                    case "back": back(); break;
                    case "wait": waitFor(() -> false, Double.parseDouble(a[1])); break;
                    case "shot": shot(a[1]); break;
                    case "quit": return;
                    default: System.out.println("commands: show, type <id> <text>, click <id> [n], touch <id> <x> <y>, "
                            + "select <id> <position>, back, wait <seconds>, shot <file.png>, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public Activity launch() {
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    void start(Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TASK is the only intent flag honoured here. Unlike Android, flags
        // such as FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP and manifest launch modes
        // are ignored, so every start pushes a new instance.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.peek());
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(screen, intent).setup());
            System.out.println("screen: " + screen.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void close(ActivityController<? extends Activity> controller) {
        if (controller == stack.peek()) controller.pause().stop();
        stack.remove(controller);
        controller.destroy();
    }

    /** Runs what is due on the main thread, then follows the activities started and finished. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            // Time moves only in these 20 ms steps while settle or waitFor runs, unlike a device,
            // whose main thread runs on its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            changed = false;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
                    start(next);
                    changed = true;
                } else {
                    // Intents for other packages are only recorded and printed here, where Android
                    // would open another app for them.
                    sent.add(next);
                    System.out.println("intent: " + next.getAction() + " " + next.getDataString());
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    close(c);
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().restart().resume();
                        System.out.println("screen: " + top().getClass().getSimpleName());
                    } else if (stack.isEmpty()) {
                        System.out.println("app closed");
                    }
                    changed = true;
                }
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
    }

    /** Lets timers and network answers run, for up to the given seconds or until done holds. */
    public boolean waitFor(BooleanSupplier done, double seconds) {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            settle();
            try {
                if (done.getAsBoolean()) return true;
            } catch (RuntimeException notYet) {
                // a view that done looks at is not there yet
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    List<View> views(View root, List<View> into) {
        if (root.isShown()) into.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    List<View> screenViews() {
        List<View> all = new ArrayList<>();
        if (dialog() != null) views(dialog().findViewById(android.R.id.content), all);
        return views(top().findViewById(android.R.id.content), all);
    }

    /** The n-th shown view (from 1) with that id, in the dialog first, then on the screen. */
    public View find(String id, int n) {
        for (View v : screenViews()) {
            if (v.getId() > 0 && name(v).equals(id) && --n == 0) return v;
        }
        throw new IllegalArgumentException("no view " + id);
    }

    public String text(String id) {
        return ((TextView) find(id, 1)).getText().toString();
    }

    String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public void show() {
        System.out.println("[" + top().getClass().getSimpleName() + (dialog() != null ? " + dialog" : "") + "]");
        for (View v : screenViews()) {
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            if (v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null) text = "hint: " + ((TextView) v).getHint();
            boolean own = v.getId() > 0 && v.getResources().getResourcePackageName(v.getId()).equals(pkg);
            if (own || !text.isEmpty()) {
                System.out.println("  " + (v.getId() > 0 ? name(v) : "-") + " " + v.getClass().getSimpleName() + " \"" + text.replace("\n", " / ") + "\" "
                        + v.getWidth() + "x" + v.getHeight()
                        + (v instanceof TextView && ((TextView) v).getError() != null ? " error: " + ((TextView) v).getError() : ""));
            }
        }
    }

    public void type(String id, String text) {
        ((TextView) find(id, 1)).setText(text);
        settle();
    }

    /** Clicks the view, or its nearest parent that takes clicks, as a finger would. */
    public void click(String id, int n) {
        View v = find(id, n);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** A finger put down and lifted at x, y of the view. */
    public void touch(String id, float x, float y) {
        View v = find(id, 1);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
            event.offsetLocation(-at[0], -at[1]);
            v.dispatchTouchEvent(event);
        }
        settle();
    }

    public void select(String id, int position) {
        ((AdapterView<?>) find(id, 1)).setSelection(position);
        settle();
    }

    public void back() {
        if (dialog() != null) dialog().cancel();
        else top().onBackPressed();
        settle();
    }

    public void shot(String file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }
}
