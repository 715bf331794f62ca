/*
 * Builds a set-new-password dialog view in its constructor. The view has a dark header with a
 * centred title. Below it, a body holds a hidden error line, a masked password field, a masked
 * confirmation field, a row with submit and cancel buttons, and a hidden large spinner. Public
 * fields let other code read both entries, attach button handlers and show the error line or
 * spinner. Each view receives its id from ViewIdGenerator before the next view's BELOW rule reads
 * it, which stacks the form; an icon asset that fails to load is only printed.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
 * 重置密码界面
 */
public final class ResetPasswordLayout extends DialogLayout {

    /**
     * These fields are set by the constructor and are public so code outside the layout can reach
     * them; the header, body and button row stay local.
     */
    public TextView titleText;
    public LineEditText passwordInput;
    public LineEditText confirmPasswordInput;
    public ActionButton submitButton;
    public ActionButton cancelButton;
    public TextView errorText;

    /**
     * sidePadding and progressBar come from DialogLayout and are used only after super(context)
     * has returned.
     */
    public ResetPasswordLayout(Context context) {
        super(context);
        RelativeLayout header = new RelativeLayout(context);
        header.setId(ViewIdGenerator.nextViewId());
        header.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        header.setPadding(10, 10, 10, 10);
        header.setBackgroundColor(0xFF404145);
        addView(header);

        //标题
        titleText = new TextView(context);
        titleText.setId(ViewIdGenerator.nextViewId());
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("手机找回");
        titleText.setTextSize(15);
        RelativeLayout.LayoutParams lp_title_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp_title_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_title_text.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(titleText, lp_title_text);

        //包含表单输入框的布局
        RelativeLayout body = new RelativeLayout(context);
        body.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // The 0xF0 alpha (240 of 255) makes the white body slightly translucent, unlike the opaque
        // dark header.
        body.setBackgroundColor(0xF0FFFFFF);
        // The top padding is a quarter of sidePadding by integer division, so 50 gives 50, 12, 50,
        // 50 and 30 gives 30, 7, 30, 30.
        body.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding);
        addView(body);

        //错误提示信息
        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12);
        errorText.setTextColor(0xFFE7774E);
        errorText.setPadding(30, 0, 0, 0);
        // The error line starts INVISIBLE rather than GONE, so it keeps its space and the fields
        // below stay put when it appears.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set first; an
            // icon without bounds would be drawn at zero size.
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

        //输入新密码
        passwordInput = new LineEditText(context);
        passwordInput.setId(ViewIdGenerator.nextViewId());
        passwordInput.setSingleLine();
        // The transformation only masks what is drawn; getText still returns the typed characters.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setTextSize(14);
        passwordInput.setHint("请输入新密码6-12位");
        RelativeLayout.LayoutParams lp_password_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This rule reads errorText's id, set earlier; with no id the value would be View.NO_ID
        // and the rule would have no anchor.
        lp_password_input.addRule(RelativeLayout.BELOW, errorText.getId());
        body.addView(passwordInput, lp_password_input);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            passwordInput.setCompoundDrawables(dw, null, null, null);
            passwordInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //确认密码输入框
        confirmPasswordInput = new LineEditText(context);
        confirmPasswordInput.setId(ViewIdGenerator.nextViewId());
        confirmPasswordInput.setSingleLine();
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTextSize(14);
        confirmPasswordInput.setHint("请再次输入密码");
        RelativeLayout.LayoutParams lp_confirm_password_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_confirm_password_input.setMargins(0, 15, 0, 0);
        // The confirm field is placed 15 px below the password field and is the view the button
        // row anchors to.
        lp_confirm_password_input.addRule(RelativeLayout.BELOW, passwordInput.getId());
        body.addView(confirmPasswordInput, lp_confirm_password_input);
        try {
            // The asset is decoded again here, so the confirm field gets its own Bitmap and
            // Drawable rather than sharing the password field's drawable and its bounds.
            InputStream inputStream = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            confirmPasswordInput.setCompoundDrawables(dw, null, null, null);
            confirmPasswordInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //设置密码和取消按钮布局
        LinearLayout buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        buttonPanel.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams lp_button_panel = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_button_panel.setMargins(0, 15, 0, 0);
        lp_button_panel.addRule(RelativeLayout.BELOW, confirmPasswordInput.getId());
        body.addView(buttonPanel, lp_button_panel);

        //设置密码按钮，名称：submitButton
        submitButton = new ActionButton(context);
        submitButton.setId(ViewIdGenerator.nextViewId());
        submitButton.setBackgroundDrawable(new ColorBackground(0xFFE7774E));
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("设置密码");
        submitButton.setTextSize(16);
        submitButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams lp_submit_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The panel's 15 px top margin plus this 30 px button margin gives 45 px between the
        // confirm field and the submit button.
        lp_submit_btn.setMargins(0, 30, 0, 0);
        lp_submit_btn.weight = 1.0f;
        buttonPanel.addView(submitButton, lp_submit_btn);

        //取消按钮。名称：cancelButton
        cancelButton = new ActionButton(context);
        cancelButton.setId(ViewIdGenerator.nextViewId());
        cancelButton.setBackgroundDrawable(new ColorBackground(0xFFCCCCCC));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setText("取消");
        cancelButton.setTextSize(16);
        cancelButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams lp_cancel_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Equal weights of 1.0 on two FILL_PARENT buttons make the row's LinearLayout share its
        // width between them.
        lp_cancel_btn.weight = 1.0f;
        // The 30 px left margin is the gap between submit and cancel, and the 30 px top margin
        // keeps cancel level with submit.
        lp_cancel_btn.setMargins(30, 30, 0, 0);
        buttonPanel.addView(cancelButton, lp_cancel_btn);

        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp_progress_bar = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The spinner has no BELOW rule and is added last, so when visible it is centred in the
        // body and drawn over the form without moving it.
        lp_progress_bar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_progress_bar.addRule(RelativeLayout.CENTER_VERTICAL);
        body.addView(progressBar, lp_progress_bar);
    }

}
