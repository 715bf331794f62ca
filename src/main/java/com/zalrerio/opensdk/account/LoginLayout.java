/*
 * Builds the username-and-password login dialog in code on top of DialogLayout: a dark title bar
 * with a back icon and centred title, then a translucent white RelativeLayout body. The body
 * stacks a hidden error line, the username and password fields, a row pairing a forgot-password
 * button with a save-password check box, and a full-width login button, with a large progress
 * spinner centred over them. Each view that another view is positioned against gets an id first,
 * because the RelativeLayout rules refer to those ids. Callers drive the dialog through the public
 * fields, for example by showing errorText or the spinner, reading the inputs or attaching click
 * handlers.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.security.ViewIdGenerator;
import com.zalrerio.opensdk.widget.ActionButton;
import com.zalrerio.opensdk.widget.IconView;
import com.zalrerio.opensdk.widget.LineEditText;
import com.zalrerio.opensdk.widget.StyledCheckBox;

import java.io.IOException;
import java.io.InputStream;

public final class LoginLayout extends DialogLayout{

    public IconView backIcon;

    public TextView titleText;

    public TextView errorText;

    public LineEditText usernameInput;

    public LineEditText passwordInput;

    public ActionButton forgotPasswordButton;

    public StyledCheckBox savePasswordCheckBox;

    public ActionButton loginButton;

    public LoginLayout(Context context) {
        super(context);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(ViewIdGenerator.nextViewId());
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleLayout.setPadding(10, 10, 10, 10);
        titleLayout.setBackgroundColor(0xff404145);
        addView(titleLayout);

        backIcon = new IconView(context);
        backIcon.setId(ViewIdGenerator.nextViewId());
        // Each asset icon is loaded in its own try block. A missing image only prints a stack
        // trace, and the rest of the dialog is still built without that icon.
        try {
            InputStream is = context.getAssets().open("image/icon_back.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            backIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only vertical centring is set, so the icon stays at the left edge of the title bar while
        // the title is centred across it.
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(backIcon, iconParams);

        titleText = new TextView(context);
        titleText.setId(ViewIdGenerator.nextViewId());
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("登录");
        titleText.setTextSize(15.0f);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(titleText, textParams);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Top padding is a quarter of sidePadding with integer division, e.g. 50 / 4 = 12 px or 25
        // / 4 = 6 px. This is tighter than the half used by the other dialogs, because the error
        // row already adds space at the top.
        bodyLayout.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding);
        addView(bodyLayout);

        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12.0f);
        errorText.setTextColor(0xffe7774e);
        errorText.setPadding(30, 0, 0, 0);
        // INVISIBLE rather than GONE, so the error row still takes up its height and the fields
        // below do not shift when a caller makes it visible.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // setCompoundDrawables draws the drawable at its own bounds, so bounds must be set
            // before it is attached. Here they are 20x20 px, half the size of the input field
            // icons.
            drawable.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(drawable, null, null, null);
            errorText.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams errorTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout.addView(errorText, errorTextParams);

        usernameInput = new LineEditText(context);
        usernameInput.setId(ViewIdGenerator.nextViewId());
        // Single-line mode keeps the field to one row, so Enter does not insert a line break into
        // the username.
        usernameInput.setSingleLine();
        usernameInput.setTextSize(14.0f);
        usernameInput.setHint("请输入用户名");
        try {
            InputStream is = context.getAssets().open("image/icon_user.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 40, 40);
            usernameInput.setCompoundDrawables(drawable, null, null, null);
            usernameInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams usernameInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW needs errorText's id assigned above. Because errorText is INVISIBLE rather than
        // GONE, the username field always starts under the reserved error row.
        usernameInputParams.addRule(RelativeLayout.BELOW, errorText.getId());
        bodyLayout.addView(usernameInput, usernameInputParams);

        passwordInput = new LineEditText(context);
        passwordInput.setId(ViewIdGenerator.nextViewId());
        passwordInput.setTextSize(14.0f);
        passwordInput.setSingleLine();
        // The password transformation masks the typed characters on screen only; the field's text
        // still holds the real password for callers to read.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setHint("请输入密码");
        try {
            InputStream is = context.getAssets().open("image/icon_password.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 40, 40);
            passwordInput.setCompoundDrawables(drawable, null, null, null);
            passwordInput.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordInputParams.setMargins(0, 15, 0, 0);
        // Together with the 15 px top margin, this keeps the password field a fixed gap under the
        // username field.
        passwordInputParams.addRule(RelativeLayout.BELOW, usernameInput.getId());
        bodyLayout.addView(passwordInput, passwordInputParams);

        forgotPasswordButton = new ActionButton(context);
        forgotPasswordButton.setId(ViewIdGenerator.nextViewId());
        forgotPasswordButton.setBackgroundDrawable(new ColorBackground(0));
        forgotPasswordButton.setTextColor(0xffe7774e);
        forgotPasswordButton.setText("忘记密码?");
        forgotPasswordButton.setTextSize(14.0f);
        forgotPasswordButton.setPadding(0, 8, 0, 8);
        RelativeLayout.LayoutParams forgotPasswordParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgotPasswordParams.setMargins(0, 30, 0, 0);
        forgotPasswordParams.addRule(RelativeLayout.BELOW, passwordInput.getId());
        // ALIGN_LEFT with the password field lines the button up with the input's left edge rather
        // than the body padding edge.
        forgotPasswordParams.addRule(RelativeLayout.ALIGN_LEFT, passwordInput.getId());
        bodyLayout.addView(forgotPasswordButton, forgotPasswordParams);

        savePasswordCheckBox = new StyledCheckBox(context);
        savePasswordCheckBox.setId(ViewIdGenerator.nextViewId());
        savePasswordCheckBox.setTextSize(14.0f);
        savePasswordCheckBox.setText("保存密码");
        // The box starts checked, so it reports checked unless the user clears it.
        savePasswordCheckBox.setChecked(true);

        RelativeLayout.LayoutParams savePasswordParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        savePasswordParams.addRule(RelativeLayout.BELOW, passwordInput.getId());
        // With ALIGN_RIGHT to the password field and ALIGN_BOTTOM to the forgot-password button,
        // the check box sits at the right end of the same row, with its bottom edge level with the
        // button.
        savePasswordParams.addRule(RelativeLayout.ALIGN_RIGHT, passwordInput.getId());
        savePasswordParams.addRule(RelativeLayout.ALIGN_BOTTOM, forgotPasswordButton.getId());
        bodyLayout.addView(savePasswordCheckBox, savePasswordParams);

        loginButton = new ActionButton(context);
        loginButton.setId(ViewIdGenerator.nextViewId());
        loginButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        loginButton.setTextColor(0xffffffff);
        loginButton.setText("登录");
        loginButton.setTextSize(16.0f);
        loginButton.setPadding(0, 8, 0, 8);
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginButtonParams.setMargins(0, 30, 0, 0);
        // The login button is anchored below the forgot-password button only, so the check box in
        // that row does not affect its position.
        loginButtonParams.addRule(RelativeLayout.BELOW, forgotPasswordButton.getId());
        bodyLayout.addView(loginButton, loginButtonParams);

        // Fills the progressBar field declared in DialogLayout. It is added last, so the
        // RelativeLayout draws it above the earlier children, centred in the body, and it stays
        // hidden until a caller makes it visible.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, progressParams);


    }

}
