package com.renvivo.app.app.react

import android.content.Context
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mm.opensdk.utils.Log

object JumpUtils {

    /*
        以rn://开头的路由路径，跳转react native  rn://后面拼上跳转需要的路由就可以，比如：
        reactPersonalInfo
        reactStudentInfo

        以app://开头的路由路径，跳转app内部的页面
     */
    fun jump(context: Context? = null, routerPath: String) {
        Log.d("ReactJumpUtils", "jump: routerPath=$routerPath")
        if (routerPath.startsWith("rn://")) {
            val routerPathPage = routerPath.substring("rn://".length)
            ReactNativeActivity.start(context ?: ActivityUtils.getTopActivity(), routerPathPage)
        } else if (routerPath.startsWith("app://")) {
            jumpToApp(routerPath)
        }
        // This runs after routing for every path, including paths with neither prefix. Those are
        // not opened, and no report matches them.
        setUMengEvent(routerPath)
    }

    private fun jumpToApp(routerPath: String) {
        val routerPathPage = routerPath.substring("app://".length)
        if (routerPathPage.contains("?")) {
            // This splits on every "?", but only the first two pieces are used, so text after a
            // second "?" is lost.
            val routerPathPageList = routerPathPage.split("?")
            val urlPath = routerPathPageList[0]
            val params = if (routerPathPageList.size > 1) routerPathPageList[1] else ""
            if (params.isNotEmpty()) {
                val paramList = params.split("&")
                if (paramList.isNullOrEmpty()) {
                    navigation(urlPath)
                } else {
                    val conformParams = mutableListOf<Pair<String, String?>>()
                    paramList.forEach {
                        if (it.isNotEmpty() && it.contains("=")) {
                            // Only the first two "=" pieces are kept, so "k=v=w" becomes ("k",
                            // "v"). "=v" is skipped because its key is empty, and "k=" gives ("k",
                            // "").
                            val p = it.split("=")
                            if (p.isNotEmpty() && p[0].isNotEmpty()) {
                                conformParams.add(p[0] to if (p.size > 1) p[1] else null)
                            }
                        }
                    }
                    // If every parameter was dropped, this is called with no pairs.
                    navigation(urlPath, *conformParams.toTypedArray())
                }
            } else {
                navigation(urlPath)
            }
        } else {
            // Without a query, the two home prefixes switch tabs on the home page through a posted
            // value instead of navigating.
            when {
                routerPathPage.startsWith("app/teacher/home/") -> {
                    val homePath = routerPathPage.split("app/teacher/home/")
                    if (homePath.size > 1) {
                        // Only an exact tab name after the prefix posts a change, so
                        // ".../home/my/x" does nothing. The same name maps to the teacher or the
                        // parent page type, e.g. "message" to TEACHER_MESSAGE or PARENT_MESSAGE.
                        when (homePath[1]) {
                            "campus" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_CAMPUS)
                            }
                            "workbench" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_WORKBENCH)
                            }
                            "message" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_MESSAGE)
                            }
                            "my" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.TEACHER_MY)
                            }
                        }
                    }
                }
                routerPathPage.startsWith("app/parent/home/") -> {
                    val homePath = routerPathPage.split("app/parent/home/")
                    if (homePath.size > 1) {
                        // Parent tabs accept "time", which maps to PARENT_DISCOVER, and have no
                        // "workbench". Any other name posts nothing.
                        when (homePath[1]) {
                            "campus" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_CAMPUS)
                            }
                            "time" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_DISCOVER)
                            }
                            "message" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_MESSAGE)
                            }
                            "my" -> {
                                getEventViewModel().homePageChange.postValue(HomeActivity.PageType.PARENT_MY)
                            }
                        }
                    }
                }
                else -> navigation(routerPathPage)
            }
        }
    }
    /**
     * Matching uses startsWith on the page with its query kept, so "NoticeStack?x=1" still counts
     * as NoticeStack. Pages not listed, such as FriendsStack, report nothing.
     */
    private fun setUMengEvent(routerPath: String) {
        when {
            routerPath.startsWith("rn://") -> {
                val routerPathPage = routerPath.substring("rn://".length)
                when {
                    routerPathPage.startsWith("NoticeStack") -> {
                        EventReport.WORKBENCH_NOTICE.report()
                    }
                    routerPathPage.startsWith("BabyTaskStack") -> {
                        EventReport.WORKBENCH_HOMEWORK.report()
                    }
                    routerPathPage.startsWith("AttendanceTab") -> {
                        EventReport.WORKBENCH_SIGN_IN.report()
                    }
                    routerPathPage.startsWith("FaceStack") -> {
                        EventReport.WORKBENCH_FACE.report()
                    }
                    routerPathPage.startsWith("RecipeStack") -> {
                        EventReport.WORKBENCH_RECIPE.report()
                    }
                    routerPathPage.startsWith("ManagementStack") -> {
                        EventReport.WORKBENCH_AFFAIRS_SETUP.report()
                    }
                    routerPathPage.startsWith("ContactStack") -> {
                        // Only the text after "initialRoute=" decides the event.
                        // "ContactStack?initialRoute=EditTeacherDetailScreen&id=5" matches neither
                        // screen, so reactPersonalInfo reports nothing.
                        if (routerPathPage.contains("initialRoute=")) {
                            val splitPage = routerPathPage.split("initialRoute=")
                            if (splitPage[1].startsWith("StudentContactScreen")) {
                                EventReport.WORKBENCH_STUDENT_MANAGE.report()
                            } else if (splitPage[1].startsWith("TeacherContactScreen")) {
                                EventReport.WORKBENCH_TEACHER_MANAGE.report()
                            }
                        }
                    }
                }
            }
            routerPath.startsWith("app://") -> {
                val routerPathPage = routerPath.substring("app://".length)
                when {
                    routerPathPage.startsWith("app/moment/list") -> {
                        EventReport.WORKBENCH_MOMENTS.report()
                    }
                    routerPathPage.startsWith("app/babyOnline") -> {
                        EventReport.WORKBENCH_SUNSHINE_BABY.report()
                    }
                }
            }
        }
    }

    /* rn://ContactStack?initialRoute=EditTeacherDetailScreen&id={staffID} */
    fun reactPersonalInfo(context: Context?) {
        // If the user data or staffInfo is null, string interpolation writes the word "null" into
        // the path, giving "id=null".
        val staffID = appViewModel.userData.value?.staffInfo?.staffID
        jump(context, "rn://ContactStack?initialRoute=EditTeacherDetailScreen&id=$staffID")
    }

    /* rn://ContactStack?initialRoute=EditStudentInfoScreen&studentId={studentID}&parentId={parentID} */
    fun reactStudentInfo(context: Context?) {
        val studentID = appViewModel.userData.value?.studentInfo?.studentID
        val parentID = appViewModel.userData.value?.parentInfo?.parentID
        // Each ID is read on its own, so either one can become "null" in the path.
        jump(context, "rn://ContactStack?initialRoute=EditStudentInfoScreen&studentId=$studentID&parentId=$parentID")
    }

    /* rn://RecipeStack?initialRoute=indexScreen&date={date} */
    fun reactRecipes(context: Context?, date: String = "") {
        // With the default date, the path ends in "date=" with no value, and the RecipeStack
        // prefix reports WORKBENCH_RECIPE.
        jump(context, "rn://RecipeStack?initialRoute=indexScreen&date=$date")
    }

    fun reactFriendsGroup(context: Context?, friendsOpen: Int = 0) {
        // FriendsStack is not among setUMengEvent's prefixes, so this jump reports no event.
        jump(context, "rn://FriendsStack?initialRoute=IndexScreen&friendsOpen=$friendsOpen")
    }

    /* rn://FaceStack?initialRoute=BindCardScreen */
    fun reactBindCard(context: Context?) {
        // The FaceStack prefix makes setUMengEvent report WORKBENCH_FACE.
        jump(context, "rn://FaceStack?initialRoute=BindCardScreen")
    }

}
