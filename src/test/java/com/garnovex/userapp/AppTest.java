/*
 * Shared base for the app tests. Each test gets its own backend, seeded afresh on a port the
 * system picks and stopped afterwards. logIn drives the launch screen until home shows a wallet of
 * 1000.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.Launcher;
import stubs.StubServer;

/**
 * Runs the app from its launcher activity against stand-ins of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    StubServer server;
    Launcher app = new Launcher();

    @Before
    public void startStandIns() throws IOException {
        server = Launcher.standIns();
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    void await(BooleanSupplier done) {
        // Fails the test unless done holds within ten seconds, while the app's main thread and
        // network answers keep running.
        assertTrue(app.waitFor(done, 10));
    }

    void logIn() {
        app.launch();
        app.type("mobile", "9876543210");
        app.type("password", "pass123");
        app.click("submit", 1);
        await(() -> app.top() instanceof MainActivity && app.text("wallet").equals("1000"));
    }
}
