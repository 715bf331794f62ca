/*
 * Creates a payment bill on the server for the activity's partner order and then starts the Alipay
 * payment on a new thread. doInBackground builds the form fields from the activity's user id, user
 * name and order plus the SDK app id. onPostExecute re-enables the Alipay button, stores the
 * returned BillSignInfo on the activity, and joins the sign parameter and sign into the order
 * string that AlipayRunnable pays with. On failure the pay listener hears that the order did not
 * finish, and a toast shows the server message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;
import com.zalrerio.opensdk.model.BillSignInfo;
import com.zalrerio.opensdk.model.PartnerOrder;

import java.util.HashMap;
import java.util.Map;

final class CreateBillTask extends AsyncTask<String, Void, ApiResult> {
	
	final SelectPayLibActivity activity;
	
	CreateBillTask(SelectPayLibActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final ApiResult doInBackground(String... params) {
		// 提交数据
		String uid = activity.userId;
		String uname = activity.userName;
		PartnerOrder order = activity.order;
		Map<String, String> map = new HashMap<String, String>();
		map.put("mid", uid);
		map.put("uname", uname);
		map.put("bill_type", "2");
		map.put("bill_amount", String.valueOf(order.totalFee));
		map.put("bill_currency", "1");
		map.put("charge_target", "");
		map.put("pay_type", "3");
		map.put("app_id", WYOpenSDK.appId);
		map.put("partner_billno", order.orderNo);
		map.put("partner_goods_no", order.itemNo);
		map.put("partner_goods_name", order.itemName);
		map.put("partner_goods_count", String.valueOf(order.count));
		map.put("notify_url", order.notifyUrl);
		// comment is the only optional field, and a null comment is left out of the form.
		if (order.comment != null) {
			map.put("comment", order.comment);
		}
		// 网关地址
		String payGateway = "";
		// Beta mode switches the request to the beta gateway host; the bill path is appended to
		// whichever base is chosen.
		if (UserCache.getInstance().isBetaMode()) {
			payGateway = "http://sdkpay.beta.paygate.example:8081/";
		}
		// 创建账单
		return JsonRequester.requestObjectAtKey(BillSignInfo.class, payGateway + "bill/createbill", map, "data");
	}
	
	@Override
	protected final void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		activity.binding.alipayButton.setEnabled(true);
		SelectPayLibActivity.hideProgress(activity);
		if (result.isSuccess()) {
			// payInfo must be set before the pay thread starts, because PayResultHandler and its
			// dialog listeners read payInfo.getBillOrder().
			activity.payInfo = (BillSignInfo) result.getData();
			String localOrder = SelectPayLibActivity.getLocalOrder();
			Log.d("PayDemo", "OrderDetail:" + activity.payInfo.getSignParameter());
			Log.d("PayDemo", "LocalOrder:" + localOrder);
			String strOrder = activity.payInfo.getSignParameter() +
					"&sign=\"" + activity.payInfo.getSign();
			Log.d("PayDemo", "strOrder:" + strOrder);
			Runnable payRunnable = new AlipayRunnable(this, strOrder);

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else {
			WYOpenSDK.listener.onPayFinish(false, activity.order.orderNo, "");
			Toast.makeText(activity.getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
}
