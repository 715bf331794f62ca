/*
 * Reads the user and order from the starting Intent, shows the order total, and starts bill
 * creation at once from onCreate. CreateBillTask, PayResultHandler and the click listeners all
 * receive this activity and work through its package-visible fields. payInfo starts null, so
 * verifyPayResult refuses every result until it is set. startPay shows the progress bar and
 * disables the Alipay button, and the static hideProgress hides the bar again.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.PaymentChooserLayout;
import com.zalrerio.opensdk.model.AlipayTradeResult;
import com.zalrerio.opensdk.model.BillSignInfo;
import com.zalrerio.opensdk.model.PartnerOrder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pays an order with Alipay: the gateway makes the bill, Alipay pays it.
 */
public class SelectPayLibActivity extends Activity {

    public static final String EXTRA_USER_ID = "user_id";

    public static final String EXTRA_USER_NAME = "user_name";

    public static final String EXTRA_ORDER = "order";

    PaymentChooserLayout binding;

    String userId;

    String userName;

    PartnerOrder order;

    BillSignInfo payInfo;

    PayResultHandler payResultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // The order must be present: the total is read from it a few lines below, so a missing
        // extra throws NullPointerException inside onCreate.
        order = getIntent().getParcelableExtra(EXTRA_ORDER);
        payResultHandler = new PayResultHandler(this);
        binding = new PaymentChooserLayout(this);
        setContentView(binding);
        // The "0.##" pattern keeps at most two decimals and drops trailing zeros: 6.0 shows as 6,
        // 12.5 as 12.5, and 9.999 rounds to 10.
        binding.amountView.append("：" + new DecimalFormat("0.##").format(order.totalFee) + "元");
        binding.backIcon.setOnClickListener(new PayCloseClickListener(this));
        binding.alipayButton.setOnClickListener(new PayRetryClickListener(this));
        startPay();
    }

    void startPay() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Kept disabled while the bill is being made, so a tap cannot start a second
        // CreateBillTask on top of the first.
        binding.alipayButton.setEnabled(false);
        new CreateBillTask(this).execute();
    }

    /**
     * Whether Alipay's result is for this bill: its order number and its total.
     */
    boolean verifyPayResult(String resultInfo) {
        AlipayTradeResult result = new AlipayTradeResult(resultInfo);
        try {
            // An unknown bill, another order number or a different total gives false. A null or
            // unparsable amount throws NullPointerException or NumberFormatException, both
            // RuntimeExceptions, and is caught below as false. Example: "6.00" parses to 6.0 and
            // matches a totalFee of 6.
            return payInfo != null && payInfo.getBillOrder().equals(result.getOutTradeNo())
                    && Double.parseDouble(result.getTotalAmount()) == order.totalFee;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void hideProgress(SelectPayLibActivity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    static String getLocalOrder() {
        // Seventeen digits: year, month, day, hour, minute, second and millisecond in the device's
        // default time zone; two calls in the same millisecond give the same string.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }
}
