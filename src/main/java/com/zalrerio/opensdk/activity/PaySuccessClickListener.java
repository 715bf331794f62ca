/*
 * Button listener for the payment-success dialog: dismisses it, reports success to the SDK
 * listener with the trade number parsed from the Alipay result and the bill order from payInfo,
 * then closes the payment activity.
 */
package com.zalrerio.opensdk.activity;

import android.content.DialogInterface;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.model.AlipayTradeResult;

final class PaySuccessClickListener implements DialogInterface.OnClickListener {
	
	final PayResultHandler handler;
	
	private final AlipayTradeResult order;
	
	PaySuccessClickListener(PayResultHandler handler, AlipayTradeResult order) {
		this.handler = handler;
		this.order = order;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//支付成功后回调
		if (WYOpenSDK.listener != null)
			WYOpenSDK.listener.onPayFinish(true, this.order.getOutTradeNo(), handler.activity.payInfo.getBillOrder());
		handler.activity.finish();
	}
	
}
