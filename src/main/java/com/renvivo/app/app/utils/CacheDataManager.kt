/*
 * Measures and deletes the app's cache folders: the internal cacheDir and, only while external
 * storage is mounted, externalCacheDir. Video uses a "video" folder in both places. Images use
 * "image_manager_disk_cache" internally but "image" externally. clearAllCache also clears web
 * cookies and the web disk cache and deletes the download folder.
 */
package com.renvivo.app.app.utils

import android.content.Context
import android.os.Environment
import com.renvivo.app.app.ext.cacheDownloadDir
import com.just.agentweb.AgentWebConfig
import java.io.File

/**
 * 缓存管理类
 *
 */
object CacheDataManager {

    /**
     * 获取缓存大小（包括外部缓存）
     *
     * @param context
     * @return
     */
    fun getTotalCacheSize(context: Context): Long {
        // Counts all of cacheDir, so it already includes the image and video folders measured
        // below.
        val cacheSize = getFolderSize(context.cacheDir)
        // External storage is counted only when mounted; otherwise the internal size alone is
        // returned.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return cacheSize + getFolderSize(context.externalCacheDir)
        }
        return cacheSize
    }

    /**
     * 清除所有缓存
     *
     * @param context
     */
    fun clearAllCache(context: Context) {
        // Deletes image and video caches first, then web cookies and the web disk cache, then the
        // download directory.
        clearImageCache(context)
        clearVideoCache(context)
        AgentWebConfig.removeAllCookies()
        AgentWebConfig.clearDiskCache(context)
        deleteDir(File(cacheDownloadDir))
    }

    /**
     * 获取视频缓存大小
     *
     * @param context
     * @return
     */
    fun getTotalVideoCacheSize(context: Context): Long {
        // Sums the "video" folder of the internal and, if mounted, external cache.
        val cacheSize = getFolderSize(File(context.cacheDir, "video"))
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return cacheSize + getFolderSize(File(context.externalCacheDir, "video"))
        }
        return cacheSize
    }

    /**
     * 获取图片缓存大小
     *
     * @param context
     * @return
     */
    fun getTotalImageCacheSize(context: Context): Long {
        // The internal folder is "image_manager_disk_cache" but the external one is "image", so
        // the two halves are different paths.
        val cacheSize = getFolderSize(File(context.cacheDir, "image_manager_disk_cache"))
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return cacheSize +
                    getFolderSize(File(context.externalCacheDir, "image"))
        }
        return cacheSize
    }

    /**
     * 清除图片缓存
     *
     * @param context
     */
    fun clearImageCache(context: Context) {
        // Uses the same folders that getTotalImageCacheSize measures.
        deleteDir(File(context.cacheDir, "image_manager_disk_cache"))
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            deleteDir(File(context.externalCacheDir, "image"))
        }
    }

    /**
     * 清除视频缓存
     *
     * @param context
     */
    fun clearVideoCache(context: Context) {
        deleteDir(File(context.cacheDir, "video"))
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            deleteDir(File(context.externalCacheDir, "video"))
        }
    }

    /**
     * 获取图片和视频缓存大小
     *
     * @param context
     * @return
     */
    fun getImageAndVideoCacheSize(context: Context): Long {
        // Covers only the image and video folders, a subset of getTotalCacheSize.
        return getTotalImageCacheSize(context) +
                getTotalVideoCacheSize(context)
    }
}
