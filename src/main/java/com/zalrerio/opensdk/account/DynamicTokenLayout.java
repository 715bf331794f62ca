/*
 * Builds in code a two-part dialog: a title bar with a back icon and a centred title, then a body
 * holding a hidden error line, a numeric code input, a submit button and a hidden spinner. Body
 * views are stacked with RelativeLayout BELOW rules that name siblings by generated id.
 * DynamicTokenActivity sets the layout as content, attaches listeners to backIcon and
 * submitButton, and shows errors and progress by changing visibility. Each icon comes from assets;
 * a failed read is printed and that view goes without it.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.security.ViewIdGenerator;
import com.zalrerio.opensdk.widget.ActionButton;
import com.zalrerio.opensdk.widget.IconView;
import com.zalrerio.opensdk.widget.LineEditText;

import java.io.IOException;
import java.io.InputStream;

/**
 * Dialog for entering a numeric dynamic code. Its views are public fields for outside code to act
 * on.
 */
public final class DynamicTokenLayout extends DialogLayout {

    /**
     * DynamicTokenActivity attaches its cancel listener here.
     */
    public IconView backIcon;

    public TextView titleText;

    /**
     * Starts hidden; DynamicTokenActivity.showError sets its text and makes it visible.
     */
    public TextView errorText;

    /**
     * Single-line, digits-only input; nothing here checks the code's length.
     */
    public LineEditText tokenInput;

    public ActionButton submitButton;

    public DynamicTokenLayout(Context context) {
        // sidePadding and progressBar, used below without a declaration here, are inherited.
        super(context);

        // The title bar spans the dialog's width; its height follows its content plus 10 pixels of
        // padding on each side.
        RelativeLayout titleLayout = new RelativeLayout(context);
        // Generated ids let RelativeLayout rules refer to sibling views; a view with no id can't
        // be the target of a BELOW rule.
        titleLayout.setId(ViewIdGenerator.nextViewId());
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setPadding(10, 10, 10, 10);
        // Alpha 0xff makes the title bar fully opaque.
        titleLayout.setBackgroundColor(0xff404145);
        addView(titleLayout);

        backIcon = new IconView(context);
        backIcon.setId(ViewIdGenerator.nextViewId());
        // If the icon asset is missing, the back icon stays without a background but layout
        // continues.
        try {
            InputStream is = context.getAssets().open("image/icon_back.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // Used as the background, the bitmap sets the icon's size under WRAP_CONTENT.
            backIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no horizontal rule the icon sits at the bar's left edge, centred vertically.
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(backIcon, iconParams);

        titleText = new TextView(context);
        titleText.setId(ViewIdGenerator.nextViewId());
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("验证动态口令");
        titleText.setTextSize(15.0f);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred on the whole bar rather than beside the icon, so the title stays in the middle
        // whatever the icon's width.
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(titleText, textParams);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Alpha 0xf0 leaves the white body slightly see-through.
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Top padding is a quarter of sidePadding with integer division: 50 gives 12, 25 gives 6.
        bodyLayout.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding);
        addView(bodyLayout);

        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12.0f);
        errorText.setTextColor(0xffe7774e);
        errorText.setPadding(30, 0, 0, 0);
        // INVISIBLE rather than GONE keeps the error row's height, so the input below doesn't move
        // when an error appears.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first. This gives a 20x20 pixel icon.
            drawable.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(drawable, null, null, null);
            // 10 pixels between the icon and the message text.
            errorText.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams errorTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // errorText has no position rule, so it sits at the body's top-left and everything below
        // chains from it.
        bodyLayout.addView(errorText, errorTextParams);

        tokenInput = new LineEditText(context);
        tokenInput.setId(ViewIdGenerator.nextViewId());
        // Keeps the code on one line, so Enter does not add a newline.
        tokenInput.setSingleLine();
        tokenInput.setTextSize(14.0f);
        tokenInput.setHint("请输入动态口令");
        // Numeric input type brings up a number keyboard for the code.
        tokenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        RelativeLayout.LayoutParams tokenInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule resolves through errorText's id, which must be set before this line.
        tokenInputParams.addRule(RelativeLayout.BELOW, errorText.getId());
        bodyLayout.addView(tokenInput, tokenInputParams);
        // This icon read is separate from the error icon's, so a missing password icon leaves the
        // error icon in place.
        try {
            InputStream is = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // 40 by 40 pixels, twice the error icon's size.
            drawable.setBounds(0, 0, 40, 40);
            tokenInput.setCompoundDrawables(drawable, null, null, null);
            tokenInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        submitButton = new ActionButton(context);
        submitButton.setId(ViewIdGenerator.nextViewId());
        // Same colour value as errorText's text, 0xffe7774e.
        submitButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        submitButton.setTextColor(0xffffffff);
        submitButton.setText("验证");
        submitButton.setTextSize(16.0f);
        // Only vertical padding; the width comes from MATCH_PARENT, so the button spans the body.
        submitButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams submitButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        submitButtonParams.setMargins(0, 30, 0, 0);
        // Submit sits 30 pixels below the input.
        submitButtonParams.addRule(RelativeLayout.BELOW, tokenInput.getId());
        bodyLayout.addView(submitButton, submitButtonParams);

        // Added last so it draws above the other body children. It is centred over the body and
        // hidden until shown.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred vertically in the body, the spinner sits over the middle of the input area when
        // shown.
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, progressParams);


    }


}
