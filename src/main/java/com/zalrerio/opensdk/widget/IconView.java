/*
 * An ImageView that installs an IconTouchListener on itself and takes its two matrices from
 * ActionButton.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * A clickable icon whose background darkens while pressed.
 */
public class IconView extends ImageView {

	/**
	 * These are the same array objects, not copies, so changing an element changes it for both
	 * classes.
	 */
	static float[] pressedMatrix = ActionButton.pressedMatrix;

	static float[] normalMatrix = ActionButton.normalMatrix;

	public IconView(Context context) {
		super(context);
		setOnTouchListener(new IconTouchListener(this));
	}
}
