/*
 * Shows the bundled agreement page and wires the decline and accept buttons to their listeners.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalrerio.opensdk.account.AgreementLayout;

/**
 * The user agreement: accept (2000) or decline (2001).
 */
public class EULAActivity extends Activity {

    AgreementLayout binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new AgreementLayout(this);
        setContentView(binding);
        binding.agreementView.loadUrl("file:///android_asset/agreement.html");
        binding.cancelButton.setOnClickListener(new EulaDeclineListener(this));
        binding.agreeButton.setOnClickListener(new EulaAcceptListener(this));
    }
}
