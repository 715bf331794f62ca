/*
 * Builds a password-recovery dialog body in the constructor. A dark header row holds a back icon
 * and a centred title. A light body below it holds two full-width buttons stacked vertically, plus
 * a large spinner that starts invisible. The widgets callers need are left in public fields so
 * click handling can be attached after construction; `progressBar` and `sidePadding` are not
 * declared here, so they come from `DialogLayout`.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.IOException;
import java.io.InputStream;

public final class PasswordRecoveryLayout extends DialogLayout {

    public PasswordRecoveryLayout(Context context) {
        super(context);

        // Header row: as wide as the dialog, as tall as its content, with 10px padding on every
        // side; the id comes from `ViewIdGenerator` like every other child.
        RelativeLayout top = new RelativeLayout(context);
        top.setId(ViewIdGenerator.nextViewId());
        top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        top.setPadding(10, 10, 10, 10);
        top.setBackgroundColor(0xff404145);
        this.addView(top);

        backIcon = new IconView(context);
        backIcon.setId(ViewIdGenerator.nextViewId());
        // If the asset cannot be opened, the `IOException` is only printed and the icon is still
        // added with no background image, so construction never fails here.
        try {
            InputStream is = context.getAssets().open("image/icon_back.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            backIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only vertical centring is set, so the icon sits at the row's start edge.
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(backIcon, backParams);

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.nextViewId());
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("找回密码");
        titleView.setTextSize(15);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centred both ways in the header on its own; none of its rules refer to the
        // back icon.
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(titleView, titleParams);

        // The body has no id because no rule refers to it. Its top padding is half of
        // `sidePadding`; if `sidePadding` were 40, the padding would be 40, 20, 40, 40.
        RelativeLayout bottom = new RelativeLayout(context);
        bottom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Alpha 0xf0 makes the white body slightly translucent.
        bottom.setBackgroundColor(0xf0ffffff);
        bottom.setPadding(sidePadding, sidePadding / 2, sidePadding, sidePadding);
        this.addView(bottom);

        phoneButton = new ActionButton(context);
        // This id must be set before the service button's rules are built, because `BELOW`,
        // `ALIGN_LEFT` and `ALIGN_RIGHT` read it through `getId()`.
        phoneButton.setId(ViewIdGenerator.nextViewId());
        phoneButton.setBackgroundDrawable(new ColorBackground(0xff6098EE));
        phoneButton.setTextColor(Color.WHITE);
        phoneButton.setText("手机找回");
        phoneButton.setTextSize(16);
        phoneButton.setPadding(0, 10, 0, 10);

        RelativeLayout.LayoutParams phoneParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 30px top margin separates the first button from the body's top padding.
        phoneParams.setMargins(0, 30, 0, 0);
        bottom.addView(phoneButton, phoneParams);


        serviceButton = new ActionButton(context);
        serviceButton.setId(ViewIdGenerator.nextViewId());
        serviceButton.setBackgroundDrawable(new ColorBackground(0xffE7774E));
        serviceButton.setTextColor(Color.WHITE);
        serviceButton.setText("客服找回");
        serviceButton.setTextSize(16);
        serviceButton.setPadding(0, 10, 0, 10);

        RelativeLayout.LayoutParams serviceParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        serviceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        serviceParams.setMargins(0, 30, 0, 0);
        // Stacks the service button under the phone button with the same left and right edges, so
        // both buttons keep equal widths.
        serviceParams.addRule(RelativeLayout.BELOW, phoneButton.getId());
        serviceParams.addRule(RelativeLayout.ALIGN_LEFT, phoneButton.getId());
        serviceParams.addRule(RelativeLayout.ALIGN_RIGHT, phoneButton.getId());
        bottom.addView(serviceButton, serviceParams);

        // The spinner is added last, so it draws above both buttons. It is centred in the body and
        // stays invisible until something else shows it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom.addView(progressBar, progressParams);


    }

    /**
     * Assigned once in the constructor and never replaced; callers read these to attach listeners
     * or change text.
     */
    public IconView backIcon;
    public TextView titleView;
    public ActionButton phoneButton;
    public ActionButton serviceButton;
}
