/*
 * Lists the camera's opening hours by weekday in one text view, built from an AccessTimeInfo set
 * on the activity. For each day it appends the day name, one line per time slot numbered from 1,
 * and then two blank lines. SpanUtils.create renders the result, and with no info the text view is
 * left unchanged.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.data.model.bean.lives.AccessTimeInfo
import com.renvivo.app.databinding.ActivityCheckCameraOpeningHoursBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.SpanUtils

class CheckCameraOpeningHoursActivity : BaseActivity<BaseViewModel, ActivityCheckCameraOpeningHoursBinding>() {
    @JvmField
    var accessTimeInfo: AccessTimeInfo? = null


    override fun initView(savedInstanceState: Bundle?) {
        getTitleBar()?.setTitle(R.string.baby_online_check_opening_hours)

        accessTimeInfo?.let { info ->
            val spanUtils = SpanUtils.with(mBind.tvTimes)
            info.accessTimes.forEachIndexed { index, bean ->
                val time = index + 1
                spanUtils.appendLine(getWeek(bean.week))
                // Slots are numbered slot + 1, so a day with two ranges shows "1 : start~end" and
                // "2 : start~end".
                bean.list.forEachIndexed { slot, it ->
                    spanUtils.appendLine(getString(R.string.baby_online_camera_opening_hours))
                        .append("${slot + 1} : ${it.startTime}~${it.endTime}")
                }
                spanUtils.appendLine().appendLine()
            }

            spanUtils.create()
        }
    }

    /**
     * Maps 1 to Monday through 7 to Sunday; null or any other value gives an empty day line.
     */
    private fun getWeek(week: Int?): CharSequence {
        return when (week) {
            1 -> getString(R.string.baby_online_camera_opening_hours_week_monday)
            2 -> getString(R.string.baby_online_camera_opening_hours_week_tuesday)
            3 -> getString(R.string.baby_online_camera_opening_hours_week_wednesday)
            4 -> getString(R.string.baby_online_camera_opening_hours_week_thursday)
            5 -> getString(R.string.baby_online_camera_opening_hours_week_friday)
            6 -> getString(R.string.baby_online_camera_opening_hours_week_saturday)
            7 -> getString(R.string.baby_online_camera_opening_hours_week_sunday)
            else -> ""
        }
    }
}
