/*
 * An edit field without the default background that draws its own one-pixel underline, orange when
 * focused and light gray otherwise. It shows a clear icon on the right while it has text. A text
 * watcher and a focus listener feed state back into it, and lifting a finger over the icon empties
 * the field. The package-private paints and `focused` flag are shared with `FocusColorListener`.
 */
package com.zalrerio.opensdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public final class LineEditText extends EditText{
	public LineEditText(Context context) {
		super(context);

	    // `focusedPaint` is created by its field initializer, which runs before this body, so it
	    // is already non-null here.
	    focusedPaint.setStyle(Paint.Style.STROKE);
		focusedPaint.setColor(0xffE7774E);
		
		unfocusedPaint = new Paint();
		unfocusedPaint.setStyle(Paint.Style.STROKE);
		unfocusedPaint.setColor(Color.LTGRAY);
		
		// Fields start unfocused, so the underline starts gray.
		linePaint = unfocusedPaint;
	
		// Without the default background, the line drawn in `onDraw` is the only underline.
		setBackgroundDrawable(null);
		setHintTextColor(Color.LTGRAY);  
		this.setTextColor(0xff999999);
		this.setOnFocusChangeListener(new FocusColorListener(this));
		
		clearEnabled = true;
		try {
			InputStream is = this.getContext().getAssets().open("image/edit_clear.png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			clearIcon = new BitmapDrawable(bitmap);
			// 40x40 bounds are required because `setCompoundDrawables` uses them, and the touch
			// hit test reads the width.
			clearIcon.setBounds(0, 0, 40, 40);
            is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The icon is not attached here; it first appears when the text changes to something
		// non-empty.
		this.addTextChangedListener(new ClearOnTextChangedWatcher(this));
		
	}

    boolean focused;
    public boolean clearEnabled;
    Paint focusedPaint = new Paint();

    /**
     * After this call, `updateClearIcon` leaves the right drawable as it finds it, and touches no
     * longer clear the text.
     */
    public final void disableClear() {
		clearEnabled = false;
	}
    
    public final void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// Empty text with clearing enabled removes the icon; clearing disabled changes nothing;
		// non-empty text with clearing enabled shows it.
		if (getText().toString().length() == 0 || !clearEnabled) {
			if (clearEnabled)
				drawables[2] = null;
		}
		else {
			drawables[2] = clearIcon;
		}
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	
	private Drawable clearIcon;
	
	Paint unfocusedPaint;

    Paint linePaint;
    private Rect clearBounds;
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The icon is dropped on detach. If the view is attached again, `updateClearIcon` sets a
		// null right drawable and the clear tap is skipped.
		clearIcon = null;
		clearBounds = null;
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line runs across the full width one pixel above the bottom edge, so it stays inside
		// the view's bounds.
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, linePaint);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (clearEnabled && clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			clearBounds = clearIcon.getBounds();
			int touchX = (int) event.getX();
            Log.d("LineEditText", "i:" + touchX + "  Left:" + getLeft() + "  Width:" + getWidth() + "  clearW:" + clearBounds.width());
			// Padding is ignored here, so for width 500 and a 40px icon, a release at x > 460
			// clears the text.
			if (touchX > getWidth() - clearBounds.width()) {
				// Emptying the text fires the watcher, which hides the icon.
				setText("");
				// Cancelling the release stops the base class from acting on it as an ordinary
				// tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public final void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
		
		// Left drawables set while the field is unfocused are greyed at once, matching what
		// `FocusColorListener` applies on focus loss.
		if (!focused && left != null) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			left.setColorFilter(new ColorMatrixColorFilter(matrix));
		}
	}
}
