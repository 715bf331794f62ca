/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int statusCode, Response response);

	void onErrorResponse(SDKError error);
}
