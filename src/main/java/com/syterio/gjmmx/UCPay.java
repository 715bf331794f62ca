/*
 * Payment adapter that supports no named methods and sends every pay request to the UCSDK
 * singleton.
 */
package com.syterio.gjmmx;

import com.syterio.sdk.IPay;
import com.syterio.sdk.PayParams;

public class UCPay implements IPay {

	@Override
	public boolean isSupportMethod(String method) {
		return false;
	}

	@Override
	public void pay(PayParams params) {
		UCSDK.getInstance().doSdkPay(params);
	}

	
}
