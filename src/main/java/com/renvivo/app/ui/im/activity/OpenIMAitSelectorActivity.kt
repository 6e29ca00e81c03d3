/*
 * Lets the user pick group members to mention, or pick everyone, and hands the choice back to the
 * caller as result extras. onCreate reads the at-all flag, wires the views, then loads members
 * once; both that load and each debounced search go through filterMembers into the adapter. Picks
 * live in selectedMembers and are kept exclusive with the at-all checkbox: checking at-all clears
 * member picks, and tapping a member unchecks at-all. Confirming returns either the at-all flag or
 * matching id and name lists.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.DialogImAitBinding

class OpenIMAitSelectorActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_GROUP_ID = "openim_ait_group_id"
        private const val EXTRA_CAN_AT_ALL = "openim_ait_can_at_all"
        const val EXTRA_RESULT_IDS = "openim_ait_result_ids"
        const val EXTRA_RESULT_NAMES = "openim_ait_result_names"
        const val EXTRA_RESULT_AT_ALL = "openim_ait_result_at_all"

        /**
         * The groupId must be non-blank, or the screen shows only the empty view.
         */
        fun intent(context: Context, groupId: String, canAtAll: Boolean): Intent =
            Intent(context, OpenIMAitSelectorActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_CAN_AT_ALL, canAtAll)
    }

    private lateinit var binding: DialogImAitBinding
    private val adapter by lazy { createAdapter() }
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by user id so a tap toggles by id; insertion order makes the returned id and name
     * lists line up index by index.
     */
    private val selectedMembers = linkedMapOf<String, IMGroupMember>()
    /**
     * Holds the filtered server result; searches filter this list and never refetch.
     */
    private var allMembers: List<IMGroupMember> = emptyList()
    private var canAtAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImAitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        canAtAll = intent.getBooleanExtra(EXTRA_CAN_AT_ALL, false)
        setupView()
        loadMembers()
    }

    override fun onDestroy() {
        // Cancels a pending debounced search so it cannot run against the views after destroy.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setupView() {
        binding.titleBar.bar.setTitle(getString(R.string.chat_message_ait_contact_title))
        binding.titleBar.bar.setRightTitle(getString(R.string.team_sure))
        binding.titleBar.bar.setOnTitleBarListener(
            DefaultTitleBarListener(
                onLeftClick = { finish() },
                onRightClick = { finishWithSelection() }
            )
        )
        binding.layoutAll.visibility = if (canAtAll) View.VISIBLE else View.GONE
        // Turning at-all on clears member picks and redraws every row to drop their checks;
        // turning it off selects nobody.
        binding.layoutAll.setOnClickListener {
            binding.rbSelector.isChecked = !binding.rbSelector.isChecked
            if (binding.rbSelector.isChecked) {
                selectedMembers.clear()
                adapter.notifyDataSetChanged()
            }
        }
        binding.clearIv.setOnClickListener { binding.etSearch.setText("") }
        binding.recyclerView.adapter = adapter
        binding.etSearch.afterTextChanged { text ->
            binding.clearIv.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            // Debounce filtering while typing
            searchHandler.removeCallbacksAndMessages(null)
            // Each keystroke cancels the previous post, so filterMembers runs only after the text
            // stays unchanged for 250 ms.
            searchHandler.postDelayed({ filterMembers(text) }, 250)
        }
    }

    private fun loadMembers() {
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        if (groupId.isBlank()) {
            binding.empty.llEmpty.visibility = View.VISIBLE
            return
        }
        // Only one page of at most 500 members is requested.
        SchoolIMCore.groups.getMembers(
            groupId = groupId,
            request = IMPageRequest(limit = 500)
        ) { result ->
            runOnUiThread {
                // A failed result becomes an empty list, so the empty view shows; blank ids and
                // the current user are dropped.
                allMembers = result.getOrNull()?.items.orEmpty().filter {
                    it.user.id.isNotBlank() && it.user.id != SchoolIMCore.currentUserID
                }
                // Applies any query typed before the load finished.
                filterMembers(binding.etSearch.text?.toString().orEmpty())
            }
        }
    }

    private fun filterMembers(keyword: String) {
        val query = keyword.trim()
        val members = if (query.isEmpty()) {
            allMembers
        } else {
            allMembers.filter {
                // Matching is trimmed and case-insensitive on name or id, e.g. query "li" matches
                // name "Alice" or id "li01".
                displayName(it).contains(query, ignoreCase = true) ||
                    it.user.id.contains(query, ignoreCase = true)
            }
        }
        adapter.setList(members)
        binding.empty.llEmpty.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun finishWithSelection() {
        val result = Intent()
        if (binding.rbSelector.isChecked) {
            result.putExtra(EXTRA_RESULT_AT_ALL, true)
        } else {
            // With neither at-all nor any member picked, a toast is shown and the screen stays
            // open with no result set.
            if (selectedMembers.isEmpty()) {
                showToast("请选择群成员")
                return
            }
            result.putStringArrayListExtra(EXTRA_RESULT_IDS, ArrayList(selectedMembers.keys))
            result.putStringArrayListExtra(
                EXTRA_RESULT_NAMES,
                ArrayList(selectedMembers.values.map(::displayName))
            )
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun createAdapter(): BaseAdapter<IMGroupMember> {
        return object :
            BaseAdapter<IMGroupMember>(R.layout.item_create_chat_select_contact) {
            override fun convert(holder: CustomViewHolder, item: IMGroupMember, index: Int) {
                val name = displayName(item)
                // Highlighting uses the untrimmed search text as it is when the row binds.
                holder.setText(R.id.tvUserName, name.highlight(binding.etSearch.text?.toString().orEmpty()))
                    .setImageUrl(R.id.civAvatar, item.user.avatarUrl, R.drawable.icon_def_avatar)
                    .setChecked(R.id.rbSelector, selectedMembers.containsKey(item.user.id))
                    .setOnItemClickNoInterval {
                        // Any member tap unchecks at-all to keep the two modes exclusive.
                        binding.rbSelector.isChecked = false
                        if (selectedMembers.containsKey(item.user.id)) {
                            selectedMembers.remove(item.user.id)
                        } else {
                            selectedMembers[item.user.id] = item
                        }
                        // Only this row is redrawn; index is its position in the current filtered
                        // list.
                        notifyItemChanged(index)
                    }
            }
        }
    }

    private fun displayName(member: IMGroupMember): String {
        // Falls back from group nickname to user nickname to id, e.g. a blank group nickname with
        // user nickname "Sam" gives "Sam".
        return member.nickname.ifBlank { member.user.nickname.ifBlank { member.user.id } }
    }
}
