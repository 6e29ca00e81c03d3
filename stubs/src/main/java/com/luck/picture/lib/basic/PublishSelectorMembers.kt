// Stand-in for the members that a modified PictureSelector build adds to the served one (3.11.1), which the publish
// screen calls to run the album as a panel inside its own bottom sheet. Own code over the library's public API:
// the grid's selection changes are found by watching its adapter and comparing the selection with the last one
// seen; the panel's views are found by their types.
package com.luck.picture.lib.basic

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.widget.BottomNavBar
import com.luck.picture.lib.widget.CompleteSelectView
import com.luck.picture.lib.widget.TitleBar
import java.util.WeakHashMap

private class PanelHooks {
    var gridItemSelectChange: ((Boolean, LocalMedia) -> Unit)? = null
    var clickCompleteView: (() -> Unit)? = null
    var seen: List<LocalMedia> = emptyList()
}

private val hooksByConfig = WeakHashMap<SelectorConfig, PanelHooks>()
private val watchedActivities = WeakHashMap<FragmentActivity, Boolean>()

private fun PictureSelectionModel.field(name: String): Any? =
    PictureSelectionModel::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

private fun PictureSelectionModel.hooks(): PanelHooks {
    val config = field("selectionConfig") as SelectorConfig
    val activity = (field("selector") as PictureSelector).activity as? FragmentActivity
    if (activity != null && watchedActivities.put(activity, true) == null) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(PanelWatcher, false)
    }
    return hooksByConfig.getOrPut(config) { PanelHooks() }
}

private fun <T : View> View.firstOf(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOf(type)?.let { return it }
    return null
}

private inline fun <reified T : View> View.firstOf(): T? = firstOf(T::class.java)

/** Sends each change of the grid's selection (added true / removed false) to the screen's listener. */
private fun PanelHooks.compare(config: SelectorConfig) {
    val now = ArrayList(config.selectedResult)
    val removed = seen.filter { it !in now }
    val added = now.filter { it !in seen }
    seen = now
    removed.forEach { gridItemSelectChange?.invoke(false, it) }
    added.forEach { gridItemSelectChange?.invoke(true, it) }
}

private object PanelWatcher : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f !is PictureSelectorFragment) return
        val config = f.selectorConfig ?: return
        val hooks = hooksByConfig[config] ?: return
        hooks.seen = ArrayList(config.selectedResult)
        v.firstOf<RecyclerView>()?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = hooks.compare(config)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = hooks.compare(config)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = hooks.compare(config)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = hooks.compare(config)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = hooks.compare(config)
        })
        hooks.clickCompleteView?.let { click -> v.firstOf<CompleteSelectView>()?.setOnClickListener { click() } }
    }
}

fun PictureSelectionModel.setGridItemSelectChangeListener(listener: (Boolean, LocalMedia) -> Unit): PictureSelectionModel {
    hooks().gridItemSelectChange = listener
    return this
}

fun PictureSelectionModel.setOnClickCompleteViewListener(listener: () -> Unit): PictureSelectionModel {
    hooks().clickCompleteView = listener
    return this
}

val PictureSelectorFragment.completeSelectView: CompleteSelectView?
    get() = view?.firstOf<CompleteSelectView>()

fun PictureSelectorFragment.setCompleteViewVisible(visible: Boolean) {
    completeSelectView?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun PictureSelectorFragment.setTitleBarHeight(height: Int) {
    val titleBar = view?.firstOf<TitleBar>() ?: return
    titleBar.layoutParams = titleBar.layoutParams.apply { this.height = height }
}

fun PictureSelectorFragment.setTitleBarAlpha(alpha: Float) {
    view?.firstOf<TitleBar>()?.alpha = alpha
}

/** Replaces the grid's selection with the screen's list, without reporting it back as a change. */
fun PictureSelectorFragment.updateSelectedData(selected: ArrayList<LocalMedia>) {
    val config = selectorConfig ?: return
    config.selectedResult.clear()
    config.selectedResult.addAll(selected)
    hooksByConfig[config]?.seen = ArrayList(selected)
    view?.firstOf<RecyclerView>()?.adapter?.notifyDataSetChanged()
    view?.firstOf<BottomNavBar>()?.setSelectedChange()
    completeSelectView?.setSelectedChange(false)
}

/** Lets the media store index a file that the screen's own camera or trimmer wrote. */
fun PictureCommonFragment.onScannerScanFile(media: LocalMedia) {
    val activity: Activity = activity ?: return
    MediaScannerConnection.scanFile(activity, arrayOf(media.realPath), arrayOf(media.mimeType), null)
}

/** Calls [listener] once the preview is closed. */
fun PictureSelectorPreviewFragment.setOnLifecycleEventListener(listener: () -> Unit) {
    lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) listener() })
}
