/*
 * Shows a camera's weekly opening hours, with the camera name and an AccessTimeInfo passed in
 * through router-injected fields. initView writes the name into tvName. It then walks each day in
 * accessTimes, turns the day's week number into a weekday label with getWeek, and lists that day's
 * start~end periods in one spanned text on tvTimes. If no AccessTimeInfo was passed, nothing is
 * written to tvTimes.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.AccessTimeInfo
import com.renvivo.app.databinding.ActivityCheckCameraOpeningHoursBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.SpanUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/babyOnline/checkCameraTimes")
class CheckCameraOpeningHoursActivity :
    BaseActivity<BaseViewModel, ActivityCheckCameraOpeningHoursBinding>() {

    @Autowired
    @JvmField
    var accessTimeInfo: AccessTimeInfo? = null
    @Autowired
    @JvmField
    var cameraName: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.baby_online_check_opening_hours)

        // A missing camera name still fills the template, with an empty string in its place.
        mBind.tvName.text = getString(R.string.baby_online_camera_name, cameraName ?: "")

        accessTimeInfo?.let {
            val builder = SpanUtils.with(mBind.tvTimes)
            // Each day gives a weekday line, one line per period and then a blank separator line;
            // for example, periods 08:00~12:00 and 14:00~18:00 become the opening-hours label
            // followed by "1 : 08:00~12:00" and by "2 : 14:00~18:00".
            it.accessTimes.forEach { time ->
                builder.appendLine(getWeek(time.week))
                // Periods are numbered only when a day has more than one
                time.list.forEachIndexed { index, data ->
                    builder.append(getString(R.string.baby_online_camera_opening_hours))
                        .append("${if (time.list.size > 1) index + 1 else ""} : ${data.startTime}~${data.endTime}")
                        .appendLine()
                }
                builder.appendLine()
            }
            // SpanUtils was built with tvTimes, so create() both finishes the spans and puts the
            // text on that view.
            builder.create()
        }
    }

    /**
     * Week numbers 1 to 7 map to Monday through Sunday; null or any other value gives an empty
     * label line.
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

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("查看开放时间")
    }
}
