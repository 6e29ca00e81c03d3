/*
 * Shows a full-screen, dimmed floating window whose content is a view binding created by
 * reflection from the subclass's type argument. show() calls onCreateWindow, which picks the given
 * activity or else the current one. It then inflates the binding, builds the EasyWindow, installs
 * back-key handling and calls onViewCreated so subclasses can fill in the views. This object also
 * receives the window's lifecycle callbacks and passes cancel events to an optional listener.
 * binding and easyWindow stay uninitialized until onCreateWindow has run, so touching them earlier
 * throws.
 */
package com.renvivo.app.app.base

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.hjq.window.EasyWindow
import com.hjq.window.OnWindowLifecycleCallback
import java.lang.reflect.ParameterizedType

abstract class BaseWindow<VB : ViewBinding> : OnWindowLifecycleCallback {


    constructor(activity: Activity?) {
        this._activity = activity
    }

    constructor() {

    }
    private var _activity: Activity? = null
    protected lateinit var binding: VB

    lateinit var easyWindow: EasyWindow<*>
        private set

    /**
     * Returns this so calls can be chained. When false, the back key is still consumed but the
     * window stays open.
     */
    public fun setBackPressEnable(enable: Boolean):BaseWindow<VB> {
        isBackPressEnable = enable
        return this
    }

    private var isBackPressEnable: Boolean = true

    private var onCanceledListener: (() -> Unit)? = null

    fun setOnCanceledListener(listener: (() -> Unit)?):BaseWindow<VB>{
        onCanceledListener = listener
        return this
    }

    // 使用反射来进行初始化
    protected open fun onCreateWindow(): EasyWindow<*>? {
        // Returns null without creating anything when no activity was given and none is current,
        // so show() then does nothing.
        var activity = _activity?: KtxActivityManger.getCurrentActivity()?:return null
        val inflater = LayoutInflater.from(activity)
        binding = inflateBinding(inflater)

        easyWindow = EasyWindow.with(activity)
            .setWindowTag("dialog") // 根据Tag进行区分的
            .setContentView(binding.root)
            .setOutsideTouchable(false)
            .setWindowSize(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
            )
            .setWindowAnim(R.style.IOSAnimStyle)
            .setBackgroundDimAmount(0.5f)
            .addWindowFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            .removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            .setOnWindowLifecycleCallback(this)

        // Needs binding to be set already, because the key listener is attached to binding.root.
        setKeyListener()

        // Called last, after binding and easyWindow both exist, so subclasses can use either of
        // them.
        onViewCreated()
        return easyWindow
    }

    override fun onWindowShow(easyWindow: EasyWindow<*>) {
        Log.d("EasyWindow", "onWindowShow")
        val activity: Activity = _activity?: KtxActivityManger.getCurrentActivity()?:return
        val decorView = activity.window.decorView
        // 获取当前状态栏可见性
        val decorVisibilitys = decorView.systemUiVisibility
        // Below Android 11, the decor view's current flags are written back unchanged. From
        // Android 11, the current system bar appearance is passed as both the value and the mask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            decorView.systemUiVisibility = decorVisibilitys
        } else{
            // Android 11 及以上版本
            val insetsController = activity.window.insetsController
            val currentVisibility =
                insetsController?.systemBarsAppearance ?: 0

            // 设置状态栏的外观
            insetsController?.setSystemBarsAppearance(currentVisibility, currentVisibility)
        }
    }

    private fun setKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (isBackPressEnable) {
                    easyWindow.recycle()
                }
                return@setOnKeyListener true
            }
            false
        }

        binding.root.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The root takes focus so it receives key events, which the back handling above
            // depends on.
            requestFocus()
        }
    }

    abstract fun onViewCreated()

    fun show() {
        onCreateWindow()?.show()
    }


    override fun onWindowCancel(easyWindow: EasyWindow<*>) {
        Log.d("EasyWindow", "onWindowCancel")
        onCanceledListener?.invoke()
    }

    override fun onWindowRecycle(easyWindow: EasyWindow<*>) {
        Log.d("EasyWindow", "onWindowRecycle")

    }

    override fun onWindowUpdate(easyWindow: EasyWindow<*>) {
        Log.d("EasyWindow", "onWindowUpdate")
    }

    override fun onWindowVisibilityChanged(easyWindow: EasyWindow<*>, visibility: Int) {
        Log.d("EasyWindow", "onWindowVisibilityChanged visibility: $visibility")
    }

    private fun inflateBinding(inflater: LayoutInflater): VB {
        // 利用反射初始化Binding 不借助第三方库
        val type = javaClass.genericSuperclass as ParameterizedType
        //获取当前类上的第一个类泛型VB 的实现类
        @Suppress("UNCHECKED_CAST")
        val vbClass = type.actualTypeArguments[0] as Class<VB>
        val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        return inflate.invoke(null, inflater) as VB
    }

}
