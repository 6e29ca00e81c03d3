package com.renvivo.app.cloud

import android.app.AppOpsManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Sign-in as the login screen finishes it: the password login, then the school the app picks (the stored one), until its login data is in. */
object Staff {
    fun enter(phone: String = "13800000001", school: String = "1001") {
        Flow.login(phone)
        putMmkvString("schoolId", school)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        // the school's login data arrives posted to the main thread: screens built before it read no user id
        check(Flow.until { userData?.instInfo?.instID == school && userID.isNotEmpty() }) { "school $school not entered" }
    }
}

/** The shown views with [id], newest window first (popups whose buttons carry no text). */
fun viewsById(id: Int): List<View> = Screen.roots().reversed().flatMap { root ->
    val hits = mutableListOf<View>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v.id == id) hits += v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    hits
}

fun tapId(id: Int, index: Int = 0) {
    Flow.until { Screen.idle(); viewsById(id).size > index }
    viewsById(id)[index].performClick()
    Screen.idle()
}

/** Taps the list row that shows [text] (rows take the tap, not their text views). */
fun tapRow(text: String) {
    Flow.until { Screen.idle(); text in Screen.allTexts() }
    var v: View = Screen.roots().reversed().firstNotNullOf { root ->
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)
    }
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    v.performClick()
    Screen.idle()
}

/** The device's side: network and storage access as the user and the system give them. */
object Net {
    private val cm get() = Flow.app.getSystemService(ConnectivityManager::class.java)
    private var lostInfo: android.net.NetworkInfo? = null

    /** A validated Wi-Fi network, told to those waiting for one (WorkManager's network constraint). */
    fun up() {
        lostInfo?.let { shadowOf(cm).setActiveNetworkInfo(it); lostInfo = null }
        val caps = ShadowNetworkCapabilities.newInstance()
        val shadow = shadowOf(caps)
        shadow.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_METERED).forEach { shadow.addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!); it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    /** The network goes away. */
    fun lost() {
        val network = cm.activeNetwork!!
        lostInfo = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
    }

    /** The user has given the app "all files access"; shared storage is mounted. */
    fun allFilesAccess() {
        shadowOf(Flow.app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Flow.app.applicationInfo.uid, Flow.app.packageName,
            AppOpsManager.MODE_ALLOWED)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(Flow.app.packageManager).setPackagesForUid(Flow.app.applicationInfo.uid, Flow.app.packageName)
    }
}
