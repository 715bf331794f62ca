/*
 * Button listener for the dialog shown when Alipay returns any status but 9000: dismisses it,
 * closes the payment activity and reports an unfinished payment.
 */
package com.zalrerio.opensdk.activity;

import android.content.DialogInterface;

import com.zalrerio.opensdk.WYOpenSDK;

final class PayFailClickListener implements DialogInterface.OnClickListener {
	
	final PayResultHandler handler;
	
	PayFailClickListener(PayResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 支付未完成
		dialog.dismiss();
		handler.activity.finish();
		// order and payInfo are still readable here, because finish() only schedules the close.
		if (WYOpenSDK.listener != null)
			WYOpenSDK.listener.onPayFinish(false, handler.activity.order.orderNo, handler.activity.payInfo.getBillOrder());
	}
	
}
