// Stand-in for the EZVIZ SDK's EZHeadsetReceiver (the in-tree EZAudioRouterUtil needs it), which no registry here serves: forwards headset/Bluetooth audio broadcasts.
package com.ez.ezrtc.utils.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public abstract class EZHeadsetReceiver extends BroadcastReceiver {
    private Context context;

    protected abstract void onPackageChanged(Intent intent);

    @Override public void onReceive(Context context, Intent intent) { onPackageChanged(intent); }

    public synchronized void register(Context ctx) {
        if (context != null) return;
        context = ctx.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public synchronized void unregister() {
        if (context == null) return;
        try { context.unregisterReceiver(this); } catch (IllegalArgumentException ignored) { }
        context = null;
    }
}
