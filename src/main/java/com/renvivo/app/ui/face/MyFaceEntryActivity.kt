/*
 * Runs a face-capture screen where the camera preview reports whether a face is seen and the light
 * sensor reports brightness. Together they pick the hint shown and whether the shoot button is
 * enabled. Light readings write isSufficientLighting, and the face-detection callback reads it, so
 * a change in light shows only on the next detection callback. A shot's bitmap returns through
 * takingPicturesCallBack, goes to FaceSDK, and is sent as a React Native event before the page
 * closes.
 */
package com.renvivo.app.ui.face

import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.face.FaceSDK
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.surface.CircleCameraPreview
import com.renvivo.app.databinding.ActivityMyFaceEntryBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 人脸信息录入
 */
@Route(path = "app/face/faceEntry")
class MyFaceEntryActivity : BaseActivity<BaseViewModel, ActivityMyFaceEntryBinding>(), View.OnClickListener,
    CircleCameraPreview.OnTakingPicturesCallback, SensorEventListener {

    /**
     * 是否开启检测亮度传感器
     */
    private var isStartCheckLightSensor = true

    /**
     * 环境亮度是否充足
     */
    private var isSufficientLighting = true

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("人脸录入拍摄")
    }

    /**
     * initCamera runs before initSurface, so brightness is raised before the preview callbacks are
     * wired; both buttons route to onClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_face_input_shooting)
        initCamera()
        initSurface()
        setOnClick(mBind.ivCameraSwitch, mBind.btnStartShooting)
    }

    private fun initSurface() {
        mBind.preView.setTakingPicturesLienter(this)
        // The callback may arrive off the main thread, so each view change is posted with
        // runOnUiThread. A face in good light shows the start hint and enables the button. A face
        // in dim light shows the low-light hint. No face shows the no-face hint in good light or
        // the low-light hint in dim light.
        mBind.preView.setFaceDetectionLienter {
            if (it) {
                runOnUiThread {
                    if (isSufficientLighting) {
                        mBind.tvStartShooting.visibility = View.VISIBLE
                        mBind.tvInsufficientLight.visibility = View.INVISIBLE
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        // This is the only branch in the activity that enables the shoot button.
                        mBind.btnStartShooting.isEnabled = true
                    } else {
                        mBind.tvInsufficientLight.visibility = View.VISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        mBind.btnStartShooting.isEnabled = false
                    }
                }
            } else {
                runOnUiThread {
                    mBind.btnStartShooting.isEnabled = false
                    if (isSufficientLighting) {
                        mBind.tvNoFaceDetected.visibility = View.VISIBLE
                        mBind.tvInsufficientLight.visibility = View.INVISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                    } else {
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        mBind.tvInsufficientLight.visibility = View.VISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                    }
                }
            }
        }
        val params = mBind.preView.layoutParams as ConstraintLayout.LayoutParams
        // The width change waits 500 ms and edits the same params object assigned below; -1 is
        // MATCH_PARENT, so the preview then spans its parent's width.
        mBind.preView.postDelayed({
            // 设置代码设置相机宽度等于当前屏幕宽度
            params.width = -1
            // 请求重新布局，才能生效
            mBind.preView.requestLayout()
        }, 500)
        mBind.preView.layoutParams = params
    }

    private fun initCamera() {
        val attributes = window.attributes
        // screenBrightness ranges from 0 to 1, so 1f sets this window to full brightness.
        attributes.screenBrightness = 1f
        window.attributes = attributes
        isStartCheckLightSensor = true
    }

    /**
     * A null bitmap only shows an error toast, and the button disabled at the shot stays off until
     * a detection callback sees a face in good light. A non-null bitmap sends FaceSDK's result, or
     * an empty string when that is null, then finishes.
     */
    override fun takingPicturesCallBack(bitmap: Bitmap?) {
        bitmap?.run {
            val faceFeed = FaceSDK.detectionFaceBitmap(this)
            sendRnEvent(ReactNativeEvent.FACE_ENTRY_SUCCESS, faceFeed ?: "")
            finish()
        } ?: kotlin.run {
            showToast(R.string.taking_pic_err)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCameraSwitch -> {
                //切换前后
                try {
                    mBind.preView.switchCamera()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.btnStartShooting -> {
                //拍照
                try {
                    mBind.preView.takingPictures()
                    // Disabling comes after takingPictures to block repeat taps; if takingPictures
                    // throws, this is skipped and the button stays enabled.
                    mBind.btnStartShooting.isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Every click, whichever view it came from, is reported to the analytics auto-tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!isStartCheckLightSensor) return
        // Only light-sensor events count, and values[0] is compared with 40. A reading of 39.5
        // marks the light insufficient, while 40 or more marks it sufficient.
        if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_LIGHT) {
            //环境亮度达到阈值即视为光线充足
            isSufficientLighting = event.values[0] >= 40
        }
    }

    override fun onResume() {
        super.onResume()
        // The light sensor feeds isSufficientLighting while the page is in front.
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // If the device has no light sensor, no readings arrive and isSufficientLighting keeps its
        // starting value of true.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so readings stop while the page is not in
        // front.
        super.onPause()
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
    }
}
