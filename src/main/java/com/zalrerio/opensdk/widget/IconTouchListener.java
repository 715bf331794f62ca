/*
 * Tints the touched view's background with `IconView.pressedMatrix` on press and restores
 * `IconView.normalMatrix` on release or cancel. It returns false, so the view's click handling
 * still runs, and the view must have a non-null background.
 */
package com.zalrerio.opensdk.widget;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class IconTouchListener implements View.OnTouchListener {
    final IconView iconView;

    IconTouchListener(IconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(IconView.pressedMatrix));
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(IconView.normalMatrix));
        return false;
    }
}
