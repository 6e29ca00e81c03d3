/*
 * Shows viewing statistics in three tabs (today, week, month), hosted in a ViewPager2 tied to a
 * tab indicator, with a class filter popup and a search field. initView builds the three
 * fragments, wires the indicator and pager, and asks GradeClassesViewModel for department data.
 * onClick later reads that data to build the popup. Picking a class stores its id in classId,
 * updates the label and calls refreshData, and clearing or submitting the search also calls
 * refreshData.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.databinding.ActivityBabyonlineWatchStatisticsBinding
import com.renvivo.app.ui.lives.fragment.MonthWatchStatisticsFragment
import com.renvivo.app.ui.lives.fragment.TodayWatchStatisticsFragment
import com.renvivo.app.ui.lives.fragment.WeekWatchStatisticsFragment
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setStrokeWidth
import com.blankj.utilcode.util.KeyboardUtils
import com.therouter.router.Route

@Route(path = "app/babyOnline/watchStatistics")
class BabyOnLineWatchStatisticsActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchStatisticsBinding>(),
        View.OnClickListener {
    /**
     * Created on the first class-button tap after department data has arrived, then reused so
     * later taps reopen the same popup with the list it was built from.
     */
    private var mFilterPopup: MomentClassesFilterPopup? = null
    private lateinit var todayFragment: TodayWatchStatisticsFragment
    private lateinit var weekFragment: WeekWatchStatisticsFragment
    private lateinit var monthFragment: MonthWatchStatisticsFragment
    private val mClassViewModel by viewModels<GradeClassesViewModel>()
    /**
     * Id of the class picked in the popup, empty until a pick is made; a picked class whose id is
     * null also stores an empty string.
     */
    var classId = ""


    override fun initView(savedInstanceState: Bundle?) {
        todayFragment = TodayWatchStatisticsFragment()
        weekFragment = WeekWatchStatisticsFragment()
        monthFragment = MonthWatchStatisticsFragment()
        mBind.run {

            // Titles are listed in the same order as the fragments passed to viewpager.init, so
            // tab 0 is today, 1 is week and 2 is month.
            val tabTitles = arrayListOf(
                    getString(R.string.baby_online_statis_today),
                    getString(R.string.baby_online_statis_week),
                    getString(R.string.baby_online_statis_month),
            )

            // The title style callback sets a stroke width of 2f on each title view it is handed.
            indicator.bindViewPager2(viewPager = viewpager,
                    titles = tabTitles,
                    isNeedFollow = true,
                    onTitleStyle = { view, _ ->
                        view.setStrokeWidth(2f)
                    })
            viewpager.init(this@BabyOnLineWatchStatisticsActivity, arrayListOf(
                    todayFragment,
                    weekFragment,
                    monthFragment,
            )
            )


            // Both views share this activity as their listener, and onClick tells them apart by
            // view id.
            setOnClick(this@BabyOnLineWatchStatisticsActivity,
                    tvChooseClass,
                    ivClear,
            )
            //搜索
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon shows only while the field holds text, so it hides again once
                    // ivClear empties the field.
                    ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })

            mBind.etSearch.setOnEditorActionListener { _, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // If the keyboard is showing, the first press only hides it and drops focus,
                    // and the search runs on a press made while the keyboard is hidden; either way
                    // the event is consumed.
                    if (KeyboardUtils.isSoftInputVisible(this@BabyOnLineWatchStatisticsActivity)) {
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(this@BabyOnLineWatchStatisticsActivity)
                        etSearch.clearFocus()
                    } else {
                        //搜索
                        refreshData()
                    }
                    return@setOnEditorActionListener true
                }
                // Returning false leaves any other editor action to its default handling.
                return@setOnEditorActionListener false
            }

            //获取年级数据
            mClassViewModel.reqGetDepartments { }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChooseClass -> {
                // Before department data loads, a tap creates no popup and the call to
                // showPopupWindow below does nothing.
                if (mFilterPopup == null && mClassViewModel.departmentsData.value != null) {
                    mFilterPopup = MomentClassesFilterPopup(this, mClassViewModel.departmentsData.value, {
                        // A null selection leaves classId, the label and the data unchanged.
                        if (it != null) {
                            classId = it.id ?: ""
                            mBind.tvChooseClass.text = it.name ?: ""
                            refreshData()
                        }
                    })
                }
                mFilterPopup?.showPopupWindow()
            }
            R.id.ivClear -> {
                KeyboardUtils.hideSoftInput(this)
                mBind.etSearch.clearFocus()
                // Setting empty text fires afterTextChanged, which hides ivClear.
                mBind.etSearch.setText("")
                refreshData()
            }
        }
    }

    private fun refreshData() {
    }


}
