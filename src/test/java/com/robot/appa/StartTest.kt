/*
 * Drives the app from its launcher activity, through the splash hand-off, into MainActivity, and
 * checks what a first start shows: the privacy dialog, the login screen after it, and the language
 * the launcher applies. launch() builds LauncherActivity, idles the main looper, then builds
 * MainActivity from the intent the launcher started. privacyDialog() finds the dialog by its
 * "privacy" tag and returns null once it is gone. The first test agrees to the dialog, then
 * launches again to show that the stored USER_PRIVACY flag keeps the dialog from coming back.
 */
package com.robot.appa

import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.chart.AppConfig
import app.util.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIns
import testsupport.waitUntil
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** LauncherActivity as the launcher starts it; returns the MainActivity its splash hands over to. */
    private fun launch(): MainActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Two seconds of looper time lets splash work posted up to that point run, so the launcher
        // is finishing and has started its next activity before the checks.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertTrue(launcher.isFinishing)
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Building from the captured intent gives MainActivity whatever extras the launcher put on
        // it.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun privacyDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment?

    @Test
    fun splashBringsPrivacyDialogThenLoginScreenAndAgreementIsKept() {
        StandIns.start()
        val main = launch()
        val dialog = privacyDialog(main)!!
        assertTrue(dialog.isVisible)
        dialog.requireView().findViewById<android.view.View>(R.id.btn_agree).performClick()
        waitUntil(message = "privacy dialog closed") { privacyDialog(main) == null }
        assertEquals(false, SharedPrefsUtils.getPref(main, "USER_PRIVACY", true))
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
        val login = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        login.findViewById<EditText>(R.id.edt_phone)
        login.findViewById<EditText>(R.id.edt_password)
        // Agreeing in the dialog carries over to the login form, so the protocol box starts
        // ticked.
        assertTrue(login.findViewById<CheckBox>(R.id.chb_protocol).isChecked)

        // A second launch reads USER_PRIVACY as false, so no privacy fragment is added.
        assertNull(privacyDialog(launch()))
    }

    @Test
    fun launcherTakesTheSavedLanguageElseTheManifestChannel() {
        // No "language" pref is saved yet, so the launcher sets AppConfig.language to "en" and the
        // default locale to English. After "zh-CN" is saved, the next launch applies that language
        // instead.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals("en", AppConfig.language)
        assertEquals(Locale.ENGLISH, Locale.getDefault())
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "language", "zh-CN")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals("zh-CN", AppConfig.language)
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault())
    }
}
