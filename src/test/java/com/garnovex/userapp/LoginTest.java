package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.Launcher;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    StubServer server;
    Launcher app = new Launcher();

    @Before
    public void setUp() throws IOException {
        server = Launcher.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodCredentialsSaveTheProfileAndOpenHome() {
        app.launch();
        app.type("mobile", "9876543210");
        app.type("password", "pass123");
        app.click("submit", 1);
        assertTrue(app.waitFor(() -> app.top() instanceof MainActivity, 10));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(constant.prefs, Context.MODE_PRIVATE);
        assertEquals("Test User", prefs.getString("name", null));
        assertTrue(app.waitFor(() -> app.text("wallet").equals("1000"), 10));
    }
}
