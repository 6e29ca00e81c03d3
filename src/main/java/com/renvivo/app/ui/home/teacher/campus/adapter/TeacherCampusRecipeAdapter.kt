/*
 * Binds CampusFood rows of item_recipe with a title and content, tinting each title by its row
 * index. colors and solidColors are read at the same index, and since each array repeats its first
 * two entries, the text color and a translucent background alternate every row.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.graphics.Color
import android.util.Log

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.data.model.bean.campus.CampusFood
import com.allen.library.shape.ShapeTextView

class TeacherCampusRecipeAdapter(data: ArrayList<CampusFood>) :
    BaseAdapter<CampusFood>(R.layout.item_recipe, data) {

    /**
     * The row index modulo 4 picks the entry; for example, row 5 maps to 1, the second color.
     */
    private val colors = arrayOf(R.color.FF94D966, R.color.FFFFAB19, R.color.FF94D966, R.color.FFFFAB19)
    /**
     * These are ARGB values with alpha 1A, which gives the light title background.
     */
    private val solidColors = arrayOf(Color.parseColor("#1A94D966"), Color.parseColor("#1AFFAB19"), Color.parseColor("#1A94D966"), Color.parseColor("#1AFFAB19"))

    override fun convert(holder: CustomViewHolder, item: CampusFood, index: Int) {

        Log.i("TeacherCampusFoodAdapter", "convert: index: $index yu: ${colors[index % colors.size]}")

        // 标题
        holder.setText(R.id.tvTitle, item.title)
            .setTextColor(R.id.tvTitle, getColor(colors[index % colors.size]))
            .setText(R.id.tvContent, item.content)

        // The title's shape background is rebuilt with this row's solid color and applied back to
        // tvTitle; if shapeBuilder is null, this step is skipped.
        holder.getView<ShapeTextView>(R.id.tvTitle).shapeBuilder?.setShapeSolidColor(solidColors[index % solidColors.size])?.into(
            holder.getView(
                R.id.tvTitle
            )
        )
    }
}
