/*
 * Builds in code the register dialog: a header with a centred title over a body holding a hidden
 * error line, password and confirm inputs, a row with register and cancel buttons, and a hidden
 * spinner. Body views chain downward through RelativeLayout BELOW rules that name the previous
 * view by generated id, so each view's id must be set before a later rule reads it. Each icon is
 * read from assets inside its own try block; a failed read is printed and only that view goes
 * without its icon. Outside code reaches the inputs, buttons and error line through the public
 * fields.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.widget.ActionButton;
import com.zalrerio.opensdk.widget.LineEditText;
import com.zalrerio.opensdk.security.ViewIdGenerator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Register password dialog with two masked inputs and a pair of buttons. Its header holds only a
 * title and has no back button. Every public view field is assigned in the
 * constructor and is never null afterwards.
 */
public final class RegisterPasswordLayout extends DialogLayout {

    /**
     * Masked single-line input for the new password; confirmPasswordInput is placed below it.
     */
    public LineEditText passwordInput;
    public LineEditText confirmPasswordInput;
    /**
     * Starts INVISIBLE; a caller shows a message by setting its text and making it VISIBLE.
     */
    public TextView errorText;

    /**
     * Register and cancel share one horizontal row, each taking half of the width left after the
     * 30 pixel gap.
     */
    public ActionButton registerButton;
    public ActionButton cancelButton;

    public TextView titleView;

    /**
     * The suppression covers the BitmapDrawable constructor that takes no Resources, and
     * setBackgroundDrawable. All sizes here are raw pixels, not dp.
     */
    @SuppressWarnings("deprecation")
    public RegisterPasswordLayout(Context context) {
        // sidePadding and progressBar are inherited fields; sidePadding sizes the body's padding
        // below.
        super(context);

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams topLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topLP);
        // Header padding of 10 pixels on every side; the same local is reused for the body below.
        int padding = 10;
        topLayout.setPadding(padding, padding, padding, padding);
        // Opaque header (alpha 0xff), the same value the dynamic-token dialog uses.
        topLayout.setBackgroundColor(0xff404145);
        addView(topLayout);

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.nextViewId());
        titleView.setGravity(Gravity.CENTER);
        // Uses the same escaped text as registerButton below.
        titleView.setText("\u6ce8\u518c");
        titleView.setTextSize(15);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred on both axes of the header; with no back icon nothing else shares the bar.
        titleLP.addRule(RelativeLayout.CENTER_VERTICAL);
        topLayout.addView(titleView, titleLP);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyLP);
        // Alpha 0xf0 leaves the white body slightly see-through.
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // padding now holds sidePadding rather than the header's 10.
        padding = sidePadding;
        // The top padding is a quarter of sidePadding, using integer division; a sidePadding of 50
        // gives 12, and 25 gives 6.
        bodyLayout.setPadding(padding, padding / 4, padding, padding);
        addView(bodyLayout);

        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12);
        errorText.setTextColor(0xffe7774e);
        // 30 pixels of left padding indent the message and its icon.
        errorText.setPadding(30, 0, 0, 0);
        // INVISIBLE keeps the line's height, so the password fields below do not shift when an
        // error is shown.
        errorText.setVisibility(View.INVISIBLE);
        // The error icon is decoded again for each dialog instance; nothing here caches it.
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // Without bounds the compound drawable is not drawn; here it is fixed at 20 by 20
            // pixels.
            drawable.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(drawable, null, null, null);
            // 10 pixels between the error icon and its text.
            errorText.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams errorLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With no rule the error line sits at the body's top-left; the inputs chain below it.
        bodyLayout.addView(errorText, errorLP);

        passwordInput = new LineEditText(context);
        passwordInput.setId(ViewIdGenerator.nextViewId());
        passwordInput.setSingleLine();
        // This must come after setSingleLine, which installs its own transformation method.
        // Swapping the two calls would show the password as plain text.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setTextSize(14);
        passwordInput.setHint("\u8bf7\u8f93\u5165\u65b0\u5bc6\u78016-12\u4f4d");
        RelativeLayout.LayoutParams passwordLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The BELOW rule reads errorText's id now, so that id must already be set.
        passwordLP.addRule(RelativeLayout.BELOW, errorText.getId());
        bodyLayout.addView(passwordInput, passwordLP);
        try {
            InputStream is = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // 40 by 40 pixels, twice the error icon.
            drawable.setBounds(0, 0, 40, 40);
            passwordInput.setCompoundDrawables(drawable, null, null, null);
            // 10 pixels between the password icon and the text.
            passwordInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        confirmPasswordInput = new LineEditText(context);
        confirmPasswordInput.setId(ViewIdGenerator.nextViewId());
        confirmPasswordInput.setSingleLine();
        // Same ordering rule as passwordInput: the masking has to be set after setSingleLine.
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTextSize(14);
        confirmPasswordInput.setHint("\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801");
        RelativeLayout.LayoutParams confirmPasswordLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A 15 pixel gap separates the two inputs.
        confirmPasswordLP.setMargins(0, 15, 0, 0);
        // Chained below passwordInput by its id, which was set when that field was created.
        confirmPasswordLP.addRule(RelativeLayout.BELOW, passwordInput.getId());
        bodyLayout.addView(confirmPasswordInput, confirmPasswordLP);
        try {
            // Each field decodes the icon again and gets its own Drawable object, so setting
            // bounds on one does not touch the other.
            InputStream is = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 40, 40);
            confirmPasswordInput.setCompoundDrawables(drawable, null, null, null);
            confirmPasswordInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout buttonLayout = new LinearLayout(context);
        // Horizontal so the two buttons sit side by side; the row itself is placed by the
        // RelativeLayout rule below.
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This 15 pixel margin adds to each button's 30 pixel top margin, giving 45 pixels below
        // the confirm field.
        buttonLP.setMargins(0, 15, 0, 0);
        buttonLP.addRule(RelativeLayout.BELOW, confirmPasswordInput.getId());
        bodyLayout.addView(buttonLayout, buttonLP);

        registerButton = new ActionButton(context);
        registerButton.setId(ViewIdGenerator.nextViewId());
        // Same colour value as errorText's text.
        registerButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        registerButton.setTextColor(0xffffffff);
        registerButton.setText("\u6ce8\u518c");
        registerButton.setTextSize(16);
        // Vertical padding only; the weights decide each button's width.
        registerButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        registerParams.setMargins(0, 30, 0, 0);
        // Equal weights of 1 give both buttons half the row. The 30 pixel left margin on
        // cancelButton forms the gap between them.
        registerParams.weight = 1;
        buttonLayout.addView(registerButton, registerParams);

        cancelButton = new ActionButton(context);
        cancelButton.setId(ViewIdGenerator.nextViewId());
        // A different background from registerButton's, with the same white text.
        cancelButton.setBackgroundDrawable(new ColorBackground(0xffCCCCCC));
        cancelButton.setTextColor(0xffffffff);
        cancelButton.setText("\u53d6\u6d88");
        cancelButton.setTextSize(16);
        cancelButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cancelParams.weight = 1;
        // With MATCH_PARENT widths and equal weights the row's spare width, negative here, is
        // shared evenly, leaving each button (W - 30) / 2; a 630 pixel row gives two 300 pixel
        // buttons with 30 pixels between them.
        cancelParams.setMargins(30, 30, 0, 0);
        buttonLayout.addView(cancelButton, cancelParams);

        // progress bar
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleLarge);
        // It is added last, so it draws over the body views. It starts INVISIBLE, and nothing in
        // this class makes it visible.
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams proLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        proLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred vertically in the body, so when shown it sits over the middle of the inputs.
        proLP.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, proLP);
    }
}
