/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.gamesdk.sa.iface.open;

/** The activity events the game forwards to the SDK. */
public enum ActivityLifeCycle {
	LIFE_ON_START, LIFE_ON_RESTART, LIFE_ON_RESUME, LIFE_ON_PAUSE, LIFE_ON_STOP, LIFE_ON_DESTROY, LIFE_ON_NEW_INTENT
}
