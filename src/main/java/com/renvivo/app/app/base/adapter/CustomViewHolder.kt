/*
 * A row view holder for the BRVAH adapter library that gives chained setters for text, colours,
 * images, visibility, clicks, padding, margins, typefaces and shape colours of the row's child
 * views. Each method looks up its target through the inherited getView by id, changes it, and
 * returns this so calls can be chained while binding a row. Click and switch helpers wrap the
 * caller's listener and then call SensorsDataAutoTrackHelper.trackViewOnClick with the clicked
 * view. Shape colour changes go through getShapeBuilder, which recognises a fixed set of shape
 * widget types. The holder keeps no state of its own beyond the views it wraps.
 */
package com.renvivo.app.app.base.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.allen.library.SuperTextView
import com.allen.library.helper.ShapeBuilder
import com.allen.library.shape.ShapeButton
import com.allen.library.shape.ShapeCardView
import com.allen.library.shape.ShapeConstraintLayout
import com.allen.library.shape.ShapeFrameLayout
import com.allen.library.shape.ShapeLinearLayout
import com.allen.library.shape.ShapeRelativeLayout
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.setImageFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.setUrl
import com.renvivo.app.app.weight.shape.ShapeEditTextView
import com.renvivo.app.app.weight.shape.ShapeImageView
import com.renvivo.app.app.weight.shape.ShapeRecyclerView
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.util.setOnClickNoInterval
import com.renvivo.base.ext.view.clickNoRepeat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.ArrayList

/**
 * Overrides of the BaseViewHolder setters narrow the return type to CustomViewHolder, so a chain
 * that starts with an inherited setter can still reach the methods added here.
 */
class CustomViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * A null value is written as the empty string, so a recycled row never keeps the text of the
     * item it showed before.
     */
    override fun setText(viewId: Int, value: CharSequence?): CustomViewHolder {
        getView<TextView>(viewId).text = value ?: ""
        return this
    }

    override fun setText(viewId: Int, @StringRes strId: Int): CustomViewHolder {
        getView<TextView>(viewId).setText(strId)
        return this
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name, and throws
     * IllegalArgumentException for anything else, so a bad server string fails here while binding.
     */
    fun setTextColor(viewId: Int, color: String): CustomViewHolder {
        getView<TextView>(viewId).setTextColor(Color.parseColor(color))
        return this
    }

    override fun setTextColor(viewId: Int, @ColorInt color: Int): CustomViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    /**
     * The resource is resolved with ContextCompat against the item view's context, so
     * theme-dependent colours follow that context.
     */
    override fun setTextColorRes(viewId: Int, @ColorRes colorRes: Int): CustomViewHolder {
        getView<TextView>(viewId).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        return this
    }

    override fun setImageResource(viewId: Int, @DrawableRes imageResId: Int): CustomViewHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    override fun setImageDrawable(viewId: Int, drawable: Drawable?): CustomViewHolder {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    /**
     * With three arguments, such as setImageUrl(id, url, R.drawable.x), Kotlin picks this overload
     * because it needs no default, so the third Int is the error drawable and not a placeholder.
     */
    fun setImageUrl(
        viewId: Int,
        url: String?,
        @DrawableRes errorDrawableRes: Int = 0
    ): CustomViewHolder {
        getView<ImageView>(viewId).setImageUrl(url, errorDrawableRes)
        return this
    }

    /**
     * Here the placeholder comes third, but setUrl takes the error drawable before the
     * placeholder, so the two values are swapped in the call below.
     */
    fun setImageUrl(
        viewId: Int,
        url: String?,
        @DrawableRes placeholderRes: Int,
        @DrawableRes errorDrawableRes: Int = 0
    ): CustomViewHolder {
        getView<ImageView>(viewId).setUrl(url, errorDrawableRes, placeholderRes)
        return this
    }

    /**
     * Loads the same url into every listed ImageView, in array order, each with the same error
     * drawable.
     */
    fun setImageUrl(
        url: String?,
        viewIds: IntArray,
        @DrawableRes errorDrawableRes: Int = 0
    ): CustomViewHolder {
        viewIds.forEach {
            getView<ImageView>(it).setImageUrl(url, errorDrawableRes)
        }
        return this
    }

    /**
     * Both the error and the placeholder drawables default to icon_def_avatar, so an empty or
     * failing url still shows the default avatar, and the default also shows while the image is
     * loading.
     */
    fun setAvatar(
        viewId: Int,
        url: String?,
        @DrawableRes errorDrawableRes: Int = R.drawable.icon_def_avatar,
        @DrawableRes placeholderRes: Int = R.drawable.icon_def_avatar
    ): CustomViewHolder {
        val imgView = getView<ImageView>(viewId)
        Glide.with(itemView.context).load(url).error(errorDrawableRes).placeholder(placeholderRes).into(imgView)
        return this
    }
    /**
     * Because it is declared inside the class, this extension can only be called where a
     * CustomViewHolder is in scope, for example inside with(holder) { imageView.showAvatar(url) }.
     * It uses the ImageView's own context, not itemView's.
     */
    fun ImageView.showAvatar(
        url: String? = "",
        @DrawableRes errorDrawableRes: Int = R.drawable.icon_def_avatar,
        @DrawableRes placeholderRes: Int = R.drawable.icon_def_avatar
    ) {
        Glide.with(context)
            .load(url)
            .error(errorDrawableRes)
            .placeholder(placeholderRes)
            .into(this)
    }

    /**
     * 加载本地图片文件
     */
    fun setImageFile(
        viewId: Int, filePath: String?,
        transitionAnima: Boolean = true,
        transformations: ArrayList<Transformation<Bitmap>>? = null,
        @DrawableRes errorDrawableRes: Int? = null,
        @DrawableRes placeholderRes: Int? = null
    ): CustomViewHolder {
        // All options are handed to the setImageFile extension unchanged. A null error or
        // placeholder leaves that choice to the extension.
        getView<ImageView>(viewId).setImageFile(filePath, transitionAnima, transformations, errorDrawableRes, placeholderRes)
        return this
    }

    override fun setImageBitmap(viewId: Int, bitmap: Bitmap?): CustomViewHolder {
        getView<ImageView>(viewId).setImageBitmap(bitmap)
        return this
    }

    override fun setBackgroundColor(viewId: Int, @ColorInt color: Int): CustomViewHolder {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    override fun setBackgroundResource(viewId: Int, @DrawableRes backgroundRes: Int): CustomViewHolder {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    /**
     * false maps to INVISIBLE, so the view keeps its space in the layout. Use setVisibleOrGone to
     * remove it from the layout.
     */
    override fun setVisible(viewId: Int, isVisible: Boolean): CustomViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /**
     * Only ever shows the listed views. Showing or hiding by a flag is left to the Boolean
     * overloads below.
     */
    fun setVisible(vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Unlike setVisible, false here gives GONE, so the layout closes the gap left by the view.
     */
    fun setVisibleOrGone(viewId: Int, isVisible: Boolean): CustomViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * The flag comes first so that the trailing vararg can take any number of ids, as in
     * setVisibleOrGone(show, R.id.a, R.id.b).
     */
    fun setVisibleOrGone(
        isVisible: Boolean,
        vararg viewIds: Int
    ): CustomViewHolder {
        viewIds.forEach { viewId ->
            getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        return this
    }

    fun setVisibleOrInvisible(
        isVisible: Boolean,
        vararg viewIds: Int
    ): CustomViewHolder {
        viewIds.forEach { viewId ->
            getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        return this
    }

    fun setInvisible(vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = View.INVISIBLE
        }
        return this
    }

    /**
     * The flag is inverted compared with setVisibleOrInvisible: true hides the views and keeps
     * their space, false shows them.
     */
    fun setInvisible(isInvisible: Boolean, vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        }
        return this
    }

    /**
     * true gives GONE and false gives VISIBLE. The single-id setGoneOrVisible below maps the flag
     * the same way.
     */
    override fun setGone(viewId: Int, isGone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGone(vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = View.GONE
        }
        return this
    }

    fun setGone(isGone: Boolean, vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }

    /**
     * The result is the same as setGone(viewId, isGone), but typed as CustomViewHolder, so the
     * chain can go on to the methods added here.
     */
    fun setGoneOrVisible(viewId: Int, isGone: Boolean): CustomViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGoneOrVisible(
        isGone: Boolean,
        vararg viewIds: Int
    ): CustomViewHolder {
        viewIds.forEach {
            getView<View>(it).visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }

    /**
     * Reads only the view's own flag, so it returns false for both INVISIBLE and GONE, and it can
     * return true for a view whose parent is hidden.
     */
    fun isVisible(viewId: Int): Boolean {
        return getView<View>(viewId).visibility == View.VISIBLE
    }

    fun isNotVisible(viewId: Int): Boolean {
        // True for INVISIBLE and for GONE alike.
        return !(getView<View>(viewId).visibility == View.VISIBLE)
    }

    override fun setEnabled(viewId: Int, isEnabled: Boolean): CustomViewHolder {
        getView<View>(viewId).isEnabled = isEnabled
        return this
    }

    /**
     * Each id goes through the setEnabled override, so all views receive the same flag.
     */
    fun setEnableds(isEnabled: Boolean, vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            setEnabled(it, isEnabled)
        }
        return this
    }

    /**
     * Sets the selected state, which drives state-list drawables and colours that use
     * state_selected.
     */
    fun setSelect(viewId: Int, isSelect: Boolean): CustomViewHolder {
        getView<View>(viewId).isSelected = isSelect
        return this
    }

    fun setChecked(viewId: Int, isChecked: Boolean): CustomViewHolder {
        // The view must be a CompoundButton. The SwitchButton views use setSwitchValue instead.
        getView<CompoundButton>(viewId).isChecked = isChecked
        return this
    }

    /**
     * A listener is attached only when clickEnable is true and the listener is not null; otherwise
     * whatever listener the view already had is left in place, not cleared.
     */
    fun setOnClickNoInterval(
        viewIds: IntArray,
        clickEnable: Boolean = true,
        onClickListener: View.OnClickListener?
    ): CustomViewHolder {
        viewIds.forEach {
            if (clickEnable && onClickListener != null) {
                getView<View>(it).setOnClickListener { v ->
                    onClickListener.onClick(v)
                    // Tracking runs after the caller's listener, with the same clicked view, so
                    // each handled click is also reported to the Sensors analytics helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
        return this
    }

    /**
     * The interval, 500 by default, is passed to clickNoRepeat for each view. As in the method
     * above, a false clickEnable or a null listener leaves the views untouched.
     */
    fun setOnClick(
        viewIds: IntArray,
        clickEnable: Boolean = true,
        interval: Long = 500L,
        onClickListener: View.OnClickListener?
    ): CustomViewHolder {
        viewIds.forEach {
            if (clickEnable && onClickListener != null) {
                getView<View>(it).clickNoRepeat(interval) { v ->
                    onClickListener.onClick(v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
        return this
    }

    /** The same with the ids listed one by one, e.g. setOnClick(R.id.a, R.id.b) { }. */
    fun setOnClickNoInterval(vararg viewIds: Int, onClickListener: View.OnClickListener?): CustomViewHolder =
        setOnClickNoInterval(viewIds, onClickListener = onClickListener)

    /**
     * The listener must be passed by name because it follows the defaulted parameters of the array
     * overload, which then runs with clickEnable true and the 500 interval.
     */
    fun setOnClick(vararg viewIds: Int, onClickListener: View.OnClickListener?): CustomViewHolder =
        setOnClick(viewIds, onClickListener = onClickListener)

    /**
     * Forwards the ids as an array to the overload below, with clickEnable left at true.
     */
    fun setOnLongClick(vararg viewIds: Int, onLongClickListener: View.OnLongClickListener?): CustomViewHolder =
        setOnLongClick(viewIds, onLongClickListener = onLongClickListener)

    fun setOnLongClick(
        viewIds: IntArray,
        clickEnable: Boolean = true,
        onLongClickListener: View.OnLongClickListener?
    ): CustomViewHolder {
        viewIds.forEach {
            if (clickEnable && onLongClickListener != null) {
                // The lambda returns the caller's onLongClick result, so whether the long click is
                // consumed stays up to the caller.
                getView<View>(it).setOnLongClickListener { v ->
                    onLongClickListener.onLongClick(v)
                }
            }
        }
        return this
    }

    /**
     * Applies the listener to the whole row through the nullable-receiver setOnClick extension,
     * not to a child view.
     */
    fun setOnItemClick(onClickListener: View.OnClickListener?): CustomViewHolder {
        onClickListener.setOnClick(itemView)
        return this
    }

    fun setOnItemClickNoInterval(onClickListener: View.OnClickListener): CustomViewHolder {
        onClickListener.setOnClickNoInterval(itemView)
        return this
    }

    /**
     * Each side left null keeps its current margin. For example, with margins 4, 4, 4, 4,
     * setMargins(id, top = 8) gives 4, 8, 4, 4.
     */
    fun setMargins(
        viewId: Int,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // The view's layout params must be MarginLayoutParams. Any other type, or null, makes this
        // cast throw.
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            left ?: layoutParams.leftMargin,
            top ?: layoutParams.topMargin,
            right ?: layoutParams.rightMargin,
            bottom ?: layoutParams.bottomMargin
        )
        // The params are assigned back so the view requests a new layout. Editing the object alone
        // would not trigger one.
        view.layoutParams = layoutParams
        return this
    }

    fun setPaddingVertical(
        viewId: Int,
        paddingVertical: Int
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // Start and end padding are read and written in relative terms, so in right-to-left
        // layouts the horizontal padding stays on the same logical sides.
        view.setPaddingRelative(
            view.paddingStart,
            paddingVertical,
            view.paddingEnd,
            paddingVertical
        )
        return this
    }

    fun setPaddingHorizontal(
        viewId: Int,
        paddingHorizontal: Int
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // Left and right receive the same value, so absolute padding gives the same result in
        // either layout direction.
        view.setPadding(
            paddingHorizontal,
            view.paddingTop,
            paddingHorizontal,
            view.paddingBottom
        )
        return this
    }

    /**
     * Sets all four sides to the same padding through the five-argument overload below.
     */
    fun setPaddings(
        viewId: Int,
        padding: Int
    ): CustomViewHolder {
        setPaddings(
            viewId,
            padding,
            padding,
            padding,
            padding
        )
        return this
    }

    fun setPaddings(
        viewId: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): CustomViewHolder {
        getView<View>(viewId).setPadding(
            left,
            top,
            right,
            bottom
        )
        return this
    }

    fun setTextBold(viewId: Int): CustomViewHolder {
        // With a null typeface, TextView uses the platform default in bold, so any custom font
        // family set on the view is replaced.
        getView<TextView>(viewId).setTypeface(null, Typeface.BOLD)
        return this
    }

    fun setTextBold(vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<TextView>(it).setTypeface(null, Typeface.BOLD)
        }
        return this
    }

    fun setTextTypeface(viewId: Int, familyName: String, style: Int): CustomViewHolder {
        // Typeface.create falls back to the default family when familyName is unknown, so a wrong
        // name quietly shows the default font.
        getView<TextView>(viewId).typeface = Typeface.create(familyName, style)
        return this
    }

    fun setTextTypeface(familyName: String, style: Int, vararg viewIds: Int): CustomViewHolder {
        viewIds.forEach {
            getView<TextView>(it).typeface = Typeface.create(familyName, style)
        }
        return this
    }

    fun setShapeSolidColor(viewId: Int, @ColorInt color: Int): CustomViewHolder {
        val shapeView = getView<View>(viewId)
        // Views that getShapeBuilder does not recognise give null, so the call does nothing for
        // them, with no error.
        getShapeBuilder(shapeView)?.let {
            // The builder only holds the shape settings. Calling into(shapeView) rebuilds the
            // background so the new colour shows.
            it.setShapeSolidColor(color)?.into(shapeView)
        }
        return this
    }

    /**
     * Calls the single-id version for each id, so views that are not shape widgets are skipped one
     * by one.
     */
    fun setShapeSolidColor(viewIds: IntArray, @ColorInt color: Int): CustomViewHolder {
        viewIds.forEach {
            setShapeSolidColor(it, color)
        }
        return this
    }

    /**
     * The view must be a SuperTextView. This and the getters below return its right-side child
     * views or text.
     */
    fun getRightTextView(viewId: Int): TextView {
        return getView<SuperTextView>(viewId).rightTextView
    }

    fun getRightIconView(viewId: Int): ImageView {
        return getView<SuperTextView>(viewId).rightIconIV
    }

    fun getRightString(viewId: Int): String {
        return getView<SuperTextView>(viewId).rightString
    }

    /**
     * A null value becomes the empty string, so old right-side text from a recycled row does not
     * remain.
     */
    fun setRightString(viewId: Int, value: String?): CustomViewHolder {
        return this.apply {
            getView<SuperTextView>(viewId).setRightString(value ?: "")
        }
    }

    fun setRightTextColor(viewId: Int, @ColorInt color: Int): CustomViewHolder {
        getView<SuperTextView>(viewId).setRightTextColor(color)
        return this
    }

    fun setRightTvEllipsize(viewId: Int, where: TextUtils.TruncateAt): CustomViewHolder {
        getView<SuperTextView>(viewId).rightTextView.ellipsize = where
        return this
    }

    /**
     * Each branch is written out on its own because the smart cast to each widget type is what
     * exposes that type's own shapeBuilder property. Any other view type gives null.
     */
    private fun getShapeBuilder(shapeView: View): ShapeBuilder? =
        when (shapeView) {
            is ShapeTextView -> {
                shapeView.shapeBuilder
            }
            is ShapeEditTextView -> {
                shapeView.shapeBuilder
            }
            is ShapeLinearLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeRelativeLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeConstraintLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeFrameLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeButton -> {
                shapeView.shapeBuilder
            }
            is ShapeImageView -> {
                shapeView.shapeBuilder
            }
            is ShapeRecyclerView -> {
                shapeView.shapeBuilder
            }
            is ShapeCardView -> {
                shapeView.shapeBuilder
            }
            else -> null
        }

    /**
     * 获取文本值
     */
    fun getText(viewId: Int): String {
        // Returns the view's current text as a String, giving the empty string rather than null
        // when no text is set.
        return getView<TextView>(viewId).text.toString()
    }

    fun setSwitchValue(viewId: Int, isChecked: Boolean): CustomViewHolder {
        getView<SwitchButton>(viewId).isChecked = isChecked
        return this
    }


    fun setOnSwitchChange(viewId: Int, onCheckedChangeListener: (Boolean) -> Unit): CustomViewHolder {
        // The callback receives only the new checked state. The button itself is passed to the
        // tracking call after the callback returns.
        getView<SwitchButton>(viewId).setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        return this
    }

    fun addTextChangedListener(viewId: Int, afterTextChanged: (String?, Boolean) -> Unit): CustomViewHolder {
        val editView = getView<EditText>(viewId)
        // Each call adds one more TextWatcher and nothing here removes it. The Boolean passed on
        // is whether the EditText had focus at the time of the change, so callers can tell edits
        // made while it was focused from other changes.
        editView.addTextChangedListener(
            afterTextChanged = {
                afterTextChanged(it?.toString(), editView.hasFocus())
            }
        )
        return this
    }

    /**
     * A null hint becomes the empty string, which clears any hint left from an earlier bind.
     */
    fun setHint(viewId: Int, value: CharSequence?): CustomViewHolder {
        getView<TextView>(viewId).hint = value ?: ""
        return this
    }

    /**
     * The rotation is in degrees around the view's pivot, which is its centre unless the pivot has
     * been set elsewhere.
     */
    fun setRotation(viewId: Int, rotation: Float): CustomViewHolder {
        getView<View>(viewId).rotation = rotation
        return this
    }
    /**
     * Takes views instead of ids and skips the getView lookup, so it works on any view reference.
     * true hides a view but keeps its space.
     */
    fun setInvisible(isInvisible: Boolean, vararg views: View): CustomViewHolder {
        views.forEach {
            it.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        }
        return this
    }
    /**
     * The view-based form of setGone(Boolean, ids): true gives GONE and false gives VISIBLE for
     * each view passed in.
     */
    fun setGone(isGone: Boolean, vararg views: View): CustomViewHolder {
        views.forEach {
            it.visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }
}
