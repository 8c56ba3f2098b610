/*
 * Shared base for the Robolectric tests. Before any app code runs, the backend replacement is
 * started once and reset for each class. The tap guard is cleared before each test, and pending
 * main-thread tasks are drained after it. waitUntil is how every test waits for network work and
 * the callbacks it posts.
 */
package com.jallatec.bayi.easy;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import app.core.platform.device.shared.support.util.AppUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend replacement runs (fresh data for each class) before the app
 * starts, and waitUntil lets worker-thread requests and main-thread callbacks run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
        BackendServer.reset();
    }

    @Before
    public void freshTapGuard() {
        // The repeat-tap guard is static, while the clock starts over in each test.
        AppUtils.lastClickTime = 0;
    }

    @After
    public void runPendingTasks() {
        // ButterKnife's click debouncing is re-enabled by a posted task; run it before the looper resets.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Each of up to 500 rounds advances the main looper 20 ms to run posted and delayed tasks,
        // checks the condition, and then sleeps 20 ms of real time so worker threads can progress.
        // That gives about 10 s of both real and looper time before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of cutting the wait short.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Names of the event rows the backend has received so far. */
    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (List<String> row : BackendServer.events()) {
            // Column 0 of every event row is its name.
            names.add(row.get(0));
        }
        return names;
    }
}
