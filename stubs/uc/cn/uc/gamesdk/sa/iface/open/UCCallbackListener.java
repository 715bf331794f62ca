/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
