/*
 * Connects the host SDKCore to the UC game and payment SDKs through one lazily created singleton.
 * init registers lifecycle forwarding, then registers callbacks and starts the UC SDK, so it must
 * run before doSdkPay or doSdkQuit. The payListener field is shared: initSDK registers it with the
 * game SDK, and doSdkPay passes it to each pay call. It turns UC pay responses into PayResult
 * objects or an error toast, while init and exit outcomes go back to SDKCore.
 */
package com.syterio.gjmmx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.syterio.sdk.ActivityCallbackAdapter;
import com.syterio.sdk.InitResult;
import com.syterio.sdk.PayParams;
import com.syterio.sdk.PayResult;
import com.syterio.sdk.SDKCore;
import com.syterio.sdk.SDKParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDK {
	private static UCSDK instance;

	private UCSDK(){}
	
	public static UCSDK getInstance(){
		if( instance == null ){
			instance = new UCSDK();
		}
		return instance;
	}
	
	public void init( SDKParams params){
		parseSDKParams(params);
		setActivityCallback();
		initSDK();
	}
	
	private void parseSDKParams( SDKParams params ){
		
	}

	private void setActivityCallback() {
		// Replaces SDKCore's activity callback with an adapter whose overrides each run the
		// adapter's own handling first, then report the matching ActivityLifeCycle constant to the
		// UC game SDK with SDKCore's current context.
		SDKCore.getInstance().setActivityCallback(
				new ActivityCallbackAdapter() {
					@Override
					public void onDestroy() {
						super.onDestroy();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_DESTROY);
					}

					@Override
					public void onStart() {
						super.onStart();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_START);
					}

					@Override
					public void onRestart() {
						super.onRestart();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_RESTART);
					}

					@Override
					public void onResume() {
						super.onResume();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_RESUME);
					}

					@Override
					public void onPause() {
						super.onPause();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_PAUSE);
					}

					@Override
					public void onStop() {
						super.onStop();
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_STOP);
					}

					@Override
					public void onNewIntent(Intent intent) {
						super.onNewIntent(intent);
						UCGameSdk.defaultSdk().lifeCycle( SDKCore.getInstance().getContext(), ActivityLifeCycle.LIFE_ON_NEW_INTENT);
					}
				});
	}
	
	private void initSDK(){
		// 初始化SDK
		UCGameSdk.defaultSdk().setCallback(0,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statusCode, String msg) {
						// The UC status code and message are wrapped unchanged in an InitResult
						// for SDKCore.
						InitResult result = new InitResult(statusCode, msg);
						SDKCore.getInstance().onInitResult(result);
					}
				});
		// 设置支付回调
		UCGameSdk.defaultSdk().setCallback(1,
				payListener);

		// payListener is already set here because field initializers run during construction. An
		// exception from the UC init call is logged and swallowed, so init still returns normally.
		try {
			Bundle payInitData = new Bundle();
			// SDK初始化
			UCGameSdk.defaultSdk().init(SDKCore.getInstance().getContext(), payInitData);
		} catch (Exception e) {
			Log.println(Log.ERROR, "uc sdk init", "init exception");
			e.printStackTrace();
		}
	}
	

	public void doSdkQuit() {

		// The exit callback's action code and data go to SDKCore.onExit unchanged; whether to
		// finish is decided by whoever handles that event.
		UCGameSdk.defaultSdk().exit(SDKCore.getInstance().getContext(),
				new UCCallbackListener<String>() {
					@Override
					public void callback(int actionCode, String data) {
						SDKCore.getInstance().onExit(actionCode, data);
					}
				});

	}
	
	public void doSdkPay(PayParams params) {
		
		// The Intent only carries order fields as extras: price becomes order_amount and the order
		// ID becomes cp_order_id. An exception from pay is printed, and no PayResult is sent.
		Intent data = new Intent();
		data.putExtra("app_name", "古剑萌萌消");
		data.putExtra("order_amount", params.getPrice());
		data.putExtra("product_name", params.getProductName());
		data.putExtra("cp_order_id", params.getOrderID());
		try {
			cn.uc.paysdk.SDKCore.pay(SDKCore.getInstance().getContext(), data, payListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	SDKCallbackListener payListener = new SDKCallbackListener() {
		@Override
		public void onSuccessful(int statusCode, Response response) {
			// Only response type 101 is acted on; type 100 and any other type return without
			// sending a result.
			switch (response.getType()) {
			case 100:
				break;
			case 101:
				response.setMessage("00");
				try {
					String resData = response.getData();
					// Null data yields no PayResult. getString throws when a required key is
					// absent, so one missing field drops the whole result, whereas EXT_INFO and
					// ATTACH_INFO use optString and become empty strings instead.
					if (resData != null) {
						JSONObject order = new JSONObject(resData);
						String cpOrderId = order.getString("CP_ORDER_ID");
						
						String ucOrderId = order.getString("TRADE_ID");
						
						String payMoney = order.getString("PAY_MONEY");
						String payType = order.getString("PAY_TYPE");
						String orderStatus = order.getString("ORDER_STATUS");
						String finishTime = order
								.getString("ORDER_FINISH_TIME");
						String productName = order.getString("PRO_NAME");
						String extendInfo = order.optString("EXT_INFO");
						String attachInfo = order.optString("ATTACH_INFO");
						
						PayResult result = new PayResult();
						// The CP order ID from the response goes into the product ID slot, and
						// EXT_INFO becomes the extension.
						result.setProductID(cpOrderId);
						result.setProductName(productName);
						result.setExtension(extendInfo);
						
						SDKCore.getInstance().onPayResult(result);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		@Override
		public void onErrorResponse(final SDKError error) {
			// The message is read first so the runnable captures a final value; the toast is shown
			// through runOnMainThread, since Android toasts need a thread with a Looper.
			final String msg = error.getMessage();
			SDKCore.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
						Toast.makeText(SDKCore.getInstance().getContext(),
								"opps! 支付失败了!"+msg, Toast.LENGTH_LONG).show();
					
				}
			});
		}
	};
	
}
