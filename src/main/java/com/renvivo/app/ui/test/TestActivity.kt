/*
 * Demo screen reached through the router: it sets a title and hands the data binding an OnClick
 * instance, whose btn methods trigger sample toasts, loading dialogs, popups, deep-link jumps, and
 * a gallery pick followed by face detection. Each handler is independent and shares no state with
 * the others, except that btnShowToast reads the name field. In the face flow, the picked image's
 * path goes to FaceSDK inside appViewModel.launch, and the loading dialog is closed in its
 * complete callback.
 */
package com.renvivo.app.ui.test

import android.os.Bundle
import android.util.Log
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorBigToast
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showSmallLoadingDialog
import com.renvivo.app.app.ext.showSuccessBigToast
import com.renvivo.app.app.ext.showSuccessToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.showWarnBigToast
import com.renvivo.app.app.ext.showWarnToast
import com.renvivo.app.app.face.FaceSDK
import com.renvivo.app.app.react.JumpUtils
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.data.model.bean.UserInfo
import com.renvivo.app.databinding.ActivityTestBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.therouter.router.Route

/**
 * Registering the activity under RouterPage.TEST_PAGE lets router navigation open this screen by
 * path.
 */
@Route(path = RouterPage.TEST_PAGE)
class TestActivity : BaseActivity<BaseViewModel, ActivityTestBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle("测试")
        // The binding receives a fresh OnClick, so the layout reaches the handlers through this
        // object rather than through listeners set in code here.
        mBind.setClick(OnClick())
    }


    override fun createObserver() {
    }

    /**
     * Declared inner so handlers can use the activity's members, such as name, finish and
     * showLoading, and pass this@TestActivity as the context.
     */
    inner class OnClick(){



        fun btnRn() {
            JumpUtils.jump(this@TestActivity, "rn://BabyTaskStack?initialRoute=TeacherIndexScreen")
        }

        fun btnShowToast() {
            // With the default empty name, the message is just the fixed text.
            showToast("${name}我是一个toast")
        }

        fun btnShowSuccessToast() {
            showSuccessToast("我是一个toast")
        }

        fun btnShowErrorToast() {
            showErrorToast("我是一个toast")
        }

        fun btnShowWarnToast() {
            showWarnToast("我是一个toast")
        }

        fun btnShowLoadingDialogNoText() {
            // Shows the small loading dialog with no text, unlike btnShowLoadingDialog, which
            // passes text to showLoading.
            showSmallLoadingDialog(this@TestActivity)
        }

        fun btnShowLoadingDialog() {
            showLoading("加载中...")
        }

        fun btnShowSuccessDialog() {
            showSuccessBigToast("我是一个toast")
        }

        fun btnShowErrorDialog() {
            showErrorBigToast("我是一个toast")
        }

        fun btnShowWarnDialog() {
            showWarnBigToast("我是一个toast")
        }

        fun btnUnClick() {
            showWarnBigToast("btnUnClick")
        }

        fun btnClick() {
            navigation("app/babyOnline/videoPlay")
        }

        fun btnBgWhite() {
            showWarnBigToast("我是一个toast")
        }


        fun btnBlueWhite() {
            showWarnBigToast("我是一个toast")
        }

        fun btnDialog1() {
            // The agree and disagree lambdas each only show a toast, so the popup's choice has no
            // further effect here.
            SimpleUserPrivacyPopup(this@TestActivity, agree = {
                showSuccessToast("同意了")
            }, disagree = {
                showErrorToast("不同意")
            }).showPopupWindow()
        }

        fun btnDialog2() {
            DialogPopup(
                this@TestActivity,
                title = "提示",
                content = "找回密码未完成，是否确定退出？",
                positiveText = "确定",
                negativeText = "取消",
                onPositive = {

                },
                onNegative = {

                }
            ).showPopupWindow()
        }

        fun btnDialog3() {
            // Omits title and negativeText, leaving those to DialogPopup's defaults, which gives a
            // single-button variant of btnDialog2.
            DialogPopup(
                this@TestActivity,
                content = "找回密码未完成，是否确定退出？",
                positiveText = "知道了",
                onPositive = {
                }
            ).showPopupWindow()
        }

        fun btnDialog4() {
            DialogPopup(
                this@TestActivity,
                content = "此手机号已绑定其他微信号，与当前微信绑定的手机号不符，请使用账号密码方式登录，然后在“设置/账号与安全/社交账号”中解绑原来的微信，再重新绑定当前微信。",
                positiveText = "使用账号密码登录",
                onPositive = {
                }
            ).showPopupWindow()
        }

        fun btnJump1() {
            JumpUtils.jump(this@TestActivity, "app://app/parent/home/message")
            // Closes this screen right after handing off the deep link.
            finish()
        }

        fun btnJump2() {
            JumpUtils.jump(
                this@TestActivity,
                "app://app/home/commonWeb?url=https://www.baidu.com&title=123"
            )
        }

        fun btnFace() {
            // Limits the gallery to images and loads thumbnails with the Glide engine; the
            // selection arrives in the callback below.
            PictureSelector.create(this@TestActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // A null result skips the whole check, so the loading dialog is only shown
                        // when something was selected.
                        result?.let {
                            showLoading("正在检测人脸...")
                            appViewModel.launch({
                                // Only the first selected item's realPath is passed to the face
                                // check.
                                val hasStandardFace = FaceSDK.hasStandardFace(it[0]?.realPath)
                                // 验证成功
                                if (hasStandardFace) showSuccessBigToast("人脸检测通过")
                                // A negative result shows no toast and only reaches this log line.
                                Log.i("test", "onResult hasFace: $hasStandardFace")
                            }, complete = {
                                dismissLoading()
                            })
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    var age: Int = 0
    var obj: UserInfo? = null
    /**
     * Read by btnShowToast when it builds its message.
     */
    var name: String = ""
    var boy: String = ""
}
