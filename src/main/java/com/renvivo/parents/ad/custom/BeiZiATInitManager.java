package com.renvivo.parents.ad.custom;

import android.content.Context;

import com.beizi.fusion.BeiZis;

/**
 * Initialises the BeiZi SDK once per process for the TopOn custom BeiZi adapters.
 */
public class BeiZiATInitManager {
    private static final BeiZiATInitManager INSTANCE = new BeiZiATInitManager();
    private boolean mInited = false;

    public static BeiZiATInitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSDK(Context context, String appId) {
        if (mInited || appId == null || appId.isEmpty()) {
            return;
        }
        BeiZis.init(context.getApplicationContext(), appId);
        mInited = true;
    }
}
