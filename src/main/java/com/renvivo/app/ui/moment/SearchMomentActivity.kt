/*
 * Lets the user search moments by keyword or, when labelId is set, list the moments of one label
 * with the search box hidden. Search history is kept per institution in MMKV as a JSON array of at
 * most five strings, newest first, and is shown whenever the field gains focus. Each search writes
 * its keywords into the view model's shared momentListRequest and clears lastMomentID, so
 * getMomentList fetches a first page. The momentList observer treats an empty lastMomentID as a
 * first page and stores the last item's ID as the cursor for load-more. Like taps update the row
 * in place, and moment events arriving while this screen is not resumed are applied to the list.
 */
package com.renvivo.app.ui.moment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentSearchBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonParser
import com.hjq.gson.factory.GsonFactory
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV

class SearchMomentActivity : BaseActivity<MomentViewModel, ActivityMomentSearchBinding>(), View.OnClickListener {

    /**
     * Read only in initView, so it must be assigned before that runs; any non-empty value switches
     * the screen into label mode.
     */
    @JvmField
    var labelId = ""
    @JvmField
    var labelName = ""
    /**
     * Shows the search history strings; it is assigned in initView before either the focus request
     * or setHistoryAdapter first uses it.
     */
    private lateinit var adapter: BaseAdapter<String>
    val mMomentAdapter: MomentListAdapter by lazy {
        MomentListAdapter()
    }

    /**
     * In-memory history, newest first; searchDynamic edits it and writes it back under mmkvKey,
     * and setHistoryAdapter replaces it with the stored copy.
     */
    private var searchData = arrayListOf<String>()
    /**
     * Built in initView from the logged-in user's institution ID, so each institution keeps its
     * own history.
     */
    private lateinit var mmkvKey: String


    override fun initView(savedInstanceState: Bundle?) {

        // Opened for a label: show its moments instead of the search box
        if (labelId.isNotEmpty()) {
            titleBar?.setTitle(labelName)
            titleBar.visible()
            mBind.llSearch.gone()
            mBind.layoutSearch.gone()
            // A fresh list holding only this label, so every request from this screen, including
            // refreshes and load-more, is filtered by it.
            mViewModel.momentListRequest.labelID = ArrayList()
            mViewModel.momentListRequest.labelID?.add(labelId)
        }

        val loginUserResponse = appViewModel.userData.value
        // Kotlin string concatenation turns a null institution ID into the text "null", so users
        // without instInfo all share one key.
        mmkvKey = "dynamicSearchHistoryData_" + "teacher_" + loginUserResponse?.instInfo?.instID

        val str = MMKV.defaultMMKV().decodeString(mmkvKey)
        // Any parse failure or a stored value that is not a JSON array leaves the history empty
        // rather than failing the screen.
        val list = try {
            val element = JsonParser.parseString(str)
            if (element.isJsonArray) {
                val result = ArrayList<String>()
                for (item in element.asJsonArray) {
                    // Each array element is converted to a String with the shared Gson instance.
                    result.add(GsonFactory.getSingletonGson().fromJson(item, String::class.java))
                }
                result
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        searchData = list ?: arrayListOf()

        setOnClick(mBind.ivReturn, mBind.tvSearch, mBind.ivDel, mBind.ivDelHistory)

        // History is reloaded from storage on every focus gain, so it reflects the latest saved
        // searches.
        mBind.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setHistoryAdapter()
            }
        }

        // Returning true consumes the keyboard's search action; other actions keep their default
        // handling.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDynamic()
                true
            } else {
                false
            }
        }
        mBind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear button is visible only while the field holds text.
                mBind.ivDel.visibleOrGone(mBind.etSearch.text.toString().isNotEmpty())
            }
        })
        mBind.recyclerSearch.addItemDecoration(
            DividerItemDecoration(
                this, true
            ).setMarginLeft(18.dp2px())
                .setColor(Color.parseColor("#EFEFEF"))
        )

        adapter = object : BaseAdapter<String>(R.layout.item_moment_search) {
            override fun convert(
                holder: CustomViewHolder,
                item: String,
                index: Int
            ) {
                holder.setText(R.id.tvValue, item)
            }
        }

        // Tapping a history entry fills the field and searches it, which also moves that entry to
        // the top of the history.
        adapter.setOnItemClickListener { _, _, i ->
            mBind.etSearch.setText(adapter.getItem(i))
            mViewModel.momentListRequest.keywords = mBind.etSearch.text.toString()
            searchDynamic()
        }
        mBind.recyclerSearch.adapter = adapter

        mMomentAdapter.addChildClickViewIds(
            R.id.ivAvatar,
            R.id.ivMore, R.id.ivLike
        )
        // The moment is looked up by position at click time, so the handler always acts on the row
        // currently shown there.
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val moment = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivAvatar -> {
                    // A userRole of 1 opens the teacher detail screen; any other role opens the
                    // student or parent screen, which also needs studentId.
                    if (moment.userRole == 1) {
                        ReactNativeActivity.start(
                            this,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=${moment.userID}"
                        )
                    } else {
                        ReactNativeActivity.start(
                            this,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=${moment.userID}&studentId=${moment.studentId}"
                        )
                    }
                }
                R.id.ivLike -> {
                    // Sends the opposite of the current like state. For isLike 0 and likeCount 3,
                    // the request sends 1, and the block then sets isLike 1, isLikeAnim true and
                    // likeCount 4.
                    mViewModel.setMomentLike(
                        moment.momentID,
                        if (moment.isLike == 1) 0 else 1
                    ) {
                        moment.isLike = if (moment.isLike == 1) 0 else 1
                        if (moment.isLike == 1) {
                            moment.isLikeAnim = true
                        }
                        moment.likeCount = moment.likeCount + if (moment.isLike == 1) 1 else -1
                        mMomentAdapter.likeAnim(moment, view as ImageView)

                        // Other screens hear of the change through this event; this screen skips
                        // it because the row was already updated above.
                        eventViewModel.momentEvent.postValue(
                            MomentListRefreshEvent(
                                if (moment.isLike == 1) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE,
                                moment
                            )
                        )
                    }
                }

            }
        }

        mBind.recyclerView.adapter = mMomentAdapter
        // Refresh clears the cursor to reload the first page, while load-more keeps it so the next
        // page follows the last loaded moment.
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()

        }

        // The retry action of the loading, empty or error view shows loading and re-runs the
        // search with the field's current text.
        loadSir = mBind.recyclerView.loadServiceInit {
            loadSir.showLoading()
            searchDynamic()
        }

        // Label mode loads at once; otherwise the field takes focus and the saved history is
        // shown.
        if (labelId.isNotEmpty()) {
            searchDynamic()
        } else {
            mBind.etSearch.requestFocus()
            setHistoryAdapter()
        }

    }

    override fun createObserver() {
        // Only a first-page failure, with lastMomentID still empty, replaces the list with the
        // error view; a failed load-more keeps what is shown. Either way the running refresh or
        // load-more animation ends as failed.
        mViewModel.momentList.observeInActivity(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.setEnableRefresh(true)
                mBind.refreshLayout.setEnableLoadMore(true)
                loadSir?.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }) {
            mBind.refreshLayout.setEnableRefresh(true)
            mBind.refreshLayout.setEnableLoadMore(true)
            // Results hide the history panel until the field gains focus again.
            mBind.layoutSearch.visibility = View.GONE
            // An empty cursor means this is a first page, so the list is replaced; an empty first
            // page disables both gestures and shows the empty view.
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.setEnableRefresh(false)
                    mBind.refreshLayout.setEnableLoadMore(false)
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // Later pages are appended, and an empty page stops further load-more.
                mMomentAdapter.addData(it.data)
                if (it.data.isEmpty())
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                else
                    mBind.refreshLayout.finishLoadMore()
            }
            // The cursor advances only on a non-empty page. A page ending in momentID 58 sets
            // lastMomentID to 58 for the next load-more, while an empty page leaves it unchanged.
            if (it.data.size > 0)
                mViewModel.momentListRequest.lastMomentID =
                    it.data[it.data.size - 1].momentID
        }

        eventViewModel.momentEvent.observeInActivity(
            this,
            Observer {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {//在前台的时候，直接忽略接收到的消息
                } else {
                    if (it.option == MomentRefreshOption.DELETE) {
                        // Removal and the search below both rely on the event's momentInfo being
                        // equal to the adapter's item.
                        mMomentAdapter.data.remove(it.momentInfo)
                        mMomentAdapter.notifyDataSetChanged()
                    } else {
                        var changedIndex = -1
                        // The first block finds the matching row and copies the counters onto it.
                        // The second block refreshes that single row. changedIndex stays -1 when
                        // no row matches, and then nothing is redrawn.
                        mViewModel.launch(
                            {
                                // Only the first matching row is updated, and only its like,
                                // comment and recommend fields are copied.
                                for ((index, value) in mMomentAdapter.data.withIndex()) {
                                    if (value == it.momentInfo) {
                                        changedIndex = index
                                        with(value) {
                                            isLike = it.momentInfo.isLike
                                            likeCount = it.momentInfo.likeCount
                                            commentCount = it.momentInfo.commentCount
                                            recommendType = it.momentInfo.recommendType
                                        }
                                        break
                                    }
                                }
                            },
                            {
                                if (changedIndex > -1) {
                                    mMomentAdapter.notifyItemChanged(changedIndex)
                                }
                            }
                        )
                    }

                }
            }
        )
    }

    /**
     * Reads the stored history again rather than trusting searchData, so a cleared store shows an
     * empty list.
     */
    private fun setHistoryAdapter() {
        val str = MMKV.defaultMMKV().decodeString(mmkvKey)
        val list = try {
            val element = JsonParser.parseString(str)
            if (element.isJsonArray) {
                val result = ArrayList<String>()
                for (item in element.asJsonArray) {
                    result.add(GsonFactory.getSingletonGson().fromJson(item, String::class.java))
                }
                result
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        searchData = list ?: arrayListOf()
        adapter.setList(searchData)
        mBind.layoutSearch.visibility = View.VISIBLE

    }

    /**
     * Hides the keyboard, records the query and loads a first page. With history [a,b,c,d,e],
     * searching "f" drops e and gives [f,a,b,c,d], while searching "c" moves it up to give
     * [c,a,b,d,e]. An empty query still searches, with empty keywords, but is not saved.
     */
    private fun searchDynamic() {
        KeyboardUtils.hideSoftInput(this)
        mBind.etSearch.clearFocus()
        val searchStr = mBind.etSearch.text.toString()
        mViewModel.momentListRequest.keywords = searchStr
        if (searchStr.isNotEmpty()) {
            if (searchData.contains(searchStr)) {
                searchData.remove(searchStr)
            } else {
                if (searchData.size >= 5) {
                    searchData.removeAt(searchData.size - 1)
                }
            }
            searchData.add(0, searchStr)
            putMmkvObject(mmkvKey, searchData)
        }
        // Clearing the cursor makes the observer treat the response as a new first page rather
        // than appending it.
        mViewModel.momentListRequest.lastMomentID = null
        mViewModel.getMomentList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivReturn -> {
                finish()
            }
            R.id.tvSearch -> {
                searchDynamic()
            }
            R.id.ivDel -> {
                mBind.etSearch.requestFocus()
                // Setting empty text fires the watcher, which hides this clear button.
                mBind.etSearch.setText("")
            }
            R.id.ivDelHistory -> {
                // Writes null under the key, then setHistoryAdapter reloads it; a stored value
                // that does not parse as a JSON array becomes an empty history.
                putMmkvObject(mmkvKey, null)
                setHistoryAdapter()
            }
        }
    }
}
