/*
 * Searches cloud files by name and keeps the last five search terms. A term typed in the box or
 * picked from the history list goes through loadData, which moves it to the front of the history,
 * stores the history under one MMKV key and asks CloudViewModel for matching sources. Results
 * arrive through mSources in createObserver, which fills the file list and hides the history
 * panel. The scope radio group appears only when a space type or a real parent folder was passed
 * in; with its folder option checked, the search is limited to that type and parentId, otherwise
 * both go as null.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.databinding.ActivityCloudFileSearchBinding
import com.renvivo.app.ui.cloud.adapter.FileAdapter
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonParser
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * @描述: 云盘文件搜索 type 为空表示搜索所有空间，有值表示查找 type 当前空间
 */
@Route(path = "app/cloud/fileSearch")
class CloudFileSearchActivity : BaseActivity<CloudViewModel, ActivityCloudFileSearchBinding>(),
  View.OnClickListener {

  // 前一个页面传递过来的文件夹id和名字
  @Autowired
  @JvmField
  var parentId = "0"
  @Autowired
  @JvmField
  var parentName = ""

  /** 是否我创建的 */
  @JvmField
  var isMine = "0"

  /** 共建邀请id */
  @Autowired
  @JvmField
  var allianceId: String? = null

  /**
   * Null when no space was passed in; together with parentId it decides whether the scope group is
   * shown and which name getParentName returns.
   */
  @Autowired
  @JvmField
  var type: Int? = null
  /**
   * Shows search results, while adapter below shows the history terms.
   */
  private lateinit var mFileAdapter: BaseAdapter<CloudSources>
  private lateinit var adapter: BaseAdapter<String>
  /**
   * Newest term first; loadData keeps it at five entries at most and writes it back to storage
   * after each change.
   */
  private var searchData: ArrayList<String> = ArrayList()
  private var mmkvKey: String = MmkvConstant.KEY_CLOUD_SEARCH_HISTORY_DATA

  override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("云盘文件搜索")

  override fun initView(savedInstanceState: Bundle?) {

    // The title bar's right button applies the same empty-text check as the keyboard search
    // action.
    titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
      if (mBind.etSearch.text.toString().isNotEmpty()) {
        KeyboardUtils.hideSoftInput(mBind.etSearch)
        reLoadData()
      } else {
        showToast(R.string.please_enter_a_file_name)
      }
    }))
    // Stored history is JSON; a value that is missing, is not an array or fails to parse leaves an
    // empty list instead of crashing the screen.
    searchData = mmkvUtils().decodeString(mmkvKey)?.let { json ->
      try {
        val element = JsonParser.parseString(json)
        if (element.isJsonArray) {
          element.asJsonArray.mapTo(ArrayList<String>()) {
            getGson().fromJson(it, String::class.java)
          }
        } else {
          null
        }
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } ?: arrayListOf()

    // The adapter's callback reruns the search with the current text.
    mFileAdapter = FileAdapter(mViewModel, allianceId = allianceId) {
      reLoadData()
    }

    adapter = object : BaseAdapter<String>(R.layout.item_moment_search) {
      override fun convert(holder: CustomViewHolder, item: String, position: Int) {
        holder.setText(R.id.tvValue, item)
      }
    }

    // Picking a history term searches it again, which also moves it to the front of the history.
    adapter.setOnItemClickListener { _, _, position ->
      mBind.etSearch.setText(adapter.getItem(position))
      reLoadData()
    }


    // && binds tighter than ||, so the group shows when type is non-null, or when parentId is
    // neither empty nor "0".
    mBind.srgScope.visibility = if (type != null || parentId.isNotEmpty() && parentId != "0") {
      View.VISIBLE
    } else {
      View.GONE
    }
    mBind.srbScopeFolder.text =
      getString(R.string.cloud_file_search_input_text_for_folder, getParentName())
    if (mBind.srgScope.visibility == View.VISIBLE)
      mBind.etSearch.hint = getString(R.string.cloud_folder_search_input_text)

    mBind.srgScope.setOnCheckedChangeListener { _, checkId ->
      if (mBind.srgScope.visibility == View.VISIBLE &&
        checkId == R.id.srbScopeFolder
      ) {
        mBind.etSearch.hint = getString(R.string.cloud_folder_search_input_text)
      } else {
        mBind.etSearch.hint = getString(R.string.cloud_file_search_input_text)
      }
    }

    mBind.etSearch.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        mBind.ivDel.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
      }

    })

    mBind.etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        setHistoryAdapter()
      }
    }

    // Returning true marks every editor action as handled, not only the search action.
    mBind.etSearch.setOnEditorActionListener { v, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (v.text.toString().isNotEmpty()) {
          KeyboardUtils.hideSoftInput(v)
          reLoadData()
        } else {
          showToast(R.string.please_enter_a_file_name)
        }
      }
      true
    }

    mBind.recyclerSearch.adapter = adapter

    mBind.recyclerView.adapter = mFileAdapter

    setOnClick(this, mBind.ivDel, mBind.ivDelHistory)

    // Retrying from the load state focuses the search box, which brings back the history panel.
    loadSir = loadSirInit(mBind.recyclerView) {
      mBind.etSearch.requestFocus()
    }
  }

  override fun createObserver() {
    mViewModel.mSources.observe(this) {
      mFileAdapter.setList(it)
      mBind.layoutSearch.visibility = View.GONE
      // A null or empty list switches to the empty state.
      showSuccessOrEmpty(loadSir, it.isNullOrEmpty())
    }
    eventViewModel.activityOnResume.observe(this) { data ->
      mViewModel.notifyItemStarred(data, mFileAdapter)
    }
  }

  /**
   * 重新加载数据
   */
  private fun reLoadData() {
    loadData()
  }

  private fun loadData() {
    KeyboardUtils.hideSoftInput(this)
    // Dropping focus means the next tap on the box fires the focus listener again and reloads
    // history.
    mBind.etSearch.clearFocus()
    val key = mBind.etSearch.text.toString()
    if (key.isNotEmpty()) {
      // Example: with history [a,b,c,d,e], searching c gives [c,a,b,d,e]; searching f drops e and
      // gives [f,a,b,c,d].
      if (searchData.contains(key)) {
        searchData.remove(key)
      } else if (searchData.size >= 5) {
        searchData.removeAt(searchData.size - 1)
      }
      searchData.add(0, key)
      putMmkvObject(mmkvKey, searchData)
    }
    // An empty key skips the history update but still starts a search with empty text.
    mViewModel.getCloudSources(
      getCheckType(),
      getCheckParentId(),
      mBind.etSearch.text.toString(),
      isMine,
      allianceId
    ) { loadError -> loadSir.showError(loadError.errorMsg) }
  }

  /**
   * @return 父文件夹名称，没有时为空间类型名称
   */
  private fun getParentName(): String {
    return if (parentId.isNotEmpty() && parentId != "0" && parentName.isNotEmpty()) {
      parentName
    } else {
      // With no real parent folder, the name of the space type is used; a null type is looked up
      // as 0, and an unknown type gives an empty string.
      CloudSpaceType.fromInt(type ?: 0)?.typeName.orEmpty()
    }
  }

  /**
   * @return type
   */
  private fun getCheckType(): Int? {
    // Type and parentId are sent only when the group is visible and its folder option is checked,
    // so the default search is not limited by scope.
    return if (mBind.srgScope.visibility == View.VISIBLE &&
      mBind.srgScope.checkedRadioButtonId == R.id.srbScopeFolder
    ) {
      type
    } else {
      null
    }
  }

  /**
   * @return parentId
   */
  private fun getCheckParentId(): String? {
    return if (mBind.srgScope.visibility == View.VISIBLE &&
      mBind.srgScope.checkedRadioButtonId == R.id.srbScopeFolder
    ) {
      parentId
    } else {
      null
    }
  }

  /**
   * 设置历史记录
   */
  private fun setHistoryAdapter() {
    // Reads history back from storage instead of reusing the list in memory, so it shows what was
    // last stored.
    searchData = mmkvUtils().decodeString(mmkvKey)?.let { json ->
      try {
        val element = JsonParser.parseString(json)
        if (element.isJsonArray) {
          element.asJsonArray.mapTo(ArrayList<String>()) {
            getGson().fromJson(it, String::class.java)
          }
        } else {
          null
        }
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } ?: arrayListOf()
    adapter.setList(searchData)
    mBind.layoutSearch.visibility = View.VISIBLE
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ivDel -> mBind.etSearch.setText("")
      R.id.ivDelHistory -> {
        // Overwrites the stored history, then reloads it so the panel matches storage.
        putMmkvObject(mmkvKey, null)
        setHistoryAdapter()
      }
    }
  }
}
