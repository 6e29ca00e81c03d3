/*
 * Lets the user browse external storage and pick one file, returning its absolute path and byte
 * size to the caller. mFile is the stack of opened directories: the breadcrumb adapter shows it,
 * and its last entry is the folder listed in the file adapter. getFiles lists a folder inside
 * mViewModel.launch and pushes that folder onto the stack unless it is already on top. On success
 * it refreshes both lists. Back presses, breadcrumb taps and folder taps all reshape the stack
 * first and then call getFiles.
 */
package com.renvivo.app.ui.cloud.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityChooseFileBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.therouter.router.Route
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject
import java.io.File

@Route(path = "app/cloud/chooseFile")
class ChooseFileActivity : BaseActivity<CloudViewModel, ActivityChooseFileBinding>() {

    companion object {

        const val FILE_PATH = "file_path"
        const val FILE_SIZE = "file_size"
        const val RESULT_CODE = 1000
    }

    private lateinit var mNavigationAdapter: BaseAdapter<File>
    private lateinit var mFileAdapter: BaseAdapter<File>
    /**
     * Breadcrumb stack: index 0 is the storage root and the last entry is the folder currently
     * shown.
     */
    val mFile = mutableListOf<File>()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("选择文件")
    }

    override fun onBackPressed() {
        // With [root, A, B], back removes B and lists A. A is already on top, so getFiles does not
        // push it again. At the root alone, the activity closes normally.
        if (mFile.size > 1) {
            mFile.removeLast()
            getFiles(mFile.last())
        } else {
            super.onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_choose_file)

        mNavigationAdapter = object : BaseAdapter<File>(R.layout.item_choose_file_navigation) {
            override fun convert(holder: CustomViewHolder, item: File, index: Int) {
                // The first crumb shows a fixed label instead of the root folder's name. The last
                // crumb is drawn in the darker color and the rest in the primary color.
                holder.setText(R.id.tvName, if (index == 0) getString(R.string.external_storage_directory) else item.name)
                    .setTextColor(
                        R.id.tvName,
                        getColor(if (itemCount <= index + 1) R.color.ff333333 else R.color.colorPrimary)
                    )
                    .setGone(R.id.ivArrow, index == 0)
            }
        }.apply {
            setNbOnItemClickListener { _, _, position ->
                if (mNavigationAdapter.itemCount != (position + 1)) {
                    //点击的不是当前层级时，移除其后的层级并刷新列表
                    val item = mNavigationAdapter.getItem(position)
                    // Removes from the end downward so lower indexes stay valid. With four crumbs
                    // and a tap on position 1, indexes 3 and 2 are removed, leaving [root, A], and
                    // A is listed.
                    for (i in mNavigationAdapter.itemCount - 1 downTo position + 1) {
                        mFile.removeAt(i)
                    }
                    getFiles(mFile.last())
                }
            }
        }

        mFileAdapter = object : BaseAdapter<File>(R.layout.item_choose_file) {
            override fun convert(holder: CustomViewHolder, item: File, index: Int) {
                val isImage = CloudViewModel.isImageFile(item.name)
                val isVideo = CloudViewModel.isVideoFile(item.name)

                holder.setText(R.id.tvName, item.name)
                    .setText(
                        R.id.tvUpdateTime,
                        "${item.lastModified().millis2String()}\t\t${if (item.isFile) item.length().byte2FitMemorySize() else ""}"
                    )
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)

                if (item.isDirectory) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_folder)
                } else if (isImage || isVideo) {
                    // Images and videos get a thumbnail loaded from their path with 8dp rounded
                    // corners.
                    holder.setImageFile(R.id.ivIcon, item.absolutePath, transformations = arrayListOf(RoundedCornersTransformation(8.getDp(), 0)))
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.absolutePath))
                }
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // Opening a folder pushes it onto the breadcrumb stack inside getFiles.
                if (item.isDirectory) {
                    getFiles(item)
                } else {
                    // Picking a file ends the activity with RESULT_OK, the absolute path and the
                    // length in bytes.
                    setResult(
                        RESULT_OK, Intent()
                            .putExtra(FILE_PATH, item.absolutePath)
                            .putExtra(FILE_SIZE, item.length())
                    )
                    finish()
                }
            }
        }

        mBind.rvNavigation.adapter = mNavigationAdapter
        mBind.recyclerView.adapter = mFileAdapter
        // The callback lists from the storage root, because getFiles defaults to it.
        loadSir = mBind.llContainer.loadSirInit { getFiles() }
    }

    /**
     * A null root means the external storage directory.
     */
    private fun getFiles(root: File? = null) {
        val mFiles = mutableListOf<File>()
        mViewModel.launch(
            block = {
                val file = root ?: Environment.getExternalStorageDirectory()

                if (mFile.lastOrNull() != file) {
                    mFile.add(file)
                }

                file.listFiles()?.forEach {
                    // Names starting with a dot are left out.
                    if (!it.name.startsWith(".")) {
                        mFiles.add(it)
                    }
                }
            },
            success = {
                mFileAdapter.setList(mFiles)
                mNavigationAdapter.setList(mFile)
                loadSir.showSuccessOrEmpty(mFiles.isEmpty())
            },
            error = { }
        )
    }
}
