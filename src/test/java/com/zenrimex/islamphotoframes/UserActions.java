package com.zenrimex.islamphotoframes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // clicks run as posted tasks
    }

    /** Two fingers at (x1, y), (x2, y) spread to (x1 - d, y), (x2 + d, y); coordinates in view. */
    public static void spread(View view, float x1, float x2, float y, float d) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x1, y));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, x2, y));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, x1 - d, x2 + d, y));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1 - d, x2 + d, y));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x1 - d, y));
    }

    private static MotionEvent twoFingers(long downTime, int action, float x1, float x2, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = y;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Back on a screen that shows its wait dialog for two seconds, then closes. */
    public static void backThroughTheWaitDialog(Activity screen) {
        screen.onBackPressed();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(wait.isShowing());
        assertTrue(screen.isFinishing());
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
