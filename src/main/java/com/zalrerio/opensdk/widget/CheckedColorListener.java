/*
 * Recolours the `StyledCheckBox` text on every check change: orange (0xffE7774E) when checked,
 * gray when unchecked.
 */
package com.zalrerio.opensdk.widget;

import android.graphics.Color;
import android.widget.CompoundButton;

final class CheckedColorListener implements CompoundButton.OnCheckedChangeListener {
    final StyledCheckBox checkBox;

    CheckedColorListener(StyledCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked)
            checkBox.setTextColor(0xffE7774E);
        else checkBox.setTextColor(Color.GRAY);
    }
}
