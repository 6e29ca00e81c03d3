/*
 * Searches moments by keyword, or, when opened with a label id, lists that label's moments with
 * the search UI hidden. initView wires the search box, a recent-search history stored as a JSON
 * array under one MMKV key, and the moment list with pull-to-refresh and load-more. searchDynamic
 * writes the keyword into the view model's shared momentListRequest, records history, clears the
 * paging cursor and requests the list. createObserver fills the adapter from the results, treating
 * an empty lastMomentID as a first page and anything else as an appended page. It also applies
 * moment edit and delete events that arrive while the page is not resumed, and redraws rows after
 * view reports.
 */
package com.renvivo.app.ui.moment.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Lifecycle

import com.renvivo.app.R
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvObject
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
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.constant.RefreshState

import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONException
import org.json.JSONObject

/**
 * 动态检索
 */
@Route(path = "app/moment/search")
class SearchMomentActivity : BaseActivity<MomentViewModel, ActivityMomentSearchBinding>(),
    View.OnClickListener {

    /**
     * Holds history rows and is assigned in initView; setHistoryAdapter depends on it, and its
     * first call comes after that assignment.
     */
    private lateinit var adapter: BaseAdapter<String>
    private lateinit var mmkvKey: String
    private val mMomentAdapter: MomentListAdapter by lazy { MomentListAdapter() }

    /**
     * Recent searches, newest first, capped at five by searchDynamic, mirroring the stored JSON
     * array.
     */
    private var searchData: ArrayList<String> = ArrayList()

    /**
     * Set by the router; a non-empty value switches the page into label-feed mode.
     */
    @Autowired
    @JvmField
    var labelId: String = ""
    @Autowired
    @JvmField
    var labelName: String = ""

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("动态搜索")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Label mode shows labelName as the title and hides the search bar and history panel.
        if (labelId.isNotEmpty()) {
            titleBar?.title = labelName
            titleBar?.visible()

            mBind.llSearch.gone()
            mBind.layoutSearch.gone()

            // Replaces any previous label filter with a one-element list, so requests filter by
            // this label only.
            mViewModel.momentListRequest.labelID = arrayListOf()
            mViewModel.momentListRequest.labelID?.add(labelId)

        }

        mmkvKey = MmkvConstant.MOMENT_SEARCH_HISTORY_DATA

        //读取本地搜索记录
        val history = mmkvUtils().decodeString(mmkvKey)
        // The stored string must be a JSON array, e.g. ["cat","dog"] becomes [cat, dog]; a
        // non-array value, missing data or a parse error gives null and so an empty history.
        val historyList: ArrayList<String>? = if (history != null) {
            try {
                val element = JsonParser.parseString(history)
                if (element.isJsonArray) {
                    val list = ArrayList<String>()
                    for (item in element.asJsonArray) {
                        // An element that is a JSON object or array makes fromJson throw, and the
                        // catch then drops the whole history, not just that element.
                        list.add(gson.fromJson(item, String::class.java))
                    }
                    list
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        searchData = historyList ?: ArrayList()

        this.setOnClick(mBind.ivReturn, mBind.tvSearch, mBind.ivDel, mBind.ivDelHistory)

        // Each time the box gains focus, history is re-read from storage and the panel is shown.
        mBind.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setHistoryAdapter()
            }
        }

        // Only the IME search action is consumed; other actions fall through to default handling.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDynamic()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mBind.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: android.text.Editable?) {
                // The clear button is shown only while the box holds text.
                mBind.ivDel.visibleOrGone(mBind.etSearch.text.toString().isNotEmpty())
            }
        })

        DividerItemDecoration(this, true).apply {
            setMarginLeft(18.dp2px())
            setColor(Color.parseColor("#EFEFEF"))
        }.also {
            mBind.recyclerSearch.addItemDecoration(it)
        }

        adapter = object : BaseAdapter<String>(R.layout.item_search_history) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                holder.setText(R.id.tvContent, item)
            }
        }
        // Tapping an entry copies it into the box and searches, which also moves that entry to the
        // front of the history.
        adapter.setOnItemClickListener { _, _, position ->
            mBind.etSearch.setText(adapter.getItem(position))
            mViewModel.momentListRequest.keywords = mBind.etSearch.text.toString()

            searchDynamic()
        }

        mBind.recyclerSearch.adapter = adapter

        mMomentAdapter.addChildClickViewIds(
            R.id.ivAvatar,
            R.id.ivMore,
            R.id.ivLike,
        )
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mMomentAdapter.getItem(position)
            when (view.id) {

                R.id.ivAvatar -> {
                    // Role 1 opens the teacher detail route; any other role opens the
                    // student-parent route, which also carries studentId.
                    when (item.userRole) {
                        1 -> {
                            ReactNativeActivity.start(
                                this,
                                "ContactStack?initialRoute=TeacherDetailScreen&id=${item.userID}"
                            )
                        }

                        else -> {
                            ReactNativeActivity.start(
                                this,
                                "ContactStack?initialRoute=StudentParentDetailScreen&id=${item.userID}&studentId=${item.studentId}"
                            )
                        }
                    }
                }
                // Sends the opposite of the current state (1 becomes 0, anything else becomes 1).
                // Only after the callback is the local item flipped and its row redrawn at the
                // position found for that item.
                R.id.ivLike -> {
                    //点赞
                    mViewModel.setMomentLike(
                        item.momentID,
                        if (item.isLike == 1) 0 else 1,
                    ) {
                        item.isLike = if (item.isLike == 1) 0 else 1
                        mMomentAdapter.notifyItemChanged(mMomentAdapter.getItemPosition(item))
                    }
                }
            }
        }
        mBind.recyclerView.adapter = mMomentAdapter

        mBind.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes the response count as a first page, so the list is
            // replaced; load-more keeps the cursor to fetch the next page.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }

        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }

        //状态页面配置
        loadSir = mBind.recyclerView.loadServiceInit {
            //这里触发重试逻辑
            loadSir.showLoading()

            // Retry re-runs the search with the box's current text, so a non-empty keyword is also
            // recorded in history again.
            searchDynamic()
        }

        // Label mode loads at once; otherwise the box takes focus and the history panel is shown.
        if (labelId.isNotEmpty()) {
            searchDynamic()
        } else {
            mBind.etSearch.requestFocus()
            setHistoryAdapter()
        }
    }

    /**
     * The paging cursor lastMomentID on the shared request decides how each response is applied.
     * Event-bus and view-report observers keep rows in sync with changes made elsewhere.
     */
    override fun createObserver() {
        //动态列表数据返回
        mViewModel.momentList.observeInActivity(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                // When a first-page request fails, both gestures are re-enabled and the error
                // state replaces the list; a failed load-more leaves the list as it is.
                mBind.refreshLayout.setEnableRefresh(true)
                mBind.refreshLayout.setEnableLoadMore(true)
                //列表为空，显示异常状态
                loadSir?.showError(it.errorMsg)
            }
            when (mBind.refreshLayout.state) {
                // Whichever gesture is still animating is finished with a failure flag.
                RefreshState.Refreshing -> {
                    //结束下拉刷新
                    mBind.refreshLayout.finishRefresh(false)
                }

                RefreshState.Loading -> {
                    //结束上滑加载
                    mBind.refreshLayout.finishLoadMore(false)
                }

                else -> {}
            }
        }) { data ->
            mBind.refreshLayout.setEnableRefresh(true)
            mBind.refreshLayout.setEnableLoadMore(true)

            // Any result hides the history panel.
            mBind.layoutSearch.visibility = View.GONE
            // An empty cursor means this answers a search, refresh or retry, so the list is
            // replaced rather than extended.
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                //刷新完成
                mBind.refreshLayout.finishRefresh()
                //向列表设置数据
                mMomentAdapter.setList(data.data)
                //列表为空，显示空状态页面
                if (data.data.isEmpty()) {
                    // An empty first page disables both gestures under the empty state; the next
                    // response or first-page error turns them back on.
                    mBind.refreshLayout.setEnableRefresh(false)
                    mBind.refreshLayout.setEnableLoadMore(false)
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // An empty appended page ends loading with the no-more-data state; otherwise the
                // normal load-more finish is used.
                mMomentAdapter.addData(data.data)
                //这里不能直接给adapter appendData设置数据，需要判空加载更多结果
                if (data.data.isEmpty()) {
                    //数据为空，给出没有更多数据的状态
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    //数据不为空，结束加载中状态
                    mBind.refreshLayout.finishLoadMore()
                }
            }

            // Runs after the branch above, so it only affects the next request: items a, b, c make
            // the next page start after c. An empty page leaves the cursor unchanged.
            if (data.data.size > 0) {
                //设置上次请求的列表ID
                mViewModel.momentListRequest.lastMomentID =
                    data.data[data.data.size - 1].momentID
            }
        }

        //动态变化事件，页面不在前台时同步列表
        eventViewModel.momentEvent.observe(this) { event ->
            when (lifecycle.currentState) {
                // Events are ignored while the page is resumed and applied only while it is in the
                // background.
                Lifecycle.State.RESUMED -> {
                    return@observe
                }
                else -> {}
            }

            when (event.option) {
                MomentRefreshOption.DELETE -> {
                    // Removes the element equal to event.momentInfo; if none matches, the list is
                    // unchanged.
                    mMomentAdapter.data.remove(event.momentInfo)
                    mMomentAdapter.notifyDataSetChanged()
                }
                else -> {
                    val momentInfo = event.momentInfo
                    var position = -1
                    // Finds the moment by momentID and replaces it, keeping the index in position;
                    // complete then redraws that row, e.g. index 2 redraws row 2. A null
                    // momentInfo or an unknown id leaves position at -1 and nothing is redrawn.
                    mViewModel.launch({
                        //替换列表中对应的动态
                        val index = mMomentAdapter.data.indexOfFirst { it.momentID == momentInfo?.momentID }
                        if (index != -1 && momentInfo != null) {
                            mMomentAdapter.data[index] = momentInfo
                            position = index
                        }
                    }, complete = {
                        if (position != -1) {
                            mMomentAdapter.notifyItemChanged(position)
                        }
                    })
                }
            }
        }
        //上报动态浏览
        mMomentAdapter.waitReportLiveData.observe(this) { momentId ->
            mViewModel.reportMomentView(momentId) {
                // After a view is reported, the row with that momentId is redrawn; ids no longer
                // in the list are ignored.
                val index = mMomentAdapter.data.indexOfFirst { item -> item.momentID == momentId }
                if (index != -1) {
                    mMomentAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Re-reads storage instead of reusing searchData, so a cleared store shows an empty list.
     * searchData is replaced by the parsed result.
     */
    private fun setHistoryAdapter() {
        val history = mmkvUtils().decodeString(mmkvKey)
        val historyList: ArrayList<String>? = if (history != null) {
            try {
                val element = JsonParser.parseString(history)
                if (element.isJsonArray) {
                    val list = ArrayList<String>()
                    for (item in element.asJsonArray) {
                        list.add(gson.fromJson(item, String::class.java))
                    }
                    list
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        searchData = historyList ?: ArrayList()

        adapter.setList(searchData)

        mBind.layoutSearch.visibility = View.VISIBLE
    }

    private fun searchDynamic() {
        // Hiding the keyboard and clearing focus leaves the box before the request goes out; the
        // next focus reopens history.
        KeyboardUtils.hideSoftInput(this)
        mBind.etSearch.clearFocus()
        val searchKey = mBind.etSearch.text.toString()
        mViewModel.momentListRequest.keywords = searchKey
        //添加搜索记录
        if (searchKey.isNotEmpty()) {
            // With [a,b,c,d,e], searching f drops e to give [f,a,b,c,d]; searching c moves it to
            // give [c,a,b,d,e]. An empty keyword is not recorded but is still searched.
            if (searchData.contains(searchKey)) {
                searchData.remove(searchKey)
            } else if (searchData.size >= 5) {
                searchData.removeAt(searchData.size - 1)
            }
            searchData.add(0, searchKey)

            putMmkvObject(mmkvKey, searchData)
        }

        // Resetting the cursor makes the observer replace the list instead of appending to it.
        mViewModel.momentListRequest.lastMomentID = null
        mViewModel.getMomentList()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ivReturn) {
            finish()
        } else if (id == R.id.tvSearch) {
            searchDynamic()
        } else if (id == R.id.ivDel) {
            mBind.etSearch.requestFocus()
            // Focus reopens history, and clearing the text hides the clear button through the text
            // watcher.
            mBind.etSearch.setText("")
        } else if (id == R.id.ivDelHistory) {
            // Null is stored under the history key, and setHistoryAdapter then rebuilds from
            // storage; a missing or non-array value gives an empty list.
            putMmkvObject(mmkvKey, null)
            setHistoryAdapter()
        }
    }
}
