/*
 * Backs the instant-messaging contact and team screens by fetching contacts, teams and search
 * results and handing them to the UI through LiveData fields or caller callbacks. Backend calls go
 * through http, and SDK work goes through the NetEase repos, SchoolIMCore or NIMClient. Each
 * callback-based method does nothing when its id argument is null. When creating a team or adding
 * members, Staff and Parent picks share one selection map with keys "staff_<id>" or the parent id,
 * and the selection becomes member payloads for the backend. Fill teamMemberMap
 * (setCurrentTeamMemberMap) or openIMTeamMemberIds (loadOpenIMTeamMemberIds) before calling
 * setStatus and isTeamMember, so existing members can't be selected or deselected. Navigation goes
 * either to the OpenIM chat route or to the NetEase XKit page, chosen by each call's useOpenIM
 * flag.
 */
package com.renvivo.app.ui.im.vm

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ContactInfo
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.ContactStudentsResponse
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.data.model.bean.im.TeamCreateResponse
import com.renvivo.app.data.model.bean.im.TeamInfo
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult
import com.netease.yunxin.kit.chatkit.repo.ContactRepo
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo
import com.netease.yunxin.kit.chatkit.repo.SearchRepo
import com.netease.yunxin.kit.chatkit.repo.SettingRepo
import com.netease.yunxin.kit.chatkit.repo.TeamRepo
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.common.ChatUserCache
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class ImViewModel : BaseViewModel() {
    private val tag = "ImViewModel"

    /**
     * Teams keyed by id for observers. Nothing in this class posts to this field.
     */
    var teamListLiveData: MutableLiveData<HashMap<String, V2NIMTeam>> = MutableLiveData()
    var classLiveData: MutableLiveData<List<DepartmentsResponse>> = MutableLiveData()
    var studentLiveData: MutableLiveData<List<ContactStudent>> = MutableLiveData()
    var staffLiveData: MutableLiveData<List<DepartmentTreeResponse>> = MutableLiveData()
    /**
     * Posted by query with a fresh copy each time, so observers never hold the list that later
     * callbacks keep changing.
     */
    var searchLiveData: MutableLiveData<ArrayList<Any?>> = MutableLiveData()
    var leaderLiveData: MutableLiveData<List<Leader>?> = MutableLiveData()
    var teacherLiveData: MutableLiveData<List<Leader>?> = MutableLiveData()
    var parentLiveData: MutableLiveData<List<ContactInfo>?> = MutableLiveData()
    /**
     * Filled by ChatHistoryFilter when there is text to search, and set to an empty list by
     * queryMessage when there isn't.
     */
    var chatHistoryLiveData: MutableLiveData<List<ChatMessageBean>> = MutableLiveData()
    @Volatile
    private var searchResults = ArrayList<Any?>()

    /**
     * Filled by getTeamMemberList. getTeamMemberBannedUsers filters this list, not teamMemberMap.
     */
    var teamMemberList: MutableLiveData<List<TeamMemberWithUserInfo>> = MutableLiveData()
    /**
     * Keyed by the member's extension id, the same id that setStatus and isTeamMember build from
     * Staff.id or Parent.id. Entries only accumulate across calls to setCurrentTeamMemberMap.
     */
    var teamMemberMap: HashMap<String, TeamMemberWithUserInfo> = hashMapOf()
    /**
     * Holds both the business id and the OpenIM user id of each member, so a lookup by either one
     * matches.
     */
    internal val openIMTeamMemberIds: MutableSet<String> = hashSetOf()

    fun getMediaRules() {
        http(block = { getApiService().getMediaRules() })
    }

    fun getStaffContact(){
        // The decoded department tree goes to getStaffContactItem inside launch.
        http(block = { getApiService().getStaffContact() }, true, onSuccess = { launch(block = { getStaffContactItem(it) }) })
    }

    private fun getStaffByRecursion(department:DepartmentTreeResponse , firstDepartment:DepartmentTreeResponse):List<Staff>{
        // Returns only the staff listed directly on this department. Its children are not visited.
        val staffList = arrayListOf<Staff>()
        department.staffList?.let { staffList.addAll(it) }
        return staffList
    }

    fun getClassContact(){
        http(block = { getApiService().getClassContact() }, true, onSuccess = { launch(block = { getClassContactItem(it) }) })
    }

    fun getStudentContact(classesId: String){
        // Fetches one class's students. The response is passed to getStudentContactItem, which
        // tags each parent with its student.
        http(block = { getApiService().getStudentContact(classesId) }, true, onSuccess = { launch(block = { getStudentContactItem(it) }) })
    }

    fun search(searchText: String, onSuccess: (result: MutableList<Parcelable>) -> Unit, onFail: (error: AppException) -> Unit) {
        // The student search starts only after the teacher search succeeds. Either failure goes to
        // onFail, and searchResult then merges the two results.
        http(block = {getApiService().searchTeacher(searchText)}, onError = onFail,
                onSuccess = {teachers ->
                    http(block = {getApiService().searchStudent(searchText)}, onError = onFail, onSuccess = {
                        searchResult(teachers, it, onSuccess = onSuccess)
                    })
                })

    }

    // The bodies run off the main thread (launch) and post to the live data, as OpenIMContactViewModel does.
    private fun getStaffContactItem(root: DepartmentTreeResponse) = StaffContactUpdate(root, this)()

    private fun getClassContactItem(response: DepartmentsResponse) {
        // Grades are dropped: the classes of every grade go into one list.
        classLiveData.postValue(response.children.orEmpty().flatMap { it.children.orEmpty() })
    }

    private fun getStudentContactItem(response: ContactStudentsResponse) {
        // Each parent is stamped with its student's id, so buildTeamMemberPayloads can later send
        // studentId for a selected Parent.
        response.list?.forEach { student -> student.parentList?.forEach { it.studentId = student.id } }
        studentLiveData.postValue(response.list.orEmpty())
    }

    private fun searchResult(teachers: BaseResult<Staff>, students: BaseResult<ContactStudent>, onSuccess: (result: MutableList<Parcelable>) -> Unit) {
        launch(block = {
            val result = arrayListOf<Parcelable>()
            result.addAll(teachers.data)
            // A parent is shown under its student's name joined to the relation, e.g. "Amy" + "Mother".
            students.data.forEach { student ->
                student.parentList?.forEach { parent ->
                    parent.studentId = student.id
                    // This overwrites name on the Parent object itself, so the changed name stays
                    // on that object after the search.
                    parent.name = student.name + parent.relationName
                    result.add(parent)
                }
            }
            result
        }, onSuccess = { onSuccess(it) })
    }

    fun getLeaders(){
        http(block = { getApiService().getLeaders() }, true, onSuccess = {
            leaderLiveData.postValue(it.data)
        })
    }

    fun getTeachers(){
        http(block = { getApiService().getStudentTeachers(studentID) }, true, onSuccess = {
            teacherLiveData.postValue( it.data)
        } )
    }

    fun getStudentParents(){
        // The current parent (getParentID) is removed from the list along with null entries, so
        // only the other parents of the student are posted.
        http(block = { getApiService().getStudentBasicInfo() }, true, onSuccess = {
            parentLiveData.postValue(it.parentList?.filterNotNull()?.filter { info -> info.id != getParentID()})
        } )
    }

    fun goChat(context: Context, imAccountId: String?, useOpenIM: Boolean = false) {
        // In OpenIM mode the method returns here even when imAccountId is null, so the XKit branch
        // never runs.
        if (useOpenIM) {
            if (imAccountId != null) {
                val conversationType = IMConversationType.SINGLE
                navigation(
                    "app/im/openim/chat",
                    "conversationId" to SchoolIMCore.conversations.makeConversationId(imAccountId, conversationType),
                    "sourceId" to imAccountId,
                    "conversationType" to conversationType.name
                )
            }
            return
        }
        if (imAccountId != null) {
            // A null account id means no navigation and no callback.
            XKitRouter.withKey("imkit://chat/p2pChat.fun.page")
                .withParam("chat_account_id", imAccountId)
                .withContext(context)
                .navigate()
        }
    }

    fun goTeamChat(context: Context, response: TeamCreateResponse, useOpenIM: Boolean = false) {
        if (useOpenIM) {
            val teamId = response.teamId
            // Navigation is posted to the UI thread 1000 ms after the team is created.
            ThreadUtils.runOnUiThreadDelayed({
                navigation(
                    "app/im/openim/chat",
                    "conversationId" to "sg_$teamId",
                    "sourceId" to teamId,
                    "conversationType" to IMConversationType.GROUP.name,
                    "title" to (response.teamName.takeIf { !it.isNullOrBlank() } ?: teamId),
                    "avatarUrl" to response.teamIcon,
                    "draft" to ""
                )
            },1000)
            return
        }
        XKitRouter.withKey("imkit://chat/teamChat.fun.page")
            .withParam("chat_account_id", response.teamId)
            .withContext(context)
            .navigate()
    }

    /**
     * Turns the picked Staff and Parent items into backend member maps. Staff get userRole 1 and
     * parents get 3. Any other Parcelable is dropped. accountId and accountID carry the same
     * value: the IM account when there is one, otherwise the id. For example, Staff id 42 with no
     * IM account gives userId "42" and accountId "42". In OpenIM mode, name and avatar are added
     * as well.
     */
    internal fun buildTeamMemberPayloads(
        selectMap: MutableMap<String, Parcelable>?,
        useOpenIM: Boolean
    ): List<Map<String, Any?>> {
        return selectMap?.values?.mapNotNull { item ->
            when (item) {
                is Staff -> {
                    mutableMapOf<String, Any?>(
                        "userId" to item.id.toString(),
                        "userRole" to 1,
                        "accountId" to (item.imAccountId ?: item.id.toString()),
                        "accountID" to (item.imAccountId ?: item.id.toString())
                    ).apply {
                        if (useOpenIM) {
                            // Only OpenIM payloads carry staffId, copied from the staff's numeric
                            // id.
                            this["staffId"] = item.id.toString()
                            this["name"] = item.name
                            this["avatar"] = item.avatar
                        }
                    }
                }

                is Parent -> {
                    // Missing parent fields become empty strings rather than nulls.
                    mutableMapOf<String, Any?>(
                        "userId" to (item.id ?: ""),
                        "userRole" to 3,
                        "studentId" to (item.studentId ?: ""),
                        "accountId" to (item.imAccountId ?: item.id ?: ""),
                        "accountID" to (item.imAccountId ?: item.id ?: "")
                    ).apply {
                        if (useOpenIM) {
                            this["name"] = item.name ?: ""
                            this["avatar"] = item.avatar ?: ""
                        }
                    }
                }

                else -> null
            }
        } ?: emptyList()
    }

    fun createTeam(context: Context, selectMap: MutableMap<String, Parcelable>?, onSuccess: ((Any) -> Unit)?, useOpenIM: Boolean = false) {
        // Picking exactly one person opens a one-to-one chat instead of creating a team.
        if (selectMap?.size == 1){
            selectMap.values.singleOrNull()?.let { item ->
                when (item) {
                    is Staff -> goChat(context, item.imAccountId, useOpenIM)
                    is Parent -> goChat(context, item.imAccountId, useOpenIM)
                }
            }
            // The callback still fires, with a bare Any, so the caller can close its picker even
            // though no team exists. This happens even when the single pick was neither Staff nor
            // Parent.
            onSuccess?.invoke(Any())
        }else{
            // Team creation and the first navigation both run before the fail list is checked. The
            // toast lists anyone the server could not add.
            http(block = { getApiService().createTeam(createParams("members" to buildTeamMemberPayloads(selectMap, useOpenIM))) }, true,
                onSuccess = {
                    goTeamChat(context, it, useOpenIM)
                    onSuccess?.invoke(it)
                    it.failList?.let { failList ->
                        if (failList.isNotEmpty()){
                            var names = ""
                            failList.forEach { failedUser ->
                                val item = selectMap?.get(if (failedUser.userRole == 1) "staff_${failedUser.userID}" else failedUser.userID)
                                // A failed user not found in the selection adds an empty name.
                                var name = when(item){
                                    is Staff -> item.name
                                    is Parent -> item.name
                                    else -> ""
                                }
                                if(names.isNotEmpty()){
                                    // Names after the first get a ", " prefix. Failures for Amy
                                    // then Bob give "Amy, Bob".
                                    name = ", $name"
                                }
                                names += name
                            }
                            showToast(getString(R.string.failed_to_join_group_chat_tips, names))
                        }
                    }
                })
        }
    }

    fun dismissTeam(teamId: String, onSuccess: (() -> Unit)?) {
        http(block = { getApiService().dismissTeam(teamId) }, true, onSuccess = { onSuccess?.invoke() })
    }

    fun quitTeam(userId: String, teamId: String, onSuccess: (() -> Unit)?){
        http(block = { getApiService().quitTeam(userId, teamId) }, true, onSuccess = { onSuccess?.invoke() } )
    }

    fun addTeamMembers(teamId: String, selectMap: MutableMap<String, Parcelable>?, onSuccess: ((Any) -> Unit)?, useOpenIM: Boolean = false){
        http(block = { getApiService().addTeamMembers(teamId, createParams("members" to buildTeamMemberPayloads(selectMap, useOpenIM))) }, true,
            onSuccess = { onSuccess?.invoke(it) } )
    }

    fun removeTeamMembers(teamId: String, memberList: List<TeamMemberWithUserInfo>?, onSuccess: ((TeamOptionResponse) -> Unit)? = null){
        http(block = { getApiService().removeTeamMembers(teamId, createParams("userList" to memberList?.map { it.accountId })) }, true,
            onSuccess = { onSuccess?.invoke(it) } )
    }

    fun addTeamManagers(teamId: String, managerList: ArrayList<CustomerUserExtension>?,
                        onSuccess: ((Any)->Unit)? = null,
                        onError: ((AppException)->Unit)? = null,){
        http(block = { addTeamManagers(managerList, teamId) }, true,
            onError = onError,
            onSuccess = { onSuccess?.invoke(it) } )
    }

    fun removeTeamManagers(teamId: String, managerList: List<TeamMemberWithUserInfo>?, onSuccess: ((TeamOptionResponse) -> Unit)? = null){
        http(block = {getApiService().removeTeamManagers(teamId, createParams("userList" to managerList?.map { it.accountId })) }, true,
            onSuccess = { onSuccess?.invoke(it) } )
    }

    fun transferGroupOwner(teamId: String, newOwnerAccountId: String, onSuccess: ((Any) -> Unit)? = null){
        // The team id and new owner go to the API twice, as call arguments and again in the
        // request body.
        http(block = {getApiService().transferGroupOwner(teamId, newOwnerAccountId, createParams("teamId" to teamId, "newOwnerAccountId" to newOwnerAccountId)) }, true,
            onSuccess = {onSuccess?.invoke(it) } )
    }

    fun updateTeamInfo(teamId: String, teamName: String? = null, teamIcon: String? = null, announcement: String? = null, bannedMode: Int? = null, onSuccess: ((Any) -> Unit)?){
        // linkedMapOf keeps the field order. The fields left null are still placed in the map.
        val params = linkedMapOf<String, Any?>("teamId" to teamId, "teamName" to teamName, "teamIcon" to teamIcon, "announcement" to announcement, "bannedMode" to bannedMode)
        http(block = {getApiService().updateTeamInfo(teamId, createParams(params)) }, true,
            onSuccess = {onSuccess?.invoke(it)})
    }

    fun getTeamInfo(teamId: String, onSuccess: ((TeamInfo) -> Unit)?) {
        // The type argument tells http to decode the response as TeamInfo.
        http<TeamInfo>(block = { getApiService().getTeamInfo(teamId) }, true, onSuccess = { onSuccess?.invoke(it) })
    }

    fun setTeamMuted(teamId: String, isMuted: Int, onError: ((AppException) -> Unit)?) {
        // Only errors are reported back. Success gives no callback.
        http(block = { requestSetTeamMuted(teamId, isMuted) }, onError = onError)
    }

    fun setTeamMemberBanned(teamId: String?, isBanned: Int, members: MutableList<String>?, onSuccess: ((TeamOptionResponse) -> Unit)?) {
        // Null members become an empty list before the request is sent.
        http(block = { setTeamMemberBannedRequest(teamId, isBanned, members.orEmpty()) }, true,
            onSuccess = { onSuccess?.invoke(it) })
    }

    /**
     * Adds or removes one pick in selectMap, using the same keys as isSelect. For existing team
     * members (found by bare id in teamMemberMap or openIMTeamMemberIds) it changes nothing, so
     * they stay as they were whichever way the user toggles. Types other than Staff and Parent are
     * ignored.
     */
    fun setStatus(selectMap: MutableMap<String, Parcelable>?, data: Parcelable, isAdd: Boolean){
        // Staff keys get a "staff_" prefix so a staff id can't clash with a parent id. Staff 42
        // becomes "staff_42", and parent "p7" stays "p7".
        val select = if (data is Staff) {
            "staff_${data.id}"
        } else if (data is Parent) {
            (data.id ?: "")
        } else {
            return
        }
        val accountId = if (data is Staff) {
            data.id.toString()
        } else if (data is Parent) {
            (data.id ?: "")
        } else {
            select
        }
        if (teamMemberMap.containsKey(accountId) || openIMTeamMemberIds.contains(accountId)){
            return
        }
        if (isAdd){
            selectMap?.put(select, data)
        }else{
            selectMap?.remove(select)
        }
    }

    /**
     * Checks by bare id, without the "staff_" prefix, because both member sets are keyed that way.
     */
    fun isTeamMember(data: Parcelable?):Boolean{
        val accountId = if (data is Staff) {
            data.id.toString()
        } else if (data is Parent) {
            (data.id ?: "")
        } else {
            return false
        }
        return teamMemberMap.containsKey(accountId) || openIMTeamMemberIds.contains(accountId)
    }

    /**
     * Uses the same key scheme as setStatus, so a Staff pick is found under "staff_<id>".
     */
    fun isSelect(selectMap: Map<out String?, Parcelable>?, data: Parcelable?):Boolean{
        val select = if (data is Staff) {
            "staff_${data.id}"
        } else if (data is Parent) {
            (data.id ?: "")
        } else {
            return false
        }
        return selectMap?.containsKey(select) == true
    }

    fun uploadIcon(context: Context, file:File?, onSuccess:(result: String?)->Unit, onFail:()->Unit){
        // A missing or null file fails right away, without starting any work.
        if (!FileUtils.isFileExists(file)){
            onFail()
            return
        }
        // Uploaded to object storage as UploadIconTask does; the returned url is the icon.
        launch(block = { UploadIconTask(file)() }, onSuccess = { onSuccess(it) }, onError = { onFail() })
    }


    fun setCurrentTeamMemberMap(teamMemberMap: MutableMap<String, TeamMemberWithUserInfo>){
        Log.d(tag, "setCurrentTeamMemberMap() called with: teamMemberMap = ${teamMemberMap.values}")
        for (item in teamMemberMap.values) {
            // Members are keyed by the business id in their user extension, and an empty string
            // when it is absent. This lets setStatus and isTeamMember match Staff and Parent ids.
            this.teamMemberMap[item.userInfo.getExtension()?.id ?: ""] = item
        }
    }

    fun loadOpenIMTeamMemberIds(
        teamId: String,
        onLoaded: (() -> Unit)? = null
    ) {
        // A blank team id skips the query and leaves the current set as it is, but still calls
        // onLoaded.
        if (teamId.isBlank()) {
            onLoaded?.invoke()
            return
        }
        SchoolIMCore.groups.getMembers(
            groupId = teamId,
            request = IMPageRequest(limit = 500),
            completion = { result ->
                openIMTeamMemberIds.clear()
                result.getOrNull()?.items.orEmpty().forEach { member ->
                    val accountId = openIMBusinessMemberId(member.user.extension + member.extension, member.user.id)
                    if (accountId.isNotBlank()) {
                        openIMTeamMemberIds.add(accountId)
                    }
                    member.user.id.takeIf { userId -> userId.isNotBlank() }?.let { userId ->
                        openIMTeamMemberIds.add(userId)
                    }
                }
                onLoaded?.invoke()
            }
        )
    }

    /**
     * Takes the first usable value from id, userId, userID, accountId, accountID, in that order,
     * and falls back to the OpenIM account id.
     */
    internal fun openIMBusinessMemberId(map: Map<String, Any?>, fallbackAccountId: String): String {
        return openIMStringValue(map, "id")
            ?: openIMStringValue(map, "userId")
            ?: openIMStringValue(map, "userID")
            ?: openIMStringValue(map, "accountId")
            ?: openIMStringValue(map, "accountID")
            ?: fallbackAccountId
    }

    private fun openIMStringValue(map: Map<String, Any?>, key: String): String? {
        // Blank strings count as missing. Numbers are converted with toString, so 12 becomes "12",
        // and booleans become "1" or "0". Other types are skipped.
        return when (val value = map[key]) {
            is String -> value.takeIf { it.isNotBlank() }
            is Number -> value.toString()
            is Boolean -> if (value) "1" else "0"
            else -> null
        }
    }

    fun getTeamMembers(
        members:List<TeamMemberWithUserInfo>? = null,
        isRemoveNormal: Boolean = false,
        isRemoveParent: Boolean = false,
        isRemoveManager: Boolean = false,
        isRemoveAdmin: Boolean = false,
        onSuccess: (result:ArrayList<String>) -> Unit
    ){
        // The list is copied first so the collector can change its own copy. The flags are passed
        // in the reverse of their parameter order.
        launch(block = { TeamMemberIdsCollector(members?.toMutableList(), this, isRemoveAdmin, isRemoveManager, isRemoveParent, isRemoveNormal)() }, onSuccess = { onSuccess(it) })
    }

    fun filterTeamMembers(
        members:List<TeamMemberWithUserInfo>? = null,
        isRemoveNormal: Boolean = false,
        isRemoveParent: Boolean = false,
        isRemoveManager: Boolean = false,
        isRemoveAdmin: Boolean = false,
        onSuccess: (result:ArrayList<TeamMemberWithUserInfo>) -> Unit
    ){
        // Calls the filterTeamMembers overload that takes the member list, the receiver and the
        // four flags, with the flags in reverse parameter order as in getTeamMembers.
        launch(block = { filterTeamMembers(members, this, isRemoveAdmin, isRemoveManager, isRemoveParent, isRemoveNormal) }, onSuccess = { onSuccess(it) })
    }

    fun getTeamMemberBannedUsers(onSuccess: (result:List<TeamMemberWithUserInfo>?) -> Unit){
        Log.d(tag, "getTeamMemberBannedUsers() called with: teamMemberMap = ${teamMemberMap.values}")
        // Gives null when getTeamMemberList has not posted yet.
        launch(block = { teamMemberList.value?.filter { it.teamMember.isChatBanned } }, onSuccess = { onSuccess(it) })
    }

    fun getTeamMemberUsers(onSuccess: (result:List<TeamMemberWithUserInfo>) -> Unit){
        // The result is a snapshot copy of the map values taken inside launch.
        launch(block = { teamMemberMap.values.toList() }, onSuccess = { onSuccess(it) })
    }

    fun getTeamMemberList(teamId: String?){
        if(teamId == null){
            return
        }
        // Errors are only logged, so teamMemberList keeps its last value.
        TeamRepo.queryAllTeamMemberListWithUserInfo(teamId, V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL, object :
            FetchCallback<List<TeamMemberWithUserInfo>> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getTeamMemberList,onError:$errorCode,$errorMsg")
            }

            override fun onSuccess(data: List<TeamMemberWithUserInfo>?) {
                teamMemberList.postValue(data)
            }

        })
    }


    fun getConversation(
        accountId: String?,
        conversationType: V2NIMConversationType,
        onError: (() -> Unit)? = null,
        onSuccess: (conversation: V2NIMConversation?) -> Unit
    ){
        // A null account returns without calling onSuccess or onError.
        if(accountId == null){
            return
        }

        // The SDK utility builds the id from the account and the conversation type, so the same
        // account gives different ids for P2P and team.
        val conversationId = V2NIMConversationIdUtil.conversationId(accountId, conversationType)
        ConversationRepo.getConversation(conversationId, object : FetchCallback<V2NIMConversation> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getConversation,onError:${errorCode},${errorMsg}")
                errorMsg.showToast()
                onError?.invoke()
            }

            override fun onSuccess(data: V2NIMConversation?) {
                ALog.dToFile(tag, "getUserInfo,onSuccess data: $data")
                onSuccess(data)
            }
        })
    }
    fun updateTeamExtension(bannedType:Int) {
        // Does nothing unless ChatUserCache has a current team.
        val team = ChatUserCache.getInstance().getCurrentTeam()
        team?.let {
            val teamExtension = it.getServerExtension()
            var customExtensionObject = JSONObject()
            // Keys already in the server extension are kept. An empty or null extension starts
            // from an empty object.
            if (!TextUtils.isEmpty(teamExtension)) {
                customExtensionObject = JSONObject(teamExtension)
            }
            // 更新数据对象
            customExtensionObject.put("lastOpt", ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE)
            customExtensionObject.put(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, bannedType)

            val extension = customExtensionObject.toString()
            ALog.dToFile(tag, "teamExtension： $extension")
            // The result is only logged. No caller is notified of success or failure.
            TeamRepo.updateTeamExtension(it.getTeamId(), V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL, extension, object : FetchCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    ALog.dToFile(tag, "updateTeamExtension,onSuccess")
                }
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "updateTeamExtension,onFailed:${errorCode}")
                }
            })
        }
    }

    fun getUserInfo(
        accountId: String?,
        onError: (() -> Unit)? = null,
        onSuccess: (UserWithFriend?) -> Unit
    ) {
        if(accountId == null){
            return
        }
        ContactRepo.getFriendInfoList(mutableListOf(accountId), object :
            FetchCallback<List<UserWithFriend>> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getUserInfo,onError:${errorCode},${errorMsg}")
                errorMsg.showToast()
                onError?.invoke()
            }

            override fun onSuccess(data: List<UserWithFriend>?) {
                ALog.dToFile(tag, "getUserInfo,onSuccess data: $data")
                // Only the first entry of the returned list is passed on, so it is null when the
                // list is empty or null.
                onSuccess(data?.firstOrNull())
            }

        })
    }

    fun setStickTop(
        accId: String?,
        conversationType: V2NIMConversationType,
        stickTop: Boolean,
        onSuccess: (() -> Unit)? = null,
        onError: () -> Unit
    ) {
        // A null id returns without calling onError.
        if (accId == null) {
            return
        }

        val conversationId = V2NIMConversationIdUtil.conversationId(accId, conversationType)
        ConversationRepo.setStickTop(
            conversationId, stickTop,
            object : FetchCallback<Void?> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "stickTop,onError:${errorCode},${errorMsg}")
                    errorMsg.showToast()
                    onError()
                }

                override fun onSuccess(data: Void?) {
                    ALog.dToFile(tag, "stickTop,onSuccess")
                    onSuccess?.invoke()
                }

            })
    }

    fun setUserMute(
        accountId: String?,
        isMute: Boolean,
        onSuccess: (() -> Unit)? = null,
        onError: () -> Unit
    ) {
        if (accountId == null) {
            return
        }

        // A failure calls onError without showing a toast, unlike getConversation and setStickTop.
        SettingRepo.setP2PMessageMuteMode(accountId, isMute, object : FetchCallback<Void> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "setUserMute,onError:${errorCode},${errorMsg}")
                onError()
            }

            override fun onSuccess(data: Void?) {
                ALog.dToFile(tag, "setUserMute ,onSuccess:$isMute")
                onSuccess?.invoke()
            }
        })
    }


    internal fun getTeamExtInfo(teamId: String, onSuccess: ((team: V2NIMTeam?) -> Unit)?) {

        // On error nothing is called back, so a caller waiting on onSuccess gets no reply.
        TeamRepo.getTeamInfo(teamId, object : FetchCallback<V2NIMTeam?> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getTeamExtInfo,onFailed: $errorCode, $errorMsg")
            }

            override fun onSuccess(data: V2NIMTeam?) {
                ALog.dToFile(
                    tag,
                    "getTeamExtInfo,onSuccess: $data"
                )
                onSuccess?.invoke(data)
            }

        })
    }


    /**
     * Friend and team searches post independently. Friend results are appended after the current
     * list, and team results are put before it. The list is reset for each new query.
     */
    fun query(text: String?){
        // A new list is installed before the empty check, so callbacks from the previous query
        // stop adding results even when the text is cleared.
        val results = ArrayList<Any?>()
        searchResults = results
        if(text.isNullOrEmpty()){
            searchLiveData.postValue(arrayListOf())
            return
        }
        //搜索好友
        SearchRepo.searchFriend(text,object : FetchCallback<List<FriendSearchInfo>>{
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "searchFriend,onFailed: $errorCode, $errorMsg")
                showToast(R.string.contact_error_tips)
            }

            override fun onSuccess(data: List<FriendSearchInfo>?) {
                data?.let { result ->
                    synchronized(results) {
                        if (searchResults === results) {
                            results.addAll(result)
                            searchLiveData.postValue(ArrayList(results))
                        }
                    }
                }
            }

        })

        //搜索群组
        SearchRepo.searchTeam(text, object : FetchCallback<TeamSearchResult>{
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "searchTeam onFailed: $errorCode, $errorMsg")
                showToast(R.string.contact_error_tips)
            }

            override fun onSuccess(data: TeamSearchResult?) {
                data?.let { result ->
                    val resultList = ArrayList<Any?>()
                    // Both team lists are added, teamList first and groupList second.
                    resultList.addAll(result.teamList)
                    resultList.addAll(result.groupList)

                    synchronized(results) {
                        if (searchResults === results) {
                            // Team results go in at index 0, so they always come before the friend
                            // results.
                            results.addAll(0, resultList)
                            searchLiveData.postValue(ArrayList(results))
                        }
                    }
                }
            }

        })
    }

    fun queryMessage(queryText: String?){
        val client = ChatKitClient.getChatUIConfig().chatHistory
        // No text, or no chat-history config, posts an empty list instead of running the filter.
        if(queryText.isNullOrEmpty() || client.isNullOrEmpty()){
            chatHistoryLiveData.postValue(listOf())
            return
        }
        launch(block = { ChatHistoryFilter(client, this@ImViewModel, queryText)() })
    }

    fun queryTeam(tid: String?, onSuccess: ((team: V2NIMTeam)-> Unit)?){
        if(tid == null){
            return
        }
        TeamRepo.getTeamInfo(tid, object : FetchCallback<V2NIMTeam?> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getTeamInfo onFailed: $errorCode, $errorMsg")
                showToast(R.string.contact_error_tips)
            }

            override fun onSuccess(data: V2NIMTeam?) {
                // A null team is ignored without calling back.
                data?.let {
                    onSuccess?.invoke(it)
                }
            }
        })
    }

    internal fun updateConversation(
        conversation: V2NIMConversation,
        serverExtension: String,
        onChanged:((data:List<V2NIMConversation>)->Unit)? = null
    ){
        val updateParams = V2NIMConversationUpdate()
        updateParams.serverExtension = serverExtension

        // Only the server extension is set on the update parameters.
        NIMClient.getService(V2NIMConversationService::class.java).updateConversation(conversation.conversationId, updateParams,
            // success
            {
                ALog.dToFile(tag, "updateConversation onSuccess serverExtension: $serverExtension")
                // Observers get back the same conversation object that was passed in, not a fresh
                // copy read back from the service.
                onChanged?.invoke(mutableListOf(conversation))
            },
            // failure
            { error ->
                ALog.dToFile(tag, "updateConversation,onFailed: ${error.code}, ${error.desc}")
            },
        )
    }

    fun updateConversationExt(conversationList: List<ConversationBean>?, onChanged:((data:List<V2NIMConversation>)->Unit)? = null){
        // Turns the plain callback into a receiver lambda that replaces a null result with an
        // empty list. The conversation list is copied before the task runs.
        launch(block = { UpdateConversationExtTask(this@ImViewModel, conversationList?.toMutableList(), onChanged?.let { f -> fun MutableList<V2NIMConversation>?.() { f(orEmpty()) } })() })
    }

}
