/*
 * Base container for the account dialogs: a full-screen vertical LinearLayout that centres its
 * children over a half-transparent black backdrop, or over an asset image when
 * WYOpenSDK.backgroundPic is set. It also works out padding from the screen size and exposes
 * sidePadding, spacing and a progressBar field for subclasses. Subclasses read these after
 * super(context) returns.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalrerio.opensdk.WYOpenSDK;

import java.io.IOException;
import java.io.InputStream;

public class DialogLayout extends LinearLayout {

    public  int sidePadding;

    public  int spacing;

    public ProgressBar progressBar;

    public DialogLayout(Context context) {

        super(context);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOrientation(VERTICAL);

        setGravity(Gravity.CENTER);

        setBackgroundColor(0x80000000);

        // A failed asset open only prints the stack trace, and the translucent colour set above
        // stays as the background.
        if (WYOpenSDK.backgroundPic != null) {
            try {
                InputStream is = context.getAssets().open(WYOpenSDK.backgroundPic);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                setBackgroundDrawable(new BitmapDrawable(bitmap));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Smaller paddings and spacing on small screens
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // All three values test the shorter screen side. For example, 1080x1920 gives 1080 > 500,
        // so padding 50, sidePadding 50, spacing 30. A 480x800 screen gives 20, 25, 15.
        int padding = Math.min(metrics.widthPixels, metrics.heightPixels) > 500 ? 50 : 20;
        sidePadding = Math.min(metrics.widthPixels, metrics.heightPixels) > 500 ? 50 : 25;
        spacing = Math.min(metrics.widthPixels, metrics.heightPixels) > 500 ? 30 : 15;
        Configuration configuration = getResources().getConfiguration();
        // Landscape pads left and right by a quarter of the width, e.g. 1920 / 4 = 480 px. Any
        // other orientation value leaves the padding unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPadding(metrics.widthPixels / 4, padding, metrics.widthPixels / 4, padding);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPadding(padding, padding, padding, padding);
        }

    }


}
