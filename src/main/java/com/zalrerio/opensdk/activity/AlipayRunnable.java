/*
 * Runs the Alipay payment for a signed order string on a worker thread and posts the result map to
 * the activity's PayResultHandler, which reads it on the main thread.
 */
package com.zalrerio.opensdk.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayRunnable implements Runnable {
	
	final CreateBillTask task;
	
	private final String orderString;
	
	AlipayRunnable(CreateBillTask task, String orderString) {
		this.task = task;
		this.orderString = orderString;
	}
	
	@Override
	public final void run() {
		/**
		 * 构造PayTask 对象
		 */
		PayTask alipay = new PayTask(task.activity);
		/**
		 * 调用支付接口，获取支付结果
		 */
		Map<String, String> result = alipay.payV2(this.orderString, true);
		Log.i("", result.toString());
		// 将支付结果交给主线程处理
		Message msg = new Message();
		// PayResultHandler acts only on what 1 and ignores any other value.
		msg.what = 1;
		msg.obj = result;
		task.activity.payResultHandler.sendMessage(msg);
	}
	
}
