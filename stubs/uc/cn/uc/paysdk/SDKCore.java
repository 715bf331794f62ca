/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Billing stand-in: every payment answers unpaid, unless a test's own call to setPaid(true) has
 * made it pay; then it answers type 101 with the order's data.
 */
public final class SDKCore {

	private static boolean paid = false;

	private static int trades = 0;

	public static void setPaid(boolean paid) {
		SDKCore.paid = paid;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
		if (!paid) {
			listener.onErrorResponse(new SDKError("未支付"));
			return;
		}
		JSONObject order = new JSONObject();
		order.put("CP_ORDER_ID", intent.getStringExtra("cp_order_id"));
		order.put("TRADE_ID", "UC" + System.currentTimeMillis() + (++trades));
		order.put("PAY_MONEY", String.valueOf(intent.getExtras().get("order_amount")));
		order.put("PAY_TYPE", "1");
		order.put("ORDER_STATUS", "S");
		order.put("ORDER_FINISH_TIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("PRO_NAME", intent.getStringExtra("product_name"));
		listener.onSuccessful(0, new Response(101, order.toString()));
	}
}
