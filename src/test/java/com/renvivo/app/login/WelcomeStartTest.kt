/*
 * Checks the app's first run on Robolectric: the welcome screen, its privacy agreement, and the
 * way on to login. launch() starts the providers and resolves the launcher intent from the
 * manifest, then starts the welcome activity from it and returns that instance once the screen has
 * idled. Consent is read back through getMmkvBoolean("is_agree_user_privacy"), which is false
 * before any tap and true only after agreeing. The next screen is read either from the activity's
 * started-intent queue or through Flow.follow. ExitTrap lets the final test catch the process exit
 * that a second refusal triggers and read its status.
 */
package com.renvivo.app.login

import android.app.Activity
import android.app.Application
import androidx.core.text.HtmlCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.Flow
import com.renvivo.app.Host
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.login.LoginActivity
import com.renvivo.app.ui.login.LoginPassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the manifest's Application and launcher activity, the privacy agreement, the way on to login. */
@RunWith(RobolectricTestRunner::class)
class WelcomeStartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Host.startProviders() runs before the launch, so the activity starts with its providers in
     * place. Resolving the launch intent through the package manager means the test also proves
     * the manifest's launcher activity is WelcomeActivity. If the package has no launcher, the !!
     * fails right away.
     */
    private fun launch(): WelcomeActivity {
        Host.startProviders()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, intent.component!!.className)
        var activity: WelcomeActivity? = null
        // onActivity hands over the live instance so the tests can read its started intents later;
        // Screen.idle() then drains pending UI work so the agreement dialog is on screen before
        // any text is read.
        ActivityScenario.launch<WelcomeActivity>(intent).onActivity { activity = it }
        Screen.idle()
        return activity!!
    }

    /**
     * Robolectric's nextStartedActivity removes and returns the next queued start intent, so a
     * second call returns the one after it. This gives the class name, or null when the activity
     * has started nothing.
     */
    private fun nextScreen(activity: WelcomeActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun freshInstallShowsPrivacyAgreementAndAgreeingLeadsToLogin() {
        val activity = launch()
        val texts = Screen.allTexts()
        // The agreement resource is HTML, so its markup is stripped and only the first 10
        // characters are matched. This finds the agreement even when the rest of its text is split
        // or styled across views.
        val agreement = HtmlCompat.fromHtml(app.getString(R.string.agree_user_privacy), 0).toString().trim().take(10)
        assertTrue(texts.toString(), texts.any { agreement in it })
        // Consent must be absent before the tap; otherwise the true check after it would prove
        // nothing.
        assertFalse(getMmkvBoolean("is_agree_user_privacy"))
        Screen.tap(app.getString(R.string.agree_and_continue))
        assertTrue(getMmkvBoolean("is_agree_user_privacy"))
        assertEquals("com.renvivo.app.ui.login.LoginActivity", nextScreen(activity))
    }

    @Test
    fun loginScreenShowsThePasswordEntryAndTappingItOpensThePasswordPage() {
        launch()
        Screen.tap(app.getString(R.string.agree_and_continue))
        // Here the next screen is taken through Flow.follow rather than nextScreen, so the
        // returned LoginActivity can be inspected as a real instance.
        val login = Flow.follow<Activity>()
        assertEquals(LoginActivity::class.java, login?.javaClass)
        val entry = (login as LoginActivity).mBind.ivLoginPass
        // The entry must be shown and laid out with a nonzero size, not just present in the view
        // tree, before it is tapped.
        assertTrue(entry.isShown && entry.width > 0 && entry.height > 0)
        Forms.tap(entry)
        Screen.tap(app.getString(R.string.agree_and_continue)) // the login screen's own agreement popup
        assertEquals(LoginPassActivity::class.java, Flow.follow<Activity>()?.javaClass)
    }

    @Test
    fun disagreeingOnceAsksAgainAndAgreeingThenStoresConsentAndGoesOn() {
        val activity = launch()
        // A first refusal does not exit; it must bring the agreement and its agree button back,
        // with consent still unset.
        Screen.tap(app.getString(R.string.disagree_and_exit))
        assertTrue(Screen.allTexts().contains(app.getString(R.string.agree_and_continue)))
        assertFalse(getMmkvBoolean("is_agree_user_privacy"))
        Screen.tap(app.getString(R.string.agree_and_continue))
        assertTrue(getMmkvBoolean("is_agree_user_privacy"))
        assertEquals("com.renvivo.app.ui.login.LoginActivity", nextScreen(activity))
    }

    @Test
    fun disagreeingTwiceExitsWithoutConsent() {
        launch()
        Screen.tap(app.getString(R.string.disagree_and_exit))
        // The second refusal runs inside ExitTrap, so the exit it triggers ends the block instead
        // of the test JVM, and the status comes back as the result.
        val exit = ExitTrap.run { Screen.tap(app.getString(R.string.disagree_and_exit)) }
        // A status of 0 shows the app exited; a null result would mean the block finished without
        // exiting, and the assertion would fail.
        assertEquals(0, exit)
        assertFalse(getMmkvBoolean("is_agree_user_privacy"))
    }
}

/** Turns System.exit into an exception for the length of a block, and gives back the status. */
@Suppress("DEPRECATION", "removal")
object ExitTrap {
    /**
     * Extends SecurityException so it can be thrown from SecurityManager.checkExit and carry the
     * requested exit status out to run().
     */
    class Exit(val status: Int) : SecurityException()

    /**
     * Returns null when the block completes without exiting, or otherwise the exit status. For
     * example, System.exit(0) inside the block throws Exit(0), and run returns 0.
     */
    fun run(block: () -> Unit): Int? {
        /**
         * The current manager is kept so that the finally block can restore it whatever the block
         * does.
         */
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            // Every other permission check passes, so only exit is blocked and the block otherwise
            // runs normally.
            override fun checkPermission(perm: java.security.Permission) {}
        })
        try {
            block()
            return null
        } catch (e: Exit) {
            return e.status
        } catch (e: RuntimeException) {
            // The Exit may reach here wrapped in another runtime exception, so the cause chain is
            // walked for the first Exit. If there is none, the original exception is rethrown
            // unchanged.
            return generateSequence<Throwable>(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.status ?: throw e
        } finally {
            System.setSecurityManager(before)
        }
    }
}
