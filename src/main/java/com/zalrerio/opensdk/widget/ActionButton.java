/*
 * A Button that installs a ButtonTouchListener on itself at construction; its two static matrices
 * are shared with IconView.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.widget.Button;

/**
 * A flat button whose background darkens while pressed.
 */
public class ActionButton extends Button {

	/**
	 * Read as Android's 4x5 ColorMatrix rows, this scales red, green and blue to 0.7 and leaves
	 * alpha and offsets alone, so a channel of 200 becomes 140; normalMatrix is the identity.
	 */
	static float[] pressedMatrix = {
			0.7f, 0, 0, 0, 0,
			0, 0.7f, 0, 0, 0,
			0, 0, 0.7f, 0, 0,
			0, 0, 0, 1, 0 };

	static float[] normalMatrix = {
			1, 0, 0, 0, 0,
			0, 1, 0, 0, 0,
			0, 0, 1, 0, 0,
			0, 0, 0, 1, 0 };

	public ActionButton(Context context) {
		super(context);
		setOnTouchListener(new ButtonTouchListener(this));
	}
}
