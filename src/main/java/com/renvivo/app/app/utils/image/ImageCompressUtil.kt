/*
 * Shrinks an image file into a JPEG and keeps a fixed set of EXIF fields. compress decodes a
 * power-of-two subsample chosen by calculateInSampleSize, scales it so its short side fits the
 * limit, rotates it by the EXIF orientation from readPictureDegree, and writes it at the given
 * JPEG quality. copyExif then copies date, GPS and device tags from the source onto the new file.
 * Any exception yields null, and the output stream is closed on both paths.
 */
package com.renvivo.app.app.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.renvivo.app.app.ext.getImageCacheDir
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片压缩工具类
 */
object ImageCompressUtil {
    private const val TAG = "ImageCompressUtil"

    /**
     * The name carries the current millisecond, so each default call writes a new file in the
     * image cache directory instead of overwriting the last one.
     */
    private fun getImgDestPath() =
        "${getImageCacheDir()}${File.separator}compress_${System.currentTimeMillis()}.jpg"

    /**
     * Maps a quality level to a short-side limit: 2 gives 3000, 1 gives 1920, and any other value,
     * including the default 0, gives 1280. JPEG quality is 85 in every case.
     */
    fun compress(
        srcPath: String,
        destPath: String = getImgDestPath(),
        imageQuality: Int = 0
    ): File? {
        return when (imageQuality) {
            2 -> compress(srcPath, destPath, 3000, 3000, 85)
            1 -> compress(srcPath, destPath, 1920, 1920, 85)
            else -> compress(srcPath, destPath, 1280, 1280, 85)
        }
    }

    /**
     * 压缩图片
     * @param srcPath   原始路径
     * @param destPath  压缩图片路径
     * @param reqWidth  图片最大宽度
     * @param reqHeight 图片最大高度
     * @param quality    压缩比
     * @return File 压缩后的图片文件，失败返回null
     */
    fun compress(
        srcPath: String,
        destPath: String,
        reqWidth: Int,
        reqHeight: Int,
        quality: Int
    ): File? {
        val startTime = System.currentTimeMillis()
        val originFile = File(srcPath)

        ALog.dToFile(TAG, "图片压缩参数-原始路径：${originFile.absolutePath}")
        ALog.dToFile(TAG, "图片压缩参数-压缩后路径：$destPath")
        ALog.dToFile(TAG, "图片压缩参数-图片大小：${FileUtils.getSize(originFile)}")
        ALog.dToFile(TAG, "图片压缩参数-压缩比：quality = $quality")
        ALog.dToFile(TAG, "图片压缩参数-短边限制宽高：reqWidth = $reqWidth, reqHeight = $reqHeight")
        var out: FileOutputStream? = null
        return try {
            // The destination is opened before decoding, so a bad destPath fails fast and returns
            // null without reading the source.
            out = FileOutputStream(destPath)
            val bitmap: Bitmap =
                decodeSampledBitmapFromFile(
                    originFile,
                    reqWidth,
                    reqHeight
                )
            // 质量压缩方法，这里100表示不压缩
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                quality,
                out
            )
            // The size is read while the stream is still open, so it may not show the final file
            // size.
            ALog.dToFile(TAG, "图片压缩后-图片大小：${FileUtils.getSize(destPath)}")

            // copy图片的Exif信息到新文件
            copyExif(srcPath, destPath)

            // 返回压缩成功后的图片文件
            File(destPath)
        } catch (e: Exception) {
            e.printStackTrace()
            // Asks for a collection after the failure, since large bitmaps may still be held when
            // an exception occurs.
            System.gc()
            null
        } finally {
            // Runs on success and on failure, so the stream is closed even when compress returns
            // null.
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            ALog.dToFile(TAG, "图片压缩耗时：${System.currentTimeMillis() - startTime}毫秒")
        }
    }

    /**
     * Decodes in two passes: a bounds-only pass that reads the size, then a subsampled full
     * decode. A matrix then scales the result and applies the EXIF rotation.
     */
    private fun decodeSampledBitmapFromFile(
        imageFile: File, reqWidth: Int, reqHeight: Int
    ): Bitmap {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        val options = BitmapFactory.Options()
        // With this flag set, decodeFile fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(
            imageFile.absolutePath,
            options
        )
        // 输出图片真实宽高
        ALog.dToFile(TAG, "图片压缩参数-原始宽高: width = ${options.outWidth}, height = ${options.outHeight}")

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize =
            calculateInSampleSize(
                options,
                reqWidth,
                reqHeight
            )
        ALog.dToFile(TAG, "图片压缩参数-inSampleSize = ${options.inSampleSize}")

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false
        // After this decode, outWidth and outHeight hold the sampled size, and the scaling below
        // uses that size.
        val bitmap = BitmapFactory.decodeFile(
            imageFile.absolutePath,
            options
        )

        //图片缩放
        val matrix = Matrix()
        // Example: a 4000x3000 photo with a 1280 limit samples by 2 to 2000x1500. The ratio is
        // 1.333, the image is landscape and 1500 > 1280, so both scales come to 0.853, giving
        // about 1707x1280.
        val ratio = options.outWidth.toFloat() / options.outHeight.toFloat()
        // A square image counts as portrait, so its width is tested against reqWidth.
        val isPortrait = options.outWidth <= options.outHeight
        val scaleWidth: Float
        val scaleHeight: Float
        // Only the short side is checked against its limit, and the other scale is derived through
        // the ratio, so the aspect ratio is kept.
        if (isPortrait && options.outWidth > reqWidth) {
            scaleWidth = reqWidth.toFloat() / options.outWidth
            scaleHeight = ((reqWidth / ratio) / options.outHeight).toFloat()
        } else if (!isPortrait && options.outHeight > reqHeight) {
            scaleWidth = ((reqHeight * ratio) / options.outWidth).toFloat()
            scaleHeight = reqHeight.toFloat() / options.outHeight
        } else {
            scaleWidth = 1f
            scaleHeight = 1f
        }
        // The matrix stays identity when no shrink is needed, so images already within the limit
        // are never enlarged.
        if (scaleWidth < 1 || scaleHeight < 1) {
            matrix.setScale(scaleWidth, scaleHeight)
        }

        //图片旋转
        val degree: Int = readPictureDegree(
            imageFile.absolutePath
        )
        if (degree != 0) {
            // postRotate applies the rotation after the scale already in the matrix, so the scale
            // factors stay tied to the unrotated width and height.
            matrix.postRotate(degree.toFloat())
        }
        // Passing true filters the pixels while scaling, which smooths the downsized result.
        val newBitmap =
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        ALog.dToFile(TAG, "图片压缩后-图片宽高: width = ${newBitmap.width}, height = ${newBitmap.height}")
        return newBitmap
    }

    /**
     * 根据图片需要显示的宽和高对图片进行压缩
     * @param options 图片选项
     * @param reqWidth 需要显示的宽度
     * @param reqHeight 需要显示的高度
     * @return 图片inSampleSize
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int, reqHeight: Int
    ): Int {
        //获取图片原始宽高
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        // Example: 4000x3000 with a 1920 limit gives halfHeight 1500, which is below 1920, so the
        // loop never runs and the factor stays 1. With a 1280 limit, 1500 and 2000 both pass once,
        // giving 2, and then 750 fails.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // 计算最大的inSampleSize值，该值是2的幂，并且保持高度和宽度大于请求的高度和宽度
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                // Doubling stops while both sampled sides are still at least the requested size,
                // so later matrix scaling only shrinks and never enlarges.
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 读取照片旋转角度
     * @param path 照片路径
     * @return 角度
     */
    private fun readPictureDegree(path: String): Int {
        val exifInterface: ExifInterface
        var degree = 0
        try {
            exifInterface = ExifInterface(path)
            // Flip and transpose orientations fall through to 0, so mirrored photos are left
            // unrotated.
            when (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> degree = 0
            }
        } catch (e: IOException) {
            // An unreadable file counts as unrotated, so compression goes on instead of failing.
            e.printStackTrace()
            degree = 0
        }
        ALog.dToFile(TAG, "图片压缩参数-旋转角度 = $degree")
        return degree
    }

    /**
     * TAG_ORIENTATION is not in the copied list, so the new file carries no orientation tag that
     * would turn pixels already rotated by decodeSampledBitmapFromFile a second time.
     */
    private fun copyExif(
        srcPath: String,
        destPath: String
    ) {
        try {
            val oldExif = androidx.exifinterface.media.ExifInterface(srcPath)
            val newExif = androidx.exifinterface.media.ExifInterface(destPath)
            val attributes = arrayOf(
                ExifInterface.TAG_DATETIME, // 日期时间
                ExifInterface.TAG_DATETIME_ORIGINAL,
                ExifInterface.TAG_DATETIME_DIGITIZED,
                ExifInterface.TAG_GPS_LATITUDE, // 纬度
                ExifInterface.TAG_GPS_LONGITUDE, // 经度
                ExifInterface.TAG_GPS_ALTITUDE, // 高度
                ExifInterface.TAG_GPS_LATITUDE_REF,
                ExifInterface.TAG_GPS_LONGITUDE_REF,
                ExifInterface.TAG_GPS_ALTITUDE_REF,
                ExifInterface.TAG_GPS_DATESTAMP,
                ExifInterface.TAG_GPS_TIMESTAMP,
                ExifInterface.TAG_MAKE,
                ExifInterface.TAG_MODEL,
                ExifInterface.TAG_SOFTWARE
            )
            for (attr in attributes) {
                // Each attribute has its own try, so one bad tag does not stop the rest from being
                // copied.
                try {
                    val value = oldExif.getAttribute(attr)
                    // Tags missing from the source are skipped rather than cleared on the
                    // destination.
                    if (value != null) newExif.setAttribute(
                        attr,
                        value
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Writes the collected tags back into the compressed JPEG at destPath. An IOException
            // here is only printed, and compress still returns the file.
            newExif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
