/*
 * Drives the add-money flow against the test server. It orders 500 and waits on the payment page,
 * then sets the order's status on the server and checks which screen the app ends on, what the
 * wallet shows and which toast appears. It also checks that upi links leave the WebView, and that
 * polling stays on one queue and stops once the page is left.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AddMoneyTest extends AppTest {

    /** Orders 500 from the add-money screen and waits on the payment page while the order is pending. */
    void orderFiveHundred() {
        logIn();
        app.click("add_money", 1);
        app.click("submit", 1);
        // An empty submit must set the field error and leave the app on this screen.
        assertEquals("Enter amount", ((EditText) app.find("amount", 1)).getError());
        app.click("fixd_amt_txt", 2);
        assertEquals("500", app.text("amount"));
        app.click("submit", 1);
        await(() -> app.top() instanceof webview);
        assertEquals("ORD1", app.top().getIntent().getStringExtra("order_id"));
        assertFalse(app.waitFor(() -> !(app.top() instanceof webview), 6));
    }

    @Test
    public void aPaidOrderReturnsHomeWithTheWalletCredited() {
        orderFiveHundred();
        server.setOrderStatus("ORD1", "Success");
        // The wallet starts at 1000, as the failed case shows, so a paid order of 500 reads 1500.
        await(() -> app.top() instanceof MainActivity && app.text("wallet").equals("1500"));
        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrderReturnsHomeWithTheWalletAsItWas() {
        orderFiveHundred();
        server.setOrderStatus("ORD1", "Failed");
        await(() -> app.top() instanceof MainActivity && app.text("wallet").equals("1000"));
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upiLinksGoToThePaymentApps() {
        orderFiveHundred();
        WebView page = (WebView) app.find("webview", 1);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "http://localhost/pay/ORD1"));
        assertTrue(client.shouldOverrideUrlLoading(page, "upi://pay?pa=stub@upi&am=500"));
        app.settle();
        // Only the upi link returns true; the http page link stays in the WebView. The first upi
        // link is sent as an ACTION_VIEW intent with the link as its data.
        assertEquals(Intent.ACTION_VIEW, app.sent.get(0).getAction());
        assertEquals("upi://pay?pa=stub@upi&am=500", app.sent.get(0).getDataString());
        // checkActivities(true) makes starting an intent that no app handles fail, and the page
        // answers that with the "No UPI app found" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "upi://pay?pa=stub@upi&am=500"));
        assertEquals("No UPI app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePaymentPagePollsOnOneQueueAndStopsWhenLeft() {
        orderFiveHundred();
        int threads = Thread.activeCount();
        assertFalse(app.waitFor(() -> false, 6));
        // Over the wait, the thread count must grow by fewer than five, so polling reuses one
        // queue instead of starting new threads.
        assertTrue(Thread.activeCount() < threads + 5);
        app.back();
        assertTrue(app.top() instanceof addmoney);
        // After back, nothing is left scheduled on the main Looper, which shows that the polling
        // has stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
