/*
 * Builds a payment-method dialog body in the constructor. A dark header row holds a back icon and
 * a centred title. A light body below it holds an order-amount label at the top, a full-width
 * payment button under the label, and a large hidden spinner centred over them. The widgets
 * callers need to update or listen to are exposed as public fields; `progressBar` and
 * `sidePadding` are not declared here, so they come from `DialogLayout`.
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

public final class PaymentChooserLayout extends DialogLayout {

    public PaymentChooserLayout(Context context) {
        super(context);

        // Header row: full width, content height, with 10px padding and a dark background; its id
        // comes from `ViewIdGenerator`.
        RelativeLayout top = new RelativeLayout(context);
        top.setId(ViewIdGenerator.nextViewId());
        top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        top.setPadding(10, 10, 10, 10);
        top.setBackgroundColor(0xff404145);
        this.addView(top);

        backIcon = new IconView(context);
        backIcon.setId(ViewIdGenerator.nextViewId());
        // If the icon asset cannot be read, the error is printed and the icon is added without an
        // image.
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
        // Vertical centring only, so the back icon stays at the start edge of the header.
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(backIcon, backParams);

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.nextViewId());
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("请选择支付方式");
        titleView.setTextSize(15);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title is centred in the header independently of the back icon.
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(titleView, titleParams);

        RelativeLayout bottom = new RelativeLayout(context);
        bottom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bottom.setBackgroundColor(0xf0ffffff);
        // Top and bottom padding are both half of `sidePadding`; if `sidePadding` were 40, the
        // padding would be 40, 20, 40, 20.
        bottom.setPadding(sidePadding, sidePadding / 2, sidePadding, sidePadding / 2);
        this.addView(bottom);

        amountView = new TextView(context);
        // The label needs an id because the payment button is positioned `BELOW` it. With no rules
        // of its own, it sits at the body's top-left; callers can overwrite its placeholder text
        // through the public field.
        amountView.setId(ViewIdGenerator.nextViewId());
        amountView.setText("订单金额");
        amountView.setTextColor(0xff808080);
        amountView.setTextSize(14);
        RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.addView(amountView, amountParams);


        alipayButton = new ActionButton(context);
        alipayButton.setId(ViewIdGenerator.nextViewId());
        alipayButton.setBackgroundDrawable(new ColorBackground(0xff6098EE));
        alipayButton.setTextColor(Color.WHITE);
        alipayButton.setText("支付宝付款");
        alipayButton.setTextSize(16);
        alipayButton.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams alipayParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alipayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 30px above and below keep the button apart from the label and from the body's bottom
        // padding.
        alipayParams.setMargins(0, 30, 0, 30);
        alipayParams.addRule(RelativeLayout.BELOW, amountView.getId());
        bottom.addView(alipayButton, alipayParams);

        // Added after the button so it draws on top of it; it starts invisible and is centred in
        // the body.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setId(ViewIdGenerator.nextViewId());
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom.addView(progressBar, progressParams);
    }

    /**
     * Set once in the constructor; callers use them to attach handlers and to fill in the amount
     * text.
     */
    public IconView backIcon;
    public TextView titleView;
    public TextView amountView;
    public ActionButton alipayButton;
}
