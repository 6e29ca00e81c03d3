/*
 * Holds one analytics SDK instance and gates events behind a stored privacy flag, a valid
 * configuration and a per-account generation token. initialize builds the SDK once and installs a
 * callback that filters events by generation and visibility. It then restores or clears the stored
 * user. updateSession, logout and VIP updates rotate the generation or refresh super properties,
 * the profile and the login identity. Entry points that send events check canSubmit, merge the
 * cached common properties with policy-filtered ones and tag the result with a generation, which
 * the callback verifies and strips. State changes are pushed to observers through publish.
 */
package com.renvivo.app.app.analytics

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.property.RNPropertyManager
import com.sensorsdata.analytics.utils.RNViewUtils
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object SensorsAnalytics {
    /**
     * Property key for the generation an event was built under; the track callback compares it
     * with the current generation and removes it before the event is sent.
     */
    private const val SOURCE_GENERATION = "__renvivo_sensors_generation"

    /**
     * Random token replaced on logout and on any session change; calls or events carrying an older
     * token are refused. The SDK callback reads it without taking this object's lock.
     */
    @Volatile
    private var generation = UUID.randomUUID().toString()

    /**
     * Set only by a successful initialize; allowed, and therefore every canSubmit check, depends
     * on it being non-null.
     */
    internal var sdk: SensorsDataAPI? = null

    private var currentUser: com.renvivo.app.data.model.bean.login.LoginUserResponse? = null

    private var session: SensorsSession? = null

    /**
     * Purchased and tried flags from updateVipProperties; reset to null on account change so one
     * user's flags are not reused for the next.
     */
    private var vip: Pair<Boolean, Boolean>? = null

    private var applicationContext: Context? = null

    private var serverUrl = ""

    /**
     * Super properties last registered; eventProperties copies them as the base of each explicit
     * event, so a caller key with the same name overrides them.
     */
    @Volatile
    private var common = JSONObject()

    /**
     * Serialized form of the last profile sent, used to skip identical profileSet calls. Cleared
     * on account change; a JSONObject never serializes to an empty string, so the next refresh
     * always sends.
     */
    private var lastProfile = ""
    /**
     * Copy-on-write, so publish can iterate while an observer removes itself from inside its
     * callback.
     */
    internal val observers = CopyOnWriteArrayList<(Map<String, Any>) -> Unit>()

    private val timers = SensorsTimerTokens()

    /**
     * Any domain outside the three listed maps to UNKNOWN; initialize then goes ahead only if the
     * resulting configuration reports isValid.
     */
    private fun configuration(): SensorsConfiguration = when (ApiService.currentDoMain) {
        ApiService.DOMAIN_RELEASE -> SensorsEnvironment.RELEASE
        ApiService.DOMAIN_TEST -> SensorsEnvironment.TEST
        ApiService.DOMAIN_BETA -> SensorsEnvironment.BETA
        else -> SensorsEnvironment.UNKNOWN
    }.let { SensorsAnalyticsSettings.configuration("release", it) }

    @Synchronized
    fun initialize(context: Context) {
        // Runs at most once: it returns until the privacy flag is stored, and returns again once
        // sdk is set.
        if (!getMmkvBoolean("is_agree_user_privacy") || sdk != null) return
        val config = configuration()
        // An invalid configuration leaves sdk null, so allowed stays false and every submission is
        // a no-op.
        if (!config.isValid) return
        applicationContext = context.applicationContext
        serverUrl = config.serverUrl

        // Enables auto-tracking of app start, app end, screen views and clicks, with events
        // flushed in batches of 50 or every 5,000 ms.
        sdk = with(
            SAConfigOptions(config.serverUrl)
                .setAutoTrackEventType(
                    SensorsDataAPI.AutoTrackEventType.APP_START.eventValue or
                        SensorsDataAPI.AutoTrackEventType.APP_END.eventValue or
                        SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN.eventValue or
                        SensorsDataAPI.AutoTrackEventType.APP_CLICK.eventValue
                )
                .enableTrackPush(true)
                .enableJavaScriptBridge(false)
                .enableVisualizedAutoTrack(true)
                .enableVisualizedProperties(true)
                .setFlushBulkSize(50)
                .setFlushInterval(5_000)
                .enableLog(false)
        ) {
            SensorsDataAPI.startWithConfigOptions(context, this)
            SensorsDataAPI.sharedInstance().apply {
                // Each class name is resolved reflectively; a class that is not on the classpath
                // throws, and runCatching skips it.
                ignoreViewType(EditText::class.java)
                listOf(
                    "com.facebook.react.views.switchview.ReactSwitch",
                    "com.facebook.react.views.slider.ReactSlider",
                    "com.reactnativecommunity.slider.ReactSlider",
                ).forEach { name -> runCatching { ignoreViewType(Class.forName(name)) } }
                // Drops events from a stale generation or from hosts/roots that are no longer visible,
                // then strips the internal routing keys before the event is sent.
                setTrackEventCallBack { eventName, eventProperties ->
                    val expected = eventProperties.optString(SOURCE_GENERATION)
                    // For example, with current generation "b2", an event tagged "a1" is dropped,
                    // while an untagged auto-tracked event has an empty tag and falls through to
                    // the visibility checks.
                    val eventHost = eventProperties.optString("__renvivo_sensors_host_id")
                    val eventRoot = SensorsAnalyticsPolicy.positiveTag(eventProperties.opt("__renvivo_sensors_root"))
                    val allowed = if (eventHost == "sdk" && expected == "sdk") {
                        true
                    } else if (expected.isNotEmpty() && expected != generation) {
                        false
                    } else {
                        (eventHost.isEmpty() || SensorsWebViewVisibility.isVisible(eventHost, generation, eventRoot)) &&
                            (eventRoot == null || SensorsRootVisibility.isVisible(eventRoot))
                    }
                    // The internal keys are removed before the verdict is returned, whether or not
                    // the event is allowed.
                    listOf(
                        SOURCE_GENERATION,
                        "__renvivo_sensors_native_generation",
                        "__renvivo_sensors_root",
                        "__renvivo_sensors_host_id",
                    ).forEach(eventProperties::remove)
                    SensorsAnalyticsPolicy.sanitizeAutomaticProperties(
                        eventName,
                        eventProperties,
                    )
                    // Returning false tells the SDK to discard the event.
                    allowed
                }
                trackFragmentAppViewScreen()
            }
        }

        // updateSession calls initialize again, but sdk is already set, so that call returns at
        // once; without a logged-in stored user, logout registers isLogin=false.
        val user = getMmkvObject("userData", com.renvivo.app.data.model.bean.login.LoginUserResponse::class.java)
        if (isLogin() && user != null) updateSession(context, user) else logout()
        publish()
    }

    @Synchronized
    fun updateSession(context: Context, user: com.renvivo.app.data.model.bean.login.LoginUserResponse) {
        // If the privacy flag or the configuration still blocks the SDK, no session or user is
        // recorded.
        if (sdk == null) initialize(context)
        if (sdk == null) return
        val nextSession = sensorsSession(user)
        val previousSession = session
        // Only a change of session replaces the generation; sending the same user again just
        // refreshes properties. Timers are cleared first so a duration cannot span two accounts.
        if (previousSession != nextSession) {
            clearTimersForAccountChange()
            generation = UUID.randomUUID().toString()
            vip = null
            lastProfile = ""
        }
        session = nextSession
        currentUser = user
        // The session from before this call is passed to refreshProperties, not the new one.
        refreshProperties(previousSession)
        publish()
    }

    @Synchronized
    fun logout() {
        // All super properties are cleared before isLogin=false is registered, so that flag is the
        // only one left.
        sdk?.logout()
        sdk?.clearSuperProperties()
        clearTimersForAccountChange()
        currentUser = null
        session = null
        vip = null
        lastProfile = ""
        common = JSONObject().put("isLogin", false)
        sdk?.registerSuperProperties(common)
        // Replaced after the reset, so later calls passing the old generation fail canSubmit.
        generation = UUID.randomUUID().toString()
        publish()
    }

    private fun clearTimersForAccountChange() {
        timers.clear().forEach { sdk?.removeTimer(it) }
        sdk?.clearTrackTimer()
    }

    @Synchronized
    fun refreshUserProperties(user: com.renvivo.app.data.model.bean.login.LoginUserResponse? = currentUser) {
        // The user must map to the current session, so a refresh carrying a previous account's
        // user changes nothing.
        if (user == null || !isLogin() || session != sensorsSession(user)) return
        currentUser = user
        refreshProperties()
    }

    @Synchronized
    fun updateVipProperties(sourceGeneration: String, purchased: Boolean, tried: Boolean) {
        // A VIP result tagged with a generation from before an account switch is discarded.
        if (!allowed || sourceGeneration != generation) return
        vip = purchased to tried
        refreshProperties()
    }

    private fun refreshProperties(previousSession: SensorsSession? = session) {
        // Returns without touching the SDK before login or after logout, when either value is
        // missing.
        val app = applicationContext ?: return
        val user = currentUser ?: return
        val properties = sensorsUserProperties(app, user, vip)
        common = properties.common
        sdk?.registerSuperProperties(common)
        session?.let { nextSession -> associateSensorsUser(previousSession, nextSession) { sdk?.login(it) } }
        // Example: profile {"a":1} sent once; a later refresh producing {"a":1} again skips
        // profileSet, while {"a":2} sends it.
        if (lastProfile != properties.profile.toString()) {
            sdk?.profileSet(properties.profile)
            lastProfile = properties.profile.toString()
        }
    }

    private val allowed: Boolean get() = sdk != null

    /**
     * Includes server_url, which publish omits.
     */
    @Synchronized
    fun readState(): Map<String, Any> = mapOf(
        "allowed" to allowed,
        "generation" to generation,
        "reason" to if (allowed) "active" else "disabled",
        "server_url" to serverUrl,
    )

    fun observeState(observer: (Map<String, Any>) -> Unit): () -> Unit {
        observers.add(observer)
        observer(readState())
        // The observer receives the current state on subscribe; the returned function unsubscribes
        // it.
        return { observers.remove(observer) }
    }

    private fun publish() {
        val state = mapOf(
            "allowed" to allowed,
            "generation" to generation,
            "reason" to if (allowed) "active" else "disabled",
        )
        // A throwing observer is caught so the remaining observers are still called; observers run
        // while this object's lock is held by the synchronized caller.
        observers.forEach { observer -> runCatching { observer(state) } }
    }

    @Synchronized
    fun hostState(): JSONObject = JSONObject(readState())

    @Synchronized
    fun prepareWebView(webView: WebView, sourceGeneration: String? = null): Boolean {
        if (!canSubmit(sourceGeneration)) return false
        // A null sdk returns false; otherwise the WebView is passed to the SDK and true is
        // returned.
        sdk?.showUpWebView(webView, false, true) ?: return false
        return true
    }

    /**
     * A null sourceGeneration skips the generation check; a given one must match exactly, so "a1"
     * against current "b2" is refused.
     */
    private fun canSubmit(sourceGeneration: String? = null) =
        readState()["allowed"] == true && (sourceGeneration == null || sourceGeneration == generation)

    private fun eventProperties(properties: JSONObject, sourceGeneration: String? = generation): JSONObject =
        JSONObject(common.toString()).apply {
            val strictProperties = SensorsAnalyticsPolicy.properties(properties)
            val keys = strictProperties.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                put(key, strictProperties.get(key))
            }
            // With a null sourceGeneration, JSONObject.put removes the key, so the callback reads
            // an empty tag.
            put(SOURCE_GENERATION, sourceGeneration)
        }

    @Synchronized
    fun track(eventName: String?, properties: Map<String, Any?> = emptyMap()) {
        // The map goes through a JSON string so the same parse and validation as trackJson apply.
        trackJson(eventName, JSONObject(properties).toString())
    }

    @Synchronized
    fun trackJson(eventName: String?, propertiesJson: String?, sourceGeneration: String? = null) {
        if (!canSubmit(sourceGeneration) || !SensorsAnalyticsPolicy.validEvent(eventName)) return
        val strictProperties = SensorsAnalyticsPolicy.parseProperties(propertiesJson) ?: return
        // Tagged with the current generation; a given sourceGeneration has already been matched by
        // canSubmit.
        sdk?.track(eventName, eventProperties(strictProperties))
    }

    @Synchronized
    fun timerStart(eventName: String?, scope: String = "native", sourceGeneration: String? = null) {
        if (!canSubmit(sourceGeneration) || !SensorsAnalyticsPolicy.validEvent(eventName)) return
        // The SDK returns a token, which is stored under scope and event name so timerEndJson can
        // end it.
        val token = sdk?.trackTimerStart(eventName) ?: return
        sdk?.removeTimer(eventName)
        timers.start(scope, eventName!!, token)
    }

    @Synchronized
    fun timerEndJson(eventName: String?, propertiesJson: String?, scope: String = "native", sourceGeneration: String? = null) {
        if (!canSubmit(sourceGeneration) || !SensorsAnalyticsPolicy.validEvent(eventName)) return
        val properties = SensorsAnalyticsPolicy.parseProperties(propertiesJson) ?: return
        // An end with no matching start in this scope sends nothing.
        val token = timers.end(scope, eventName!!) ?: return
        sdk?.trackTimerEnd(token, eventProperties(properties))
    }

    @Synchronized
    fun clearTimers(scope: String) {
        // There is no canSubmit check here, so the scope's tokens are dropped even when sdk is
        // null.
        timers.clear(scope).forEach { sdk?.removeTimer(it) }
    }

    @Synchronized
    fun viewScreen(url: String, properties: JSONObject, sourceGeneration: String) {
        if (!canSubmit(sourceGeneration) || url.isBlank()) return
        // Example: url "home" with empty properties saves screen name "home" and title "home".
        val screenName = properties.optString("\$screen_name").ifBlank { url }
        val title = properties.optString("\$title").ifBlank { screenName }
        RNViewUtils.saveScreenAndTitle(screenName, title)
        RNViewUtils.setScreenVisiable(true)
        // Tagged with sourceGeneration so the callback drops the event if the generation has
        // changed before it is processed.
        sdk?.trackViewScreen(url, eventProperties(properties, sourceGeneration))
    }

    @Synchronized
    fun click(view: View, properties: JSONObject, sourceGeneration: String) {
        if (!canSubmit(sourceGeneration)) return
        // The generation-tagged properties pass through RNPropertyManager.mergeProperty before the
        // click is recorded against the view.
        sdk?.trackViewAppClick(view, RNPropertyManager.mergeProperty(eventProperties(properties, sourceGeneration), true))
    }
}
