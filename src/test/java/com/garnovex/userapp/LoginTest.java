/*
 * Checks the login screen. A good login stores the returned profile and a session in shared
 * preferences, and empty fields are flagged one at a time. A refusal toasts the server's message,
 * the support link uses the number fetched from settings, and the eye icon toggles password
 * visibility.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void goodCredentialsSaveTheProfileAndOpenHome() {
        logIn();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(constant.prefs, Context.MODE_PRIVATE);
        assertEquals("Test User", prefs.getString("name", null));
        assertEquals("TEST0000001", prefs.getString("account_ifsc", null));
        // The app makes the session and sends it with the login, so only its length of 30 is
        // fixed.
        assertEquals(30, prefs.getString("session", "").length());
    }

    @Test
    public void emptyFieldsShowErrorsAndARefusalShowsTheServersMessage() {
        app.launch();
        app.click("submit", 1);
        assertEquals("Enter mobile number", ((EditText) app.find("mobile", 1)).getError());
        app.type("mobile", "9876543210");
        app.click("submit", 1);
        assertEquals("Enter password", ((EditText) app.find("password", 1)).getError());
        app.type("password", "wrong");
        app.click("submit", 1);
        await(() -> "Invalid mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof login);
    }

    @Test
    public void supportLinkOpensTheNumberFromTheSettings() {
        // Blanking the number first makes the await below prove that launching fetched it again
        // from the settings call.
        constant.whatsAppNumber = "";
        app.launch();
        await(() -> constant.whatsAppNumber.equals("9000000001"));
        app.click("forgot", 1);
        Intent sent = app.sent.get(0);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The link carries the settings number with 91 put in front.
        assertEquals("https://api.whatsapp.com/send?phone=919000000001&text=Hi", sent.getDataString());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        app.launch();
        EditText password = (EditText) app.find("password", 1);
        // A touch 5 pixels inside the right edge lands on the eye and reveals the password.
        app.touch("password", password.getWidth() - 5, 10);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        // A touch at the left edge is not on the eye, so the password stays visible; the third
        // touch hides it again.
        app.touch("password", 5, 10);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        app.touch("password", password.getWidth() - 5, 10);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }
}
