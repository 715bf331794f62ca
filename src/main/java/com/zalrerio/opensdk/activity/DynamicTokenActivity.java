/*
 * Shows DynamicTokenLayout for the user id and access token passed as intent extras, and hands
 * itself to the back and submit listeners. Those listeners report back through the static helpers,
 * which change the layout's views and so must run on the main thread.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.DynamicTokenLayout;

/**
 * Asks for the user's dynamic token before entering the game with the access token.
 */
public class DynamicTokenActivity extends Activity {

    public static final String EXTRA_USER_ID = "user_id";

    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    DynamicTokenLayout binding;

    String userId;

    String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra is null when the starter did not supply it.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        accessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        binding = new DynamicTokenLayout(this);
        setContentView(binding);
        binding.backIcon.setOnClickListener(new DynamicTokenCancelClickListener(this));
        binding.submitButton.setOnClickListener(new TokenSubmitListener(this));
    }

    static void showError(DynamicTokenActivity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void showProgress(DynamicTokenActivity activity) {
        activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE, not GONE, matches the spinner's starting state in the layout.
     */
    static void hideProgress(DynamicTokenActivity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
