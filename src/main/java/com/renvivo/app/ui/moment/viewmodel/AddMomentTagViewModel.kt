package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Tags of the add-tag page. The list given to [setData] is the publish page's own list: tags
 * checked here are added to it, so the publish page sees them when it comes back.
 */
class AddMomentTagViewModel : BaseViewModel() {
    companion object {
        /** MomentTag.type of the recommended tags; any other type is a school (custom) tag. */
        const val TYPE_RECOMMEND = 1
        const val TYPE_CUSTOM = 2
    }

    val recommendTagData = MutableLiveData<List<MomentTag>>()
    val customTagData = MutableLiveData<List<MomentTag>>()
    private var data: MutableList<MomentTag> = mutableListOf()
    private val checkedTags = linkedSetOf<MomentTag>()

    fun setData(list: MutableList<MomentTag>) {
        data = list
        recommendTagData.value = list.filter { it.type == TYPE_RECOMMEND }
        customTagData.value = list.filter { it.type != TYPE_RECOMMEND }
    }

    fun addCheckedTag(tag: MomentTag) {
        checkedTags.add(tag)
        if (!data.contains(tag)) data.add(tag)
    }

    fun removeCheckedTag(tag: MomentTag) {
        checkedTags.remove(tag)
    }

    /** Forgets the checked tags of one list: the recommended ones, or the school's. */
    fun clearCheckedTag(recommend: Boolean) = checkedTags.removeAll { (it.type == TYPE_RECOMMEND) == recommend }

    /** Creates a school tag; [success] gets its labelId. */
    fun reqAddTag(name: String, success: (String) -> Unit) {
        http({ apiService.addMomentTag(name) }, showLoading = true, showErrToast = true, onSuccess = { success(it.labelId) })
    }

    fun reqDelTag(labelId: String, success: () -> Unit) {
        http({ apiService.delMomentTag(labelId) }, showLoading = true, showErrToast = true, onSuccess = {
            data.removeAll { it.labelId == labelId }
            success()
        })
    }
}
