/*
 * Runs face entry from the point where a React Native page calls the native launch module, through
 * to the picture coming back as a device event. The test logs in, opens the React Native screen,
 * registers a front camera and grants the camera permission, then asks the bridge to open the face
 * entry screen. It creates the preview surface by hand and feeds face results straight into the
 * camera's face listener. The PhotoCamera shadow answers takePicture with a fixed JPEG, and the
 * emitted path is decoded to check where the picture went and its size. Each test instance starts
 * its own server and stops it afterwards.
 */
package com.renvivo.app.web

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.getFaceCachePath
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.face.MyFaceEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream
import java.io.File

/** Face entry as a React Native page starts it: camera permission, the preview sees a face, a finger on the shoot button, the picture goes back to JS. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FaceEntryTest.PhotoCamera::class])
class FaceEntryTest {
    /**
     * Each test instance gets a fresh server, and the router's context is pointed at this run's
     * application before any navigation happens.
     */
    private val server = Flow.start().also { com.therouter.setContext(Flow.app) }

    @After
    fun stop() = server.stop()

    /** The device's camera: a picture is a 480x640 JPEG of a plain grey frame. */
    @Implements(Camera::class)
    class PhotoCamera : ShadowCamera() {
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // Builds a grey 480x640 bitmap, encodes it as JPEG at quality 90, and passes it only
            // to the jpeg callback with a null camera. The shutter and raw callbacks are never
            // called.
            val out = ByteArrayOutputStream()
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.JPEG, 90, out)
            jpeg?.onPictureTaken(out.toByteArray(), null)
        }
    }

    @Test
    fun aFaceInFrontOfTheCameraIsTakenAndSentToThePage() {
        Flow.login()
        ReactNativeActivity.start(Flow.app, "BabyOnlineStack?initialRoute=FaceScreen")
        val js: ReactContext = Flow.follow<ReactNativeActivity>()!!.reactInstanceManager.currentReactContext!!
        // Without a registered front camera the preview would have no camera to open, and the
        // opened-id check below would fail.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(Flow.app).grantPermissions(Manifest.permission.CAMERA)
        js.callNativeModule("NativeMethods", "launch", "app/face/faceEntry")
        Screen.idle()
        val act = Flow.follow<MyFaceEntryActivity>()!!

        // the preview's surface appears, the front camera starts; it sees no face, then one
        val preview = act.mBind.preView
        // Robolectric's fake surface holder does not create a surface by itself, so the test calls
        // each registered surfaceCreated callback. That call is what opens the camera.
        shadowOf(preview).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(preview.holder) }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId())
        // Reflection reads the face listener that the preview registered on its own Camera
        // instance, held in its private field "camera". This lets the test deliver face results
        // directly.
        val faces = Camera::class.java.getDeclaredField("mFaceListener").apply { isAccessible = true }
        val camera = preview.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(preview) as Camera
        val detected = faces.get(camera) as Camera.FaceDetectionListener
        detected.onFaceDetection(arrayOf(), camera)
        Screen.idle()
        assertEquals(View.VISIBLE, act.mBind.tvNoFaceDetected.visibility)
        assertFalse(act.mBind.btnStartShooting.isEnabled)
        detected.onFaceDetection(arrayOf(Camera.Face()), camera)
        Screen.idle()
        assertEquals(View.INVISIBLE, act.mBind.tvNoFaceDetected.visibility)
        assertEquals(View.VISIBLE, act.mBind.tvStartShooting.visibility)
        assertTrue(act.mBind.btnStartShooting.isEnabled)

        Thread.sleep(500) // a user's tap, not a double tap
        Screen.fingerTap(act.mBind.btnStartShooting)
        assertTrue(Flow.until { act.isFinishing })
        // Takes the last emit call carrying the face-entry success event type. Argument 0 is the
        // method, 1 the event type and 2 the payload, here the saved file's path.
        val sent = js.jsCalls.last { it[0] == "RCTDeviceEventEmitter.emit" && it[1] == ReactNativeEvent.FACE_ENTRY_SUCCESS.type }[2] as String
        assertTrue(sent, sent.startsWith(getFaceCachePath()))
        // the picture as taken, turned upright for the front camera
        val photo = BitmapFactory.decodeFile(sent)
        // The shot is 480 wide and 640 tall, but the saved file is 640 wide and 480 tall, so it
        // was rotated a quarter turn before saving.
        assertEquals(640 to 480, photo.width to photo.height)
        assertTrue(File(sent).length() > 0)
    }
}
