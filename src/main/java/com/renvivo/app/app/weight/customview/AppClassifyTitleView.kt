/*
 * Custom ConstraintLayout that inflates layout_work_classify_title into itself and shows one title
 * text. The one- and two-argument constructors chain to the three-argument one, which finds
 * tvTitle and then reads the title from the first AppClassifyTitleView styleable attribute.
 * setTitle can replace the text at any later time.
 */
package com.renvivo.app.app.weight.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R

/**
 * 作业分类title View
 */
class AppClassifyTitleView : ConstraintLayout {
    private lateinit var mTvTitle: TextView

    constructor(context: Context) : this(context,null)
    constructor(context: Context,attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    )
    : super(context, attrs, defStyleAttr) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_work_classify_title,this)

        mTvTitle = rootView.findViewById<TextView>(R.id.tvTitle)

        // Built in code without attributes, nothing is read and tvTitle keeps whatever text the
        // layout gives it; a missing attribute sets an empty title.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.AppClassifyTitleView,
                defStyleAttr,
                0
            )
            // getString 若不存在，返回null
            val title = typedArray.getString(0) ?: ""
            typedArray.recycle()
            setTitle(title)
        }

    }

    fun setTitle(title: String){
        mTvTitle.text = title
    }
}
