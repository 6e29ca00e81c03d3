/*
 * Shows the team info page from the kit's base activity, filling the name and announcement from
 * data that ImViewModel fetches on every resume, and reports the screen to analytics. Users with
 * update privilege can replace the team icon. Tapping the icon row opens a two-item panel: the
 * camera writes into a cache file shared through FileProvider, while an album pick is first copied
 * into the cache. Both paths end in uploadTeamIcon, which uploads the file, saves the returned URL
 * on the team and then redraws the avatar.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamInfoBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamInfoActivity
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel
import org.json.JSONObject

class TeamInfoActivity : FunTeamInfoActivity(), ScreenAutoTracker {

    private val binding by lazy { ActivityTeamInfoBinding.inflate(layoutInflater) }
    private val model by lazy { TeamSettingViewModel() }
    private val mViewModel by viewModels<ImViewModel>()

    /**
     * Holds the camera target between launch and result; the callback clears it so a later result
     * cannot reuse an old file.
     */
    private var pendingCameraFile: java.io.File? = null

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val file = pendingCameraFile
            pendingCameraFile = null
            // Uploads only when the camera reports success and the file was actually written.
            if (success && file != null && file.exists()) {
                uploadTeamIcon(file)
            }
        }

    private val albumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        // The picked content Uri is copied to a real file because uploadIcon takes a File.
        val file = copyIconUriToCache(uri)
        if (file == null) {
            showToast(R.string.team_request_fail)
        } else {
            uploadTeamIcon(file)
        }
    }

    override fun getPageUrl(): String = javaClass.name

    override fun getPageCustomProperties(): JSONObject? =
        HinaDataUtils.getProperties("群信息")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state, it closes at once instead of rebuilding
        // the page.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.background)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on each resume shows edits made in the name and introduce screens after
        // returning from them; a null teamId is sent as an empty string.
        mViewModel.getTeamInfo(teamId.orEmpty()) {
            teamIntroduce = it.announcement
            teamName = it.teamName
            teamIconUrl = it.teamIcon
            updateUI()
        }
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        // Hands the binding's views to the base-class fields that its own logic uses.
        line2 = binding.line2
        ivBack = binding.ivBack
        ivIcon = binding.ivIcon
        tvTitle = binding.tvTitle
        tvIcon = binding.tvIcon
        tvName = binding.tvName
        tvIntroduce = binding.tvIntroduce
        return binding.root
    }

    override fun updateUI() {
        binding.tvNameValue.text = teamName.orEmpty()
        binding.tvIntroduceValue.text = getIntroduce()
    }

    override fun refreshView() {
        super.refreshView()
        // Set after super.refreshView, so this listener replaces any click listener the base set
        // on tvIcon.
        tvIcon.setOnClickListener {
            if (hasUpdatePrivilege) {
                choicePhoto()
            }
        }
    }

    private fun choicePhoto() {
        OpenIMPanelPageHelper.showListPage(
            this,
            "修改群头像",
            listOf("拍照", "从相册中选取"),
            "暂无可用操作",
        ) { index ->
            when (index) {
                // Indexes follow the list order: 0 is the photo item, 1 the album item.
                0 -> takeTeamIconPhoto()
                1 -> albumLauncher.launch("image/*")
            }
        }
    }

    private fun takeTeamIconPhoto() {
        val file = java.io.File(
            cacheDir,
            "openim/team_icon_camera_${System.currentTimeMillis()}.jpg",
        ).apply { parentFile?.mkdirs() }
        pendingCameraFile = file
        // getUriForFile throws if the file lies outside the provider's configured paths; the throw
        // happens after pendingCameraFile is set.
        val uri = FileProvider.getUriForFile(
            this,
            "com.renvivo.app.teacher.provider",
            file,
        )
        cameraLauncher.launch(uri)
    }

    // Copies the picked image into the cache dir; returns null if it cannot be read or written.
    private fun copyIconUriToCache(uri: Uri): java.io.File? = runCatching {
        val contentType = contentResolver.getType(uri)
        // The MIME type picks the extension, so image/png gives png; an unknown type or missing
        // mapping falls back to jpg.
        val ext = contentType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?.takeIf { it.isNotBlank() } ?: "jpg"
        val output = java.io.File(
            cacheDir,
            "openim/team_icon_album_${System.currentTimeMillis()}.$ext",
        ).apply { parentFile?.mkdirs() }
        // A null stream makes the function return null, and any thrown I/O error also becomes null
        // through runCatching.
        contentResolver.openInputStream(uri)?.use { input ->
            output.outputStream().use { out -> input.copyTo(out) }
        } ?: return null
        output
    }.getOrNull()

    private fun uploadTeamIcon(file: java.io.File) {
        mViewModel.uploadIcon(
            this,
            file,
            { url ->
                mViewModel.updateTeamInfo(teamId, null, url, null, null) {
                    ivIcon.setData(url, teamName, ColorUtils.avatarColor(teamId))
                    model.getIconData().value = FetchResult(url)
                }
            },
            { showToast(R.string.team_request_fail) },
        )
    }

    /**
     * A null or empty announcement shows the placeholder text instead.
     */
    private fun getIntroduce(): String = if (teamIntroduce.isNullOrEmpty()) {
        getString(R.string.team_detail_no_announcement)
    } else {
        teamIntroduce
    }

    override fun getUpdateIntroduceActivity(): Class<out Activity> =
        TeamUpdateIntroduceActivity::class.java

    override fun getUpdateNameActivity(): Class<out Activity> =
        TeamUpdateNameActivity::class.java
}
