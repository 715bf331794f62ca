/*
 * A text view with state-driven background and text colours and a delete icon on its right edge.
 * Pressing the icon region calls the registered `IntCallback` with a position set by the caller,
 * then cancels the touch so the press does not act as a normal press. The icon is loaded once in
 * the constructor from assets, and its fixed bounds drive the hit test in `onTouchEvent`.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrerio.opensdk.listener.IntCallback;

import java.io.IOException;
import java.io.InputStream;

public final class ClearableTextView extends TextView{
	public ClearableTextView(Context context) {
		super(context);

		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setHeight(80);
		StateListDrawable states = new StateListDrawable();
		ColorDrawable highlight = new ColorDrawable(0xffE7774E);
		ColorDrawable normal = new ColorDrawable(Color.TRANSPARENT);
		// `StateListDrawable` uses the first matching entry, so the empty state set must come last
		// as the fallback.
		states.addState(new int[]{android.R.attr.state_focused}, highlight);
		states.addState(new int[]{android.R.attr.state_selected}, highlight);
		states.addState(new int[]{android.R.attr.state_pressed}, highlight);
		states.addState(new int[]{}, normal);
		this.setBackgroundDrawable(states);
		// Also first-match: pressed and enabled gives white, enabled and focused gives black,
		// enabled alone gives gray. The later focused-only and window-focused entries therefore
		// apply only while the view is disabled.
		ColorStateList colors = new ColorStateList(
				new int[][] { 
						new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},
						new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
						new int[] { android.R.attr.state_enabled }, 
						new int[] { android.R.attr.state_focused },
						new int[] { android.R.attr.state_window_focused },
						new int[] {}, 
				},
				new int[] { 
						Color.WHITE,  
						Color.BLACK, 
						Color.GRAY, 
						Color.BLACK,
						Color.GRAY,
						Color.GRAY,
				}
		);
		this.setTextColor(colors);
		
		this.setPadding(20, 0, 20, 0);
		
		
		try {
			InputStream is = this.getContext().getAssets().open("image/icon_delete.png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			clearIcon = new BitmapDrawable(bitmap);
			// `setCompoundDrawables` uses the drawable's own bounds, so 36x36 must be set before
			// it is attached; the hit test also reads this width.
			clearIcon.setBounds(0, 0, 36, 36);
            is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Keeps any existing left, top and bottom drawables and replaces only the right one. If
		// the asset failed to load, `clearIcon` is null and no right drawable is shown.
		Drawable[] drawables = this.getCompoundDrawables();
		drawables[2] = clearIcon;
		this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	
	
	private Drawable clearIcon;

	/**
	 * Holds the icon bounds read at the last press; used only in the hit test.
	 */
	private Rect bounds;

    /**
     * Stored as-is and handed back to the clear listener, so one listener can tell which item was
     * cleared.
     */
    public final void setClearPosition(int position) {
		clearPosition = position;
	}

	public final void setOnClearListener(IntCallback listener) {
		clearListener = listener;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
        Log.d("CacheUser","Touch");
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			bounds = clearIcon.getBounds();
			int touchX = (int) event.getX();
			// A press counts on the icon when x is past width minus icon width minus right
			// padding. For width 400, icon 36 and padding 20, that is x > 344.
			if (touchX > getWidth() - bounds.width() - getPaddingRight()) {
				if (clearListener != null)
					clearListener.onResult(clearPosition);
				// Turning the press into a cancel makes the base class drop its pressed state
				// instead of treating the touch as a press.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}
	
	private IntCallback clearListener;
	private int clearPosition;
}
