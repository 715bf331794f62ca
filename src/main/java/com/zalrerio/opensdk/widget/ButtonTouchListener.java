/*
 * Gives touch feedback by tinting the touched view's background with `ActionButton.pressedMatrix`
 * on press and restoring `ActionButton.normalMatrix` on release or cancel. It returns false, so
 * the event still reaches the view's own click handling, and the view must have a non-null
 * background.
 */
package com.zalrerio.opensdk.widget;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
    ButtonTouchListener(ActionButton button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(ActionButton.pressedMatrix));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(ActionButton.normalMatrix));
        }
        // Returning false leaves the event unconsumed, so `onClick` still fires.
        return false;
    }

    final ActionButton button;
}
