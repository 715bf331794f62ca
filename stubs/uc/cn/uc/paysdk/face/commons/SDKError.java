/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.paysdk.face.commons;

public class SDKError {

	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
