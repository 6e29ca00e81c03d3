/*
 * Binds cloud-disk entries to list rows and reacts to taps on them. Folders open a browsing
 * screen, and files first fetch their info so the view model can pick a viewer. The more button
 * opens a folder or file menu whose permission flags come from the adapter's spaceType and
 * parentId, the entry's owner and app-wide state in appViewModel. Menu actions call CloudViewModel
 * and, on success, either refresh the single row or invoke onLoadData to reload. Setting folder
 * visibility needs a department tree or an alliance list, taken from the view models' cached
 * values or fetched first.
 */
package com.renvivo.app.ui.cloud.adapter

import android.view.View
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.ifNotNullAndEmpty
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.weight.popu.cloud.AlliancesFolderVisiblePopup
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderVisiblePopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.FilePathNavigation
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.ui.cloud.vm.CloudViewModel

/**
 * spaceType selects the permission rules in onItemMoreClick. parentId "0" marks the outer level
 * for alliance rules. onLoadData is called after rename and visibility changes.
 */
class FileAdapter(
    private val viewModel: CloudViewModel,
    private val spaceType: Int? = null,
    private val parentId: String = "0",
    private val allianceId: String? = null,
    private val onLoadData: (() -> Unit)? = null
) : BaseAdapter<CloudSources>(R.layout.item_cloud_file) {
    override fun convert(
        holder: CustomViewHolder, item: CloudSources, index: Int
    ) {
        val isVideo = CloudViewModel.isVideoFile(item.ext)
        // isFolder is an Int flag, and only 1 means folder. Any other value, including 0, is
        // rendered and opened as a file.
        when (item.isFolder) {
            1 -> holder.setImageResource(
                R.id.ivIcon, R.drawable.icon_cloud_folder
            )

            else -> {
                // The type icon is set before the thumbnail is tried, so a row without a thumbnail
                // never keeps an image from a recycled row. The same icon is also passed to
                // setImageUrl.
                holder.setImageResource(
                    R.id.ivIcon, CloudViewModel.getFileIcon(item.ext)
                )
                item.file?.thumb?.ifNotNullAndEmpty {
                    holder.setImageUrl(
                        R.id.ivIcon, it, CloudViewModel.getFileIcon(item.ext)
                    )
                }
            }
        }
        // setGoneOrVisible hides the view when its condition is true. The school name is hidden
        // when it is null or empty, and the play badge is hidden unless the extension is a video.
        // The star shows only when starred.
        with(holder) {
            setText(
                R.id.tvUpdateTime, viewModel.getFileTime(item.visitTime, item.updateTime)
            ).setText(R.id.tvSchoolName, item.institution?.name)
                .setGoneOrVisible(
                    R.id.tvSchoolName, item.institution?.name.isNullOrEmpty()
                ).setGoneOrVisible(R.id.ivPlay, !isVideo)
                .setVisibleOrGone(item.starred, R.id.ivCollection)
                .setOnClick(R.id.ivMore) {
                    onItemMoreClick(item, index)
                }.setOnItemClick {
                    when (item.isFolder) {
                        1 -> {
                            // plus builds a new list with this folder appended, so the view
                            // model's own path is left unchanged for the current screen.
                            val navigations = viewModel.mNavigation.plus(
                                FilePathNavigation(item.sourceID, item.name, spaceType == null)
                            )
                            // The property is reached through this@FileAdapter because the local
                            // val shadows it. The alliance id is forwarded only when the tapped
                            // folder's own type is ALLIANCES, and is null otherwise.
                            val allianceId =
                                if (item.type == CloudSpaceType.ALLIANCES.type) this@FileAdapter.allianceId else null
                            navigation(
                                "app/cloud/cloudFileBrowsing", "spaceType" to item.type,
                                "parentId" to item.sourceID,
                                "parentName" to item.name, "navigation" to navigations,
                                "iCreate" to (item.ownerId == userID), "allianceId" to allianceId
                            )
                        }

                        else -> {
                            // Only a success callback is given, so the file opens only after its
                            // info arrives.
                            viewModel.getCloudFolderInfo(item.sourceID, onSuccess = {
                                viewModel.navigationForFileType(
                                    context, it
                                )
                            })
                        }
                    }
                }.getView<TextView>(R.id.tvName).apply {
                    // post defers the measuring until layout, when measureView has a real width.
                    // The available width is reduced by 28.getDp() for starred rows, e.g. a width
                    // of 300 with getDp returning 84 leaves 216 for the name.
                    post {
                        text = viewModel.ellipsizeString(
                            this, item.fileName, holder.getView<View>(R.id.measureView).width
                                .minus(if (item.starred) 28.getDp() else 0)
                        )
                    }
                }
        }
    }

    /**
     * Ownership is decided by comparing the entry's ownerId with the current userID.
     */
    private fun isICreate(item: CloudSources): Boolean {
        return item.ownerId == userID
    }

    private fun onItemMoreClick(item: CloudSources, index: Int) {
        // Missing capacity info counts as having no cloud-disk manager permission.
        val hasCloudDiskMgrPerm =
            appViewModel.mCapacityInfo.value?.hasCloudDiskMgrPerm ?: false
        // itemPermission becomes canDelete in both menus. A null or unlisted spaceType falls into
        // else and grants it, while DATABASE never does.
        val itemPermission = when (spaceType) {
            //个人云盘
            CloudSpaceType.MY_SPACE.type -> true

            //私有云盘管理员
            CloudSpaceType.SCHOOL_DATABASE.type -> isICreate(item) || hasCloudDiskMgrPerm

            //顶级学校在最外层才能有的操作权限
            CloudSpaceType.ALLIANCES.type -> {
                // At the outer level only the app-wide top-school flag counts and ownership is
                // ignored. Deeper levels accept the owner or viewModel.isTopSchool().
                if (parentId == "0") {
                    appViewModel.mIsTopSchool.value ?: false
                } else {
                    isICreate(item) || viewModel.isTopSchool()
                }
            }

            CloudSpaceType.DATABASE.type -> false

            else -> true
        }
        if (item.isFolder == 1) {
            // Uses the same rules as itemPermission, evaluated a second time for the rename
            // option.
            val canReName = when (spaceType) {
                //个人云盘
                CloudSpaceType.MY_SPACE.type -> true

                //私有云盘管理员
                CloudSpaceType.SCHOOL_DATABASE.type -> isICreate(item) || hasCloudDiskMgrPerm

                //顶级学校在最外层才能有的操作权限
                CloudSpaceType.ALLIANCES.type -> {
                    if (parentId == "0") {
                        appViewModel.mIsTopSchool.value ?: false
                    } else {
                        isICreate(item) || viewModel.isTopSchool()
                    }
                }

                CloudSpaceType.DATABASE.type -> false

                else -> true
            }
            //设置文件夹可见
            val canSetVisible = when (item.type) {
                // This check is keyed on the entry's own type, not the adapter's spaceType. Only
                // SCHOOL_DATABASE and ALLIANCES entries can ever be eligible.
                CloudSpaceType.SCHOOL_DATABASE.type -> isICreate(item) || hasCloudDiskMgrPerm

                CloudSpaceType.ALLIANCES.type -> {
                    if (parentId == "0") {
                        appViewModel.mIsTopSchool.value ?: false
                    } else {
                        isICreate(item) || viewModel.isTopSchool()
                    }
                }

                else -> false
            }
            // The folder menu appears only after the folder info returns. That info feeds the
            // menu's alliance list, and onVisible hands it to setFolder.
            viewModel.getCloudFolderInfo(item.sourceID, onSuccess = {
                FolderMenuPopup(context, item.fileName, item.owner.name, item.starred,
                    canReName = canReName, canSetVisible = canSetVisible,
                    canDelete = itemPermission, it.authAllianceInsts, onCollection = {
                        setCollection(item, index)
                    }, onReName = {
                        NewFolderPopup(context, true, true, item.name) { queryName, allJyConfig ->
                            viewModel.reNameCloudFolder(item.sourceID, queryName) {
                                // After a rename the whole list is reloaded through onLoadData
                                // instead of editing the item in place.
                                onLoadData?.invoke()
                            }
                        }.showPopupWindow()
                    }, onVisible = {
                        setFolder(it, item)
                    }, onDelete = {
                        deleteCloudFile(item, index)
                    }).showPopupWindow()
            })
        } else FileMenuPopup(
            context,
            item.fileName,
            item.owner.name,
            item.starred,
            canDelete = itemPermission,
            onDownload = {
                viewModel.getFileInfoAndDownload(context, item.sourceID, item.fileName)
            },
            onCollection = {
                setCollection(item, index)
            },
            onShare = {
                viewModel.getCloudFolderInfo(item.sourceID, onSuccess = {
                    ThirdSharePopup(
                        context, ThirdShareParam(
                            0,
                            getString(R.string.cloud_file_share_title, userName),
                            item.fileName,
                            "",
                            it.signUrl,
                            ""
                        )
                    ).showPopupWindow()
                    viewModel.reportCloudAction(
                        item.fileId, "2"
                    )
                })
            },
            onDelete = {
                deleteCloudFile(item, index)
            }).showPopupWindow()
    }

    /**
     * Sends the inverted star state and whether the entry is a folder. Nothing changes locally
     * until the callback runs.
     */
    private fun setCollection(item: CloudSources, index: Int) {
        viewModel.collectionCloudFile(
            item.sourceID, !item.starred, item.isFolder == 1
        ) {
            // The local flag is flipped only inside the success callback, so a failed request
            // leaves the row as it was.
            item.starred = !item.starred
            // The position is looked up again because the list may have changed since the menu
            // opened. A negative result skips the refresh.
            val position = getItemPosition(item)
            if (position >= 0) notifyItemChanged(position)
            // Passes the new star state and source id to the view model.
            viewModel.notifyItemStarred(item.sourceID, item.starred)
        }
    }

    /**
     * Asks for confirmation first, using a folder or file message that includes the entry's name.
     */
    private fun deleteCloudFile(item: CloudSources, index: Int) {
        DialogPopup(context,
            getString(R.string.cloud_file_delete_title),
            if (item.isFolder == 1) getString(
                R.string.cloud_folder_delete_content, item.fileName
            )
            else getString(
                R.string.cloud_file_delete_content, item.fileName
            ),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = {
                viewModel.delCloudFile(item.sourceID) {
                    // The row is removed only after the server confirms the deletion. It is
                    // removed by its current position in the list.
                    remove(item)
                }
            }).showPopupWindow()
    }

    /**
     * Dispatches on the entry's own type. Only SCHOOL_DATABASE and ALLIANCES folders open a
     * picker, and any other type does nothing.
     */
    fun setFolder(info: FolderInfoResponse, item: CloudSources) {
        when (item.type) {
            //校本云盘
            CloudSpaceType.SCHOOL_DATABASE.type -> {
                // The cached department tree is used when present. Otherwise it is fetched first
                // and the picker opens from the callback.
                val depTree = viewModel.mDepartmentTree.value
                if (depTree != null) {
                    setFolderVisible(item.sourceID, depTree)
                } else {
                    viewModel.getDepartmentTree {
                        setFolderVisible(item.sourceID, it)
                    }
                }
            }

            //联盟云盘
            CloudSpaceType.ALLIANCES.type -> {
                // One lambda serves both the cached and the fetched alliance list, so both paths
                // open the same picker with the folder's current alliance selection.
                val handleFolder: (List<Authorizer>) -> Unit = { alliancesList ->
                    setAlliancesFolderVisible(
                        item.sourceID, alliancesList, info.authAllianceInsts
                    )
                }
                // When no alliance list is cached, the elvis branch requests it and hands the
                // result to the same lambda.
                appViewModel.mAlliances.value?.let {
                    handleFolder(it)
                } ?: appViewModel.getMyAlliancesList(true, handleFolder)
            }

            else -> Unit
        }
    }

    /**
     * @param sourceId 云盘资源id
     * @param depTree 组织架构列表
     */
    private fun setFolderVisible(
        sourceId: String, depTree: DepartmentTreeResponse
    ) {
        // Folder info is fetched again here so the picker starts from the folder's current
        // authorizers.
        viewModel.getCloudFolderInfo(sourceId, onSuccess = {
            FolderVisiblePopup(context,
                depTree,
                it.authorizer.map {
                    // Turns each authorizer into a tree node. A "dept" entry keeps its id, while
                    // any other type gets id 0 and a Staff child with the parsed id. For example,
                    // type "staff", id "42", name "A" gives node id 0 with Staff(42, "A").
                    DepartmentTreeResponse(
                        id = if (it.type == "dept") it.id.toLong() else 0,
                        name = if (it.type == "staff") it.name.orEmpty() else it.name ?: "",
                        staff = if (it.type == "staff") Staff(
                            id = it.id.toLong(), name = it.name.orEmpty()
                        ) else null
                    )
                }.toMutableList(),
                onFinished = {
                    viewModel.setCloudFolderVisible(
                        sourceId, SetFolderVisibleRequest(
                            recursion = "1", authorizer = it?.map {
                                // Reverses the mapping above. A node with a staff child sends the
                                // staff id, and the type is "dept" only when the node id is above
                                // 0. For example, a node with id 7 and no staff gives
                                // Authorizer("7", "dept", name). A null result from the picker
                                // sends a null authorizer list.
                                Authorizer(
                                    if (it.staff != null) it.staff?.id.toString()
                                    else it.id.toString(),
                                    if (it.id > 0) "dept" else "staff",
                                    if (it.staff != null) it.staff?.name.orEmpty() else it.name
                                )
                            })
                    ) {
                        // The list is reloaded after the visibility request succeeds.
                        onLoadData?.invoke()
                    }
                }).showPopupWindow()
        })
    }

    /**
     * 联盟云盘可见选择器
     * @param sourceId 云盘资源id
     * @param authorizers 联盟学校列表
     * @param selected 当前已选择的学校列表, 可为空
     */
    private fun setAlliancesFolderVisible(
        sourceId: String, authorizers: List<Authorizer>, selected: List<Authorizer>? = null
    ) {
        //剔除掉无权限且不能有设置权限的学校
        val canPermission = selected?.filter {
            // Keeps selected schools whose roleType is 1 or whose id is the current schoolId. A
            // null selection yields null.
            it.roleType == 1 || it.id == schoolId
        }?.toMutableList()
        // The alliance list and selection are copied into mutable lists before being passed to the
        // picker.
        AlliancesFolderVisiblePopup(context,
            authorizers.toMutableList(),
            selected?.toMutableList(),
            canPermission,
            onFinished = {
                viewModel.setCloudFolderVisible(
                    sourceId, SetFolderVisibleRequest(
                        recursion = "1", authorizer = it
                    )
                ) {
                    // The list is reloaded after the alliance visibility is saved.
                    onLoadData?.invoke()
                }
            }).showPopupWindow()
    }
}
