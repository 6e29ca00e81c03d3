/*
 * Renders each KanbanData banner page of attendance cards, using one of two layouts depending on
 * isPalmBabyApp. In the regular layout, bindData hands both cards to addKanbanView, which rebuilds
 * a container per Kanban type: 0 for teacher attendance, 1 for student attendance and 2 for an
 * online video card. In the PalmBaby layout, bindData instead writes into fixed views, taking
 * first as type 0 and second as type 1. Both paths compute the attendance rate as attendNum
 * divided by the total, rounded to two decimals, and use it for the percentage text and the
 * progress circle.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.renvivo.app.R
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.campus.Attend
import com.renvivo.app.data.model.bean.campus.Kanban
import com.renvivo.app.data.model.bean.campus.KanbanData
import com.renvivo.app.databinding.ItemKanbanTeacherAttendanceBinding
import com.renvivo.app.databinding.ItemKanbanVideoOnlineBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.base.ext.view.visible
import com.liulishuo.magicprogresswidget.MagicProgressCircle
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class KanbanBannerAdapter : BaseBannerAdapter<KanbanData>() {

    /**
     * One LayoutParams instance is shared by every inflated card, so each card fills its
     * container.
     */
    private val params = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun getLayoutId(viewType: Int): Int {
        return if (isPalmBabyApp) R.layout.banner_baby_kanban else R.layout.banner_kanban

    }

    override fun bindData(
        holder: BaseViewHolder<KanbanData>?,
        data: KanbanData?,
        position: Int,
        pageSize: Int
    ) {

        if (isNotPalmBabyApp) {
            // The bottom padding is 20dp when the banner has more than one item and 10dp
            // otherwise.
            holder?.itemView?.setPadding(0, 0, 0, if (itemCount > 1) 20.dp else 10.dp)

            // A null card leaves that container empty.
            addKanbanView(holder?.findViewById<LinearLayout>(R.id.llFirst), data?.first)

            addKanbanView(holder?.findViewById<LinearLayout>(R.id.llSecond), data?.second)
            return
        }

        // The teacher views are filled only when first reports type 0; for any other card they are
        // left untouched.
        val teacherAttend = if (data?.first?.getType() == 0) data.first as Attend else null

        // The student views are filled only when second reports type 1.
        val studentAttend = if (data?.second?.getType() == 1) data.second as Attend else null

        // The "#.00" pattern with Locale.US keeps a dot separator that toFloat can parse; for
        // example, 27 attended and 3 absent give 0.9, which formats as ".90" and parses back to
        // 0.9, so the text reads 90%.
        teacherAttend?.let {
            // 教师考勤率
            val teacherAttendRate =
                DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(it.attendNum.toDouble() / (it.attendNum + it.unAttendNum))
                    .toFloat()
            // 教师考勤人数
            holder?.setText(R.id.tvCheckNumber1, it.attendNum.toString())
            // 教师未考勤人数
            holder?.setText(R.id.tvUnCheckNumber1, it.unAttendNum.toString())
            // 教师考勤百分比
            holder?.setText(
                R.id.tvProcess1,
                getString(R.string.percentage_value, ((teacherAttendRate * 100).toInt()))
            )
            val cpvView = holder?.findViewById<MagicProgressCircle>(R.id.cpvView1)
            // The circle receives the fraction itself rather than the value multiplied by 100 that
            // the text shows.
            cpvView?.setPercent(teacherAttendRate)
        }

        // 设置数据
        studentAttend?.let {
            // 学生考勤率
            val studentAttendRate =
                DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(it.attendNum.toDouble() / (it.attendNum + it.unAttendNum))
                    .toFloat()
            // 学生考勤人数
            holder?.setText(R.id.tvCheckNumber2, it.attendNum.toString())
            // 学生未考勤人数
            holder?.setText(R.id.tvUnCheckNumber2, it.unAttendNum.toString())
            // 学生考勤百分比
            holder?.setText(
                R.id.tvProcess2,
                getString(R.string.percentage_value, (studentAttendRate * 100).toInt())
            )

            val cpvView = holder?.findViewById<MagicProgressCircle>(R.id.cpvView2)
            cpvView?.setPercent(studentAttendRate)

        }

        // Both click handlers are set even when the matching Attend was absent; tabIndex 1 opens
        // teacher statistics and tabIndex 0 opens student statistics.
        holder?.setOnClickListener(R.id.teacherLayout) {
            // 教师考勤
            EventReport.CAMPUS_TEACHER_ATTENDANCE.report()
            ReactNativeActivity.start("AttendanceTab?initialRoute=StatisticsScreen&tabIndex=1")
        }

        // 学生考勤
        holder?.setOnClickListener(R.id.studentLayout) {
            EventReport.CAMPUS_STUDENT_ATTENDANCE.report()
            ReactNativeActivity.start("AttendanceTab?initialRoute=StatisticsScreen&tabIndex=0")
        }
    }

    /**
     * A null card clears the container's children and its click listener without changing its
     * visibility. Otherwise the container is made visible and emptied, then rebuilt for type 0, 1
     * or 2; any other type leaves it visible but empty.
     */
    private fun addKanbanView(viewGroup: LinearLayout?, kanban: Kanban?) {
        viewGroup ?: return
        if (kanban == null) {
            viewGroup.removeAllViews()
            viewGroup.setOnClickListener(null)
            return
        }
        viewGroup.visible()
        // Removing the old children first keeps repeated binds of the same container from stacking
        // cards.
        viewGroup.removeAllViews()
        when (kanban.getType()) {
            0, 1 -> {
                // Types 0 and 1 share this card: type 0 selects the teacher colors, title and
                // tabIndex 1, and type 1 selects the student ones and tabIndex 0.
                val attend = kanban as Attend
                val binding = ItemKanbanTeacherAttendanceBinding.inflate(
                    LayoutInflater.from(
                        viewGroup.context
                    )
                )
                binding.root.layoutParams = params

                // This is the same rounding as in bindData; for example, 1 attended and 2 absent
                // give 0.333…, which formats as ".33" and is shown as 33%.
                val rate = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
                    .format(attend.attendNum.toDouble() / (attend.attendNum + attend.unAttendNum))
                    .toFloat()

                // The start color depends only on the type, while the end color also depends on
                // the rate through getKanbanAttendEndColor.
                binding.cpvView.setStartColor(
                    getColor(
                        if (kanban.getType() == 0) R.color.kanbanTeacherAttendStartColor else R.color.kanbanParentAttendStartColor
                    )
                )

                binding.cpvView.setEndColor(
                    getColor(
                        getKanbanAttendEndColor(
                            kanban.getType() == 0,
                            rate
                        )
                    )
                )

                // Recolors the tvLordColor swatch to match the type; if shapeBuilder is null, this
                // step is skipped.
                binding.tvLordColor.shapeBuilder?.setShapeSolidColor(
                    getColor(
                        if (kanban.getType() == 0) R.color.kanbanTeacherAttendColor else R.color.kanbanParentAttendColor
                    )
                )?.into(binding.tvLordColor)

                // 设置百分比
                binding.cpvView.setPercent(rate)

                // 设置进度百分比
                binding.tvProcess.text =
                    getString(R.string.percentage_value, (rate * 100).toInt())

                // 设置考勤人数
                binding.tvLordLabelNumber.text = attend.attendNum.toString()

                // 设置未考勤人数
                binding.tvNegativeLabelNumber.text = attend.unAttendNum.toString()

                // 设置标题
                binding.title.text =
                    if (kanban.getType() == 0) getString(R.string.teacher_attendance) else getString(
                        R.string.student_attendance
                    )
                binding.title.setTypeface(null, Typeface.BOLD)

                // The listener captures this kanban, and each rebuild of the container replaces
                // it.
                viewGroup.setOnClickListener {
                    if (kanban.getType() == 0) {
                        // 教师考勤
                        EventReport.CAMPUS_TEACHER_ATTENDANCE.report()
                        ReactNativeActivity.start(
                            viewGroup.context,
                            "AttendanceTab?initialRoute=StatisticsScreen&tabIndex=1"
                        )
                    } else {
                        // 学生考勤
                        EventReport.CAMPUS_STUDENT_ATTENDANCE.report()
                        ReactNativeActivity.start(
                            viewGroup.context,
                            "AttendanceTab?initialRoute=StatisticsScreen&tabIndex=0"
                        )
                    }
                }

                viewGroup.addView(binding.root)
            }

            // Every value set on the video card is a constant, and no field of kanban is read
            // here.
            2 -> {
                ItemKanbanVideoOnlineBinding.inflate(
                    LayoutInflater.from(
                        viewGroup.context
                    )
                ).apply {
                    root.layoutParams = params
                    pbFirst.progress = 1
                    pbSecond.progress = 50
                    pbThird.progress = 100
                    tvLordLabelNumber.text = "180"
                    tvNegativeLabelNumber.text = "420"
                    viewGroup.addView(root)
                }
            }
        }
    }

    /**
     * Returns a color resource id rather than a color. At a rate of 1.0 or above, the end color
     * equals the start color, so a full ring shows a single color; below that, a separate end
     * color is used.
     */
    private fun getKanbanAttendEndColor(isTeacherAttend: Boolean, rate: Float): Int {
        return if (isTeacherAttend) {
            // 教师
            if (rate >= 1f) R.color.kanbanTeacherAttendStartColor else R.color.kanbanTeacherAttendEndColor
        } else {
            // 学生
            if (rate >= 1f) R.color.kanbanParentAttendStartColor else R.color.kanbanParentAttendEndColor
        }
    }

}
