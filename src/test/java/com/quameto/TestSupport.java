/*
 * Test helpers shared by every test class. server lazily starts a single ApiServer per JVM and
 * points the quameto.api property at it. await repeatedly drains the main looper and checks a
 * condition, so replies handled on background threads can post their UI updates before assertions
 * run.
 */
package com.quameto;

import android.os.Looper;

import com.quameto.stub.ApiServer;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in on a free loopback port and waits for replies on the main looper. */
public final class TestSupport {

    private static ApiServer sServer;

    private TestSupport() {
    }

    /**
     * Synchronized and cached in a static field, so all tests in the process share one server. The
     * property is set again on every call, which restores it after a test points it elsewhere.
     */
    public static synchronized ApiServer server() {
        if (sServer == null) {
            try {
                sServer = ApiServer.start(0);
            } catch (Exception e) {
                // A failed start is rethrown unchecked, so the calling test fails at once.
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("quameto.api", sServer.url());
        return sServer;
    }

    public static void await(Callable<Boolean> condition) {
        // The 10-second limit is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling before each check runs callbacks that network threads posted to the main
                // thread since the last poll.
                shadowOf(Looper.getMainLooper()).idle();
                // A null result counts as not met. Exceptions from the condition or from sleep are
                // rethrown as AssertionError.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }
}
