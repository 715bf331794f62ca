/*
 * Robolectric tests that drive the channel from the game's side through MainActivity, ZalreRioSDK
 * and SDKCore, against the server on port 8081 that the StandIn rule starts fresh for each test.
 * Results are read from four places: the callbacks MainActivity logs under CALLBACK_TAG, a proxy
 * listener that records SDKCore calls, toasts, and the lifecycle events the UC SDK keeps. Order
 * matters: recordSdkCalls sees only the calls made after it is installed, so each test starts
 * MainActivity before recording.
 */
package com.syterio.gjmmx;

import static com.syterio.gjmmx.TestSupport.callback;
import static com.syterio.gjmmx.TestSupport.callbackOrNull;
import static com.syterio.gjmmx.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import com.syterio.gjmmx.uc.MainActivity;
import com.syterio.sdk.PayParams;
import com.syterio.sdk.SDKCore;
import com.syterio.sdk.SDKParams;
import com.zalrerio.opensdk.activity.EntrySelectActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The channel plug-in from the game's side: start, lifecycle, quick login, UC pay, exit. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	@Rule
	public final TestSupport.StandIn standIn = new TestSupport.StandIn();

	@Test
	public void startInitialisesBothSdks() {
		startMain();
		List<String> calls = TestSupport.recordSdkCalls();
		new UCUser();
		// Exactly two successful init results must be recorded after the listener was set; a third
		// call, or a failure code, breaks the list comparison.
		assertEquals(Arrays.asList("onInitResult 1", "onInitResult 1"), calls);
		assertTrue(new UCUser().isSupportMethod("login"));
		assertTrue(new UCUser().isSupportMethod("exit"));
		assertFalse(new UCUser().isSupportMethod("pay"));
	}

	@Test
	public void withoutAppIdEveryEntryPointReportsInitFailure() throws Exception {
		startMain();
		// reset clears the app id and secret again, so init with empty Properties has no app id.
		// Four calls are made but only three -1 results are expected, so exactly one of them must
		// not call onInitResult.
		TestSupport.reset();
		List<String> calls = TestSupport.recordSdkCalls();
		ZalreRioSDK.getInstance().init(new SDKParams(new Properties()));
		ZalreRioSDK.getInstance().doSdkLogin();
		ZalreRioSDK.getInstance().doSdkQuickLogin();
		ZalreRioSDK.getInstance().doSdkPay(new PayParams());
		assertEquals(Arrays.asList("onInitResult -1", "onInitResult -1", "onInitResult -1"), calls);
	}

	@Test
	public void lifecycleReachesUcSdk() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The StandIn rule's reset emptied the event list, so it holds only this activity's
		// events; LIFE_ON_CREATE is absent from the expected list, so onCreate must report none.
		main.pause().stop().destroy();
		List<ActivityLifeCycle> events = UCGameSdk.defaultSdk().getLifeCycleEvents();
		assertEquals(Arrays.asList(ActivityLifeCycle.LIFE_ON_START, ActivityLifeCycle.LIFE_ON_RESUME,
				ActivityLifeCycle.LIFE_ON_PAUSE, ActivityLifeCycle.LIFE_ON_STOP, ActivityLifeCycle.LIFE_ON_DESTROY), events);
	}

	@Test
	public void quickLoginGivesTheGameAToken() throws Exception {
		MainActivity main = startMain();
		main.login();
		// Nothing below happens until the EntrySelectActivity that login() started is actually
		// created, which open does; otherwise callback times out after 15 seconds.
		TestSupport.open(main, EntrySelectActivity.class);
		JSONObject login = new JSONObject(callback("OnLoginSuc"));
		assertTrue(login.getString("token").length() > 0);
		assertEquals("uc", login.getString("channel"));
		assertEquals("1", login.getString("sdkType"));
		assertTrue(login.getBoolean("isSuc"));
	}

	@Test
	public void refusedQuickLoginLogsOut() throws Exception {
		// With the server stopped before startMain, the requests behind the automatic login fail,
		// which must surface as a logout callback, a toast and no login success.
		standIn.server().stop();
		MainActivity main = startMain();
		main.login();
		TestSupport.open(main, EntrySelectActivity.class);
		// OnLogout carries no payload: callback returns the text after the name and its space,
		// which is empty.
		assertEquals("", callback("OnLogout"));
		assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());
		assertNull(callbackOrNull("OnLoginSuc"));
	}

	@Test
	public void exitFinishesOnlyOnCode10() throws Exception {
		MainActivity main = startMain();
		// Code 1 must leave the activity running with no OnExit; only main.exit() finishes it and
		// sends OnExit.
		SDKCore.getInstance().onExit(1, "");
		assertFalse(main.isFinishing());
		assertNull(callbackOrNull("OnExit"));
		main.exit();
		assertTrue(main.isFinishing());
		assertEquals("", callback("OnExit"));
	}

	@Test
	public void ucPayAnswersUnpaidUnlessPaid() throws Exception {
		MainActivity main = startMain();
		PayParams params = new PayParams();
		params.setOrderID("CP42");
		params.setProductName("元宝");
		params.setPrice(6);
		// reset set the UC pay state to unpaid, so this first pay must fail with a toast and send
		// no OnPaySuc; after setPaid(true), the same params must succeed and echo the order id and
		// product name.
		main.pay(params);
		assertEquals("opps! 支付失败了!未支付", ShadowToast.getTextOfLatestToast());
		assertNull(callbackOrNull("OnPaySuc"));

		// Fully qualified because com.syterio.sdk.SDKCore is already imported under the same
		// simple name.
		cn.uc.paysdk.SDKCore.setPaid(true);
		main.pay(params);
		JSONObject paid = new JSONObject(callback("OnPaySuc"));
		assertEquals("CP42", paid.getString("productID"));
		assertEquals("元宝", paid.getString("productName"));
	}
}
