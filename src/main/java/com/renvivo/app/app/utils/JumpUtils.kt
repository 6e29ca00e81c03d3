package com.renvivo.app.app.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.renvivo.app.R
import com.renvivo.app.app.getApp
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Stateless singleton. Every member works only on its arguments and on app-wide helpers such as
 * the event view model, the current activity and the logged-in user's data.
 */
object JumpUtils {

    // 路由参数中的 "1"/"true"（忽略大小写和首尾空白）视为 true
    private fun String.toRouteBoolean(): Boolean =
        when (trim().lowercase()) {
            "1", "true" -> true
            else -> false
        }

    private fun routeBooleanParam(routerPath: String, vararg keys: String): Boolean =
        routerPath.substringAfter("?", "")
            .takeIf { it.isNotEmpty() }
            ?.split("&")
            ?.any { part ->
                val keyValue = part.split("=", limit = 2)
                // limit = 2 keeps any "=" inside the value, so "k=true=x" yields value "true=x"
                // and therefore false. A bare key with no "=" fails the size check and is skipped.
                keyValue.size > 1 && keyValue[0] in keys && keyValue[1].toRouteBoolean()
            } == true

    /**
     * Context-free overload. rn routes then reach ReactNativeActivity.start with a null context,
     * and the other route kinds never read the context anyway.
     */
    fun jump(routerPath: String) = jump(null, routerPath)

    fun jump(context: Context?, routerPath: String?) {
        ALog.dToFile("JumpUtils", "jump: routerPath=$routerPath")
        // Null and empty routes return right after logging, before the parent-app hook and before
        // any handler runs.
        if (routerPath.isNullOrEmpty()) {
            return
        }

        // Only the parent app passes the route on, and it does so for every non-empty route before
        // dispatch, whatever handler follows.
        if (isParentApp()) PalmCoinGuideSession.markContentOpened(routerPath)

        when {
            routerPath.startsWith("https://") || routerPath.startsWith("http://") -> {
                jumpToHttp(routerPath)
            }

            routerPath.startsWith("rn://") -> {
                ReactNativeActivity.start(
                    context,
                    routerPath.substring(5),
                    routeBooleanParam(routerPath, "showBottomBannerAd", "showBottomBanner"),
                )
            }

            routerPath.startsWith("app://") -> {
                jumpToApp(routerPath.substring(6))
            }

            routerPath.startsWith("applets://") -> {
                jumpToWxApplets(routerPath.substring(10))
            }

            else -> {
                //其它路径按应用内路由处理
                jumpToApp(routerPath)
            }
        }
    }

    /**
     * 小程序跳转
     */
    private fun jumpToWxApplets(routerPath: String) {
        // Expects appId before "?", "path=" as the first pair and "miniProgramType" as the last.
        // For example, "wx1?path=pages/a&x=1&miniProgramType=2" gives appId "wx1", type 2 and page
        // path "pages/a&x=1".
        val result = if (routerPath.contains("?")) {
            var appId = routerPath.split("?")[0]
            // path holds everything after the first "?", still with the "path=" prefix attached at
            // this point.
            var path = routerPath.substring(appId.length + 1)
            var pagePath = ""
            var miniProgramType: Int = 0
            if (path.contains("&")) {
                val pathList = path.split("&").toMutableList()
                if (pathList.isNotEmpty()) {
                    //取出 path，并去掉 path=
                    val first = pathList.first()
                    // Only a leading "path=" is stripped. If the first pair has another key, it
                    // stays in the page path as written.
                    if (first.startsWith("path=")) {
                        path = first.substring(5)
                        pathList[0] = path
                    }

                    //取出 miniProgramType，并去掉 miniProgramType=
                    val last = pathList.last()
                    // The type is read only from the last pair. A type pair placed anywhere else
                    // stays in the page path, and the type remains 0.
                    if (last.startsWith("miniProgramType") && last.contains("=")) {
                        try {
                            miniProgramType = last.split("=")[1].toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The type pair is removed in finally, so "miniProgramType=abc" is
                            // dropped from the page path even though parsing fails and the type
                            // stays 0.
                            pathList.removeAt(pathList.lastIndex)
                        }
                    }
                }
                // Rejoins the remaining pairs with "&", so ["pages/a", "x=1"] becomes
                // "pages/a&x=1".
                pathList.forEach { it ->
                    pagePath += (if (pagePath.isNotEmpty()) "&" else "") + it
                }

            } else {
                //没有其它参数时，直接去掉 path= 作为页面路径
                pagePath = path.removePrefix("path=")
            }

            Pair(appId, miniProgramType) to pagePath
        } else {
            // With no "?" there is no page path, so the check below skips the launch and the route
            // is silently ignored.
            Pair("", 0) to ""
        }


        val (appId, miniProgramType) = result.first
        val path = result.second
        // Both appId and page path must be non-empty. "wx1?x=1" gives page path "x=1" and still
        // launches, since the "path=" key is not required.
        if (appId.isNotEmpty() && path.isNotEmpty()) {
            WechatHelper.miniProgram(appId, miniProgramType, path)
        }
    }

    /**
     * Pulls display flags and task fields out of the query and opens the common web page route
     * with them. The url extra is always the full original routerPath, flags included, so the web
     * page sees the same query.
     */
    fun jumpToHttp(routerPath: String) {
        var path = routerPath
        val paramArray = mutableListOf<Pair<String, Any>>()
        var isShowPblTaskMenu: Boolean = false //是否可显示发布任务
        var showBottomBannerAd = false //是否显示底部banner广告
        var hideTitleBar: Boolean = false //是否隐藏详情标题栏
        var isImmersive: Boolean = false //是否沉浸式，为true时全屏沉浸式
        var hideTitle: Boolean = false //是否隐藏详情中间的标题
        var taskId = ""
        var taskDuration: Long = 0 //任务时长

        // split("?") on "a?b?c" keeps only "b" as the query, so pairs after a second "?" are not
        // read as flags.
        if (routerPath.contains("?")) {
            val split = routerPath.split("?")
            path = split[0]
            val secondPart =
                if (split.size > 1) split[1] else ""
            if (secondPart.isNotEmpty()) {
                val params = secondPart.split("&")
                if (params.isNotEmpty()) {
                    params.forEach {
                        if (it.isNotEmpty() && it.contains("=")) {
                            // split without a limit keeps only the text between the first and
                            // second "=", so "taskId=a=b" sets taskId to "a". A pair like "k="
                            // gives an empty value.
                            val item = it.split("=")
                            if (item.isNotEmpty() && item.size > 1) {
                                val value = item[1]
                                when (item[0]) {
                                    "isShowPblTaskMenu" -> isShowPblTaskMenu = value.toRouteBoolean()
                                    "showBottomBanner", "showBottomBannerAd" -> showBottomBannerAd =
                                        value.toRouteBoolean()

                                    "isImmersive" -> isImmersive = value.toRouteBoolean()
                                    "hideTitleBar" -> hideTitleBar = value.toRouteBoolean()
                                    "hideTitle" -> hideTitle = value.toRouteBoolean()
                                    "taskId" -> taskId = value
                                    "taskDuration" -> {
                                        try {
                                            // A value that is not a whole number leaves
                                            // taskDuration at 0, which the floor below turns into
                                            // 1000.
                                            taskDuration = value.toLong()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    else -> paramArray.add(Pair(item[0], item[1]))
                                }
                            }
                        }
                    }
                }
            }
        }

        if (paramArray.isNotEmpty()) {
            var paramStr = ""

            paramArray.forEach { it ->
                val join = if (paramStr.isNotEmpty()) "&" else ""
                paramStr += join + "${it.first}=${it.second}"
            }

            "$path?$paramStr"
        }


        // A task id wins over every display flag. When taskId is set, only url, taskId and
        // duration are passed, and flags such as hideTitleBar are not forwarded.
        if (taskId.isNotEmpty()) {
            // Duration is floored at 1000: a missing or invalid value (0) and "500" both become
            // 1000, while "3000" stays 3000.
            val maxTaskDuration = if (taskDuration < 1000) 1000 else taskDuration

            navigation(
                "app/home/commonWeb",
                "url" to routerPath,
                "taskId" to taskId,
                "taskDuration" to maxTaskDuration
            )
        } else if (hideTitle || hideTitleBar || isImmersive || isShowPblTaskMenu || showBottomBannerAd) {
            // Flags are forwarded only when at least one is true; otherwise the url-only
            // navigation below is used.
            navigation(
                "app/home/commonWeb",
                "url" to routerPath,
                "hideTitle" to hideTitle,
                "hideTitleBar" to hideTitleBar,
                "isImmersive" to isImmersive,
                "isShowPblTaskMenu" to isShowPblTaskMenu,
                "showBottomBannerAd" to showBottomBannerAd
            )
        } else {
            navigation("app/home/commonWeb", "url" to routerPath)
        }

    }


    /**
     * Routing runs inside checkPermission's callback, so for camera routes nothing happens until
     * the permission is granted. path is reassigned inside to drop the query before navigation.
     */
    private fun jumpToApp(routerPath: String) {
        var path = routerPath

        checkPermission(path) {


            // Both the bare route and the route with a query land here.
            // "app/parent/home/coin?tab=x" posts "tab=x", and the bare route posts an empty
            // string.
            if (path == "app/parent/home/coin" || path.startsWith("app/parent/home/coin?")) {
                val params = path.substringAfter('?', "")
                // 切换到首页的「权益」Tab，并把参数交给该页处理
                getEventViewModel().coinHomeTarget.postValue(params)
                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_WELFARE)
                // The tab change is posted either way. "app/home" is opened only when HomeActivity
                // is not already in front to pick up the posted values.
                if (KtxActivityManger.getCurrentActivity() !is HomeActivity) {
                    navigation("app/home")
                }
                return@checkPermission
            } else if (path.startsWith("app/home/commonWeb?url=")) {
                //通用网页路由，取出 url 按网页打开
                val list = path.split("app/home/commonWeb?url=")
                if (list.size > 1) {
                    jumpToHttp(list[1])
                    return@checkPermission
                }
            }

            // Any route with a query is handled here, before the home-tab checks below. So
            // "app/parent/home/campus?x=1" navigates to "app/parent/home/campus" with x="1"
            // instead of switching tabs.
            if (path.contains("?")) {
                val split = path.split("?")
                // Text after a second "?" is dropped, since split("?")[1] is only the part between
                // the first and second "?".
                path = split[0]
                val secondPart = if (split.size > 1) split[1] else ""
                if (secondPart.isEmpty()) {
                    // A trailing "?" with nothing after it navigates to the bare path with no
                    // arguments.
                    navigation(path)
                    return@checkPermission
                }

                val params = secondPart.split("&")
                if (params.isNotEmpty()) {
                    val array = mutableListOf<Pair<String, Any?>>()
                    params.forEach {
                        //过滤掉空的或者不包含 = 的内容
                        if (it.isEmpty() || !it.contains("=")) {
                            // Pairs without "=" are ignored, so "a&b=1" passes only b.
                            return@forEach
                        }

                        val split = it.split("=")
                        //过滤掉不符合条件的参数
                        if (split.isEmpty() || split[0].isEmpty()) {
                            // A pair with an empty key, such as "=1", is skipped.
                            return@forEach
                        }

                        // Values are passed as strings exactly as written, with no decoding or
                        // type conversion: "id=5" passes "5", and "a=" passes an empty string.
                        array.add(Pair(split[0], if (split.size > 1) split[1] else null))

                    }

                    navigation(path, *array.toTypedArray())
                } else {
                    navigation(path)
                }

            } else if (path.startsWith("app/teacher/home/")) {
                // Matching is on the whole remaining suffix. Suffixes other than those listed post
                // nothing, but the HomeActivity check after the when still runs.
                val list = path.split("app/teacher/home/")
                if (list.size > 1) {
                    when (list[1]) {
                        "workbench" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_WORKBENCH)
                        }

                        "campus" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_CAMPUS)
                        }

                        "ai" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_AI_AGENT)
                        }

                        "discover" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_DISCOVER)
                        }

                        "message" -> {
                            navigation("app/message/teacherList")
                        }
                    }

                    // Runs after every suffix, including "message". A teacher message route opens
                    // the message list and then also opens "app/home" when the current screen is
                    // not HomeActivity.
                    if (KtxActivityManger.getCurrentActivity() !is HomeActivity) {
                        navigation("app/home")
                    }
                }

            } else if (path.startsWith("app/parent/home/")) {
                // Matching is on the whole remaining suffix, so "app/parent/home/my/x" selects no
                // tab but still reaches the HomeActivity check.
                val list = path.split("app/parent/home/")
                if (list.size > 1) {
                    when (list[1]) {
                        "campus" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_CAMPUS)
                        }

                        "my" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_MY)
                        }

                        "coin" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_WELFARE)
                        }

                        "discover" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_DISCOVER)
                        }

                        "message" -> {
                            getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_MESSAGE)
                        }
                    }

                    if (KtxActivityManger.getCurrentActivity() !is HomeActivity) {
                        navigation("app/home")
                    }
                }

            } else if (path.startsWith("app/game/")) {
                val list = path.split("app/game/")
                if (list.size > 1) {
                    when (list[1]) {
                        "idio" -> {
                        }

                        "answer" -> {
                        }
                    }
                }
            } else {
                // Routes with no query and no known prefix go straight to the navigation helper.
                navigation(path)
            }
        }
    }


    //路由是否需要检查录音权限。
    private fun audioPermissionRequired(path: String): Boolean {
        return false
    }

    private fun cameraPermissionRequired(path: String): Boolean {
        if (path == "app/face/faceEntry" || path == "app/home/QrCodeScan") {
            return true
        }
        return false
    }

    /**
     * Runs callback at once unless the route needs a permission and an activity exists to host the
     * request. On denial the callback is never run.
     */
    private fun checkPermission(path: String, callback: () -> Unit) {
        // Falls back to the top activity from ActivityUtils when the lifecycle manager has none.
        // With no activity at all, the route proceeds without any permission request.
        val activity = KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()
        if (activity == null) {
            callback()
            return
        }

        if (cameraPermissionRequired(path)) {
            requestCameraPermission(activity, callback)
        } else if (audioPermissionRequired(path)) {
            requestAudioPermission(activity, callback)
        } else {
            callback()
        }
    }


    /**
     * 请求录制音频权限
     */
    private fun requestAudioPermission(activity: Activity, onGranted: () -> Unit) {
        // Requests RECORD_AUDIO through XXPermissions with the scene-specific interceptor.
        // onGranted runs only from the grant callback, so a denied request never navigates.
        XXPermissions.with(activity)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    onGranted()
                }

                // never is true when the user has denied permanently and the system dialog will
                // not appear again, so the permission settings page is opened after the toast.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        showErrorToast(getString(R.string.no_permission_tips_audio))
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        showErrorToast(getString(R.string.unable_to_access_audio))
                    }

                }
            })
    }

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission(activity: Activity, onGranted: () -> Unit) {
        // Same flow as the audio request, for CAMERA, with literal toast texts instead of string
        // resources.
        XXPermissions.with(activity)
            .permission(Manifest.permission.CAMERA)
            .interceptor(RequestPermissionInterceptor(PermissionScene.CAMERA))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    onGranted()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        showErrorToast("你已关闭相机权限，请手动打开权限")

                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        showErrorToast("无法访问相机权限")
                    }

                }
            })
    }

    /**
     * 跳转到本app通知设置界面
     */
    fun jumpToAppNotificationSettings(context: Context?) {
        // Android 8.0 (API 26) added per-app notification settings, so older versions open the
        // general app details screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 跳转到App通知设置界面
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // With a null context on API 26 and above, nothing is started. The pre-26 branch does
            // not need the context.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName) //App的包名
            context?.startActivity(intent)
        } else {
            // 小于 Android 8.0 跳转到本App设置界面
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * 跳转到应用市场app详情界面，
     * @param context
     */
    fun jumpToAppMarket(context: Context?) {
        try {
            val uri = Uri.parse("market://details?id=${context?.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK allows the intent to start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: Exception) {
            R.string.not_install_app_store.showToast()
            e.printStackTrace()
        }

    }

    private fun setAppEvent(realPath: String) {
        if (realPath.startsWith("app/moment/list")) {
            if (isParentApp()) {
                EventReport.CAMPUS_MOMENTS.report()
            } else {
                EventReport.WORKBENCH_MOMENTS.report()
            }
        } else if (realPath.startsWith("app/babyOnline/videoPlay")) {
            if (isParentApp()) {
                EventReport.CAMPUS_SUNSHINE_BABY.report()
            } else {
                EventReport.WORKBENCH_SUNSHINE_BABY.report()
            }

        } else if (realPath.startsWith("app/schoolBus/home")) {
            track("campus_schoolbus")
        } else if (realPath.startsWith("app/home/commonWeb") && realPath.endsWith("evaluationReport")) {
            track("campus_talentAssess")
        }
    }

    private fun setH5Event(realPath: String) {
    }

    fun setQuickLinkEvent(moduleBean: ModuleBean) {
    }

    private fun setRnEvent(realPath: String) {
        if (realPath.startsWith("NoticeStack")) {
            if (isParentApp()) {
                EventReport.CAMPUS_NOTICE.report()
            } else {
                EventReport.WORKBENCH_NOTICE.report()
            }
        } else if (realPath.startsWith("BabyTaskStack")) {
            if (isParentApp()) {
                EventReport.CAMPUS_HOMEWORK.report()
            } else {
                EventReport.WORKBENCH_HOMEWORK.report()
            }
        } else if (realPath.startsWith("AttendanceTab")) {
            if (isParentApp()) {
                EventReport.CAMPUS_SIGNIN.report()
            } else {
                EventReport.WORKBENCH_SIGN_IN.report()
            }
        } else if (realPath.startsWith("FaceStack")) {
            if (isParentApp()) {
                EventReport.CAMPUS_FACE.report()
            } else {
                EventReport.WORKBENCH_FACE.report()
            }
        } else if (realPath.startsWith("RecipeStack")) {
            if (isParentApp()) {
                EventReport.CAMPUS_RECIPE.report()
            } else {
                EventReport.WORKBENCH_RECIPE.report()
            }
        } else if (realPath.startsWith("ManagementStack")) {
            EventReport.WORKBENCH_AFFAIRS_SETUP.report()
        } else if (realPath.startsWith("MedicineStack")) {
            track("campus_takemedicine")
        } else if (realPath.startsWith("CommBookStack")) {
            track("campus_contactbook")
        } else if (realPath.startsWith("CheckUpStack")) {
            track("campus_examine")
        } else if (realPath.startsWith("WeeklyPlanStack")) {
            track("campus_activity")
        } else if (realPath.startsWith("ContactStack")) {
            if (realPath.contains("initialRoute=")) {
                val list = realPath.split("initialRoute=")
                if (list[1].startsWith("StudentContactScreen")) {
                    EventReport.WORKBENCH_STUDENT_MANAGE.report()
                } else if (list[1].startsWith("TeacherContactScreen")) {
                    EventReport.WORKBENCH_TEACHER_MANAGE.report()
                }
            }
        } else if (realPath.startsWith("GrowthArchivesStack")) {
            val list = realPath.split("initialRoute=")
            if (list[1].startsWith("TeacherIndexScreen")) {
                if (isParentApp()) {
                    EventReport.CAMPUS_GROWTH.report()
                } else {
                    EventReport.WORKBENCH_GROWTH.report()
                }
            }
        } else if (realPath.startsWith("PointStack")) {
            val list = realPath.split("initialRoute=")
            if (list[1].startsWith("TeacherIndexScreen")) {
                EventReport.WORKBENCH_LEADERBOARD.report()
            }
        }
    }


    /**
     * 尝试拉起指定app
     *
     * @param scheme scheme通路
     */
    fun launchAppForScheme(
        scheme: String, onSuccess: (() -> Unit)? = null, onFail: (() -> Unit)? = null
    ) {
        // First checks whether any installed activity handles the scheme. onSuccess runs before
        // the launch; onFail runs when nothing resolves or an exception is thrown.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // resolveActivity returns null when no installed app handles the URI, which sends
            // control to onFail without throwing.
            val componentName = intent.resolveActivity(getApp().packageManager)
            if (componentName != null) {
                onSuccess?.invoke()
                // The application context is used here, which is why FLAG_ACTIVITY_NEW_TASK is
                // added above.
                getApp().startActivity(intent)
                return
            }
        } catch (e: Exception) {
            ALog.eToFile("JumpUtils", "launchApp fail. scheme: $scheme, error: ", e)
        }
        onFail?.invoke()
    }


    //跳转到rn-个人信息编辑界面
    fun reactPersonalInfo(context: Context?) {
        // The parent app edits the parent's own record and also passes the current student. The
        // teacher app edits the staff record, with no student id.
        if (isParentApp()) {
            val parentID = getUserData()?.parentInfo?.parentID
            val studentID = getUserData()?.studentInfo?.studentID
            jump(
                context,
                "rn://ContactStack?initialRoute=EditParentInfoScreen&id=$parentID&studentId=$studentID"
            )
        } else {
            val staffID = getUserData()?.staffInfo?.staffID
            jump(context, "rn://ContactStack?initialRoute=EditTeacherDetailScreen&id=${staffID}")
        }
    }

    //跳转到rn-学生信息编辑界面
    fun reactStudentInfo(context: Context?) {
        val studentID = getUserData()?.studentInfo?.studentID
        val parentID = getUserData()?.parentInfo?.parentID
        jump(
            context,
            "rn://ContactStack?initialRoute=EditStudentInfoScreen&studentId=${studentID}&parentId=$parentID"
        )
    }

    //跳转到rn-订单记录界面【闪耀订单】
    fun rnOrderList(context: Context?) {
        jump(context, "rn://SunshineStack?initialRoute=OrderListScreen")
    }

    //跳转到rn-群组管理界面
    fun reactFriendsGroup(context: Context?, friendsOpen: Int = 0) {
        // friendsOpen is inserted as written, 0 by default.
        jump(context, "rn://FriendsStack?initialRoute=IndexScreen&friendsOpen=$friendsOpen")
    }

    //跳转到rn-绑卡界面
    fun reactBindCard(context: Context?) {
        jump(context, "rn://FaceStack?initialRoute=BindCardScreen")
    }

    fun reactRecipes(context: Context?, date: String = "") {
        // With the default empty date, the route ends in "date=", so the page receives an empty
        // date value.
        jump(context, "rn://RecipeStack?initialRoute=indexScreen&date=$date")
    }

    fun rnBabyTask(context: Context?, taskId: String) {
        jump(context, "rn://BabyTaskStack?initialRoute=SubmitListScreen&taskId=$taskId")
    }

    fun rnContractManager(context: Context?) {
        jump(context, "rn://ContractStack?initialRoute=ContractListScreen")
    }


    fun rnHardwarePurchase(context: Context?) {
        jump(context, "rn://HardwareStack?initialRoute=IndexScreen")
    }

    fun rnTeacherFlower(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=TeacherTaskScreen")
    }

    fun rnLeaderboard(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=TeacherIndexScreen")
    }

    fun rnBabyStar(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=ParentsIndexScreen")
    }

    fun rnSignIn(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=ParentsTaskScreen")
    }

    //rn-跳转到钱包
    fun rnWallet(context: Context?) {
        jump(context, "rn://WalletStack?initialRoute=IndexScreen")
    }

    //rn-跳转到订单管理页面【订单列表父端】
    fun rnOrderManagement(context: Context?) {
        jump(context, "rn://SunshineStack?initialRoute=ParentOrderListScreen")
    }

    //rn-跳转到代开 => 【老师开通父端闪耀币】
    fun rnTeacherSunshinePay(context: Context?, isOpen: Boolean) {
        // isOpen true maps to openType 0, and false to openType 1.
        jump(
            context,
            "rn://SunshineStack?initialRoute=IndexScreen&openType=${if (isOpen) 0 else 1}"
        )
    }

    //rn-跳转到父端->【闪耀币订单】
    fun rnSunshinePay(context: Context?) {
        jump(context, "rn://SunshineStack?initialRoute=ParentIndexScreen")
    }

    /**
     * The appended hideTitleBar and isImmersive flags send jumpToHttp down its flag branch, so the
     * member page opens full-screen without a title bar. utm_source stays in the url for the page.
     */
    fun openVip(context: Context?, source: VipPagerSource) {
        jump(
            context,
            ApiService.getWebDomainNameUrl("member") + "?hideTitleBar=true&isImmersive=true" + "&utm_source=${source.type}"
        )
    }

    /**
     * Opened as a plain web route. Unless the returned URL carries a flag or taskId, jumpToHttp
     * uses its url-only navigation.
     */
    fun rnZxVipCenter(context: Context?) {
        jump(context, ApiService.getWebDomainNameUrl("member/userCenter"))
    }

    // 联系册首页，按家长端/老师端区分
    fun rnCommBook() {
        // The same notebook stack opens on a different initial screen for parents and teachers.
        if (isParentApp()) {
            jump("rn://CommBookStack?initialRoute=ParentIndexScreen")
        } else {
            jump("rn://CommBookStack?initialRoute=TeacherIndexScreen")
        }
    }

    fun rnMedicine() {
        if (isParentApp()) {
            jump("rn://MedicineStack?initialRoute=ParentIndexScreen")
        } else {
            jump("rn://MedicineStack?initialRoute=TeacherIndexScreen")
        }
    }

    fun rnWeekPlan() {
        // These context-free helpers go through jump(routerPath), so ReactNativeActivity.start
        // receives a null context.
        jump("rn://WeeklyPlanStack?initialRoute=IndexScreen")
    }

    fun rnParentOpen() {
        jump("rn://SunshineStack?initialRoute=ProxyOpenScreen")
    }

    fun rnStar() {
        jump("rn://DiscoverStack?initialRoute=CollectScreen")
    }

    fun rnImSetting() {
        jump("rn://ManagementStack?initialRoute=ImSettingScreen")
    }

    // 学生通讯录
    fun rnStudentContact() {
        jump("rn://ContactStack?initialRoute=StudentContactScreen")
    }

}
