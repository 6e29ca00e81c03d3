package com.renvivo.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.renvivo.base.ext.lifecycle.KtxLifeCycleCallBack
import com.renvivo.base.network.manager.NetworkStateManager

/** The application context, set as soon as the [BaseApp] is attached. */
lateinit var appContext: Application
    private set

/**
 * Application base: owns an app-wide ViewModelStore, so view models taken from
 * [getAppViewModelProvider] live as long as the process.
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        appContext = this
    }

    override fun onCreate() {
        super.onCreate()
        // Keeps the activity stack of KtxActivityManger and starts watching connectivity.
        registerActivityLifecycleCallbacks(KtxLifeCycleCallBack())
        NetworkStateManager.getInstance().register(this)
    }

    /** Provider over the app-wide store; the same class always gives the same instance. */
    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
}
