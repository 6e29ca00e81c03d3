/*
 * Data binding adapters for layout XML attributes. They wire checkbox and text listeners, toggle
 * password visibility, and load plain or circle-cropped images with Glide. They also guard against
 * rapid repeat clicks, swap bottom navigation menus, set wheel picker selection colours and render
 * HTML text. Each adapter is a stateless static method, except the click guard, which keeps its
 * own timestamps for each bound view.
 */
package com.renvivo.app.app.bind

import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.renvivo.base.ext.view.textString
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object CustomBindAdapter {

    @JvmStatic
    @BindingAdapter("checkChange")
    fun checkChange(checkbox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
        checkbox.setOnCheckedChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter("showPwd")
    fun showPwd(view: EditText, show: Boolean) {
        if (show) {
            // Changing inputType moves the cursor back to the start, so the selection is then set
            // to the end of the current text.
            view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        view.setSelection(view.textString().length)
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun imageUrl(view: ImageView, url: String) {
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than the hosting screen's. The image fades in over 500 ms.
        Glide.with(view.context.applicationContext).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).into(view)
    }

    @JvmStatic
    @BindingAdapter("circleImageUrl")
    fun circleImageUrl(view: ImageView, url: String) {
        // CircleCrop crops the bitmap to a circle before the same 500 ms cross-fade.
        Glide.with(view.context.applicationContext).load(url).apply(RequestOptions.bitmapTransform(CircleCrop())).transition(DrawableTransitionOptions.withCrossFade(500)).into(view)
    }

    @JvmStatic
    @BindingAdapter("afterTextChanged")
    fun EditText.afterTextChanged(action: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires from onTextChanged, so the action receives the full text on every
                // edit, before the afterTextChanged callback runs.
                action(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    @JvmStatic
    @BindingAdapter("noRepeatClick")
    fun setOnClick(view: View, clickListener: () -> Unit) {
        // Holds the times of the previous and current clicks. It is captured by this view's
        // listener only, so each bound view keeps its own history.
        val ls = LongArray(2)
        view.setOnClickListener {
            // Shifts the newer time into slot 0 and then records now in slot 1. The click is
            // therefore compared with the one before it, and suppressed clicks still count as
            // history.
            System.arraycopy(ls, 1, ls, 0, ls.size - 1)
            ls[ls.size - 1] = SystemClock.uptimeMillis()
            // Clicks at 1000 and 1300 ms: 1000 is not below 1300 − 500 = 800, so the second click
            // is skipped. A click at 1900 then runs, because 1300 < 1400. The very first click
            // sees 0 in slot 0.
            if (ls[0] < SystemClock.uptimeMillis() - 500) {
                clickListener()
            }
            // The click is reported to analytics every time, including when it was suppressed.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    @JvmStatic
    @BindingAdapter("menu")
    fun menu(bnv: BottomNavigationView, resId: Int) {
        // Clearing first stops the new menu's items from piling up on top of the old ones.
        bnv.menu.clear()
        bnv.inflateMenu(resId)
    }

    @JvmStatic
    @BindingAdapter("wheel_itemTextColorSelected")
    fun setItemTextColorSelected(datePicker: DateWheelLayout, colorResId: Int) {
        datePicker.setSelectedTextColor(colorResId)
    }

    /**
     * This reuses the attribute name from the DateWheelLayout overload. Data binding picks the
     * overload that matches the view's type.
     */
    @JvmStatic
    @BindingAdapter("wheel_itemTextColorSelected")
    fun setItemTextColorSelected(optionLayout: OptionWheelLayout, colorResId: Int) {
        optionLayout.setSelectedTextColor(colorResId)
    }

    @JvmStatic
    @BindingAdapter("htmlText")
    fun htmlText(tv: TextView, htmlText: String) {
        // HTML tags in the string become styled spans on the TextView.
        tv.text = Html.fromHtml(htmlText)
    }

}
