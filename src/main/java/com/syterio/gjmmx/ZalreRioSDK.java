/*
 * Wraps WYOpenSDK for login and payment. init reads APPID, APPSECRET, CHANNEL and SDKTYPE from
 * SDKParams, then initializes WYOpenSDK on the main thread and installs a WYListener. The login
 * and pay entry points each check isInited first and, if it is false, report an InitResult of -1
 * to SDKCore instead of acting. WYListener turns WYOpenSDK callbacks into SDKCore login, logout
 * and pay results, reading channel and sdkType back from the static instance.
 */
package com.syterio.gjmmx;

import android.widget.Toast;

import com.syterio.sdk.InitResult;
import com.syterio.sdk.PayParams;
import com.syterio.sdk.PayResult;
import com.syterio.sdk.SDKCore;
import com.syterio.sdk.SDKParams;
import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.listener.OpenSDKListener;
import com.zalrerio.opensdk.model.PartnerOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalreRioSDK {

	private String appId;
	private String appSecret;
	private String channel;
	private String sdkType;
	private static ZalreRioSDK instance;

	private ZalreRioSDK(){}
	
	public static ZalreRioSDK getInstance(){
		if( instance == null ){
			instance = new ZalreRioSDK();
		}
		return instance;
	}
	
	public void init( SDKParams params) {
		parseSDKParams(params);
		initSDK();
	}
	
	private void parseSDKParams(SDKParams params){
		appId = params.getString("APPID");
		appSecret = params.getString("APPSECRET");
		channel = params.getString("CHANNEL");
		sdkType = params.getString("SDKTYPE");
		// A missing CHANNEL or SDKTYPE defaults to "0", while a missing APPID or APPSECRET stays
		// null and is passed to WYOpenSDK.init as it is.
		if( channel == null ){
			channel = "0";
		}
		if( sdkType == null ){
			sdkType = "0";
		}
	}
	

	private void initSDK() {
		SDKCore.getInstance().runOnMainThread(
			new Runnable() {
				@Override
				public void run() {
					// Init is skipped if WYOpenSDK is already initialized, but the listener is
					// replaced on every call; success is reported only when isInited is true
					// afterwards, and nothing is reported otherwise.
					if (!WYOpenSDK.isInited()) {
						WYOpenSDK.init(SDKCore.getInstance().getContext(),
								appId, appSecret);
					}
					WYOpenSDK.setListener(new WYListener());
					if (WYOpenSDK.isInited()) {
						InitResult result = new InitResult(1, "WYOpenSDK init success");
						SDKCore.getInstance().onInitResult(result);
					}
				}
			}
		);
	}

	public void doSdkLogin() {
		if (!WYOpenSDK.isInited()) {
			InitResult result = new InitResult(-1, "init failed");
			SDKCore.getInstance().onInitResult(result);
		} else {
			SDKCore.getInstance().runOnMainThread(
				new Runnable() {
					@Override
					public void run() {
						WYOpenSDK.enterGame();
					}
				}
			);
		}
	}

	public void doSdkQuickLogin() {
		if (!WYOpenSDK.isInited()) {
			InitResult result = new InitResult(-1, "init failed");
			SDKCore.getInstance().onInitResult(result);
		} else {
			// Unlike doSdkLogin, quickEnterGame is called directly on the calling thread rather
			// than posted to the main thread.
			WYOpenSDK.quickEnterGame();
		}
	}

	public void doSdkPay( PayParams params ) {
		if (!WYOpenSDK.isInited()) {
			InitResult result = new InitResult(-1, "init failed");
			SDKCore.getInstance().onInitResult(result);
		} else {
			final String uid = params.getRoleId();
			final String uName = params.getRoleName();
			
			// The order is built on the calling thread; only startPay runs on the main thread.
			final PartnerOrder order = createOrder( params );
			
			SDKCore.getInstance().runOnMainThread(
					new Runnable() {
						@Override
						public void run() {
							WYOpenSDK.startPay(uid, uName, order);
						}
					}
				);
			
		}
	}
	
	private PartnerOrder createOrder(PayParams params) {
		PartnerOrder order = new PartnerOrder();
		order.orderNo = params.getOrderID(); // cp订单号
		order.count = params.getBuyNum(); // 商品数量
		order.itemNo = params.getProductId(); // 商品编码
		order.itemName = params.getProductName(); // 商品名称
		order.unitPrice = params.getPrice(); // 商品单价
		// Total is unit price times count, e.g. price 6 and buyNum 3 give 18.
		order.totalFee = params.getPrice() * params.getBuyNum(); // 商品总价
		order.notifyUrl = params.getPayNotifyUrl(); // cp回调地址
		order.comment = params.getExtension(); // cp透传字段
		return order;
	}

	class WYListener implements OpenSDKListener {
		@Override
		public void onBehaviorCountFailed(String message) {

		}

		@Override
		public void onBehaviorCountSuccess(String message) {
		
		}

		@Override
		public void onCancel() {
			Toast.makeText(SDKCore.getInstance().getContext(), "自动登录失败", Toast.LENGTH_LONG).show();
			SDKCore.getInstance().onLogout();
		}

		@Override
		public void onPayFinish(boolean isSuccess, String cpOrderNo,
				String omOrderNo) {
			// The PayResult carries only this code: 1 on success, 0 otherwise.
			int code = 0;
			if( isSuccess ){
				code = 1;
			}
			PayResult result = new PayResult();
			result.setCode(code);
			SDKCore.getInstance().onPayResult(result);
		}

		@Override
		public void onEnterGame(String token) {
			JSONObject loginInfo = new JSONObject();
			// channel and sdkType come from the static instance, so init must have run first; on a
			// JSONException the partly filled object is still sent to SDKCore.onLoginResult.
			try {
				loginInfo.put("token", token);
				loginInfo.put("channel", instance.channel);
				loginInfo.put("sdkType", instance.sdkType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SDKCore.getInstance().onLoginResult(loginInfo.toString());
		}
	}
	
	
}
