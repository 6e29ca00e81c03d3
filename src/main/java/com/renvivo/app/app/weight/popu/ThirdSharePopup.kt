/*
 * Shows a bottom sheet that shares a ThirdShareParam to a WeChat chat as a webpage, mini program
 * or text message. The layout is bound in onViewCreated, and the friends button's click handler is
 * the only path into the share methods. That handler chooses a builder by shareParam.type. Each
 * builder fills a WXMediaMessage, wraps it in a SendMessageToWX.Req with a timestamped
 * transaction, and sends it through WechatHelper.api.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.databinding.PopupThirdShareBinding
import com.blankj.utilcode.util.ImageUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class ThirdSharePopup(
    context: Context,
    private val shareParam: ThirdShareParam
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated, so the click listeners set there are the first code to use
     * it.
     */
    private lateinit var mBinding: PopupThirdShareBinding

    /**
     * The thumbnail is scaled to exactly 100 by 100 pixels, so images that are not square get
     * stretched.
     */
    private val THUMB_SIZE = 100

    init {
        setContentView(R.layout.popup_third_share)
        setBackPressEnable(true)
        // A tap outside dismisses the popup, and with outside touches off the tap does not reach
        // the views underneath.
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupThirdShareBinding.bind(contentView)
        mBinding.ivCancel.setOnClickListener { dismiss() }
        mBinding.llWxFriends.setOnClickListener {
            // When WeChat is missing, a toast is shown and the popup stays open.
            if (!WechatHelper.api.isWXAppInstalled) {
                com.renvivo.app.app.ext.showToast(R.string.please_install_wechat)
                return@setOnClickListener
            }
            // Any type other than 0, 1 or 2 sends nothing, but the popup is still dismissed.
            when (shareParam.type) {
                0 -> shareWxWebpage(SendMessageToWX.Req.WXSceneSession)
                1 -> shareWxMiniProgram()
                2 -> shareWxText(SendMessageToWX.Req.WXSceneSession)
            }
            dismiss()
        }
    }

    private fun shareWxText(scene: Int) {
        val textObject = WXTextObject()
        // The text body and the description both hold the title and description joined by a
        // newline, for example "Title\nBody".
        textObject.text = shareParam.title + "\n" + shareParam.description
        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = shareParam.title + "\n" + shareParam.description

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scene
        // 调用api接口，发送数据到微信
        WechatHelper.api.sendReq(req)
    }

    /**
     * 分享网页
     */
    private fun shareWxWebpage(scene: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareParam.url
        val msg = WXMediaMessage(webpage)
        msg.title = shareParam.title
        msg.description = shareParam.description
        val thumbBmp = getThumb()
        // The resized bitmap is turned into bytes for the message thumbnail, with filtering on to
        // smooth the scaling.
        msg.thumbData =
            ImageUtils.bitmap2Bytes(Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true))

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        WechatHelper.api.sendReq(req)
    }

    /**
     * 分享小程序(只能分享到会话)
     */
    private fun shareWxMiniProgram() {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = shareParam.url // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = shareParam.wxMiniUsername     // 小程序原始id
        // The page path is fixed, so every mini program share opens the same page, whatever
        // shareParam holds.
        miniProgramObj.path = "/pages/media"            //小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = shareParam.title                    // 小程序消息title
        msg.description = shareParam.description        // 小程序消息desc
        val thumbBmp = getThumb()
        msg.thumbData =
            ImageUtils.bitmap2Bytes(Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true))
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 目前支持会话
        WechatHelper.api.sendReq(req)
    }

    /**
     * If thumbImage cannot be decoded into a bitmap, the logo resource is used, so the scaling
     * step always gets an image.
     */
    private fun getThumb() = BitmapFactory.decodeFile(shareParam.thumbImage) ?: BitmapFactory.decodeResource(context.resources,R.mipmap.logo)
    /**
     * Prefixes the current time in milliseconds with the type, giving "webpage" followed by the
     * millis. Each caller here passes a non-null type.
     */
    private fun buildTransaction(type: String?) = if (type == null) {
        System.currentTimeMillis().toString()
    } else {
        type + System.currentTimeMillis()
    }

    /**
     * The popup slides up from the bottom when shown and slides back down when dismissed.
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
