/*
 * Shows a sheet from the bottom with two linked lists, grades and their classes, and reports the
 * class that is chosen. When the content view is created, the children of every grade are
 * collected into one flat class list. An all-grades row is then put at the head of the grade list,
 * and both adapters are bound. Tapping a grade swaps the class list and resets the class choice to
 * its first row, while tapping a class only moves the selection. OK dismisses the popup and passes
 * the current class to onOk, which is null when the shown grade has no classes.
 */
package com.renvivo.app.app.weight.popu

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.PopuMomentClassesFilterBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *
 *
 * 功能：获取所有班级时点击切换
 */
@SuppressLint("NotifyDataSetChanged")
class MomentClassesFilterPopup(private val context: Context, private val data : MutableList<DepartmentsResponse>?, private val onOk : ((DepartmentsResponse?) -> Unit)? = null, private val onCancel : (() -> Unit)? = null) : BasePopupWindow(context) {

    /**
     * Every class of every grade, in the incoming order. It backs the class list while the
     * all-grades row is chosen.
     */
    private val mAllClassesData = ArrayList<DepartmentsResponse>()
    /**
     * Row highlighted in the class list. It goes back to 0 whenever the grade changes.
     */
    private var mSelClassesIndex = 0
    /**
     * Class handed to onOk, kept in step with mSelClassesIndex. It stays null when the shown list
     * is empty.
     */
    private var mSelClassesData : DepartmentsResponse?= null
    private lateinit var mGradeAdapter : BaseAdapter<DepartmentsResponse>
    private lateinit var mClassesAdapter : BaseAdapter<DepartmentsResponse>
    /**
     * Row highlighted in the grade list. It starts at 0, which is the all-grades row.
     */
    private var mSelGradeIndex = 0
    private lateinit var mBinding : PopuMomentClassesFilterBinding
    init {
        setContentView(R.layout.popu_moment_classes_filter)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuMomentClassesFilterBinding.bind(contentView)
        mBinding.apply {
            tvCancel.setOnClickListener {
                dismiss()
                onCancel?.invoke()
            }
            tvOk.setOnClickListener {
                dismiss()
                onOk?.invoke(mSelClassesData)
            }
        }
        // Flattening runs before the all-grades row is inserted, so that row adds nothing here;
        // for example, grades with 3 and 2 children give 5 classes.
        data?.forEach {
            it.children?.let { classes -> mAllClassesData.addAll(classes) }
        }

        // The row is inserted into the caller's own list, which moves each real grade down by one
        // position.
        data?.add(0, DepartmentsResponse(name = "全部年级"))
        if(mAllClassesData.isNotEmpty()) mSelClassesData  = mAllClassesData[0]
        mGradeAdapter = object : BaseAdapter<DepartmentsResponse>(R.layout.item_moment_classes_filter,data) {
            override fun convert(holder: CustomViewHolder, item: DepartmentsResponse, position: Int) {
                holder.setSelect(R.id.ivCheck,mSelGradeIndex == position)
                        .setText(R.id.tvName,item.name)
            }
        }
        // This handler runs only on a tap after onViewCreated returns, so mClassesAdapter,
        // assigned further down, is set by then.
        mGradeAdapter.setOnItemClickListener { adapter, view, position ->
            mSelGradeIndex = position
            mGradeAdapter.notifyDataSetChanged()
            mSelClassesIndex= 0
            // Row 0 is the all-grades row, so the class choice falls back to the first class
            // across all grades.
            if (position == 0) {
                if(mAllClassesData.isNotEmpty()) mSelClassesData  = mAllClassesData[0]
               mClassesAdapter.setNewInstance(mAllClassesData)
            }else {
                // Position counts the all-grades row at 0, so position 2 is the second real grade.
                val data = mGradeAdapter.data[position]
                mSelClassesData = data.children?.firstOrNull()
                mClassesAdapter.setNewInstance(data.children)
            }
        }
        mBinding.apply {
            rvGrade.adapter = mGradeAdapter
        }
        mClassesAdapter = object : BaseAdapter<DepartmentsResponse>(R.layout.item_moment_classes_filter,mAllClassesData) {
            override fun convert(
                holder: CustomViewHolder,
                item: DepartmentsResponse,
                position: Int
            ) {
               holder.setSelect(R.id.ivCheck,mSelClassesIndex == position)
                        .setText(R.id.tvName,item.name)
            }
        }
        mClassesAdapter.setOnItemClickListener { adapter, view, position ->
            mSelClassesIndex = position
            // The index and the data object are set together, so the highlighted row and the value
            // sent to onOk match.
            mSelClassesData = mClassesAdapter.data[position]
            mClassesAdapter.notifyDataSetChanged()
        }

        mBinding.apply {
            rvClasses.adapter = mClassesAdapter
        }
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
       return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }
}
