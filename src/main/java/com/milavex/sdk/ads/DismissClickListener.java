/*
 * Click handler that dismisses its owning view with that view's stored dismissReason, then reports
 * the click to the analytics auto-track helper.
 */
package com.milavex.sdk.ads;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        owner.dismiss(owner.dismissReason);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    DismissClickListener(DismissibleAdView owner) {
        this.owner = owner;
    }

    final DismissibleAdView owner;
}
