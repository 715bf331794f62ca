/*
 * Used from a screen's onActivityResult; the caller picks the closing code and the view to show
 * again, and nothing is kept between calls.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.view.View;

/**
 * How a screen answers the result of the screen it opened: the code that closes the chain is
 * passed on and the screen finishes; any other result shows the screen's layout again.
 */
final class ScreenResults {

    static void passOn(Activity activity, View layout, int resultCode, int closingCode) {
        if (resultCode == closingCode) {
            // Re-sending the same code with no data lets the parent's own passOn match it in turn,
            // so one code closes each screen up the stack.
            activity.setResult(closingCode, null);
            activity.finish();
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }
}
