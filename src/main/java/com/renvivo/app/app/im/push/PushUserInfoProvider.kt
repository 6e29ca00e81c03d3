/*
 * Supplies the NetEase IM SDK's UserInfoProvider callbacks used for notification-bar display.
 * Every override returns null except the avatar, which is a 1×1 transparent bitmap. A private
 * helper can load a square image from a URL through Glide synchronously, with a short timeout.
 */
package com.renvivo.app.app.im.push

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils

import androidx.core.graphics.drawable.toBitmap

import com.renvivo.app.app.ext.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserInfoProvider
import com.netease.nimlib.sdk.uinfo.model.UserInfo

import java.util.concurrent.TimeUnit

/**
 * IM 消息通知栏
 */
class PushUserInfoProvider(private val context: Context):UserInfoProvider {


    override fun getUserInfo(account: String): UserInfo? {
        return null
    }

    override fun getDisplayNameForMessageNotifier(
        account: String,
        sessionId: String,
        sessionType: SessionTypeEnum
    ): String? {
        return null
    }

    override fun getAvatarForMessageNotifier(
        sessionType: SessionTypeEnum,
        sessionId: String
    ): Bitmap {
        // The avatar override's return type is non-nullable, so it returns an empty 1×1 bitmap
        // instead of null.
        return ColorDrawable(Color.TRANSPARENT).toBitmap(1, 1)
    }

    override fun getDisplayTitleForMessageNotifier(message: IMMessage): String? {
        return null
    }


    private fun getNotificationBitmapFromCache(url: String?): Bitmap? {
        if (TextUtils.isEmpty(url)) {
            return null
        }

        // This value is passed as both width and height, so the center-cropped result is square.
        val size = 48.getDp()

        try {
            return Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().centerCrop().override(size, size))
                .submit()
                .get(200, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
