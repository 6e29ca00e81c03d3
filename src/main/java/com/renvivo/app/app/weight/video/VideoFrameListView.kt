/*
 * Shows a horizontal strip of video frames under a RangeSlider and turns slider results into start
 * and end times. init must run first: it attaches the layout manager and adapter, stores
 * frameCount and sets the slider's tick count to the video length. setList then fills the frames.
 * The adapter sizes each cell so that frameCount cells fill the strip's width. Slider events go
 * through the listener bridge in the init block to the OnVideoRangeChangedListener.
 */
package com.renvivo.app.app.weight.video

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.renvivo.app.databinding.ViewVideoFrameBinding

/**
 * Frame strip of a video with a [RangeSlider] on top to pick the part to keep. One slider tick is
 * one millisecond of the video.
 */
class VideoFrameListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onVideoRangeChangeKeyDown fires when a thumb is grabbed; onVideoRangeChanged fires on
     * release with the times in milliseconds.
     */
    interface OnVideoRangeChangedListener {
        fun onVideoRangeChanged(startTime: Long, endTime: Long)
        fun onVideoRangeChangeKeyDown()
    }

    private val binding = ViewVideoFrameBinding.inflate(LayoutInflater.from(context), this, true)
    private val frames = ArrayList<Bitmap>()
    /**
     * Read only when cells are created, so it must be set by init before the frames arrive.
     */
    private var frameCount = 1
    private var listener: OnVideoRangeChangedListener? = null

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Cell width is the strip's width divided by frameCount: a 1080 px strip with 10
            // frames gives 108 px cells.
            val size = parent.width / frameCount
            val iv = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(iv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageBitmap(frames[position])
        }

        override fun getItemCount() = frames.size
    }

    init {
        // Which thumb was grabbed is dropped; only the fact that a drag started is passed on.
        binding.rangeSlider.rangeChangeListener = object : RangeSlider.OnRangeChangeListener {
            override fun onKeyDown(type: Int) {
                listener?.onVideoRangeChangeKeyDown()
            }

            override fun onRangeChange(view: RangeSlider, leftIndex: Int, rightIndex: Int) {
                // Indices are passed on as milliseconds because each tick is one millisecond.
                listener?.onVideoRangeChanged(leftIndex.toLong(), rightIndex.toLong())
            }
        }
    }

    /**
     * frameCount is kept at 1 or more because it divides the cell width; setting tickCount also
     * resets the selection to the whole video.
     */
    fun init(context: Context, mediaFile: PLMediaFile, frameCount: Int) {
        this.frameCount = frameCount.coerceAtLeast(1)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // A duration under 1 ms still yields one tick.
        binding.rangeSlider.tickCount = mediaFile.durationMs.toInt().coerceAtLeast(1)
    }

    fun setOnVideoRangeChangedListener(listener: OnVideoRangeChangedListener?) {
        this.listener = listener
    }

    /**
     * Replaces the frames wholesale; null clears the strip.
     */
    fun setList(list: List<Bitmap>?) {
        frames.clear()
        list?.let { frames.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Also resets maxIndex and the right thumb to the new count, so any earlier
     * setRangeSliderMaxIndex is undone.
     */
    fun setRangeSliderTickCount(count: Int) {
        binding.rangeSlider.tickCount = count
    }

    fun setRangeSliderMaxIndex(index: Int) {
        // maxIndex is set first so that setRangeIndex clamps against the new limit; the result
        // selects 0..index.
        binding.rangeSlider.maxIndex = index
        binding.rangeSlider.setRangeIndex(0, index)
    }

    /**
     * Largest allowed span in ticks, that is milliseconds.
     */
    fun setCutRange(range: Int) {
        binding.rangeSlider.cutRange = range
    }
}
