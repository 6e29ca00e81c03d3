/*
 * Shows a read-only screen listing merged chat messages under a title. open stores the title and
 * items in an in-memory map under a random UUID and sends only that id in the Intent. onCreate
 * removes the entry, so each payload is used once, and the screen closes at once when nothing is
 * found. The adapter hands each item to the view holder, which substitutes fallback name and text
 * and formats the timestamp.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.renvivo.app.R
import com.renvivo.app.ui.im.view.setOpenIMText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class OpenIMMergeMessageActivity : AppCompatActivity() {
    /**
     * createdAt may be in seconds or milliseconds; formatMergeTime tells them apart.
     */
    data class MergeMessageItem(
        val senderId: String,
        val senderName: String,
        val avatarUrl: String,
        val createdAt: Long,
        val text: String
    )

    private data class Payload(
        val title: String,
        val items: List<MergeMessageItem>
    )

    /**
     * Non-null after onCreate passes its check, and read only there.
     */
    private var payload: Payload? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the entry is removed, a recreated activity finds no payload and finishes. A
        // missing extra becomes an empty key, which matches nothing.
        payload = payloads.remove(intent.getStringExtra(EXTRA_PAYLOAD_ID).orEmpty())
        if (payload == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_openim_merge_message)
        findViewById<TextView>(R.id.tvTitle).text = payload?.title
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val items = payload?.items.orEmpty()
        // The empty label is shown for an empty list, while the RecyclerView is still set up with
        // no rows.
        findViewById<View>(R.id.tvEmpty).isVisible = items.isEmpty()
        findViewById<RecyclerView>(R.id.rvMessages).apply {
            layoutManager = LinearLayoutManager(this@OpenIMMergeMessageActivity)
            adapter = MergeMessageAdapter(items)
        }
    }

    companion object {
        private const val EXTRA_PAYLOAD_ID = "payload_id"
        /**
         * Held only in process memory, so a payload is lost if the process dies before the screen
         * opens. An entry whose screen never opens stays in the map.
         */
        private val payloads = ConcurrentHashMap<String, Payload>()

        fun open(context: Context, title: String, items: List<MergeMessageItem>) {
            val payloadId = UUID.randomUUID().toString()
            payloads[payloadId] = Payload(title, items)
            val intent = Intent(context, OpenIMMergeMessageActivity::class.java)
                .putExtra(EXTRA_PAYLOAD_ID, payloadId)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private class MergeMessageAdapter(
        private val items: List<MergeMessageItem>
    ) : RecyclerView.Adapter<MergeMessageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeMessageViewHolder =
            MergeMessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_openim_merge_message, parent, false)
            )

        override fun onBindViewHolder(holder: MergeMessageViewHolder, position: Int) =
            holder.bind(items[position])

        override fun getItemCount(): Int = items.size
    }

    private class MergeMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: ContactAvatarView = itemView.findViewById(R.id.avatarView)
        private val nameView: TextView = itemView.findViewById(R.id.nameTv)
        private val timeView: TextView = itemView.findViewById(R.id.timeTv)
        private val messageView: TextView = itemView.findViewById(R.id.messageTv)

        fun bind(item: MergeMessageItem) {
            // The display name falls back from senderName to senderId to the unknown-user text.
            // The avatar colour is keyed by senderId, so one sender keeps one colour whatever name
            // is shown.
            val name = item.senderName.ifBlank { item.senderId.ifBlank { "未知用户" } }
            avatarView.setData(item.avatarUrl, name, AvatarColor.avatarColor(item.senderId))
            nameView.text = name
            timeView.text = item.createdAt.formatMergeTime()
            // Blank message text is replaced by the bracketed placeholder so the row is never
            // empty.
            messageView.setOpenIMText(item.text.ifBlank { "[消息]" }, 0.4f)
        }
    }
}

private fun Long.formatMergeTime(): String {
    // Zero or negative timestamps show no time. For example, 1_700_000_000 is at most 10^10, so it
    // is read as seconds and becomes 1_700_000_000_000 ms.
    if (this <= 0L) return ""
    // Values up to 10^10 are taken as seconds and converted to milliseconds
    val millis = if (this <= 10_000_000_000L) this * 1000L else this
    // Formatted with the device's default locale and time zone.
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
