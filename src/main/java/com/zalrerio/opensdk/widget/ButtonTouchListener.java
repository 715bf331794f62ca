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
        if (event.getAction() == 0) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(ActionButton.pressedMatrix));
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(ActionButton.normalMatrix));
        }
        return false;
    }

    final ActionButton button;
}
