/*
 * Test helper that keeps one running Backend at a time in a static field. startSignedOut launches
 * it on port 0, loads the seed file named by the seed.file system property, and points
 * BaseUseCase.BASE_URL at it. start goes further: it mints a token for the first seed user and
 * writes the token and the user's fields into the logininfo preferences. await drives
 * Robolectric's main looper while polling, and stop must run after each test so the next start
 * gets a fresh backend.
 */
package com.dorrovio.dmptest.bot;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorrovio.dmptest.bot.network.BaseUseCase;
import com.dorrovio.dmptest.bot.util.Token;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts a fresh backend stand-in on a free port for a test, points the app at it and signs in. */
public final class TestBackend {
    private static Backend backend;

    public static Backend startSignedOut() throws Exception {
        backend = Backend.start(0, System.getProperty("seed.file", "stubs/server/seed.json"));
        BaseUseCase.BASE_URL = backend.url();
        return backend;
    }

    /** Signed in as seed user 1, with what the login stores. */
    public static Backend start() throws Exception {
        startSignedOut();
        // Element 0 of users is the signed-in account. JsonObject.get returns null for a missing
        // field, so a seed user lacking any field read below makes its getAs call throw
        // NullPointerException.
        JsonObject user = backend.table("users").get(0).getAsJsonObject();
        String token = backend.newToken(user);
        Token.settoken(token);
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("email", user.get("email").getAsString())
                .putString("password", user.get("password").getAsString())
                .putString("crmUserId", user.get("crmUserId").getAsString())
                .putString("siteid", user.get("siteid").getAsString())
                .putString("tencentid", user.get("tencentid").getAsString())
                .putBoolean("isCrmAgent", user.get("isCrmAgent").getAsBoolean())
                .putString("token", token)
                .commit();
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs queued main-thread work, such as response callbacks posted back
            // from requests, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop. The 20 ms sleep gives
                // background request threads time between idles.
                fail("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    public static void stop() {
        // The null check lets stop run twice, or before any start, without error.
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }
}
