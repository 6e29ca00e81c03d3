/*
 * Shows whether the camera, storage and microphone permissions are granted, and opens the
 * permission settings page for any that are not. onResume re-reads every state, so the labels
 * update after the user returns from that page. Storage counts as opened only when read and write
 * external storage are both granted, and the same pair is requested together.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityMyPermissionSetBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 隐私权限设置
 */
@Route(path = "app/my/permissionSet")
class PermissionSetActivity : BaseActivity<BaseViewModel, ActivityMyPermissionSetBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("隐私设置")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.privacy_settings))
        // All three rows route to onClick, which picks the permission by view id.
        setOnClick(this, mBind.clCameraPermission, mBind.clPicturePermission, mBind.clRecordPermission)
    }

    override fun onResume() {
        super.onResume()
        // The states are checked here rather than in initView so that they are current each time
        // the screen becomes visible again.
        mBind.tvCameraState.text =
            if (XXPermissions.isGranted(this, Permission.CAMERA)) getString(R.string.opened) else getString(R.string.to_open)
        mBind.tvPictureState.text = if (XXPermissions.isGranted(this,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
        ) getString(R.string.opened) else getString(R.string.to_open)

        mBind.tvRecordState.text =
            if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) getString(R.string.opened) else getString(
                R.string.to_open
            )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clCameraPermission -> {//相机权限
                // A row whose permission is already granted does nothing apart from the click
                // tracking below.
                if (XXPermissions.isGranted(this, Permission.CAMERA)) {
                } else {
                    XXPermissions.startPermissionActivity(this, Permission.CAMERA)
                }
            }
            R.id.clPicturePermission -> { //存储权限
                if (XXPermissions.isGranted(
                    this,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
                ) {
                } else {
                    // Both storage permissions are passed together, matching the pair checked for
                    // the status label.
                    XXPermissions.startPermissionActivity(
                    this,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
                }
            }
            R.id.clRecordPermission -> {//麦克风权限
                if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
                } else {
                    XXPermissions.startPermissionActivity(this, Permission.RECORD_AUDIO)
                }
            }
        }
        // Tracking runs after the when, for every click, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
