/*
 * Builds a password-recovery dialog view entirely in its constructor. The view has a dark header
 * with a back icon and a centred title. Below it, a body holds a hidden error line, a phone field,
 * a row pairing a six-digit numeric code field with a request button, a full-width next button and
 * a hidden large spinner. Widgets are kept in public fields so other code can read input, attach
 * handlers and show the error line or spinner. The body stacks top to bottom because each view
 * gets its id from ViewIdGenerator before a later sibling's BELOW rule reads that id.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

/**
 * 找回密码界面(页面一)
 */
public final class FindPasswordLayout extends DialogLayout {

    /**
     * These fields are filled in by the constructor and are public so code outside the layout can
     * reach each widget; the header and body containers are only kept as locals.
     */
    public IconView backIcon;
    public TextView titleText;
    public LineEditText phoneInput;
    public LineEditText vcodeInput;
    public TextView errorText;
    public ActionButton nextButton;
    public ActionButton getVcodeButton;

    /**
     * sidePadding and progressBar are not declared here, so they are inherited from DialogLayout
     * and are only read or assigned after super(context) has returned.
     */
    public FindPasswordLayout(Context context) {
        super(context);
        RelativeLayout header = new RelativeLayout(context);
        header.setId(ViewIdGenerator.nextViewId());
        header.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        header.setPadding(10, 10, 10, 10);
        header.setBackgroundColor(0xFF404145);
        addView(header);

        //返回按钮
        backIcon = new IconView(context);
        backIcon.setId(ViewIdGenerator.nextViewId());
        // A missing or unreadable asset throws IOException, which is only printed, so the back
        // icon is still added to the header but without its image.
        try {
            InputStream inputStream = context.getAssets().open("image/icon_back.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            backIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams lp_back_icon = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Only vertical centring is given, so the icon sits at the header's left edge, inside its
        // 10 px padding.
        lp_back_icon.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(backIcon, lp_back_icon);

        //标题
        titleText = new TextView(context);
        titleText.setId(ViewIdGenerator.nextViewId());
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("找回密码");
        titleText.setTextSize(15);
        RelativeLayout.LayoutParams lp_title_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole header rather than placed next to the back icon, so it
        // stays in the middle whatever the icon's width.
        lp_title_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_title_text.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(titleText, lp_title_text);

        //包含表单输入框的布局
        RelativeLayout body = new RelativeLayout(context);
        body.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // The 0xF0 alpha (240 of 255) makes the white body slightly see-through, unlike the opaque
        // dark header.
        body.setBackgroundColor(0xF0FFFFFF);
        // The top padding is a quarter of the side padding, using integer division. A sidePadding
        // of 50 gives 50, 12, 50, 50, and 25 gives 25, 6, 25, 25.
        body.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding);
        addView(body);

        //错误提示信息
        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12);
        errorText.setTextColor(0xFFE7774E);
        errorText.setPadding(30, 0, 0, 0);
        // The error line starts INVISIBLE rather than GONE, so it still takes up its line and the
        // phone field below does not move when an error is shown.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds must be
            // set first or the icon has no size; the error icon is 20 px square, the field icons
            // 40 px.
            dw.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(dw, null, null, null);
            errorText.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams lp_error_text = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        body.addView(errorText, lp_error_text);

        //手机号输入框
        phoneInput = new LineEditText(context);
        phoneInput.setId(ViewIdGenerator.nextViewId());
        phoneInput.setSingleLine();
        phoneInput.setTextSize(14);
        phoneInput.setHint("请输入手机号");
        RelativeLayout.LayoutParams lp_phone_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The rule needs errorText's id, which was set above; without an id getId() gives
        // View.NO_ID and the rule has nothing to anchor to.
        lp_phone_input.addRule(RelativeLayout.BELOW, errorText.getId());
        body.addView(phoneInput, lp_phone_input);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_phone.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            phoneInput.setCompoundDrawables(dw, null, null, null);
            phoneInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //验证码面板
        LinearLayout vcodeInputPanel = new LinearLayout(context);
        vcodeInputPanel.setOrientation(LinearLayout.HORIZONTAL);
        vcodeInputPanel.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams lp_vcode_panel = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This leaves a 15 px gap between the phone field and the code row.
        lp_vcode_panel.setMargins(0, 15, 0, 0);
        lp_vcode_panel.addRule(RelativeLayout.BELOW, phoneInput.getId());
        body.addView(vcodeInputPanel, lp_vcode_panel);

        //输入验证码
        vcodeInput = new LineEditText(context);
        vcodeInput.setId(ViewIdGenerator.nextViewId());
        vcodeInput.setSingleLine();
        vcodeInput.setTextSize(14);
        vcodeInput.setHint("请输入验证码");
        vcodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number input type brings up a numeric keyboard, and the LengthFilter caps the text
        // at 6 characters, so pasting 1234567 keeps 123456.
        vcodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        try {
            InputStream inputStream = context.getAssets().open("image/icon_vcode.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            vcodeInput.setCompoundDrawables(dw, null, null, null);
            vcodeInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams lp_vcode_input = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Both row children wrap their content and the leftover width is shared 8:2, so with 100
        // px to spare the code field gains 80 px and the button 20 px.
        lp_vcode_input.weight = 8.0f;
        vcodeInputPanel.addView(vcodeInput, lp_vcode_input);

        //获取验证码按钮
        getVcodeButton = new ActionButton(context);
        getVcodeButton.setId(ViewIdGenerator.nextViewId());
        // The button background is a white rectangle with a 1 px grey border, the same grey as the
        // button text set below.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(1, 0xFF888888);
        gd.setColor(0xFFFFFFFF);
        getVcodeButton.setBackgroundDrawable(gd);
        getVcodeButton.setText("获取验证码");
        getVcodeButton.setTextColor(0xFF888888);
        getVcodeButton.setTextSize(14);
        getVcodeButton.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams lp_gvcode_btn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp_gvcode_btn.weight = 2.0f;
        vcodeInputPanel.addView(getVcodeButton, lp_gvcode_btn);

        //下一步按钮
        nextButton = new ActionButton(context);
        nextButton.setId(ViewIdGenerator.nextViewId());
        nextButton.setBackgroundDrawable(new ColorBackground(0xFFE7774E));
        nextButton.setTextColor(Color.WHITE);
        nextButton.setText("下一步");
        nextButton.setTextSize(16);
        nextButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams lp_next_btn = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_next_btn.setMargins(0, 30, 0, 0);
        // The button is anchored below the code row, not the phone field, with a 30 px top margin,
        // so it ends the form's vertical stack.
        lp_next_btn.addRule(RelativeLayout.BELOW, vcodeInputPanel.getId());
        body.addView(nextButton, lp_next_btn);

        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp_progress_bar = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The spinner has no BELOW rule and is added last, so when made visible it is centred in
        // the body and drawn over the form instead of pushing it down.
        lp_progress_bar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_progress_bar.addRule(RelativeLayout.CENTER_VERTICAL);
        body.addView(progressBar, lp_progress_bar);
    }

}
