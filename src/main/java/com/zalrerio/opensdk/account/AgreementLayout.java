/*
 * Builds a terms-of-use dialog in code on top of DialogLayout. It has a dark title bar with
 * centred title text, then a translucent white vertical body that holds a scrolling WebView above
 * a row of cancel and agree buttons. The constructor only creates and arranges views; callers load
 * the agreement content into the WebView and attach click handlers through the public fields. Body
 * padding comes from sidePadding, which the DialogLayout constructor has already set by the time
 * this constructor's body runs.
 */
package com.zalrerio.opensdk.account;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrerio.opensdk.drawable.ColorBackground;
import com.zalrerio.opensdk.security.ViewIdGenerator;
import com.zalrerio.opensdk.widget.ActionButton;

public final class AgreementLayout extends DialogLayout {

    public TextView titleText;

    /**
     * Nothing here loads content into the view, so it stays empty until a caller loads a page or
     * HTML into it.
     */
    public WebView agreementView;

    public ActionButton cancelButton;

    public ActionButton agreeButton;

    public AgreementLayout(Context context) {
        super(context);

        // Padding values such as 10 are raw pixels because setPadding takes pixels, while the
        // setTextSize values below are in scaled sp units.
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(ViewIdGenerator.nextViewId());
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setPadding(10, 10, 10, 10);
        // ARGB colour with full alpha, so the title bar is opaque; the body below uses alpha 0xf0
        // and lets a little of the backdrop through.
        titleLayout.setBackgroundColor(0xff404145);
        addView(titleLayout);

        titleText = new TextView(context);
        titleText.setId(ViewIdGenerator.nextViewId());
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("用户协议");
        titleText.setTextSize(15.0f);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(titleText, textParams);

        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setBackgroundColor(0xf0ffffff);
        // Top padding is half the side padding; with sidePadding 50 this gives 50, 25, 50, 50 for
        // left, top, right and bottom, and with 25 it gives 25, 12, 25, 25.
        bodyLayout.setPadding(sidePadding, sidePadding / 2, sidePadding, sidePadding);
        addView(bodyLayout);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(ViewIdGenerator.nextViewId());
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Against the button row's weight of 1, any spare height in the body is split 40 to 1, so
        // the agreement text takes nearly all of it and the buttons keep about their wrapped
        // height.
        scrollViewParams.weight = 40;
        bodyLayout.addView(scrollView, scrollViewParams);

        agreementView = new WebView(context);
        agreementView.setId(ViewIdGenerator.nextViewId());
        RelativeLayout.LayoutParams agreementViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(agreementView, agreementViewParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(ViewIdGenerator.nextViewId());
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This 15 px top margin adds to the 30 px top margin on each button, so the buttons sit 45
        // px below the scroll view.
        buttonLayoutParams.setMargins(0, 15, 0, 0);
        buttonLayoutParams.weight = 1;
        bodyLayout.addView(buttonLayout, buttonLayoutParams);

        cancelButton = new ActionButton(context);
        cancelButton.setId(ViewIdGenerator.nextViewId());
        cancelButton.setBackgroundDrawable(new ColorBackground(Color.LTGRAY));
        cancelButton.setTextColor(0xffffffff);
        cancelButton.setText("取消");
        cancelButton.setTextSize(16.0f);
        cancelButton.setPadding(0, 10, 0, 15);
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons have weight 1 and the same width spec, so they share the row equally after
        // margins are taken out.
        cancelButtonParams.weight = 1;
        cancelButtonParams.setMargins(0, 30, 0, 0);
        buttonLayout.addView(cancelButton, cancelButtonParams);

        agreeButton = new ActionButton(context);
        agreeButton.setId(ViewIdGenerator.nextViewId());
        agreeButton.setBackgroundDrawable(new ColorBackground(0xffe7774e));
        agreeButton.setTextColor(0xffffffff);
        agreeButton.setText("同意");
        agreeButton.setTextSize(16.0f);
        agreeButton.setPadding(0, 10, 0, 15);
        LinearLayout.LayoutParams agreeButtonParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 30 px left margin is the only gap between the buttons; cancel has no side margins,
        // so the gap is not doubled.
        agreeButtonParams.setMargins(30, 30, 0, 0);
        agreeButtonParams.weight = 1;
        buttonLayout.addView(agreeButton, agreeButtonParams);


    }
}
