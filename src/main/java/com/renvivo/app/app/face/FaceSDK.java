/*
 * Static face helpers built on android.media.FaceDetector. detectionBitmap returns face midpoints
 * for the live preview check. detectionSingleBitmap and detectionIdPhotoBitmap build a crop box
 * around each confident face, keep the largest one by way of getMaxFace, and save that crop as a
 * time-named JPEG in the face cache directory. They return the new path, or the input path when no
 * face qualifies. detectionFaceBitmap saves a bitmap first and then runs the id-photo crop on it.
 * hasStandardFace checks a picture against count, confidence and size limits and shows an error
 * toast for each rejection.
 */
package com.renvivo.app.app.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.net.Uri;
import android.util.Log;

import com.renvivo.app.app.ext.FileExtKt;
import com.renvivo.app.app.ext.ToastExtKt;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceSDK {

    /**
     * Returns one Rect per face with confidence of at least 0.5, or null when the detector finds
     * none; the list can still be empty when every face is below 0.5.
     */
    public static List<Rect> detectionBitmap(Bitmap bitmap, final int MAX_FACES, int width, int height) {

        //bitmap为null，这里可以加判断
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES);

        // FaceDetector fills at most MAX_FACES slots and leaves the rest null, which is why the
        // loop checks for null.
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];

        //检测出人脸的数量
        int NUMBER_OF_FACE = faceDetector.findFaces(bitmap, faces);

        //图像没有人脸
        if (NUMBER_OF_FACE == 0) {
            return null;
        }

        List<Rect> list = new ArrayList<>();

        PointF pointF = new PointF();
        for (int i = 0; i < MAX_FACES; i++) {

            FaceDetector.Face face = faces[i];

            // Only left and top are set, to the rounded-down midpoint between the eyes; right and
            // bottom stay 0, so callers read the Rect as a point.
            Rect rect = new Rect();

            //face可能为null
            if (face == null) {
                continue;
            }

            face.getMidPoint(pointF);
            rect.left = (int) pointF.x;
            rect.top = (int) pointF.y;

            face.eyesDistance();

            //可信度过小（图像本身就没有人脸）
            if (face.confidence() < 0.5) {
                continue;
            }

            list.add(rect);

        }

        return list;
    }

    public static String detectionSingleBitmap(String facePicPath) {

        // Bounds are clamped to a 480 x 640 frame, shrunk to the decoded image size when smaller.
        int eyesDistance, width = 480, height = 640;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(facePicPath, options);
        width = Math.min(width, bitmap.getWidth());
        height = Math.min(height, bitmap.getHeight());

        // The detector reports up to five faces, and the largest crop box among them wins.
        int MAX_FACE_SIZE = 5;

        //bitmap为null，这里可以加判断
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACE_SIZE);

        //存放检测出的人脸
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_SIZE];

        //检测出人脸的数量
        int NUMBER_OF_FACE = faceDetector.findFaces(bitmap, faces);

        //图像没有人脸
        if (NUMBER_OF_FACE == 0) {

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return facePicPath;
        }

        List<Rect> list = new ArrayList<>();

        //faces中的某些元素可能为null，这里要注意判断
        for (int i = 0; i < MAX_FACE_SIZE; i++) {

            FaceDetector.Face face = faces[i];

            //可信度过小（图像本身就没有人脸）或face也可能为null
            if (face == null || face.confidence() < 0.5) {
                continue;
            }

            PointF pointF = new PointF();
            face.getMidPoint(pointF);

            //获取两眼间距
            eyesDistance = (int) face.eyesDistance();
            //以人脸中心点为基准计算上下边界
            int top = (int) (pointF.y - 2.5 * eyesDistance);
            // The box height is five eye distances centred on the midpoint: a midpoint y of 300
            // and an eye distance of 40 give top 200 and bottom 400 before clamping.
            int bottom = (int) (pointF.y + 2.5 * eyesDistance);

            //处理边距越界问题，超过边距取边距本身,调整crop范围
            if (top < 0)
                top = 0;
            if (bottom > height)
                bottom = height;

            // The width is three quarters of the clamped height, so 200 rows give 150 columns.
            int rectangleWidth = (int) ((bottom - top) * 0.75f);

            int left = 0;
            int right = width;

            // 容错处理
            if (width > rectangleWidth) {

                // Centres the box on the face horizontally, moved back inside the frame at an edge:
                // a face at x 100 gives left 25, right 175. A box at least as wide as the frame
                // keeps the full width 0 to 480.
                left = Math.max(0, Math.min((int) pointF.x - rectangleWidth / 2, width - rectangleWidth));

                right = left + rectangleWidth;

            }

            Rect itemRect = new Rect(left, top, right, bottom);
            list.add(itemRect);
        }

        if (list.size() == 0) {
            return facePicPath;
        }

        // The crop reads the full decoded bitmap, and the clamping to the frame, which is never
        // larger than the bitmap, keeps the box inside it.
        Rect maxFace = getMaxFace(list);

        // 创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(
                bitmap,
                maxFace.left,
                maxFace.top,
                maxFace.width(),
                maxFace.height()
        );
        // The cache directory is created on demand before the crop is saved under a name taken
        // from the current time in milliseconds.
        File file = new File(FileExtKt.getFaceCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File faceImage = new File(file, System.currentTimeMillis() + ".jpg");

        ImageUtils.save(newBitmap, faceImage, Bitmap.CompressFormat.JPEG);

        // Both bitmaps are recycled only after the save, since ImageUtils.save still needs the
        // crop.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
        }

        return faceImage.getAbsolutePath();
    }

    /**
     * @param filePath png / jpeg
     */
    public static String detectionIdPhotoBitmap(String filePath) {

        // Follows the same crop-and-save flow as detectionSingleBitmap, but works over the whole
        // image with a box sized from the eye distance; it returns the input path when no face
        // reaches confidence 0.5.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Round-trips the picture through JPEG at quality 80 and decodes it again as RGB_565;
        // detection and cropping both use this re-decoded copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray();
        Bitmap img = BitmapFactory.decodeByteArray(b, 0, b.length, newOptions);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int MAX_FACE_SIZE = 5;

        //bitmap为null，这里可以加判断
        FaceDetector faceDetector = new FaceDetector(img.getWidth(), img.getHeight(), MAX_FACE_SIZE);

        //存放检测出的人脸
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_SIZE];

        //检测出人脸的数量
        int NUMBER_OF_FACE = faceDetector.findFaces(img, faces);

        //图像没有人脸
        if (NUMBER_OF_FACE == 0) {

            if (!img.isRecycled()) {
                img.recycle();
            }
            return filePath;
        }

        List<Rect> list = new ArrayList<>();

        int width = img.getWidth();
        int height = img.getHeight();

        // Only the first NUMBER_OF_FACE slots are read.
        for (int i = 0; i < NUMBER_OF_FACE; i++) {

            FaceDetector.Face face = faces[i];

            //可信度过小（图像本身就没有人脸）或face也可能为null
            if (face == null || face.confidence() < 0.5) {
                continue;
            }

            PointF pointF = new PointF();
            face.getMidPoint(pointF);

            //获取两眼间距
            float eyesDistance = face.eyesDistance();

            //以人脸中心点为基准计算边界
            float top = pointF.y - (eyesDistance + eyesDistance * 2 / 3);
            // The box reaches 5/3 eye distances above and below the midpoint and 1.5 to each side:
            // an eye distance of 60 at (200, 250) gives left 110, top 150, right 290 and bottom
            // 350.
            float bottom = pointF.y + (eyesDistance + eyesDistance * 2 / 3);
            float left = pointF.x - (eyesDistance + eyesDistance / 2);
            float right = pointF.x + (eyesDistance + eyesDistance / 2);

            //处理边距越界问题，超过边距取边距本身,调整crop范围
            if (left < 0)
                left = 0;
            // Clamping to the image size keeps every side within the bitmap handed to
            // createBitmap.
            if (right > width) {
                right = width;
            }

            if (top < 0)
                top = 0;
            if (bottom > height)
                bottom = height;

            Rect itemRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            list.add(itemRect);
        }

        if (list.size() == 0) {
            return filePath;
        }

        // getMaxFace keeps the box with the largest area.
        Rect maxFace = getMaxFace(list);

        // 创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(
                img,
                maxFace.left,
                maxFace.top,
                maxFace.width(),
                maxFace.height()
        );

        File file = new File(FileExtKt.getFaceCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File faceImage = new File(file, System.currentTimeMillis() + ".jpg");

        ImageUtils.save(newBitmap, faceImage, Bitmap.CompressFormat.JPEG);

        if (!img.isRecycled()) {
            img.recycle();
        }
        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
        }

        return faceImage.getAbsolutePath();
    }

    /**
     * Face entry: saves the captured picture in the face cache and crops it to the largest face
     * (as detectionIdPhotoBitmap does), returning that path; null when the picture cannot be saved.
     */
    public static String detectionFaceBitmap(Bitmap bitmap) {
        File dir = new File(FileExtKt.getFaceCachePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File picture = new File(dir, "entry_" + System.currentTimeMillis() + ".jpg");
        if (!ImageUtils.save(bitmap, picture, Bitmap.CompressFormat.JPEG)) {
            return null;
        }
        return detectionIdPhotoBitmap(picture.getAbsolutePath());
    }

    /**
     * Returns a file Uri only when the path exists on disk, otherwise null.
     */
    public static Uri getImageStreamFromExternal(String imagePath) {

        File file = new File(imagePath);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * jpg/png 照片是否符合标准
     */
    public static boolean hasStandardFace(String filePath) {

        // Accepts a picture only when exactly one face is found with confidence of at least 0.51
        // and an eye distance of at least 20 pixels; each rejection shows an error toast and
        // returns false.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            File file = new File(filePath);
            // A path that exists is wrapped as a file Uri; anything else is parsed as a Uri string
            // and resolved to a file through UriUtils before decoding.
            Uri uri = file.exists() ? Uri.fromFile(file) : Uri.parse(filePath);

            String realPath = UriUtils.uri2File(uri).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);

            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes to JPEG at quality 80 and decodes as RGB_565, as detectionIdPhotoBitmap
            // does, before running detection.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            Bitmap img = BitmapFactory.decodeByteArray(b, 0, b.length, newOptions);
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FaceDetector.Face[] faces = new FaceDetector.Face[5];
            FaceDetector faceDetector = new FaceDetector(img.getWidth(), img.getHeight(), 5);
            int NUMBER_OF_FACE = faceDetector.findFaces(img, faces);
            // The re-decoded copy is freed right after detection, because only the faces array is
            // read afterwards.
            img.recycle();

            //图像没有人脸
            if (NUMBER_OF_FACE == 0) {
                ToastExtKt.showErrorToast("没有检测到人脸");
                return false;
            }
            // 人脸最多只有1张
            else if (NUMBER_OF_FACE > 1) {
                Log.i("FaceSDK", "hasStandardFace: face id count cannot be greater than 1. numberOfFaceDetected:" + NUMBER_OF_FACE);
                ToastExtKt.showErrorToast("检测到多张人脸");
                return false;
            } else {

                // A failing face shows its toast and the loop carries on over the remaining slots,
                // so the method falls through to false unless a slot passes.
                for (int i = 0; i < 5; i++) {
                    FaceDetector.Face face = faces[i];
                    if (face != null) {
                        Log.i("FaceSDK", "hasStandardFace: face confidence:" + face.confidence() + ", eyesDistance:" + face.eyesDistance());

                        //可信度过小（图像本身就没有人脸）
                        if (face.confidence() < 0.51) {
                            ToastExtKt.showErrorToast("人脸质量不符合要求");
                        }
                        // 人脸眼球之间的距离大小／人脸框的大小（单位：像素）
                        else if (face.eyesDistance() < 20) {
                            ToastExtKt.showErrorToast("人脸大小不符合要求");
                        } else {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends in the failure toast and false.
            ToastExtKt.showErrorToast("人脸检测失败");
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Keeps the first Rect with the largest width times height, so a later box of equal area does
     * not replace it. It returns null for an empty list, which every caller rules out by checking
     * the size first.
     */
    private static Rect getMaxFace(List<Rect> list) {
        Rect face = null;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                face = list.get(0);
            } else {
                int width = face.width();
                int height = face.height();
                Rect rect = list.get(i);
                int rectWidth = rect.width();
                int rectHeight = rect.height();
                if (rectWidth * rectHeight > width * height) {
                    face = rect;
                }
            }
        }
        return face;
    }

}
