package com.zalrerio.opensdk.activity;

import static com.syterio.gjmmx.TestSupport.callback;
import static com.syterio.gjmmx.TestSupport.callbackOrNull;
import static com.syterio.gjmmx.TestSupport.open;
import static com.syterio.gjmmx.TestSupport.startMain;
import static com.syterio.gjmmx.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;

import com.syterio.gjmmx.TestSupport;
import com.syterio.gjmmx.ZalreRioSDK;
import com.syterio.gjmmx.uc.MainActivity;
import com.syterio.sdk.PayParams;
import com.zalrerio.opensdk.WYOpenSDK;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Pay through the account SDK: pay screen, bill on the gateway, Alipay, result dialog, the game's OnPaySuc. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Rule
	public final TestSupport.StandIn standIn = new TestSupport.StandIn();

	/** The game pays 3 x 6 through ZalreRioSDK; returns the pay screen it opened. */
	private static SelectPayLibActivity pay(MainActivity main) {
		PayParams params = new PayParams();
		params.setRoleId("r1");
		params.setRoleName("hero");
		params.setOrderID("CP7");
		params.setProductId("gold");
		params.setProductName("元宝");
		params.setPrice(6);
		params.setBuyNum(3);
		params.setPayNotifyUrl("http://game.example/notify");
		ZalreRioSDK.getInstance().doSdkPay(params);
		return open(main, SelectPayLibActivity.class);
	}

	/** Hands PayResultHandler a result map as Alipay would; returns the newest dialog. */
	private static AlertDialog alipayAnswers(SelectPayLibActivity pay, String status, String result) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("resultStatus", status);
		map.put("result", result);
		map.put("memo", "");
		Message msg = new Message();
		msg.what = 1;
		msg.obj = map;
		pay.payResultHandler.sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String tradeResult(String outTradeNo) {
		return "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + outTradeNo
				+ "\",\"total_amount\":\"18.00\",\"trade_no\":\"T1\"}}";
	}

	@Test
	public void unpaidAlipayAnswerReportsCodeZero() throws Exception {
		MainActivity main = startMain();
		main.login();
		open(main, EntrySelectActivity.class);
		callback("OnLoginSuc");
		AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();

		SelectPayLibActivity pay = pay(main);
		assertEquals("订单金额：18元", pay.binding.amountView.getText().toString());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != loginDialog);
		assertTrue(pay.payInfo.getBillOrder().startsWith("B"));
		assertTrue(pay.binding.alipayButton.isEnabled());
		assertNull(callbackOrNull("OnPaySuc"));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, new JSONObject(callback("OnPaySuc")).getInt("code"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payResultHandlerChecksAlipaysAnswer() throws Exception {
		SelectPayLibActivity pay = pay(startMain());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // Alipay's own 5000 answer

		assertEquals("用户取消支付。", shadowOf(alipayAnswers(pay, "6001", "")).getMessage().toString());

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(before, alipayAnswers(pay, "9000", tradeResult("B0")));
		assertEquals("支付结果的签名不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new JSONObject(callback("OnPaySuc")).getInt("code"));
		assertTrue(pay.isFinishing());
		ShadowLog.clear();

		AlertDialog paid = alipayAnswers(pay, "9000", tradeResult(pay.payInfo.getBillOrder()));
		assertNotSame(before, paid);
		assertTrue(shadowOf(paid).getMessage().toString().contains(pay.payInfo.getBillOrder()));
		paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new JSONObject(callback("OnPaySuc")).getInt("code"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void refusedBillToastsAndReportsCodeZero() throws Exception {
		MainActivity main = startMain();
		WYOpenSDK.appId = "999999";
		pay(main);
		assertEquals(0, new JSONObject(callback("OnPaySuc")).getInt("code"));
		assertEquals("应用不存在", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
