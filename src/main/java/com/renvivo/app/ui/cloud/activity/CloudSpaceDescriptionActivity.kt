/*
 * Shows how much cloud storage the institution and the current user have used. initView sets the
 * title, then asks appViewModel for capacity data. In the callback it fills three text views from
 * the two nullable parts of the result, instCapacityInfo and userCapacityInfo.
 * getPageCustomProperties supplies the page properties built by HinaDataUtils.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityCloudSpaceDescriptionBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.therouter.router.Route
import org.json.JSONObject

/**
 * description: 云空间说明，获取最新空间占比
 *
 */
@Route(path = "app/cloud/cloudSpaceDescription")
class CloudSpaceDescriptionActivity :
    BaseActivity<CloudViewModel, ActivityCloudSpaceDescriptionBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_cloud_space_description)


        appViewModel.getCloudCapacity {
            // The content text is replaced only when both capacity parts exist and expiredDay is
            // positive. In every other case the layout's own text stays.
            if (it.instCapacityInfo != null && it.userCapacityInfo != null && it.instCapacityInfo.expiredDay > 0) {
                mBind.tvContent.text = getString(
                    R.string.dialog_cloud_opened_content,
                    it.instCapacityInfo.endTime
                )
            }
            // When isUnlimited is 1, only the used size is shown, and a blank value becomes "0".
            // Any other value, or a null institution part, falls to the used/total format with "0"
            // for missing values, so no data reads as 0 of 0.
            if (it.instCapacityInfo != null && it.instCapacityInfo.isUnlimited == 1) {
                mBind.tvSchoolSpace.text =
                    it.instCapacityInfo.fmtUseSize.ifEmpty {
                        "0"
                    }
            } else {
                mBind.tvSchoolSpace.text =
                    getString(
                        R.string.cloud_space_total_size,
                        it.instCapacityInfo?.fmtUseSize ?: "0",
                        it.instCapacityInfo?.fmtTotalSize ?: "0"
                    )
            }

            // Same rule as the institution row, applied to the user's own capacity.
            if (it.userCapacityInfo != null && it.userCapacityInfo.isUnlimited == 1) {
                mBind.tvMySpace.text =
                    it.userCapacityInfo.fmtUseSize.ifEmpty {
                        "0"
                    }
            } else {
                mBind.tvMySpace.text =
                    getString(
                        R.string.cloud_space_total_size,
                        it.userCapacityInfo?.fmtUseSize ?: "0",
                        it.userCapacityInfo?.fmtTotalSize ?: "0"
                    )
            }
        }
    }


    /**
     * Tags this page for analytics with a fixed page name.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("云盘空间说明")
    }

}
