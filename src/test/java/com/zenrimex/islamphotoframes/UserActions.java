package com.zenrimex.islamphotoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a user does on screen, as touch events, and waiting for the app's background work. */
public final class UserActions {
    private UserActions() {
    }

    private static MotionEvent event(long downTime, int action, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** A tap on the given child of parent, delivered to parent as the screen would. */
    public static void tap(ViewGroup parent, View child) {
        int[] p = new int[2], c = new int[2];
        parent.getLocationInWindow(p);
        child.getLocationInWindow(c);
        float x = c[0] - p[0] + child.getWidth() / 2f, y = c[1] - p[1] + child.getHeight() / 2f;
        drag(parent, x, y, x, y);
    }

    /** One finger down at (fromX, fromY), moved to (toX, toY), lifted; coordinates in view. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, fromX, fromY));
        if (fromX != toX || fromY != toY) {
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2));
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, toX, toY));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, toX, toY));
    }

    /** Runs the main thread's queue until the condition holds, giving background work time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(10);
        }
    }
}
