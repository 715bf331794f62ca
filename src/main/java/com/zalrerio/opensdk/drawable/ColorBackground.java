/*
 * A ColorDrawable fixed to the one ARGB colour given at construction; it adds no behaviour of its
 * own.
 */
package com.zalrerio.opensdk.drawable;

import android.graphics.drawable.ColorDrawable;

/**
 * A button or icon background filled with one colour; the touch listeners tint it.
 */
public final class ColorBackground extends ColorDrawable {

	public ColorBackground(int color) {
		super(color);
	}
}
