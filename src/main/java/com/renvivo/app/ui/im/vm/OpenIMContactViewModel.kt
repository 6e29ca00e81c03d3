/*
 * Loads school contact lists over HTTP and publishes each through its own LiveData. It keeps a
 * caller-owned selection map of Staff and Parent items and turns that selection into a one-to-one
 * chat, a new group, or new members for an existing group. Selection keys are "staff_<id>" for
 * Staff and the parent id for Parent. Existing group members are matched by account id instead.
 * loadCurrentTeamMembers should run before setStatus or isTeamMember so those members are already
 * known and can't be selected. After a group request, failed users are mapped back through the
 * selection keys to names for a toast.
 */
package com.renvivo.app.ui.im.vm

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.parentID
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ContactInfo
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.FailedUser
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.data.model.bean.im.TeamCreateResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.ThreadUtils

class OpenIMContactViewModel : BaseViewModel() {

    /**
     * Each LiveData is filled with postValue by its loader below and stays empty until that
     * request succeeds.
     */
    val classLiveData: MutableLiveData<List<DepartmentsResponse>> = MutableLiveData()
    val studentLiveData: MutableLiveData<List<ContactStudent>> = MutableLiveData()
    val staffLiveData: MutableLiveData<List<DepartmentTreeResponse>> = MutableLiveData()
    val leaderLiveData: MutableLiveData<List<Leader>> = MutableLiveData()
    val teacherLiveData: MutableLiveData<List<Leader>> = MutableLiveData()
    val parentLiveData: MutableLiveData<List<ContactInfo>> = MutableLiveData()

    /**
     * Every id a current group member may be known by, read by isTeamMember; it is filled
     * asynchronously, so checks made before the callback returns see no members.
     */
    private val teamMemberIds = linkedSetOf<String>()

    /**
     * Clears the old ids first, so a blank team id leaves nobody counted as a member; only one
     * page of up to 500 members is read.
     */
    fun loadCurrentTeamMembers(teamId: String?) {
        teamMemberIds.clear()
        if (teamId.isNullOrBlank()) {
            return
        }
        // Collect every id the existing members may be known by, so they can't be selected again
        SchoolIMCore.groups.getMembers(
            groupId = teamId,
            request = IMPageRequest(limit = 500)
        ) { result ->
            result.getOrNull()?.items.orEmpty().forEach { member ->
                member.user.id?.takeIf { it.isNotBlank() }?.let { teamMemberIds.add(it) }
                // Extension ids go through stringValue, so a numeric 42 is stored as "42" and
                // blank strings are skipped.
                member.user.extension.stringValue("id")?.let { teamMemberIds.add(it) }
                member.user.extension.stringValue("userId")?.let { teamMemberIds.add(it) }
                member.extension.stringValue("id")?.let { teamMemberIds.add(it) }
                member.extension.stringValue("userId")?.let { teamMemberIds.add(it) }
            }
        }
    }

    /**
     * Gives each top-level department the staff of all its descendants, so selecting that
     * department's list covers its whole subtree.
     */
    fun getStaffContact() {
        http({
            apiService.getDepartmentTree(withStaff = 1)
        }, isShowDialog = true, onSuccess = {
            launch(block = {
                for (t in it.children.orEmpty()) {
                    t.children.orEmpty().forEach {
                        // The list is created only for departments with children, because
                        // flattenStaff adds through a safe call and would drop staff into a null
                        // list.
                        if (t.staffList == null) {
                            t.staffList = arrayListOf()
                        }
                        flattenStaff(t, it)
                    }
                }
                staffLiveData.postValue(it.children ?: arrayListOf())
            })
        })
    }

    /**
     * Flattens grades into one class list: grades with classes [1, 2] and [3] give [1, 2, 3].
     */
    fun getClassContact() {
        http({ apiService.getGradeAndClass() }, isShowDialog = true, onSuccess = {
            launch(block = {
                val list = arrayListOf<DepartmentsResponse>()
                it.children.orEmpty().forEach { grade ->
                    list.addAll(grade.children.orEmpty())
                }
                classLiveData.postValue(list)
            })
        })
    }

    /**
     * Each parent is tagged with its student's id, which toMemberPayloads later sends as
     * "studentId".
     */
    fun getStudentContact(classesId: String) {
        http({ apiService.getStudentsByClasses(classesId, 1) }, isShowDialog = true, onSuccess = {
            launch(block = {
                it.list?.forEach { student ->
                    student.parentList?.forEach { parent ->
                        parent.studentId = student.id
                    }
                }
                studentLiveData.postValue(it.list?.toMutableList())
            })
        })
    }

    fun search(
        searchText: String,
        onSuccess: (List<Parcelable>) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        // The student search starts only after the teacher search succeeds; a failure in either
        // calls onFail and never onSuccess. The result lists teachers first, then the parents of
        // each matching student.
        http({ apiService.searchTeacher(searchText) }, onError = onFail, onSuccess = { teachers ->
            http({ apiService.searchStudent(searchText) }, onError = onFail, onSuccess = { students ->
                launch(block = {
                    val result = arrayListOf<Parcelable>()
                    result.addAll(teachers.data)

                    students.data.forEach { student ->
                        student.parentList?.forEach { parent ->
                            parent.studentId = student.id
                            // Names are joined without a separator: student "Sam" and relation
                            // "Father" give "SamFather".
                            parent.name = student.name + parent.relationName
                            result.add(parent)
                        }
                    }

                    ThreadUtils.runOnUiThread { onSuccess(result) }
                })
            })
        })
    }

    fun getLeaders() {
        http({ apiService.getLeaders() }, isShowDialog = true, onSuccess = {
            leaderLiveData.postValue(it.data)
        })
    }

    fun getTeachers() {
        http({ apiService.getStudentTeachers(studentID) }, isShowDialog = true, onSuccess = {
            teacherLiveData.postValue(it.data)
        })
    }

    /**
     * Drops null entries and the signed-in parent, leaving the student's other parents.
     */
    fun getStudentParents() {
        http({ apiService.getStudentInfo(studentID) }, isShowDialog = true, onSuccess = {
            parentLiveData.postValue(it.parentList?.filterNotNull()?.filter { parent -> parent.id != parentID })
        })
    }

    /**
     * A null account id returns without navigating; otherwise the conversation id comes from
     * SchoolIMCore for a SINGLE conversation.
     */
    fun goChat(context: Context, imAccountId: String?) {
        if (imAccountId == null) {
            return
        }
        navigation(
            "app/im/openim/chat",
            "conversationId" to SchoolIMCore.conversations.makeConversationId(
                sourceId = imAccountId,
                type = IMConversationType.SINGLE,
            ),
            "sourceId" to imAccountId,
            "conversationType" to "SINGLE"
        )
    }

    fun goTeamChat(context: Context, response: TeamCreateResponse) {
        val teamId = response.teamId
        // Navigation runs 1000 ms later on the main thread, with the title falling back to the
        // team id when the name is blank.
        ThreadUtils.runOnUiThreadDelayed({
            navigation(
                "app/im/openim/chat",
                "conversationId" to "sg_$teamId",
                "sourceId" to teamId,
                "conversationType" to "GROUP",
                "title" to response.teamName.ifBlank { teamId },
                "avatarUrl" to response.teamIcon,
                "draft" to "",
            )
        }, 1000L)
    }

    /**
     * A single selected Staff or Parent opens a direct chat. Any other single item opens nothing,
     * but onSuccess still receives a new Any. A null map, an empty map, or two or more entries go
     * to the create request.
     */
    fun createTeam(
        context: Context,
        selectMap: Map<String, Parcelable>?,
        onSuccess: ((Any?) -> Unit)?,
    ) {
        // A single selection opens a one-to-one chat instead of creating a team
        if (selectMap != null && selectMap.size == 1) {
            val select = selectMap.firstNotNullOf { it.value }
            when (select) {
                is Staff -> goChat(context, select.imAccountId)
                is Parent -> goChat(context, select.imAccountId)
            }
            onSuccess?.invoke(Any())
            return
        }
        http({
            // Only Staff and Parent values become members; other types are dropped from the
            // payload.
            val params = createParams("members" to selectMap.toMemberPayloads())
            apiService.createTeam(params)
        }, true, onSuccess = {
            goTeamChat(context, it)
            onSuccess?.invoke(it)
            showFailedMembers(selectMap, it.failList)
        })
    }

    fun addTeamMembers(
        teamId: String,
        selectMap: Map<String, Parcelable>?,
        onSuccess: ((Any?) -> Unit)?,
    ) {
        // The team id is sent in the path and under three key spellings in the body.
        http({
            val params = createParams(
                "teamId" to teamId,
                "groupID" to teamId,
                "groupId" to teamId,
                "members" to selectMap.toMemberPayloads(),
            )
            apiService.addTeamMembers(teamId, params)
        }, true, onSuccess = {
            onSuccess?.invoke(it)
            showFailedMembers(selectMap, it.failList)
        })
    }

    /**
     * Items without a selection key, and current group members, are ignored, so existing members
     * can't be toggled. Adding the same item again replaces its entry.
     */
    fun setStatus(
        selectMap: MutableMap<String, Parcelable>?,
        data: Parcelable,
        isAdd: Boolean,
    ) {
        val selectId = selectionKey(data) ?: return
        if (isTeamMember(data)) {
            return
        }
        if (isAdd) {
            selectMap?.put(selectId, data)
        } else {
            selectMap?.remove(selectId)
        }
    }

    /**
     * Compares the account id, not the selection key, with the collected member ids.
     */
    fun isTeamMember(data: Parcelable?): Boolean {
        val accountId = memberAccountId(data) ?: return false
        return teamMemberIds.contains(accountId)
    }

    /**
     * Items without a selection key count as unselected, since setStatus never stores them.
     */
    fun isSelect(selectMap: Map<String, Parcelable>?, data: Parcelable?): Boolean {
        return selectMap?.containsKey(selectionKey(data)) == true
    }

    /**
     * Staff are sent with role 1 and Parents with role 3, and the account id falls back to the
     * user id. Staff id 7 with no IM account gives userId "7" and accountId "7", repeated under
     * "accountID".
     */
    private fun Map<String, Parcelable>?.toMemberPayloads(): List<Map<String, Any?>> {
        return this.orEmpty().values.mapNotNull {
            when (it) {
                is Staff -> mapOf(
                    "userId" to it.id.toString(),
                    "userRole" to 1,
                    "accountId" to (it.imAccountId ?: it.id.toString()),
                    "accountID" to (it.imAccountId ?: it.id.toString()),
                    "staffId" to it.id.toString(),
                    "name" to it.name,
                    "avatar" to it.avatar,
                )
                is Parent -> mapOf(
                    "userId" to it.id.orEmpty(),
                    "userRole" to 3,
                    "studentId" to it.studentId.orEmpty(),
                    "accountId" to (it.imAccountId ?: it.id).orEmpty(),
                    "accountID" to (it.imAccountId ?: it.id).orEmpty(),
                    "name" to it.name.orEmpty(),
                    "avatar" to it.avatar.orEmpty(),
                )
                else -> null
            }
        }
    }

    private fun showFailedMembers(
        selectMap: Map<String, Parcelable>?,
        failList: List<FailedUser>?,
    ) {
        val names = failList.orEmpty()
            .mapNotNull { failed ->
                val key = if (failed.userRole == 1) "staff_${failed.userID}" else failed.userID
                selectMap?.get(key).displayName()
            }
            .filter { it.isNotBlank() }
        // No toast is shown when nothing failed or no names resolved.
        if (names.isNotEmpty()) {
            showToast(
                getString(
                    R.string.failed_to_join_group_chat_tips,
                    names.joinToString(", "),
                )
            )
        }
    }

    // Adds the staff of a department and all its sub-departments to the root department, without duplicates
    private fun flattenStaff(
        root: DepartmentTreeResponse,
        item: DepartmentTreeResponse,
    ) {
        item.staffList?.forEach {
            // A staff entry already in the root, by equals, is not added again.
            if (root.staffList?.contains(it) != true) {
                root.staffList?.add(it)
            }
        }
        // Recursion descends the whole subtree, so its depth follows the tree's depth.
        item.children.orEmpty().forEach {
            flattenStaff(root, it)
        }
    }

    /**
     * The prefix keeps staff id 5 ("staff_5") apart from parent id "5" ("5") in the same map.
     */
    private fun selectionKey(data: Parcelable?): String? {
        return when (data) {
            is Staff -> "staff_${data.id}"
            is Parent -> data.id
            else -> null
        }
    }

    /**
     * Prefers the IM account id, falling back to the user id, so the value matches ids collected
     * from group members.
     */
    private fun memberAccountId(data: Parcelable?): String? {
        return when (data) {
            is Staff -> data.imAccountId ?: data.id.toString()
            is Parent -> data.imAccountId ?: data.id
            else -> null
        }
    }

    /**
     * Unsupported types give "", which showFailedMembers then filters out as blank.
     */
    private fun Parcelable?.displayName(): String? {
        return when (this) {
            is Staff -> this.name
            is Parent -> this.name.orEmpty()
            else -> ""
        }
    }

    /**
     * Numbers become their string form; blank strings and any other type give null.
     */
    private fun Map<String, Any?>.stringValue(key: String): String? {
        return when (val value = this[key]) {
            is String -> value.takeIf { it.isNotBlank() }
            is Number -> value.toString()
            else -> null
        }
    }
}
