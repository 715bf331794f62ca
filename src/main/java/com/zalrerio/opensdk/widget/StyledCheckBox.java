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
		StateListDrawable buttonDrawable = createCheckIcon();
		this.setButtonDrawable(buttonDrawable);
		this.setTextColor(Color.GRAY);
	}

    private StateListDrawable createCheckIcon() {
		StateListDrawable buttonDrawable = new StateListDrawable();
		BitmapDrawable dCheckOn = null, dCheckOff = null;
		
		try {
	         InputStream bitmap = this.getContext().getAssets().open("image/icon_check_on.png");
	         Bitmap im = BitmapFactory.decodeStream(bitmap);
		     dCheckOn = new BitmapDrawable(im);		     
	         bitmap.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		 try {
	         InputStream bitmap2 = this.getContext().getAssets().open("image/icon_check_off.png");
	         Bitmap im2 = BitmapFactory.decodeStream(bitmap2);
	         dCheckOff = new BitmapDrawable(im2);
	         bitmap2.close();
		  } catch (IOException e) {
			e.printStackTrace();
		 }

		 buttonDrawable.addState(new int[]{android.R.attr.state_checked}, dCheckOn);
		 buttonDrawable.addState(new int[]{android.R.attr.state_selected}, dCheckOn);
		 buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, dCheckOn);
		 buttonDrawable.addState(new int[]{}, dCheckOff);

		 return buttonDrawable;
	}
}
