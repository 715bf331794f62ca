/*
 * Builds the first-step account dialog in code on top of DialogLayout: a dark title bar with a
 * close icon on the right and a logo in the middle, then a translucent white body. The body holds
 * a hidden error line and three stacked full-width buttons for quick entry, login and
 * registration. The buttons are chained with RelativeLayout BELOW rules, each separated by the
 * spacing value inherited from DialogLayout, and the last two align their edges to the first so
 * all three share one width. A large progress spinner is layered centred over the body, and
 * callers reach the buttons, error text, close icon and spinner through public fields.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.security.ViewIdGenerator;
import com.zalrerio.opensdk.widget.ActionButton;
import com.zalrerio.opensdk.widget.IconView;

import java.io.IOException;
import java.io.InputStream;

public final class QuickLoginLayout extends DialogLayout {

    public IconView closeIcon;

    public TextView errorText;

    public ActionButton quickEntryButton;

    public ActionButton loginButton;

    public ActionButton registerButton;

    public QuickLoginLayout(Context context) {
        super(context);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(ViewIdGenerator.nextViewId());
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setPadding(10, 10, 10, 10);
        titleLayout.setBackgroundColor(0xff404145);
        addView(titleLayout);

        closeIcon = new IconView(context);
        closeIcon.setId(ViewIdGenerator.nextViewId());

        // If the icon asset cannot be opened, only a stack trace is printed and the close icon is
        // added without an image.
        try {

            InputStream is = context.getAssets().open("image/icon_close.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            closeIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            closeIcon.setScaleType(ImageView.ScaleType.CENTER);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // ALIGN_PARENT_RIGHT places the close icon at the right edge of the title bar, opposite
        // the left-hand back icon used in the login dialog.
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addView(closeIcon, iconParams);

        ImageView logoImage = new ImageView(context);
        logoImage.setId(ViewIdGenerator.nextViewId());
        try {
            InputStream is = context.getAssets().open("image/gb_logo_black.png");
            logoImage.setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only horizontal centring is set, so the logo sits at the top of the title bar rather
        // than being vertically centred like the close icon.
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.addView(logoImage, logoParams);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Top padding is half of sidePadding, e.g. 25 px when sidePadding is 50, or 12 px when it
        // is 25.
        bodyLayout.setPadding(sidePadding, sidePadding / 2, sidePadding, sidePadding);
        addView(bodyLayout);

        errorText = new TextView(context);
        errorText.setId(ViewIdGenerator.nextViewId());
        errorText.setTextSize(12.0f);
        errorText.setTextColor(0xffe7774e);
        errorText.setPadding(30, 0, 0, 0);
        // GONE, unlike the login dialog's INVISIBLE error line, so it takes no room and the
        // buttons sit higher until a caller shows it and pushes them down.
        errorText.setVisibility(View.GONE);
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 20, 20);
            errorText.setCompoundDrawables(drawable, null, null, null);
            errorText.setCompoundDrawablePadding(10);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams errorTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout.addView(errorText, errorTextParams);


        quickEntryButton = new ActionButton(context);
        quickEntryButton.setId(ViewIdGenerator.nextViewId());
        quickEntryButton.setBackgroundDrawable(new ColorBackground(0xff4fb786));
        quickEntryButton.setTextColor(0xffffffff);
        quickEntryButton.setText("快速进入游戏");
        quickEntryButton.setTextSize(16.0f);
        quickEntryButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams quickEntryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quickEntryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // While errorText is GONE, the quick-entry button ends up at the top of the body. The
        // spacing margin of 30 or 15 px still applies above it either way.
        quickEntryParams.addRule(RelativeLayout.BELOW, errorText.getId());
        quickEntryParams.setMargins(0, spacing, 0, 0);
        bodyLayout.addView(quickEntryButton, quickEntryParams);

        loginButton = new ActionButton(context);
        loginButton.setId(ViewIdGenerator.nextViewId());
        loginButton.setBackgroundDrawable(new ColorBackground(0xff6098ee));
        loginButton.setTextColor(0xffffffff);
        loginButton.setText("登录");
        loginButton.setTextSize(16.0f);
        loginButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginButtonParams.setMargins(0, spacing, 0, 0);
        loginButtonParams.addRule(RelativeLayout.BELOW, quickEntryButton.getId());
        // Aligning both left and right edges to the quick-entry button makes this button exactly
        // as wide as it.
        loginButtonParams.addRule(RelativeLayout.ALIGN_LEFT, quickEntryButton.getId());
        loginButtonParams.addRule(RelativeLayout.ALIGN_RIGHT, quickEntryButton.getId());
        bodyLayout.addView(loginButton, loginButtonParams);

        registerButton = new ActionButton(context);
        registerButton.setId(ViewIdGenerator.nextViewId());
        registerButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        registerButton.setTextColor(0xffffffff);
        registerButton.setText("注册");
        registerButton.setTextSize(16.0f);
        registerButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        registerButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        registerButtonParams.setMargins(0, spacing, 0, 0);
        registerButtonParams.addRule(RelativeLayout.BELOW, loginButton.getId());
        // Aligned to quickEntryButton rather than loginButton, but loginButton shares those edges,
        // so all three buttons end up the same width.
        registerButtonParams.addRule(RelativeLayout.ALIGN_LEFT, quickEntryButton.getId());
        registerButtonParams.addRule(RelativeLayout.ALIGN_RIGHT, quickEntryButton.getId());
        bodyLayout.addView(registerButton, registerButtonParams);

        // Fills the inherited progressBar field. It is added last so it draws over the buttons,
        // centred in the body, and it starts INVISIBLE until a caller shows it during work.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, progressParams);

    }

}
