package com.renvivo.app.ui.moment.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.base.viewmodel.BaseViewModel

/** Tags for the publish page and its draft, which is kept in MMKV. */
class PublishMomentViewModel : BaseViewModel() {
    val tagData = MutableLiveData<ArrayList<MomentTag>>()

    fun getTagList() {
        http({ apiService.momentTagList() }, onSuccess = { tagData.value = it.data })
    }

    fun saveDraft(data: PublishMomentData) = putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, data)

    fun clearDraft() = putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)

    /** A picker item for a file made outside the picker (recorded or trimmed video). */
    fun buildLocalMedia(context: Context, chooseModel: Int, path: String): LocalMedia =
        LocalMedia.generateLocalMedia(context, path).apply { this.chooseModel = chooseModel }
}
