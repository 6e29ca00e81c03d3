/*
 * Opens a bottom sheet that shares a ThirdShareParam to WeChat as a webpage, mini program or plain
 * text, or copies its url. The value of shareParam.type picks the form: 0 is webpage, 1 is mini
 * program and 2 is text, and onViewCreated hides the buttons a type cannot use. onClick sends each
 * WeChat button to one of the three builders. The webpage and mini program builders first fetch a
 * thumbnail through getThumb and send the request from its callback, while text is sent at once.
 * Each request carries a transaction id from buildTransaction.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.databinding.PopupThirdShareBinding
import com.renvivo.base.ext.util.clipboardManager
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class ThirdSharePopup(
    private val context: Context,
    private val shareParam: ThirdShareParam,
    private val onShareListener: (() -> Unit)? = null
) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var mBinding: PopupThirdShareBinding
    /**
     * Edge length in pixels of the square every thumbnail is scaled to before it is encoded into
     * thumbData.
     */
    private val THUMB_SIZE = 100

    init {
        setContentView(R.layout.popup_third_share)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        with(PopupThirdShareBinding.bind(contentView)) {
            this@ThirdSharePopup.mBinding = this
            // Moments is hidden only for type 1, because mini programs go to chat alone, and the
            // copy-link button shows only for type 0.
            tvWxMoments.visibility = if (shareParam.type == 1) View.GONE else View.VISIBLE
            tvLink.visibility = if (shareParam.type == 0) View.VISIBLE else View.GONE
            setOnClick(
                this@ThirdSharePopup,
                ivCancel,
                tvWxFriends,
                tvWxMoments,
                tvLink
            )
        }
        ALog.dToFile("ThirdSharePopup",shareParam.toString())
    }

    /**
     *@desc: 分享文本
     */
    private fun shareWxText(scene: Int) {
        val textObj = WXTextObject()
        val text = "${shareParam.title}\n${shareParam.description}"
        textObj.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scene
        WechatHelper.api.sendReq(req)
    }

    /**
     *@desc: 分享网页
     */
    private fun shareWxWebpage(scene: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareParam.url
        val msg = WXMediaMessage(webpage)
        msg.title = shareParam.title
        msg.description = shareParam.description

        // The request is built and sent only inside the thumbnail callback, so with a remote image
        // it goes out after Glide finishes, which can be after the popup has been dismissed.
        getThumb {
            val thumbBmp =
                Bitmap.createScaledBitmap(
                    it,
                    THUMB_SIZE,
                    THUMB_SIZE, true
                )
            msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = scene
            WechatHelper.api.sendReq(req)
        }
    }

    /**
     *@desc: 分享小程序
     */
    private fun shareWxMiniProgram() {
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = shareParam.url // 兼容低版本的网页链接
        miniProgram.miniprogramType =
            shareParam.miniProgramType
        miniProgram.userName =
            shareParam.wxMiniUsername // 小程序原始id
        // The same url fills both the fallback webpage link and the page path inside the mini
        // program.
        miniProgram.path =
            shareParam.url // 小程序页面路径
        val msg = WXMediaMessage(miniProgram)
        msg.title = shareParam.title  // 小程序消息title
        msg.description = shareParam.description // 小程序消息desc

        getThumb {
            val thumbBmp = Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true)
            msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)

            // 小程序只能分享到聊天界面
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            WechatHelper.api.sendReq(req)
        }
    }

    private fun getThumb(onFinish: (Bitmap) -> Unit) {
        // Only a value that begins with http is fetched over the network, and anything else is
        // treated as a local file path. Both branches fall back to the bundled logo when the image
        // can't be loaded or decoded.
        if (shareParam.thumbImage.isNotEmpty() && shareParam.thumbImage.startsWith(
                "http"
            )
        ) {
            Glide.with(context).asBitmap().load(shareParam.thumbImage)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onFinish.invoke(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onFinish.invoke(BitmapFactory.decodeResource(context.resources, R.mipmap.logo))
                    }

                    // If the load is cleared before it completes, onFinish is never called and no
                    // share request is sent.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            var bitmap = BitmapFactory.decodeFile(shareParam.thumbImage)
            bitmap ?: run {
                bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.logo)
            }
            onFinish.invoke(bitmap!!)
        }
    }

    /**
     * Adds the current epoch milliseconds after the type label, so type webpage at 1234 ms gives
     * webpage1234, and a null type gives only the digits.
     */
    private fun buildTransaction(type: String?): String {
        val timeStamp = System.currentTimeMillis()
        return if (type == null) timeStamp.toString() else type + timeStamp
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> dismiss()
            R.id.tvWxFriends, R.id.tvWxMoments -> {
                // If WeChat is missing, only a toast is shown and the popup stays open.
                if (!WechatHelper.api.isWXAppInstalled) {
                    showToast(R.string.please_install_wechat)
                    return
                }
                // 场景0聊天界面，1朋友圈，2收藏
                val scene = if (v.id == R.id.tvWxFriends) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                // An unknown type sends nothing, yet the popup still closes and onShareListener
                // still fires.
                when (shareParam.type) {
                    0 -> shareWxWebpage(scene)
                    1 -> shareWxMiniProgram()
                    2 -> shareWxText(scene)
                }
                dismiss()
                // The listener fires right after dismissing, which for a remote thumbnail is
                // before the webpage or mini program request has been sent.
                this.onShareListener?.invoke()
            }
            R.id.tvLink -> {
                // Copies the raw url as unlabeled plain text. If clipboardManager is null nothing
                // is copied, but the toast still shows.
                clipboardManager?.setPrimaryClip(
                    ClipData.newPlainText(null, shareParam.url)
                )
                showToast(R.string.error_details_copied)
                dismiss()
            }
        }
    }
}
