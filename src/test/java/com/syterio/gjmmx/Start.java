/*
 * Runs the whole game flow once in a single test: login, one UC payment and exit. It starts its
 * own server and stops it in finally, so port 8081 is freed even when a step fails. Each print
 * follows a callback wait, so the printed lines include that callback; printed counts the log
 * items already shown, so each print adds only new ones.
 */
package com.syterio.gjmmx;

import com.syterio.gjmmx.uc.MainActivity;
import com.syterio.sdk.PayParams;
import com.zalrerio.opensdk.activity.EntrySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The program's start (README): MainActivity in Robolectric against the stand-in server, as the
 * game drives it: login, a UC payment, exit. Prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private int printed;

	@Test
	public void run() throws Exception {
		StandInServer server = TestSupport.startServer();
		try {
			MainActivity main = TestSupport.startMain();
			System.out.println("game: login()");
			main.login();
			TestSupport.open(main, EntrySelectActivity.class);
			TestSupport.callback("OnLoginSuc");
			print();
			System.out.println("game: pay(6 x 1) through UC");
			PayParams params = new PayParams();
			// The current time in milliseconds keeps order ids apart from one run to the next.
			params.setOrderID("CP" + System.currentTimeMillis());
			params.setProductName("元宝");
			params.setPrice(6);
			params.setBuyNum(1);
			main.pay(params);
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			System.out.println("game: exit()");
			main.exit();
			TestSupport.callback("OnExit");
			print();
		} finally {
			server.stop();
		}
	}

	private void print() {
		java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(MainActivity.CALLBACK_TAG);
		// Resumes where the last call stopped: with 3 items already printed and 5 logged, only
		// items 3 and 4 are printed.
		for (; printed < items.size(); printed++) {
			System.out.println("callback: " + items.get(printed).msg);
		}
	}
}
