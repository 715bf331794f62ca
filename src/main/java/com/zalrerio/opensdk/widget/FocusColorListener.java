/*
 * Reacts to focus changes on a `LineEditText`. It updates the field's `focused` flag and swaps its
 * underline paint between the focused and unfocused paints. It shows the left compound drawable in
 * full colour while focused and desaturates it while unfocused. The `focused` flag is what
 * `LineEditText.setCompoundDrawables` checks to grey newly set left drawables.
 */
package com.zalrerio.opensdk.widget;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

final class FocusColorListener implements View.OnFocusChangeListener {
    final LineEditText editText;

    FocusColorListener(LineEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        editText.focused = focused;
        editText.linePaint = focused ? editText.focusedPaint : editText.unfocusedPaint;
        Drawable drawables[] = editText.getCompoundDrawables();
        // With no left drawable, only the flag and paint change.
        if (drawables[0] != null)
            if (focused) {
                drawables[0].setColorFilter(null);
            } else {
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 turns the icon grayscale.
                matrix.setSaturation(0.0F);
                drawables[0].setColorFilter(new ColorMatrixColorFilter(matrix));
            }
    }
}
