/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Init answers callback 0 with code 1; exit answers 10 (the player confirmed). Lifecycle events
 * are kept so that a run can see which came.
 */
public final class UCGameSdk {

	private static final UCGameSdk SDK = new UCGameSdk();

	private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();

	private final List<ActivityLifeCycle> events = new ArrayList<ActivityLifeCycle>();

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		UCCallbackListener<String> listener = (UCCallbackListener<String>) callbacks.get(0);
		if (listener != null) {
			listener.callback(1, "init success");
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
		events.add(event);
	}

	public List<ActivityLifeCycle> getLifeCycleEvents() {
		return events;
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(10, "exit");
	}
}
