/*
 * Drives the legacy Camera API from the SurfaceView's lifecycle: the camera opens when the surface
 * is created and is released when it is destroyed. switchCamera swaps the lens through the same
 * stop and start. The preview is measured square and clipped to a circle. Face-detection results
 * reach the face listener as a yes/no. takingPictures decodes the JPEG, mirrors front-camera shots
 * and returns the bitmap, or returns null when no camera is open.
 */
package com.renvivo.app.app.weight.surface

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Round camera preview for face entry (front camera by default). Reports whether the camera sees
 * a face and hands the taken picture to [OnTakingPicturesCallback].
 */
@Suppress("DEPRECATION")
class CircleCameraPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    interface OnTakingPicturesCallback {
        fun takingPicturesCallBack(bitmap: Bitmap?)
    }

    private var camera: Camera? = null
    /**
     * Starts as the front camera's id; switchCamera flips it between front and back.
     */
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
    private var picturesCallback: OnTakingPicturesCallback? = null
    private var faceListener: ((Boolean) -> Unit)? = null
    private val clip = Path()

    init {
        holder.addCallback(this)
    }

    fun setTakingPicturesLienter(callback: OnTakingPicturesCallback?) {
        picturesCallback = callback
    }

    fun setFaceDetectionLienter(listener: (Boolean) -> Unit) {
        faceListener = listener
    }

    fun switchCamera() {
        cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) Camera.CameraInfo.CAMERA_FACING_BACK
        else Camera.CameraInfo.CAMERA_FACING_FRONT
        stopCamera()
        startCamera()
    }

    fun takingPictures() {
        // Without an open camera the callback receives null immediately.
        val cam = camera ?: return picturesCallback?.takingPicturesCallBack(null) ?: Unit
        cam.takePicture(null, null) { data, _ ->
            var bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null && cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front-camera shots only: rotated 270 degrees and mirrored left to right.
                // Back-camera shots are returned as decoded.
                val m = Matrix().apply { postRotate(270f); postScale(-1f, 1f) }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            }
            picturesCallback?.takingPicturesCallBack(bitmap)
            // The Camera API stops the preview after takePicture, so it is restarted here, with
            // face detection where supported. Failures are swallowed.
            runCatching {
                cam.startPreview()
                if (cam.parameters.maxNumDetectedFaces > 0) cam.startFaceDetection()
            }
        }
    }

    private fun startCamera() {
        // If opening fails, camera stays null and the method returns, so later calls see no
        // camera.
        camera = runCatching { Camera.open(cameraId) }.getOrNull() ?: return
        camera?.run {
            runCatching {
                // Fixed 90-degree display rotation, whatever the lens or device orientation.
                setDisplayOrientation(90)
                setPreviewDisplay(holder)
                // Reports true when at least one face is seen, and false for an empty or null
                // list.
                setFaceDetectionListener { faces, _ -> faceListener?.invoke(!faces.isNullOrEmpty()) }
                startPreview()
                // Face detection starts only on devices that report support for it.
                if (parameters.maxNumDetectedFaces > 0) startFaceDetection()
            }
        }
    }

    private fun stopCamera() {
        camera?.run {
            runCatching { stopFaceDetection(); stopPreview() }
            // release runs even if stopping failed, so the camera is freed for the next open.
            release()
        }
        camera = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) = startCamera()

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = stopCamera()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is replaced by the width spec, so the view is square and the clip circle
        // fills it.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        clip.reset()
        // Circle of radius half the width, centred in the view. It is rebuilt on each draw, so it
        // follows size changes.
        clip.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW)
        canvas.clipPath(clip)
        super.draw(canvas)
    }
}
