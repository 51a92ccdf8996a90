/*
 * Tests RxJavaUtil.runOnIOToUI and runOnIOThread. An RxTask's onIOThreadBack runs off the main
 * thread, and its result is handed to onUIThread on the main looper. The main looper only runs
 * when the test idles it, so idleMainUntil keeps idling and sleeping until its condition holds or
 * five seconds pass. The tests also show that the no-argument onIOThread and onUIThread hooks both
 * run, and that an exception in onIOThreadBack means onUIThread is never called.
 */
package com.cyvanix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvanix.framework.utils.RxJavaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxJavaUtilTest {

    /** Runs the main looper until done holds (the background part posts to it). */
    private static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        // The five-second cap ends the loop for a task that never delivers, so the assertions fail
        // instead of the test hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the background thread time to post before the next idle.
            Thread.sleep(5);
        }
    }

    @Test
    public void resultIsWorkedOutInTheBackgroundAndDeliveredOnTheMainLooper() throws Exception {
        // AtomicReferences, because these values are written on other threads and read on the test
        // thread.
        AtomicReference<Thread> ioThread = new AtomicReference<>();
        AtomicReference<Thread> uiThread = new AtomicReference<>();
        AtomicReference<String> delivered = new AtomicReference<>();
        RxJavaUtil.runOnIOToUI(new RxJavaUtil.RxTask<String>() {
            @Override
            public String onIOThreadBack() {
                ioThread.set(Thread.currentThread());
                return "json";
            }

            @Override
            public void onUIThread(String result) {
                uiThread.set(Thread.currentThread());
                delivered.set(result);
            }
        });
        idleMainUntil(() -> delivered.get() != null);
        assertEquals("json", delivered.get());
        assertSame(Looper.getMainLooper().getThread(), uiThread.get());
        assertNotSame(Looper.getMainLooper().getThread(), ioThread.get());
    }

    @Test
    public void defaultsRunOnIOThreadThenOnUIThreadAndAFailureDeliversNothing() throws Exception {
        // Two counts: one from onIOThread and one from onUIThread. Reaching 0 shows that both
        // default hooks ran.
        CountDownLatch steps = new CountDownLatch(2);
        RxJavaUtil.runOnIOToUI(new RxJavaUtil.RxTask<Object>() {
            @Override
            public void onIOThread() {
                steps.countDown();
            }

            @Override
            public void onUIThread() {
                steps.countDown();
            }
        });
        idleMainUntil(() -> steps.getCount() == 0);
        assertEquals(0, steps.getCount());

        AtomicReference<Object> delivered = new AtomicReference<>();
        // Counted down just before the throw, so awaiting it proves the background step actually
        // ran.
        CountDownLatch thrown = new CountDownLatch(1);
        RxJavaUtil.runOnIOToUI(new RxJavaUtil.RxTask<Object>() {
            @Override
            public Object onIOThreadBack() {
                thrown.countDown();
                throw new IllegalStateException("no network");
            }

            @Override
            public void onUIThread(Object result) {
                delivered.set("called");
            }
        });
        assertTrue(thrown.await(5, TimeUnit.SECONDS));
        // The pause and then one idle let anything the failed task posted reach the main looper
        // before the test checks that nothing was delivered.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(delivered.get());
    }

    @Test
    public void runOnIOThreadRunsALambdaTask() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A method reference is enough as the task, and the latch shows it ran within five
        // seconds.
        RxJavaUtil.runOnIOThread(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
