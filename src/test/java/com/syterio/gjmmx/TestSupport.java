/*
 * Gives the tests one way to start from a known state: reset clears the static SDK and cache
 * state, then a StandInServer starts on 8081 with APP_ID and APP_SECRET, either per test through
 * the StandIn rule or by hand. Screens are moved along as the system would: open builds the
 * activity a parent last started, and returnResult delivers a finished child's result code to its
 * parent. Asynchronous outcomes are polled by idling the main looper until a condition holds or 15
 * seconds pass, and game callbacks are read from the log lines MainActivity writes under
 * CALLBACK_TAG.
 */
package com.syterio.gjmmx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syterio.gjmmx.uc.MainActivity;
import com.syterio.sdk.ISDKListener;
import com.syterio.sdk.SDKCore;
import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.UserCache;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** What the tests share: the stand-in server, a fresh start, waiting on the main looper. */
public final class TestSupport {

	public static final String APP_ID = "100001";
	public static final String APP_SECRET = "test_secret_100001";

	private TestSupport() {
	}

	/** The stand-in server for one test, started after the singletons are reset, stopped after it. */
	public static final class StandIn extends ExternalResource {

		private StandInServer server;

		@Override
		protected void before() throws Exception {
			server = startServer();
		}

		@Override
		protected void after() {
			// ExternalResource calls this whether the test passed or failed, so port 8081 is free
			// for the next test.
			server.stop();
		}

		public StandInServer server() {
			return server;
		}
	}

	/** Forgets what an earlier test left in the singletons, then starts the stand-in server. */
	public static StandInServer startServer() throws Exception {
		// Reset runs first so neither the server nor the test sees an earlier test's WYOpenSDK
		// context, app id, secret or listener, its cached UserCache instance, a paid UC state, or
		// old lifecycle events.
		reset();
		return StandInServer.start(8081, APP_ID, APP_SECRET);
	}

	public static void reset() throws Exception {
		WYOpenSDK.context = null;
		WYOpenSDK.appId = null;
		WYOpenSDK.appSecret = null;
		WYOpenSDK.listener = null;
		// instance is private to UserCache, so it is set back to null through reflection.
		Field cache = UserCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		cn.uc.paysdk.SDKCore.setPaid(false);
		cn.uc.gamesdk.sa.UCGameSdk.defaultSdk().getLifeCycleEvents().clear();
	}

	public static MainActivity startMain() {
		// setup() takes the activity through create, start, post-create, resume and visible, so it
		// comes back resumed.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The looper is idled before each check so that results posted back to the main thread are
		// delivered; the 10 ms sleep gives background threads time to work. After 15 seconds
		// fail() throws an AssertionError.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The JSON of the first callback the game got under that name, waiting for it. */
	public static String callback(final String name) throws Exception {
		waitFor(() -> callbackOrNull(name) != null);
		// Read again after the wait, because the lambda's value is not kept.
		return callbackOrNull(name);
	}

	public static String callbackOrNull(String name) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.CALLBACK_TAG)) {
			// The name must be followed by a space, so "OnLogin" does not match "OnLoginSuc …" and
			// a bare "OnLogout" with no space would not match either. The first matching item
			// wins, so a later callback with the same name is never returned.
			if (item.msg.startsWith(name + " ")) {
				return item.msg.substring(name.length() + 1);
			}
		}
		return null;
	}

	/** Puts a listener on SDKCore that records each call as "method arg...". */
	public static List<String> recordSdkCalls() {
		final List<String> calls = new ArrayList<String>();
		SDKCore.getInstance().setSDKListener((ISDKListener) Proxy.newProxyInstance(
				ISDKListener.class.getClassLoader(), new Class<?>[] {ISDKListener.class},
				(proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName());
					// args is null for a method with no parameters, so an empty array is used
					// instead.
					for (Object arg : args == null ? new Object[0] : args) {
						// An InitResult is written as its code, so a success reads "onInitResult
						// 1"; any other argument uses its toString.
						call.append(' ').append(arg instanceof com.syterio.sdk.InitResult
								? ((com.syterio.sdk.InitResult) arg).getCode() : arg);
					}
					calls.add(call.toString());
					return null;
				}));
		return calls;
	}

	/** Opens the screen that the parent started last, as the system would. */
	public static <T extends Activity> T open(Activity parent, Class<T> type) {
		// Peeking first means a wrong class fails with its name while the intent is still queued;
		// getNextStartedActivity then removes it, so the next open sees the following start.
		Intent intent = shadowOf(parent).peekNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		shadowOf(parent).getNextStartedActivity();
		// The child is built from the very intent the parent started, extras included.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished child's result back to its parent. */
	public static void returnResult(Activity parent, Activity child) {
		// The request names the child's class so the parent's shadow can match it to the earlier
		// start and call onActivityResult with the child's result code and data.
		Intent request = new Intent(parent, child.getClass());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
