package com.zenrimex.islamphotoframes.ImageView;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user handle the touched view: one finger moves it, two fingers scale it by the change
 * in their distance and rotate it by the change in the angle between them. Positions are taken
 * in screen coordinates, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float prevX, prevY, prevDistance, prevAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers still down become the new reference, so the view does not jump.
                remember(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event, 0, 1);
                    if (prevDistance > 0 && distance > 0) {
                        float scale = view.getScaleX() * distance / prevDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle(event, 0, 1) - prevAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + rawX(event, 0) - prevX);
                    view.setTranslationY(view.getTranslationY() + rawY(event, 0) - prevY);
                }
                remember(event, -1);
                break;
        }
        return true;
    }

    /**
     * Stores the position of the first finger and the distance and angle of the first two,
     * leaving out the finger at index skip.
     */
    private void remember(MotionEvent event, int skip) {
        int first = -1, second = -1;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            if (first < 0) first = i;
            else if (second < 0) second = i;
        }
        if (first < 0) return;
        prevX = rawX(event, first);
        prevY = rawY(event, first);
        if (second >= 0) {
            prevDistance = distance(event, first, second);
            prevAngle = angle(event, first, second);
        }
    }

    private static float distance(MotionEvent event, int a, int b) {
        return (float) Math.hypot(rawX(event, b) - rawX(event, a), rawY(event, b) - rawY(event, a));
    }

    /** In degrees, clockwise on screen like View.setRotation. */
    private static float angle(MotionEvent event, int a, int b) {
        return (float) Math.toDegrees(Math.atan2(rawY(event, b) - rawY(event, a), rawX(event, b) - rawX(event, a)));
    }

    // Before API 29 only the first finger has raw coordinates; the others get its offset.
    private static float rawX(MotionEvent event, int i) {
        return Build.VERSION.SDK_INT >= 29 ? event.getRawX(i) : event.getX(i) + event.getRawX() - event.getX();
    }

    private static float rawY(MotionEvent event, int i) {
        return Build.VERSION.SDK_INT >= 29 ? event.getRawY(i) : event.getY(i) + event.getRawY() - event.getY();
    }
}
