/*
 * Hands out view ids. From Jelly Bean MR1 onward it delegates to `View.generateViewId()`. On older
 * releases it uses its own atomic counter, which cycles through 1..16777215 and wraps back to 1.
 */
package com.zalrerio.opensdk.security;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewIdGenerator {
    private final static AtomicInteger counter = new AtomicInteger(1);

    public static int nextViewId() {
        int viewId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                viewId = counter.get();
                int nextViewId = viewId + 1;
                if (nextViewId > 16777215) {
                    nextViewId = 1;
                }

                // The compare-and-set is retried until no other thread has moved the counter in
                // between, so concurrent callers never receive the same id.
                if (counter.compareAndSet(viewId, nextViewId)) {
                    break;
                }
            }
        } else {
            viewId = View.generateViewId();
        }
        return viewId;
    }
}
