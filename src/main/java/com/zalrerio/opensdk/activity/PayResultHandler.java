/*
 * Main-thread handler that turns the result map posted by AlipayRunnable into user feedback and
 * the SDK pay callback. Status 9000 is checked with the activity's verifyPayResult. A failed check
 * reports failure and closes at once; a passed one shows a success dialog whose button reports
 * success through PaySuccessClickListener. Every other status shows a dialog with a
 * status-specific message and a button that reports failure through PayFailClickListener.
 */
package com.zalrerio.opensdk.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.model.AlipayTradeResult;
import com.zalrerio.opensdk.pay.AlipayPayResult;

import java.util.Map;

final class PayResultHandler extends Handler {

	final SelectPayLibActivity activity;
	
	PayResultHandler(SelectPayLibActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResultInfo(); // 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				Log.d("PayResult", resultInfo);
				// Codes 8000, 4000, 6001 and 6002 each get their own message below; any other
				// status besides 9000 gets a dialog with no message set.
				if (TextUtils.equals(resultStatus, "9000")) {
					if (!activity.verifyPayResult(resultInfo)) {
						Toast.makeText(activity, "支付结果的签名不正确", Toast.LENGTH_SHORT).show();
						if (WYOpenSDK.listener != null)
							WYOpenSDK.listener.onPayFinish(false, activity.order.orderNo, activity.payInfo.getBillOrder());
						activity.finish();
					} else {
						// The success dialog shows the trade number and total amount parsed from
						// the same result info that passed verification.
						final AlipayTradeResult order = new AlipayTradeResult(resultInfo);
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("您的订单已成功支付。\n订单号："
								+ order.getOutTradeNo()
								+ ""
								+ order.getTotalAmount());
						builder.setTitle("");
						builder.setNegativeButton(
								"",
								new PaySuccessClickListener(this, order));
						builder.show();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("");
					if (TextUtils.equals(resultStatus, "8000")) {
						builder.setMessage("支付结果正在确认，请稍后查询");
					} else if (TextUtils.equals(resultStatus, "4000")) {
						builder.setMessage("");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						builder.setMessage("用户取消支付。");
					} else if (TextUtils.equals(resultStatus, "6002")) {
						builder.setMessage("网络连接出错，请稍后再试。");
					}
					builder.setNegativeButton(
							"",
							new PayFailClickListener(this));
					builder.show();
				}
				break;
			}
			default:
				break;
		}
	}
	
}
