/*
 * Hosts a payment page in a WebView and polls a payment-status endpoint until the payment settles.
 * The page URL and the order id come from the launching intent's "url" and "order_id" extras. UPI
 * links from the page are handed to an external app, while other links load in place. A Handler
 * runs GetPaymentStatus at once and then every five seconds; a "Failed" or "Success" status stops
 * polling, clears the task down to MainActivity and shows a toast, and onDestroy stops both the
 * poll and the request queue.
 */
package com.garnovex.userapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class webview extends AppCompatActivity {
    WebView mWebView;
    String message, status,orderId;
    private Handler handler;
    private Runnable runnable;
    private RequestQueue requestQueue;
    /**
     * Delay in milliseconds between one poll and the next.
     */
    private final int interval = 5000; // 5 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("upi://pay?")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(webview.this, "No UPI app found", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true stops the WebView from loading the link itself, even when no
                    // app could open it; false lets it load normally.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // requireNonNull makes the screen fail at once with a NullPointerException if it is
        // launched without a "url" extra.
        mWebView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("url")));

        requestQueue = Volley.newRequestQueue(this);
        handler = new Handler();
        // Each run reposts itself, so polling repeats every 5000 ms until removeCallbacks is
        // called on a final status or when the screen is destroyed.
        runnable = new Runnable() {
            @Override
            public void run() {
                GetPaymentStatus();
                handler.postDelayed(this, interval);
            }
        };

        // post runs the first check right away instead of waiting one interval.
        handler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        // Removing callbacks first prevents new polls from being scheduled; stopping the queue
        // then halts its dispatchers.
        handler.removeCallbacks(runnable);
        requestQueue.stop();
        super.onDestroy();
    }
    /**
     * Sends the token and the "order_id" extra as a JSON POST body on the screen's one RequestQueue.
     */
    private void GetPaymentStatus() {
        String url = constant.paymentStatusUrl;

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("token", "YOUR_API_TOKEN");

            // If the extra is absent, putting null removes the key, so the body carries only the
            // token.
            jsonParam.put("order_id", getIntent().getStringExtra("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each poll adds a new request without waiting for the previous one, so with a slow server
        // several can be in flight and replies may arrive out of order.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after a final status has finished the screen is dropped.
                        if (isFinishing()) return;
                        try {
                            // Expects {"results": {"status": ...}}. A missing key raises
                            // JSONException, which is logged, and polling goes on.
                            JSONObject responseObject = response.getJSONObject("results");
                            String status = responseObject.getString("status");

                            // Statuses other than these three, compared ignoring case, do nothing,
                            // and polling continues.
                            if (status.equalsIgnoreCase("Pending")) {
                                // still pending: the runnable keeps polling
                            } else if (status.equalsIgnoreCase("Failed")) {
                                handler.removeCallbacks(runnable);
                                Intent intent = new Intent(webview.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                                // back does not return to this screen or those before it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                Toast.makeText(webview.this, "Payment Failed", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("Success")) {
                                handler.removeCallbacks(runnable);
                                Intent intent = new Intent(webview.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                Toast.makeText(webview.this, "Payment Successful", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logged after handling, including when the status key was missing.
                        System.out.println("---payment status : " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        requestQueue.add(jsonObjectRequest);
    }


}
