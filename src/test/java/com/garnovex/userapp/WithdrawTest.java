/*
 * Checks the withdrawal screens. The saved IFSC code is looked up on opening, each typed code is
 * checked against the lookup, and saving account details leads on to the withdrawal form. A
 * withdrawal lowers the balance and appears as pending in history, and the save button checks the
 * chosen method's fields first.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.garnovex.userapp.NewActivity.ExistingWithdrawl;
import com.garnovex.userapp.NewActivity.WidthdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTest {

    /** Opens the withdrawal screen, whose saved IFSC code is looked up at once. */
    void openWithdraw() {
        logIn();
        app.click("withdraw", 1);
        await(() -> app.top() instanceof WidthdrawActivity && app.text("tv_bank_name").equals("Test Bank, Main Branch"));
    }

    @Test
    public void aCheckedAccountIsSavedAndOpensTheWithdrawal() {
        openWithdraw();
        app.type("ifsc_code", "XXXX0000000");
        // An unknown code gives a toast from the lookup.
        await(() -> "Invalid IFSC Code".equals(ShadowToast.getTextOfLatestToast()));
        app.type("ifsc_code", "DEMO0000002");
        await(() -> app.text("tv_bank_name").equals("Demo Bank, City Branch"));
        app.click("withdraw_money_btn", 1);
        await(() -> app.text("message").equals("Account details saved"));
        // button1 is the dialog's positive button, which leads on to the withdrawal form.
        app.click("button1", 1);
        assertTrue(app.top() instanceof ExistingWithdrawl);
        // Saving also kept the newly checked code in shared preferences.
        assertEquals("DEMO0000002", RuntimeEnvironment.getApplication()
                .getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("account_ifsc", null));
    }

    @Test
    public void aWithdrawalIsTakenFromTheWalletAndShowsPending() {
        openWithdraw();
        app.click("withdraw_money_btn", 1);
        await(() -> app.text("message").equals("Account details saved"));
        app.click("button1", 1);
        assertEquals("1000", app.text("balance"));
        app.click("withdraw", 1);
        // An empty amount flags the field.
        assertEquals("Enter amount", ((EditText) app.find("amount", 1)).getError());
        app.type("amount", "200");
        app.click("withdraw", 1);
        // The balance drops by the amount withdrawn, 1000 - 200.
        await(() -> app.text("balance").equals("800"));
        app.back();
        app.click("history", 1);
        await(() -> app.top() instanceof transactions && app.text("remark").equals("Withdraw Money"));
        assertEquals("Pending", app.text("tran_market_name"));
    }

    @Test
    public void theButtonWantsAMethodAValidIfscOrAMobile() {
        openWithdraw();
        // Position 0 is no method; 1 asks for an IFSC code and 2 for a mobile number.
        app.select("spinner", 0);
        app.click("withdraw_money_btn", 1);
        assertEquals("Select a payment method", ShadowToast.getTextOfLatestToast());
        app.select("spinner", 1);
        app.type("ifsc_code", "XXXX0000000");
        await(() -> "Invalid IFSC Code".equals(ShadowToast.getTextOfLatestToast()));
        app.click("withdraw_money_btn", 1);
        assertEquals("Enter Valid IFSC", ShadowToast.getTextOfLatestToast());
        // A code that failed the lookup blocks saving, and the refresh icon gives the same toast.
        app.click("refreshIcon", 1);
        assertEquals("Enter Valid IFSC", ShadowToast.getTextOfLatestToast());
        app.select("spinner", 2);
        app.click("withdraw_money_btn", 1);
        // A missing mobile flags its field and the screen stays open.
        assertEquals("Enter Your Mobile Number", ((EditText) app.find("with_mobile", 1)).getError());
        assertTrue(app.top() instanceof WidthdrawActivity);
    }
}
