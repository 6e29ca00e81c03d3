/*
 * Watches camera preview frames for a single face and reports through OnFaceDetectionCallback
 * whether it sits inside a fixed detection band on screen. startRecognition registers this object
 * with CameraHelp, so frames arrive in onPreviewFrame, which hands them to faceCheck. faceCheck
 * turns each raw frame into a rotated bitmap, asks FaceSDK for one face, scales its midpoint to
 * the preview view and tests it with isInside. It then calls startRecognition again, at once or
 * through the Handler, so checks run about one second apart. The bitmap fields are shared across
 * frames and recycled after each pass.
 */
package com.renvivo.app.app.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.renvivo.base.ext.util.CommonExtKt;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class FaceRecognition implements CameraHelp.CameraPreviewCallback {

    private Handler handler;
    private CameraHelp cameraUtils;
    private Rect faceIdentificationArea;
    private OnFaceDetectionCallback faceDetectionLienter;
    /**
     * bitmap holds the decoded frame and newImg its rotated copy; both stay in fields between
     * frames and are recycled in faceCheck's finally block.
     */
    private Bitmap bitmap = null, newImg;
    private ByteArrayOutputStream mBitmapOutput = null;

    public interface OnFaceDetectionCallback {

        void FaceDetectionCallBack(boolean isEdge);
    }

    /**
     * Loads the image at the path as a mutable RGB_565 copy and reports whether FaceSDK finds at
     * least one face; a null result and an empty list both give false.
     */
    public static boolean hasStandardFace(String faceImagePath) {

        Bitmap bitmap = ImageUtils.getBitmap(faceImagePath).copy(Bitmap.Config.RGB_565, true);

        int width = bitmap.getWidth();
        // An odd width is trimmed by one before it is passed on, so 481 becomes 480.
        width = (width % 2 > 0) ? (width - 1) : width;

        List<Rect> faces = FaceSDK.detectionBitmap(bitmap, 1, width, bitmap.getHeight());

        return faces != null && !faces.isEmpty();
    }

    public FaceRecognition(CameraHelp cameraUtils) {
        this.cameraUtils = cameraUtils;
        // The Handler binds to the Looper of the constructing thread, so the delayed restarts in
        // faceCheck run on that thread.
        handler = new Handler();

        // The detection area spans the full screen width and a 200 dp band that starts 100 dp
        // below the top.
        int x0 = SizeUtils.dp2px(0);
        int y0 = SizeUtils.dp2px(100);
        int y1 = y0 + SizeUtils.dp2px(200);
        int x1 = CommonExtKt.getScreenWidth();
        faceIdentificationArea = new Rect();
        faceIdentificationArea.left = x0;
        faceIdentificationArea.top = y0;
        faceIdentificationArea.bottom = y1;
        faceIdentificationArea.right = x1;
        Log.d("FaceRecognition", "faceIdentificationArea的矩形:" + faceIdentificationArea.toString());
    }

    //  开始人脸识别
    public void startRecognition() {
        // Registers this object with the camera helper so frames reach onPreviewFrame; faceCheck
        // calls this again to schedule the next check.
        cameraUtils.setCameraPreviewCallback(this);
    }

    /**
     *  onPreviewFrame 每一帧数据都会回调这里, 在这里面检测人脸与人脸位置
     */
    @Override
    public void onPreviewFrame(final Camera camera, final byte[] data, int screenWidth, int screenHeight) {
        faceCheck(camera, data);
    }

    //  判断人脸视图是否在区域内
    public boolean isInside(int x, int y) {
        // Bounds are strict, so a point on any edge counts as outside; with left at 0, a face at x
        // 0 is rejected.
        if (x <= faceIdentificationArea.left) {
            return false;
        }
        if (x >= faceIdentificationArea.right) {
            return false;
        }
        if (y <= faceIdentificationArea.top) {
            return false;
        }
        if (y >= faceIdentificationArea.bottom) {
            return false;
        }

        return true;
    }

    /**
     * Compresses the raw preview frame to JPEG at quality 100, decodes it as RGB_565, rotates it
     * and looks for one face. The listener gets false when no face is found. It gets true when the
     * view size is still zero or when the face midpoint, scaled into view pixels, lies inside the
     * detection area. A face outside the area reports nothing. Exceptions are printed and
     * swallowed, so the rescheduling at the end still runs.
     */
    private void faceCheck(Camera camera, byte[] data) {
        long start = System.currentTimeMillis();

        try {
            mBitmapOutput = new ByteArrayOutputStream();
            Camera.Parameters parameters = camera.getParameters();
            int w = parameters.getPreviewSize().width;
            int h = parameters.getPreviewSize().height;
            YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), w, h, null);
            yuvImage.compressToJpeg(new Rect(0, 0, w, h), 100, mBitmapOutput);

            byte[] mYuvImgBuff = mBitmapOutput.toByteArray();
            BitmapFactory.Options barFactoryOpts = new BitmapFactory.Options();
            barFactoryOpts.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeByteArray(mYuvImgBuff, 0, mYuvImgBuff.length, barFactoryOpts);

            Matrix matrix = new Matrix();
            // Camera type 1 rotates by the degree with 90 and 270 swapped by getMatrixRotate, type
            // 2 rotates by the degree as given, and any other type leaves the matrix at identity.
            if (cameraUtils.currentCameraType == 1) {

                matrix.setRotate(getMatrixRotate(cameraUtils.degree));

            } else if (cameraUtils.currentCameraType == 2) {

                matrix.setRotate(cameraUtils.degree);
            }

            newImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            int maxFaces = 1;
            List<Rect> faces = FaceSDK.detectionBitmap(newImg, maxFaces, CommonExtKt.getScreenWidth(), CommonExtKt.getScreenHeight());

            if (faces == null || faces.size() == 0) {

                if (faceDetectionLienter != null) {

                    faceDetectionLienter.FaceDetectionCallBack(false);
                }

            } else {

                // rect carries only the face midpoint in left and top, as FaceSDK.detectionBitmap
                // fills it.
                Rect rect = faces.get(0);

                int t = rect.top;
                int l = rect.left;

                int surfaceViewWidth = cameraUtils.getSurfaceViewWidth();
                int surfaceViewHeight = cameraUtils.getSurfaceViewHeight();

                // An unmeasured view gives no scale to map with, so a found face is reported as
                // inside.
                if (surfaceViewHeight == 0 || surfaceViewWidth == 0) {
                    if (faceDetectionLienter != null) {
                        faceDetectionLienter.FaceDetectionCallBack(true);
                    }
                } else {
                    // Maps image pixels to view pixels; e.g. image width 480, view width 1080, left
                    // 200 gives 450.
                    t = (int) (t / ((float) newImg.getHeight() / surfaceViewHeight));
                    l = (int) (l / ((float) newImg.getWidth() / surfaceViewWidth));

                    boolean isInside = isInside(l, t);
                    if (isInside) {
                        if (faceDetectionLienter != null) {
                            faceDetectionLienter.FaceDetectionCallBack(true);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling here frees the frame's bitmaps on every pass, including after a failure.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (newImg != null) {
                newImg.recycle();
            }

            if (mBitmapOutput != null) {
                try {
                    mBitmapOutput.close();
                    mBitmapOutput = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long end = System.currentTimeMillis();
        long time = end - start;

        //  防止人脸检测刷新过快，这里设置检测人脸任务定时执行
        if (time >= 1000) {
            startRecognition();
        }else{
            handler.postDelayed((new Runnable() {
                @Override
                public void run() {
                    startRecognition();
                }
            }), 1000 - time);
        }
    }

    public void setFaceDetectionLienter(OnFaceDetectionCallback faceDetectionLienter) {
        this.faceDetectionLienter = faceDetectionLienter;
    }

    /**
     * Swaps 90 and 270; 0, 180 and any other value come back unchanged.
     */
    private int getMatrixRotate(int degree) {
        switch (degree) {
            case 90:
                degree = 270;
                break;
            case 180:
                break;
            case 270:
                degree = 90;
                break;
        }
        return degree;
    }

}
