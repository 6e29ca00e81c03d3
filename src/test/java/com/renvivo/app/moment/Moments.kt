package com.renvivo.app.moment

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Moment tests' common steps: 王老师 (class 301) or 李园长 (principal) of school 1001 signed in, rows of a list, results handed back. */
object Moments {
    /**
     * TheRouter keeps the first test's Application as its context (its provider sets it only once per JVM), so
     * later tests' screens would start in a stale app; so would the app's own navigation helper, which starts
     * from utilcode's top activity: point both at this test's Application.
     */
    fun routesReady() {
        com.therouter.setContext(Flow.app)
        com.blankj.utilcode.util.Utils.init(Flow.app)
    }

    /** Signs in as LoginPassActivity does: the password login, then the school the app picks (the stored one). */
    fun teacher(phone: String = "13800000002", staffId: String = if (phone == "13800000002") "2002" else "2001") {
        routesReady()
        Flow.login(phone)
        putMmkvString("schoolId", "1001")
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        check(Flow.until { getUserID() == staffId }) { "$phone did not enter school 1001" }
    }

    /**
     * Opens [route] with extras put the way the app's navigation helper puts them (Flow.open nests its Bundle
     * under "therouter_bundle", which the injectors don't read), from this test's Application.
     */
    fun <T : Activity> open(route: String, vararg extras: Pair<String, Any>): T {
        TheRouter.build(route).apply {
            extras.forEach { (k, v) -> if (v is Int) withInt(k, v) else if (v is String) withString(k, v) else withObject(k, v) }
        }.navigation(Flow.app)
        Screen.idle()
        return Flow.follow() ?: error("route $route started no screen")
    }

    /**
     * Opens the publish screen the way the feed's publish button does, signed in as [teacher]; the album's read
     * permissions are granted first unless [mediaGranted] is false.
     */
    fun publishScreen(mediaGranted: Boolean = true): PublishMomentActivity {
        if (mediaGranted) shadowOf(Flow.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        teacher()
        val list = Flow.open<MomentListActivity>("app/moment/list")
        Flow.until { list.mMomentAdapter.data.isNotEmpty() }
        list.findViewById<View>(R.id.ivPublishMoment).performClick()
        Screen.idle()
        return Flow.follow<PublishMomentActivity>()!!
    }

    /** The [id] view of row [row] of a list, as drawn. */
    fun <T : View> rowView(rv: RecyclerView, row: Int, id: Int): T {
        Screen.idle()
        return rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(id)
    }

    /** The result [child] set goes back to [parent], which opened it for a result. */
    fun back(parent: Activity, child: Activity) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        Screen.idle()
    }
}
