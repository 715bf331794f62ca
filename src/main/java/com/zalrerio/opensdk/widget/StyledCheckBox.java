/*
 * A checkbox whose box is drawn from two asset images and whose label turns orange when checked,
 * through `CheckedColorListener`. The text starts gray to match the unchecked state, and the
 * listener keeps the colour in step after that.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;

import java.io.IOException;
import java.io.InputStream;

public final class StyledCheckBox extends CheckBox {

	public StyledCheckBox(Context context) {
		super(context);
		this.setOnCheckedChangeListener(new CheckedColorListener(this));
		this.setButtonDrawable(createCheckIcon());
		this.setTextColor(Color.GRAY);
	}

    private StateListDrawable createCheckIcon() {
		// If either asset fails to load, its drawable stays null and the error is only printed.
		StateListDrawable buttonDrawable = new StateListDrawable();
		BitmapDrawable dCheckOn = null, dCheckOff = null;
		
		try {
	         InputStream is = this.getContext().getAssets().open("image/icon_check_on.png");
	         Bitmap bitmap = BitmapFactory.decodeStream(is);
		     dCheckOn = new BitmapDrawable(bitmap);		     
	         is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		 try {
	         InputStream is = this.getContext().getAssets().open("image/icon_check_off.png");
	         Bitmap bitmap = BitmapFactory.decodeStream(is);
	         dCheckOff = new BitmapDrawable(bitmap);
	         is.close();
		  } catch (IOException e) {
			e.printStackTrace();
		 }

		 // First match wins: checked, selected and pressed all show the "on" image, and the empty
		 // set that comes last is the "off" fallback.
		 buttonDrawable.addState(new int[]{android.R.attr.state_checked}, dCheckOn);
		 buttonDrawable.addState(new int[]{android.R.attr.state_selected}, dCheckOn);
		 buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, dCheckOn);
		 buttonDrawable.addState(new int[]{}, dCheckOff);

		 return buttonDrawable;
	}
}
