package com.zalrerio.opensdk.widget;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class IconTouchListener implements View.OnTouchListener {
    final IconView view;

    IconTouchListener(IconView iconView) {
        this.view = iconView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0)
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(IconView.pressedMatrix));
        else if (event.getAction() == 1 || event.getAction() == 3)
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(IconView.normalMatrix));
        return false;
    }
}
