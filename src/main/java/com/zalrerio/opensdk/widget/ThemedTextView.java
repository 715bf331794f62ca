/*
 * A centred text view, 80px high, with a light gray background that turns orange when focused,
 * selected or pressed, and with text colours that follow the same state rules as
 * `ClearableTextView`, without a clear icon.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

public final class ThemedTextView extends TextView{
	public ThemedTextView(Context context) {
		super(context);
	
		this.setGravity(Gravity.CENTER);
		this.setHeight(80);
		// The empty state set must stay last; as the first match in order, it would otherwise hide
		// the highlight entries.
		StateListDrawable states = new StateListDrawable();
		ColorDrawable highlight = new ColorDrawable(0xffE7774E);
		ColorDrawable normal = new ColorDrawable(0xffeeeeee);
		states.addState(new int[]{android.R.attr.state_focused}, highlight);
		states.addState(new int[]{android.R.attr.state_selected}, highlight);
		states.addState(new int[]{android.R.attr.state_pressed}, highlight);
		states.addState(new int[]{}, normal);
		this.setBackgroundDrawable(states);
		// Pressed and enabled gives white, enabled and focused gives black, enabled alone gives
		// gray. The later entries take effect only when the view is disabled.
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
	}


}
