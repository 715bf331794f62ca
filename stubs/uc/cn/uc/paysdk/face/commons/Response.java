/* Stand-in for the UC game SDK, which no package registry serves: only the members this build calls. */
package cn.uc.paysdk.face.commons;

/** A pay answer: type 101 carries the order's data as JSON. */
public class Response {

	private final int type;
	private final String data;
	private String message;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
