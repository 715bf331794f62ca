/*
 * Builds, in code, a registration dialog: a dark header with a back icon and a centred title, over
 * a light body that stacks an error line, a phone-number field, a row with a numeric code field
 * beside a request-code button, a full-width next button and a hidden spinner. Everything is
 * created in the constructor, which assigns ids from ViewIdGenerator so that each RelativeLayout
 * BELOW rule can name its anchor. Icons come from the app's assets; a failed read prints the stack
 * trace and leaves that widget without its icon. Widgets are exposed through public fields
 * declared after the constructor, and progressBar and sidePadding come from DialogLayout.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.widget.ActionButton;
import com.zalrerio.opensdk.widget.IconView;
import com.zalrerio.opensdk.widget.LineEditText;
import com.zalrerio.opensdk.security.ViewIdGenerator;

import java.io.IOException;
import java.io.InputStream;

public final class RegisterView extends DialogLayout {

    /**
     * The header and the body are each added with addView, header first. The body's children are
     * then chained top to bottom by BELOW rules.
     */
    public RegisterView(Context context) {
        super(context);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams topLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topLP);
        // The header gets 10 px on every side. The same variable is reused later for the body's
        // padding.
        int padding = 10;
        topLayout.setPadding(padding, padding, padding, padding);
        topLayout.setBackgroundColor(0xff404145);
        addView(topLayout);

        backButton = new IconView(context);
        backButton.setId(ViewIdGenerator.nextViewId());
        try {
            InputStream is = context.getAssets().open("image/icon_back.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // The bitmap is set as the background, so the WRAP_CONTENT view takes the bitmap's
            // size.
            backButton.setBackgroundDrawable(drawable);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLP.addRule(RelativeLayout.CENTER_VERTICAL);
        topLayout.addView(backButton, backLP);

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.nextViewId());
        titleView.setGravity(Gravity.CENTER);
        // The title is centred on the header, not beside the back button, so it stays in the
        // middle regardless of the icon's width.
        titleView.setText("\u6ce8\u518c");
        titleView.setTextSize(15);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLP.addRule(RelativeLayout.CENTER_VERTICAL);
        topLayout.addView(titleView, titleLP);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyLP);
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Switches from the header's 10 px to the inherited sidePadding for the body's sides and
        // bottom.
        padding = sidePadding;
        // The top padding is a quarter of sidePadding, using integer division; a sidePadding of 50
        // gives 12, and 25 gives 6.
        bodyLayout.setPadding(padding, padding / 4, padding, padding);
        addView(bodyLayout);

        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12);
        errorText.setTextColor(0xffe7774e);
        errorText.setPadding(30, 0, 0, 0);
        // Hidden with INVISIBLE so its height stays reserved; the phone field BELOW it therefore
        // keeps its position when an error appears.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // setCompoundDrawables uses the drawable's bounds rather than the bitmap size, so this
            // 20×20 box is what makes the icon visible at all.
            drawable.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(drawable, null, null, null);
            errorText.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams errorLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bodyLayout.addView(errorText, errorLP);

        phoneInput = new LineEditText(context);
        phoneInput.setId(ViewIdGenerator.nextViewId());
        phoneInput.setSingleLine();
        phoneInput.setTextSize(14);
        phoneInput.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        // TYPE_CLASS_PHONE asks the keyboard for a phone-number layout. It does not check what is
        // entered.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        RelativeLayout.LayoutParams phoneLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Anchored to errorText's id, set earlier, so the field starts right below the reserved
        // error line.
        phoneLP.addRule(RelativeLayout.BELOW, errorText.getId());
        bodyLayout.addView(phoneInput, phoneLP);
        try {
            InputStream is = context.getAssets().open("image/icon_phone.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 40, 40);
            phoneInput.setCompoundDrawables(drawable, null, null, null);
            phoneInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout vcodeLayout = new LinearLayout(context);
        vcodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        vcodeLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams vcodeLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A 15 px gap separates the phone field from the code row.
        vcodeLP.setMargins(0, 15, 0, 0);
        vcodeLP.addRule(RelativeLayout.BELOW, phoneInput.getId());
        bodyLayout.addView(vcodeLayout, vcodeLP);

        vcodeInput = new LineEditText(context);
        vcodeInput.setId(ViewIdGenerator.nextViewId());
        vcodeInput.setSingleLine();
        vcodeInput.setTextSize(14);
        vcodeInput.setHint("\u8f93\u5165\u9a8c\u8bc1\u7801");
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(6);
        // setFilters replaces the whole filter array, so LengthFilter(6) is the only filter. Text
        // past six characters is dropped; an eight-character paste keeps its first six.
        vcodeInput.setFilters(filters);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the code.
        vcodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        try {
            InputStream is = context.getAssets().open("image/icon_vcode.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 40, 40);
            vcodeInput.setCompoundDrawables(drawable, null, null, null);
            vcodeInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT widths, the weights split only the leftover space 8:2. In a 500 px row
        // with a 100 px field and a 150 px button, the leftover is 250, so the field gets 300 and
        // the button 200.
        inputParams.weight = 8;
        vcodeLayout.addView(vcodeInput, inputParams);

        getVcodeButton = new ActionButton(context);
        getVcodeButton.setId(ViewIdGenerator.nextViewId());
        // An outlined rectangle: a 1 px stroke in the same color as the button text around a solid
        // fill, so this button looks different from the filled next button.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(1, 0xff888888);
        gd.setColor(0xffffffff);
        getVcodeButton.setBackgroundDrawable(gd);
        getVcodeButton.setTextColor(0xff888888);
        getVcodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        getVcodeButton.setTextSize(14);
        // The small 5 px padding keeps the button's wrap width close to its text, which affects
        // the 8:2 leftover split above.
        getVcodeButton.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams vcodeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vcodeParams.weight = 2;
        vcodeLayout.addView(getVcodeButton, vcodeParams);

        nextButton = new ActionButton(context);
        nextButton.setId(ViewIdGenerator.nextViewId());
        nextButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        nextButton.setTextColor(0xffffffff);
        nextButton.setText("\u4e0b\u4e00\u6b65");
        nextButton.setTextSize(16);
        nextButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams nextLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 30 px top margin separates the next button from the code row it is placed BELOW.
        nextLP.setMargins(0, 30, 0, 0);
        nextLP.addRule(RelativeLayout.BELOW, vcodeLayout.getId());
        bodyLayout.addView(nextButton, nextLP);

        // progress bar
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        // The spinner starts hidden and is centred in the body. Because it is added last, it draws
        // on top of the other body children when shown.
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams proLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        proLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        proLP.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, proLP);
    }

    /**
     * These fields are declared after the constructor, but without initializers their position has
     * no effect. Each one keeps the widget the constructor assigns.
     */
    public LineEditText phoneInput;
    public LineEditText vcodeInput;
    public TextView errorText;

    public ActionButton getVcodeButton;
    public ActionButton nextButton;

    public IconView backButton;
    public TextView titleView;
}
