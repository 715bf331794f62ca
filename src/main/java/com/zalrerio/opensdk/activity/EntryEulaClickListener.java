/*
 * Click handler on the entry screen that shows the loading indicator, hides the activity's bound
 * view and opens EULAActivity for a result under request code 1008 with a fade transition.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.view.View;

final class EntryEulaClickListener implements View.OnClickListener {

    final EntrySelectActivity activity;

    EntryEulaClickListener(EntrySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading();
        activity.binding.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(activity, EULAActivity.class);
        activity.startActivityForResult(intent, 1008);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
