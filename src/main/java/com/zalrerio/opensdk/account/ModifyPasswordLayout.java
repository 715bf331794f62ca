/*
 * Builds a change-password dialog view in its constructor. The view has a dark header with a
 * centred title. Below it, a body holds a hidden error line, three masked password fields, a row
 * with submit and cancel buttons side by side, and a hidden large spinner. Widgets are public
 * fields so other code can read the three entries, attach button handlers and show the error line
 * or spinner. The fields stack because each view gets its id from ViewIdGenerator before the next
 * view's BELOW rule reads it; a failed icon load is only printed and leaves that icon out.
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
 * 修改密码界面
 */
public final class ModifyPasswordLayout extends DialogLayout {

    /**
     * These fields are set by the constructor and are public so code outside the layout can reach
     * each widget; the header, body and button row are kept only as locals.
     */
    public TextView titleText;
    public TextView errorText;
    public LineEditText oldPasswordInput;
    public LineEditText newPasswordInput;
    public LineEditText confirmPasswordInput;
    public ActionButton submitButton;
    public ActionButton cancelButton;


    /**
     * sidePadding and progressBar are inherited from DialogLayout and are used here only after
     * super(context) has returned.
     */
    public ModifyPasswordLayout(Context context) {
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
        titleText.setText("修改密码");
        titleText.setTextSize(15);
        RelativeLayout.LayoutParams lp_title_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title is centred both ways in the header; with no back icon in this view it is the
        // header's only child.
        lp_title_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_title_text.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(titleText, lp_title_text);

        //包含表单输入框的布局
        RelativeLayout body = new RelativeLayout(context);
        body.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // The 0xF0 alpha (240 of 255) leaves the white body slightly translucent against the
        // opaque dark header.
        body.setBackgroundColor(0xF0FFFFFF);
        // This uses integer division, so a sidePadding of 50 gives a top padding of 12; 25 gives 6.
        body.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding);
        addView(body);

        //错误提示信息
        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12);
        errorText.setTextColor(0xFFE7774E);
        errorText.setPadding(30, 0, 0, 0);
        // The error line starts INVISIBLE rather than GONE, so it keeps its height and the
        // password fields do not shift when an error is shown.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            // Bounds must be set before setCompoundDrawables, which draws the drawable at its
            // existing bounds; here the error icon is 20 px and the field icons are 40 px.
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

        //输入原密码
        oldPasswordInput = new LineEditText(context);
        oldPasswordInput.setId(ViewIdGenerator.nextViewId());
        oldPasswordInput.setSingleLine();
        // The transformation only masks what is drawn on screen; getText still returns the
        // characters as typed.
        oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordInput.setTextSize(14);
        oldPasswordInput.setHint("请输入原密码");
        RelativeLayout.LayoutParams lp_op_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This rule reads errorText's id, set earlier in the constructor; if the id were unset,
        // getId() would return View.NO_ID and the field would lose its anchor.
        lp_op_input.addRule(RelativeLayout.BELOW, errorText.getId());
        body.addView(oldPasswordInput, lp_op_input);
        try {
            InputStream inputStream = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            oldPasswordInput.setCompoundDrawables(dw, null, null, null);
            oldPasswordInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //输入新密码
        newPasswordInput = new LineEditText(context);
        newPasswordInput.setId(ViewIdGenerator.nextViewId());
        newPasswordInput.setSingleLine();
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordInput.setTextSize(14);
        newPasswordInput.setHint("请输入新密码");
        RelativeLayout.LayoutParams lp_np_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Each later field repeats this pattern, with a 15 px top margin and a BELOW rule naming
        // the field just above, so inserting a field means re-pointing the next field's rule.
        lp_np_input.setMargins(0, 15, 0, 0);
        lp_np_input.addRule(RelativeLayout.BELOW, oldPasswordInput.getId());
        body.addView(newPasswordInput, lp_np_input);
        try {
            // The same asset is opened and decoded once per password field, so each field has its
            // own Bitmap and Drawable and their bounds are set separately.
            InputStream inputStream = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            Drawable dw = new BitmapDrawable(bitmap);
            dw.setBounds(0, 0, 40, 40);
            newPasswordInput.setCompoundDrawables(dw, null, null, null);
            newPasswordInput.setCompoundDrawablePadding(10);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //确认新密码输入框
        confirmPasswordInput = new LineEditText(context);
        confirmPasswordInput.setId(ViewIdGenerator.nextViewId());
        confirmPasswordInput.setSingleLine();
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTextSize(14);
        confirmPasswordInput.setHint("请再次输入新密码");
        RelativeLayout.LayoutParams lp_confirm_password_input = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_confirm_password_input.setMargins(0, 15, 0, 0);
        // The confirm field sits under the new-password field, giving the order old, new, confirm
        // from top to bottom.
        lp_confirm_password_input.addRule(RelativeLayout.BELOW, newPasswordInput.getId());
        body.addView(confirmPasswordInput, lp_confirm_password_input);
        try {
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

        //提交和取消按钮布局
        LinearLayout buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        buttonPanel.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams lp_button_panel = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_button_panel.setMargins(0, 15, 0, 0);
        // The button row is anchored to the confirm field, so it follows the last input whatever
        // that input's height.
        lp_button_panel.addRule(RelativeLayout.BELOW, confirmPasswordInput.getId());
        body.addView(buttonPanel, lp_button_panel);

        //修改密码按钮，名称：submitButton
        submitButton = new ActionButton(context);
        submitButton.setId(ViewIdGenerator.nextViewId());
        submitButton.setBackgroundDrawable(new ColorBackground(0xFFE7774E));
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("修改密码");
        submitButton.setTextSize(16);
        submitButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams lp_submit_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The panel's 15 px top margin plus this 30 px button margin leaves 45 px between the
        // confirm field and the submit button.
        lp_submit_btn.setMargins(0, 30, 0, 0);
        // Both buttons take FILL_PARENT width with an equal weight of 1.0, so the LinearLayout
        // shares the row between them instead of letting the first one take it all.
        lp_submit_btn.weight = 1.0f;
        buttonPanel.addView(submitButton, lp_submit_btn);

        //取消按钮。名称：cancelButton
        cancelButton = new ActionButton(context);
        cancelButton.setId(ViewIdGenerator.nextViewId());
        // The grey 0xFFCCCCCC background sets cancel apart from the accent colour 0xFFE7774E used
        // for submit and the error text.
        cancelButton.setBackgroundDrawable(new ColorBackground(0xFFCCCCCC));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setText("取消");
        cancelButton.setTextSize(16);
        cancelButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams lp_cancel_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_cancel_btn.weight = 1.0f;
        // The 30 px left margin is the only gap between the two buttons, and the 30 px top margin
        // keeps cancel level with submit.
        lp_cancel_btn.setMargins(30, 30, 0, 0);
        buttonPanel.addView(cancelButton, lp_cancel_btn);

        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp_progress_bar = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The spinner has no BELOW rule and is added last, so when made visible it is drawn
        // centred on top of the form.
        lp_progress_bar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_progress_bar.addRule(RelativeLayout.CENTER_VERTICAL);
        body.addView(progressBar, lp_progress_bar);
    }

}
