/*
 * Shows one folder level of a cloud space: routing arguments (space type, parent folder,
 * navigation trail, alliance id, iCreate) seed the view model's path trail, and loadData fetches
 * the folder's entries, which come back through the mSources observer into a FileAdapter. Two
 * capacity requests run at start. At root, the first can block the page with a dialog, or store an
 * expiry date that updateExpiredState shows as a banner. The second sets whether the add button is
 * visible. The add menu leads to one of three addFolder overloads chosen by space type, and each
 * reloads the list once a folder is created. Upload and task events from the shared eventViewModel
 * keep the count badge and the list current.
 */
package com.renvivo.app.ui.cloud.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.scrollToBottom
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.cloud.AddOptionMenuPopup
import com.renvivo.app.app.weight.popu.cloud.NewAlliancesFolderPopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.FilePathNavigation
import com.renvivo.app.databinding.ActivityCloudFileBrowsingBinding
import com.renvivo.app.ui.cloud.adapter.FileAdapter
import com.renvivo.app.ui.cloud.adapter.FilePathNavigationAdapter
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visible
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 云文件浏览界面
 * spaceType      空间类型[com.renvivo.app.data.model.bean.cloud.CloudSpaceType]
 * parentId       父文件夹ID
 * parentName     父文件夹名称
 * navigation     所有已导航的文件夹列表
 * */
@Route(path = "app/cloud/cloudFileBrowsing")
@Route(path = "app/cloud/preparation")
class CloudFileBrowsingActivity : BaseActivity<CloudViewModel, ActivityCloudFileBrowsingBinding>(),
	View.OnClickListener {

	/**
	 * Compared with CloudSpaceType values to pick titles, add-button rules and folder dialogs;
	 * null falls to the else branches, and the upload paths return early on null.
	 */
	@Autowired
	@JvmField
	var spaceType: Int? = null

	/**
	 * "0" marks the root; the capacity check, the alliance data fetch and the add menu's isAddFile
	 * all switch on it.
	 */
	@Autowired
	@JvmField
	var parentId: String = "0"  //0 根目录

	@Autowired
	@JvmField
	var parentName: String = ""

	/**
	 * Trail of folders above this one; it is copied into the view model in initView, and built
	 * there when a subfolder is opened with an empty trail.
	 */
	@Autowired
	@JvmField
	var navigation: List<FilePathNavigation> = ArrayList()

	@Autowired
	@JvmField
	var allianceId: String? = null

	/**
	 * Read only in the alliance rule for subfolders, where it is OR'ed with the view model's
	 * top-school check.
	 */
	@Autowired
	@JvmField
	var iCreate: Boolean = false

	private lateinit var mFileAdapter: FileAdapter

	override fun getPageCustomProperties(): JSONObject? {
		return HinaDataUtils.getProperties(getSpaceType())
	}

	override fun initView(savedInstanceState: Bundle?) {
		// A subfolder opened with a name but no trail gets a one-entry trail holding itself, so
		// the path bar is not empty; the root keeps whatever trail was passed.
		if (spaceType != null && parentId != "0" && parentName.isNotEmpty() && navigation.isEmpty()) {
			navigation = mutableListOf(
				FilePathNavigation(
					id = parentId,
					name = parentName,
					isCurrent = true
				)
			)
		}

		// Copied to a mutable list so the view model holds its own trail; the path adapter later
		// reads it through mNavigation.
		mViewModel.initNavigation(navigation.toMutableList())

		// The trailing lambda lets the adapter trigger a reload after it changes entries.
		mFileAdapter = FileAdapter(mViewModel, spaceType, parentId, allianceId) { loadData() }

		if (spaceType == CloudSpaceType.ALLIANCES.type) {
			if (parentId == "0") {
				// At root the alliance list is needed for new folders. In a subfolder the parent
				// folder info is fetched instead, and its authorized alliances become required
				// entries when a child folder is created.
				if (appViewModel.mAlliances.value == null) {
					// 如果已获取盟校列表数据就不重复获取
					appViewModel.getMyAlliancesList()  // 获取我的盟校列表
				}
			} else {
				// 获取文件夹盟校授权列表
				mViewModel.getCloudFolderInfo(parentId, isParentFolder = true, showDialog = false)
			}
		}

		mBind.run {
			recyclerView.adapter = mFileAdapter
			setOnClick(this@CloudFileBrowsingActivity, ivTransportList, ivDescription, ivAdd, tvSearch)

			// Only pull-to-refresh is offered, because one request returns the whole folder.
			refreshLayout.setEnableLoadMore(false)
			refreshLayout.setOnRefreshListener { loadData() }

			// loadSir wraps the refresh layout to show empty and error states; its retry calls
			// loadData again.
			loadSir = loadSirInit(refreshLayout) { loadData() }

			tvRootPath.text = getSpaceType()

			// Only the root runs the capacity check, which may close the page through a dialog.
			// Subfolders show any expiry date already stored in cloudExpiredEvent. At root,
			// updateExpiredState runs after setCloudState so a date stored there appears at once.
			if (parentId == "0") {
				// 根目录获取云盘信息，设置云盘Expired状态
				appViewModel.getCloudCapacity { response ->
					setCloudState(response)
					updateExpiredState()
				}
			} else {
				updateExpiredState()
			}

			// 获取云盘信息
			appViewModel.getCloudCapacity { response ->
				// 设置资料新增按钮是否显示
				val showAdd = when {
					spaceType == CloudSpaceType.MY_SPACE.type -> true
					spaceType == CloudSpaceType.SCHOOL_DATABASE.type -> {
						response.hasCloudDiskMgrPerm
					}

					spaceType == CloudSpaceType.ALLIANCES.type -> {
						if (parentId == "0") {
							appViewModel.mIsTopSchool.value == true
						} else {
							// 二级文件夹以下只有当前文件夹是自己创建或者是顶级盟校可以修改
							mViewModel.isTopSchool() || iCreate
						}
					}

					else -> false
				}
				ivAdd.visibility = if (showAdd) View.VISIBLE else View.GONE
			}

			// The path bar gets the view model's trail list, so it shows the same folders the view
			// model holds.
			rvPath.adapter = FilePathNavigationAdapter(
				spaceType = spaceType,
				allianceId = allianceId,
				rvPath = rvPath,
				tvRootPath = tvRootPath,
				// 更新 navigation-导航的文件夹 列表
				navigation = mViewModel.mNavigation
			)

			// 滚动到最右边
			rvPath.scrollToBottom()
		}

		// Sets the task badge once at start; the cloudTaskChangeEvent observer keeps it current
		// after that.
		setTaskCount()
	}

	override fun createObserver() {
		eventViewModel.run {
			// 监听 上传/下载 任务改变
			cloudTaskChangeEvent.observe(this@CloudFileBrowsingActivity) {
				setTaskCount()
			}
			// 监听 上传任务完成
			cloudTaskUploadEvent.observe(this@CloudFileBrowsingActivity) {
				// A finished upload reloads the list so the new file appears.
				loadData()
			}

			// 监听 activityOnResume，用于更新收藏状态
			activityOnResume.observe(this@CloudFileBrowsingActivity) { cloudSource ->
				mViewModel.notifyItemStarred(cloudSource, mFileAdapter)
			}
		}

		// Each result ends the refresh spinner and replaces the adapter's content. loadSir then
		// shows the empty state when the list is null or empty, and success otherwise.
		mViewModel.mSources.observe(this) { response ->
			mBind.refreshLayout.finishRefresh()
			mFileAdapter.setList(response)
			// 响应空页面
			loadSir.showSuccessOrEmpty(response.isNullOrEmpty())
		}
	}

	/**
	 * Only errors are handled here, through loadSir; successful results reach the page through the
	 * mSources observer.
	 */
	private fun loadData() {
		mViewModel.getCloudSources(
			type = spaceType,
			parentId = parentId,
			allianceId = allianceId
		) { error ->
			loadSir.showError(error.errorMsg)
		}
	}

	/**
	 * 更新云盘到期提示时间
	 */
	private fun updateExpiredState() {
		// Does nothing when no expiry date is stored; this method only shows the banner and never
		// hides it.
		eventViewModel.cloudExpiredEvent.value?.let { expiredTime ->
			mBind.stvExpire
				.setText(
					getStringForHtml(R.string.school_cloud_expire, expiredTime)
				)
			mBind.stvExpire.visible()
		}
	}

	/**
	 * 检查云盘权限状态
	 */
	private fun setCloudState(response: CapacityInfoResponse) {
		// A missing institution or user capacity info counts as not opened. The dialog cannot be
		// dismissed with back, and its button finishes the activity.
		if (response.instCapacityInfo == null || response.userCapacityInfo == null) {
			// 云盘未开通
			DialogPopup(
				context = this@CloudFileBrowsingActivity,
				title = getString(R.string.dialog_title),
				content = getString(R.string.dialog_cloud_not_opened_content),
				positiveText = getString(R.string.dialog_cloud_expired_positive_text),
				onPositive = {
					finish()
				}
			)
				.setBackPressEnable(false)
				.showPopupWindow()
		} else {
			val expireDay = response.instCapacityInfo.expiredDay
			ALog.dToFile("CloudFileBrowsingActivity", "getCloudCapacity expireDay: $expireDay")
			// expireDay of 0 or less blocks the page with the expired dialog. From 1 to 30 the end
			// date is stored as yyyy-MM-dd for the banner. For example, 12 days left stores the
			// date, while 45 stores nothing.
			if (expireDay <= 0) {
				// 云盘空间到期
				DialogPopup(
					context = this@CloudFileBrowsingActivity,
					title = getString(R.string.dialog_title),
					content = getString(R.string.dialog_cloud_expired_content),
					positiveText = getString(R.string.dialog_cloud_expired_positive_text),
					onPositive = {
						finish()
					}
				)
					.setBackPressEnable(false)
					.showPopupWindow()
			} else if (expireDay <= 30) {
				// 提示云盘过期时间
				eventViewModel.cloudExpiredEvent.value =
					string2String(response.instCapacityInfo.endTime, toPattern = "yyyy-MM-dd")
			}
		}
	}

	/**
	 * 点击新增按钮
	 * */
	private fun addFolder() {
		// 按空间类型判断
		when (spaceType) {
			// Types with no branch here, including null, do nothing.
			CloudSpaceType.MY_SPACE.type -> {
				// 我的云空间：新建文件夹
				addFolder(parentId)
			}

			CloudSpaceType.SCHOOL_DATABASE.type -> {
				// 单位云资料：新建文件夹，添加研修成员
				mViewModel.mDepartmentTree.value?.let {
					addFolder(parentId, it)
				} ?: kotlin.run {
					// 获取所有用户列表
					mViewModel.getDepartmentTree { response ->
						addFolder(parentId, response)
					}
				}
			}

			CloudSpaceType.ALLIANCES.type -> {
				// Shared by the cached and the fetched alliance-list paths, so the dialog opens
				// once the list is available either way.
				val addFunction = { alliancesList: List<Authorizer> ->
					if (parentId == "0") {
						// 一级文件夹-新建文件夹，添加盟校校区
						addFolder(parentId, alliancesList)
					} else {
						// 二级文件夹以下-新建文件夹时带上当前文件夹的授权盟校
						mViewModel.mParentFolderInfo.value?.let { parentFolderInfo ->
							addFolder(parentId, alliancesList, parentFolderInfo.authAllianceInsts)
						} ?: kotlin.run {
							// 获取当前文件夹信息
							mViewModel.getCloudFolderInfo(parentId, showDialog = true) { parentFolderInfo ->
								addFolder(parentId, alliancesList, parentFolderInfo.authAllianceInsts)
							}
						}
					}
				}

				// 获取我的盟校列表
				appViewModel.mAlliances.value?.let(addFunction) ?: kotlin.run {
					appViewModel.getMyAlliancesList(showDialog = true, onSuccess = addFunction)
				}
			}
		}
	}

	/**
	 * 我的云空间：新建文件夹
	 * */
	private fun addFolder(parentId: String) {
		// The popup's second value is ignored because folders in this branch carry no authorizers.
		NewFolderPopup(
			context = this,
			onPositive = { name, _ ->
				mViewModel.addCloudFolder(
					AddFolderRequest(
						name = name, parentID = parentId, type = spaceType.toString()
					)
				) {
					loadData()
				}
			}
		).showPopupWindow()
	}

	/**
	 * 研修云资料：添加
	 * */
	private fun addFolder(parentId: String, depTree: DepartmentTreeResponse) {
		NewFolderPopup(
			this,
			false,
			mDepartmentTree = depTree,
			onPositive = { name, list ->
				var authorizers: List<Authorizer>? = null
				if (list != null) {
					// Each selected node becomes an authorizer. A node with a staff entry gives
					// type "staff" with the staff id and name; any other node gives type "dept"
					// with its own id and name. A null list sends null authorizers.
					authorizers = list.map {
						Authorizer(
							id = it.staff?.id?.toString() ?: it.id.toString(),
							type = if (it.staff != null) "staff" else "dept",
							name = if (it.staff != null) {
								it.staff?.name ?: ""
							} else {
								it.name
							}
						)
					}
				}
				mViewModel.addCloudFolder(
					AddFolderRequest(
						name = name, parentID = parentId, type = spaceType.toString(),
						authorizer = authorizers
					)
				) {
					loadData()
				}
			}
		).showPopupWindow()
	}

	/**
	 * required is the parent folder's authorized alliances, passed to the popup as a mutable copy;
	 * it is null at the top level.
	 */
	fun addFolder(
		parentId: String,
		authorizers: List<Authorizer>,
		required: List<Authorizer>? = null
	) {
		NewAlliancesFolderPopup(
			context = this,
			authorizers = authorizers,
			mRequired = required?.toMutableList(),
			onPositive = { name, list ->
				mViewModel.addCloudFolder(
					AddFolderRequest(
						name = name, parentID = parentId, type = spaceType.toString(),
						authorizer = list
					)
				) {
					loadData()
				}
			}
		).showPopupWindow()
	}

	/**
	 * Label for the root path and the analytics page properties; null or unmatched types fall back
	 * to R.string.cloud_i_create.
	 */
	private fun getSpaceType(): String {
		return when (spaceType) {
			CloudSpaceType.MY_SPACE.type -> getString(R.string.title_cloud_my_space)
			CloudSpaceType.SCHOOL_DATABASE.type -> getString(R.string.title_cloud_school_database)
			CloudSpaceType.DATABASE.type -> getString(R.string.title_cloud_database)
			CloudSpaceType.ALLIANCES.type -> getString(R.string.cloud_alliances)
			else -> getString(R.string.cloud_i_create)
		}
	}

	/**
	 * isFile: 是否选择文件，否则选择文件夹
	 * */
	private fun chooseUploadFile(isFile: Boolean) {
		// A null spaceType, or one fromInt does not map, returns before any picker opens.
		mViewModel.chooseUploadFile(
			activity = this,
			isFile = isFile,
			spaceType = CloudSpaceType.fromInt(spaceType ?: return) ?: return,
			parentId = parentId
		)
	}

	/**
	 * The count is read from the view model on each call, and zero hides the badge.
	 */
	private fun setTaskCount() {
		val count = mViewModel.findAllTaskCount()
		mBind.tvCount.text = count.toString()
		mBind.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				// Only this request code is handled. A missing or empty file_path is ignored, a
				// missing size becomes 0, and a null or unmapped space type returns before a task
				// is added.
				1000 -> {
					val filePath = data?.getStringExtra("file_path")
					val fileSize = data?.getLongExtra("file_size", 0L) ?: 0L
					if (!filePath.isNullOrEmpty()) {
						mViewModel.addUploadFileTask(
							this,
							filePath,
							CloudSpaceType.fromInt(spaceType ?: return) ?: return,
							parentId,
							fileSize
						)
					}
				}
			}
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.tvSearch -> {
				// 文件/文件夹 搜索
				navigation(
					"app/cloud/fileSearch",
					*arrayOf(
						"type" to spaceType,
						"parentId" to parentId,
						"parentName" to parentName,
						"allianceId" to allianceId,
					)
				)
			}

			R.id.ivTransportList -> {
				navigation("app/cloud/transferList")
			}

			R.id.ivDescription -> {
				navigation("app/cloud/cloudSpaceDescription")
			}

			R.id.ivAdd -> {
				// The menu is told whether it is inside a subfolder. Its callbacks send folder
				// creation to addFolder() and file or folder picking to chooseUploadFile.
				AddOptionMenuPopup(
					context = this,
					spaceType = spaceType,
					isAddFile = parentId != "0",  // parentId != "0"，说明当前位于子文件夹
					onAddFolder = { addFolder() },
					onUploadFile = { isFile -> chooseUploadFile(isFile) }
				).showPopupWindow()

				// Reported when the menu opens, whether or not anything is then added.
				EventReport.CAMPUS_CLOUD_DISK_DATA_BANK_APPEND.report()
			}
		}
	}
}
