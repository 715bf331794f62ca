/*
 * Payment outcome built on JsonFields; toJson holds only the keys whose setters were called, such
 * as code and productID.
 */
package com.syterio.sdk;

public class PayResult extends JsonFields {

	public void setCode(int code) {
		put("code", code);
	}

	public void setProductID(String productID) {
		put("productID", productID);
	}

	public void setProductName(String productName) {
		put("productName", productName);
	}

	public void setExtension(String extension) {
		put("extension", extension);
	}
}
