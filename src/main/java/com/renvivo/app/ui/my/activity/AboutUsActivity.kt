/*
 * Shows the About Us screen: the app version, whether this is the parent or teacher build, a
 * privacy notice with tappable links, and three actions. Tapping update asks the home page view
 * model for version info, and the observer in createObserver turns the reply into either an update
 * popup or a toast. Tapping rating opens the store listing for this package. Tapping the hotline
 * asks for confirmation before opening the dialer. Every click is reported to Sensors analytics
 * after it is handled.
 */
package com.renvivo.app.ui.my.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.weight.popu.UpdateVersionPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMyAboutUsBinding
import com.renvivo.app.ui.home.HomePageViewModel
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/my/aboutUs")
class AboutUsActivity : BaseActivity<SetupViewModel, ActivityMyAboutUsBinding>(), View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("关于我们")

    //首页的viewmodel
    private val hpViewModel: HomePageViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        mBind?.titleBar?.bar?.title = getString(R.string.about_us)
        setOnClick(this, mBind?.tvUpdate, mBind?.clRating, mBind?.tvHotline)
        // The "V" prefix goes before the raw version name, so 2.3.0 is shown as "V2.3.0".
        mBind?.tvVersionName?.text = "V${AppUtils.getAppVersionName()}"
        mBind?.tvVersionType?.text =
            getString(if (isParentApp()) R.string.parent_ver else R.string.teacher_ver)
        mBind?.tvPrivacy?.text = UserPrivacyUtils.getClickableHtml(getString(R.string.user_privacy_text))
        // Without LinkMovementMethod the clickable spans from getClickableHtml would not react to
        // taps. The transparent highlight stops a colored block from flashing over the link when
        // it is pressed.
        mBind?.tvPrivacy?.movementMethod = LinkMovementMethod.getInstance()
        mBind?.tvPrivacy?.highlightColor = Color.TRANSPARENT
    }

    override fun createObserver() {
        // Result of the check started by tvUpdate. A popup opens only when appUpdateSetting is
        // present; otherwise a toast says this is already the latest version.
        hpViewModel.mUpdateVersionInfo.observe(this) {
            if (it.appUpdateSetting != null) {
                UpdateVersionPopup(
                    this,
                    it.appUpdateSetting
                ).showPopupWindow()
            } else {
                showToast(R.string.update_version_last_version)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //检测是否最新版本
            R.id.tvUpdate -> hpViewModel.getUpdateVersionInfo(true)

            //去应用商店评分
            R.id.clRating -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: Exception) {
                showToast(R.string.not_install_app_store)
                e.printStackTrace()
            }

            //拨打客服热线电话
            R.id.tvHotline -> DialogPopup(
                this,
                getString(R.string.dialog_title),
                String.format(getString(R.string.tips_call_service_hotline), mBind?.tvHotline?.text.toString()),
                getString(R.string.dialog_ok),
                getString(R.string.dialog_cancel),
                onPositive = {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${mBind?.tvHotline?.text}")))
            }).showPopupWindow()
        }
        // This runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
