/*
 * Holds one lazily created instance that, once register is called, follows the default network and
 * posts to an event LiveData only when availability flips. isNetworkAvailable is a separate
 * one-off check of the active network.
 */
package com.renvivo.base.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.renvivo.base.appContext
import com.renvivo.base.callback.livedata.event.EventLiveData

/** Watches the default network and posts each change of availability to [mNetworkStateCallback]. */
class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    @Volatile
    private var lastAvailable: Boolean? = null

    fun register(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // Seeds the last known state before registering, so the first change can be compared
        // against it.
        lastAvailable = isAvailable(cm)
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(true)

            // Losing one network does not always mean going offline: availability is read again,
            // so another connected network keeps it true and nothing is posted.
            override fun onLost(network: Network) = update(isAvailable(cm))
        })
    }

    private fun update(available: Boolean) {
        // Only changes are posted, so the callback fired at registration is not an event.
        if (lastAvailable == available) return
        lastAvailable = available
        // postValue works from any thread, which the connectivity callbacks need.
        mNetworkStateCallback.postValue(NetState(available))
    }

    companion object {
        private val shared by lazy { NetworkStateManager() }

        fun getInstance(): NetworkStateManager = shared

        fun isNetworkAvailable(): Boolean =
            (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { isAvailable(it) } == true

        @Suppress("DEPRECATION")
        private fun isAvailable(cm: ConnectivityManager): Boolean = cm.activeNetworkInfo?.isConnected == true
    }
}
