/*
 * Click handler for a unit ad view. When the view's own unit has no unitExt, it increments
 * clickStatus on the second listed unit, if that unit has one. Every click is then reported for
 * analytics.
 */
package com.milavex.sdk.ads;

import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

class UnitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (owner.adUnit!=null && owner.adUnit.unitExt==null){
            if (owner.unitIds!=null&&owner.unitIds.size()>1){
                MilavexAdUnit milavexAdUnit= AdUnitRegistry.find((String) owner.unitIds.get(1));
                if (milavexAdUnit!=null&&milavexAdUnit.unitExt!=null){
                    milavexAdUnit.clickStatus++;
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    UnitClickListener(UnitAdView owner) {
        this.owner = owner;
    }

    final UnitAdView owner;
}
