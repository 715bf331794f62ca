/*
 * Builds, entirely in code, a dialog with a dark header row (a back icon and a centred title) over
 * a light body holding an error line, a read-only username field with an expand icon, an initially
 * hidden account list, two side-by-side buttons and a hidden spinner. All of the work happens in
 * the constructor, which gives an id from ViewIdGenerator to every view that a RelativeLayout rule
 * later points at, since a rule can only name a view that has an id. Icons are read from the app's
 * assets. A failed read prints the stack trace and leaves that widget without its image, and
 * construction carries on. Widgets are exposed as public fields, while progressBar and sidePadding
 * are not declared here and come from DialogLayout.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public final class BindAccountLayout extends DialogLayout {

    /**
     * Its cursor and focus are turned off in the constructor, so it cannot be typed into and never
     * takes keyboard focus. The field shows text but does not accept input.
     */
    public LineEditText usernameInput;
    public ImageView showMoreIcon;
    /**
     * Starts GONE with a fixed 200 px height, so it takes no room until shown. Once visible, it
     * pushes the button row down.
     */
    public ListView accountList;
    public TextView errorText;

    public ActionButton bindButton;
    public ActionButton loginButton;

    public IconView backButton;
    public TextView titleView;

    /**
     * The suppression covers setBackgroundDrawable and the BitmapDrawable(Bitmap) constructor used
     * below, both deprecated in the Android SDK.
     */
    @SuppressWarnings("deprecation")
    public BindAccountLayout(Context context) {
        super(context);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams topLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topLP);
        // The header gets 10 px on every side. The same local is reused later for the body with a
        // different value.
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
            // The bitmap is set as the background, so with WRAP_CONTENT the view takes the
            // bitmap's size.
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
        titleView.setText("\u767b\u5f55");
        titleView.setTextSize(15);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title is centred on the header itself, not placed relative to the back button, so it
        // stays in the middle however wide the back icon is.
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLP.addRule(RelativeLayout.CENTER_VERTICAL);
        topLayout.addView(titleView, titleLP);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyLP);
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Switches padding from the header's 10 to the inherited sidePadding for the body's left,
        // right and bottom edges.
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
        // INVISIBLE rather than GONE keeps the line's height reserved. This way inputLayout,
        // placed BELOW it, does not jump when an error is shown.
        errorText.setVisibility(View.INVISIBLE);
        try {
            InputStream is = context.getAssets().open("image/icon_error.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // setCompoundDrawables draws at the drawable's own bounds, so without this 20×20 box
            // the icon would have zero size. setCompoundDrawablesWithIntrinsicBounds would use the
            // bitmap's size instead.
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

        RelativeLayout inputLayout = new RelativeLayout(context);
        inputLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams inputLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This rule relies on errorText already having its id from the earlier setId call; with no
        // id, the BELOW rule would have nothing to refer to.
        inputLP.addRule(RelativeLayout.BELOW, errorText.getId());
        inputLayout.setLayoutParams(inputLP);
        bodyLayout.addView(inputLayout);

        usernameInput = new LineEditText(context);
        usernameInput.setId(ViewIdGenerator.nextViewId());
        usernameInput.setSingleLine();
        usernameInput.setTextSize(14);
        usernameInput.setHint("\u8bf7\u8f93\u5165\u7528\u6237\u540d");
        usernameInput.setCursorVisible(false);
        usernameInput.setFocusable(false);
        usernameInput.setFocusableInTouchMode(false);
        usernameInput.disableClear();
        try {
            InputStream is = context.getAssets().open("image/icon_user.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(bitmap);
            // The user icon gets a 40×40 box, twice each side of the error icon's 20×20.
            drawable.setBounds(0, 0, 40, 40);
            is.close();
            usernameInput.setCompoundDrawables(drawable, null, null, null);
            usernameInput.setCompoundDrawablePadding(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams usernameLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inputLayout.addView(usernameInput, usernameLP);

        showMoreIcon = new ImageView(context);
        showMoreIcon.setId(ViewIdGenerator.nextViewId());
        showMoreIcon.setScaleType(ImageView.ScaleType.CENTER);
        try {
            InputStream is = context.getAssets().open("image/icon_show_more.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            showMoreIcon.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams showLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // ALIGN_RIGHT lines the icon's right edge up with the field's right edge, so it sits over
        // the end of the field. CENTER_VERTICAL centres it within inputLayout, whose height comes
        // from the field.
        showLP.addRule(RelativeLayout.ALIGN_RIGHT, usernameInput.getId());
        showLP.addRule(RelativeLayout.CENTER_VERTICAL);
        inputLayout.addView(showMoreIcon, showLP);

        accountList = new ListView(context);
        accountList.setId(ViewIdGenerator.nextViewId());
        accountList.setVisibility(View.GONE);
        // A divider height of 0 removes the lines between rows. With the fixed 200 px height, any
        // rows beyond that scroll inside the list.
        accountList.setDividerHeight(0);
        RelativeLayout.LayoutParams listLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
        listLP.addRule(RelativeLayout.BELOW, inputLayout.getId());
        bodyLayout.addView(accountList, listLP);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This 15 px adds to each button's own 30 px top margin, giving 45 px between the list or
        // input and the buttons.
        buttonLP.setMargins(0, 15, 0, 0);
        // While accountList is GONE, RelativeLayout follows the list's own BELOW rule to
        // inputLayout, so the buttons sit directly under the input.
        buttonLP.addRule(RelativeLayout.BELOW, accountList.getId());
        bodyLayout.addView(buttonLayout, buttonLP);

        loginButton = new ActionButton(context);
        loginButton.setId(ViewIdGenerator.nextViewId());
        loginButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        loginButton.setTextColor(0xffffffff);
        loginButton.setText("\u8fdb\u5165\u6e38\u620f");
        loginButton.setTextSize(16);
        loginButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loginParams.setMargins(0, 30, 0, 0);
        // Both buttons ask for MATCH_PARENT with weight 1, so the overflow is split evenly. For a
        // 600 px row, login gets 600 − (600+600+30)/2 = −15, i.e. 285 px, and bind gets the same.
        loginParams.weight = 1;
        buttonLayout.addView(loginButton, loginParams);

        bindButton = new ActionButton(context);
        bindButton.setId(ViewIdGenerator.nextViewId());
        bindButton.setBackgroundDrawable(new ColorBackground(0xff6098ee));
        bindButton.setTextColor(0xffffffff);
        bindButton.setText("\u7ed1\u5b9a\u8d26\u53f7");
        bindButton.setTextSize(16);
        bindButton.setPadding(0, 10, 0, 10);
        LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bindParams.weight = 1;
        // The 30 px left margin is the gap between the two buttons. It is also why each button
        // ends up (width − 30)/2 wide.
        bindParams.setMargins(30, 30, 0, 0);
        buttonLayout.addView(bindButton, bindParams);

        // progress bar
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        // The spinner starts hidden and is centred in the body. Being added last, it is drawn over
        // the other body children when shown.
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams proLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        proLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        proLP.addRule(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(progressBar, proLP);
    }
}
