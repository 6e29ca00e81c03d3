/*
 * Crash screen that reads the data CustomActivityOnCrash put into the launching intent. Both
 * buttons route to onClick, which dispatches by view id. Restart relaunches the app from the crash
 * config. Details opens a dialog with the full error text and a copy-to-clipboard button. Every
 * click, including one on an id that matches neither button, is reported to Sensors tracking at
 * the end of onClick.
 */
package com.renvivo.app.ui

import android.content.ClipData
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityErrorBinding
import com.renvivo.base.ext.util.getClipboardManager
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * 崩溃 错误详情 activity
 */
class ErrorActivity : BaseActivity<BaseViewModel, ActivityErrorBinding>(), View.OnClickListener {
    /**
     * Analytics page properties labelled for the error page.
     */
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("发生错误")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.error_details_title))
        // Both views share this activity as their listener, so onClick tells them apart by id.
        setOnClick(this, mBind.errorRestart, mBind.errorDetails)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.errorRestart -> {
                //获取配置信息
                val config = CustomActivityOnCrash.getConfigFromIntent(intent)
                // If no config can be read from the intent, the restart click does nothing beyond
                // tracking.
                if (config != null) {
                    //重启应用
                    CustomActivityOnCrash.restartApplication(this, config)
                }
            }
            R.id.errorDetails -> {
                // The copy handler reads the error details again from activity.intent instead of
                // reusing the text shown in the dialog.
                val activity = this
                val view = AlertDialog.Builder(this)
                    .setTitle(R.string.error_details_dialot_title)
                    .setMessage(
                        CustomActivityOnCrash.getAllErrorDetailsFromIntent(
                            this,
                            intent
                        )
                    )
                    .setPositiveButton(
                        R.string.error_details_dialog_close,
                        null
                    )
                    .setNeutralButton(
                        R.string.error_details_dialog_copy
                    ) { dialog, which ->
                        //复制信息到剪切板
                        val allErrorDetailsFromIntent =
                            CustomActivityOnCrash.getAllErrorDetailsFromIntent(
                                activity,
                                activity.intent
                            )
                        val data: ClipData =
                            ClipData.newPlainText("errorLog", allErrorDetailsFromIntent)
                        // If no clipboard manager is returned, nothing is copied, but the "copied"
                        // toast below is still shown.
                        getClipboardManager()?.setPrimaryClip(data)
                        showToast(R.string.error_details_copied)
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .show()
                // The message view is looked up after show(), because the dialog's views exist
                // only once it is shown. It is shrunk to 12sp so long error details fit.
                val messageView: TextView? = view.findViewById(android.R.id.message)
                messageView?.setTextSize(12f)
            }
        }
        // This runs for every click, including when v is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }
}
