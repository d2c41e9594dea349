package com.robot.appa.my

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.chart.AppConfig
import app.util.SharedPrefsUtils
import com.robot.appa.MainActivity
import com.robot.appa.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.StandIns
import testsupport.network
import testsupport.runStartedServices
import testsupport.waitUntil

/** The app from MainActivity (privacy already accepted), with the stand-ins up, and the helpers the account tests share. */
class AccountScreens(prefs: Map<String, Any> = emptyMap()) {
    val backend = StandIns.start()
    val activity: MainActivity

    init {
        val context = RuntimeEnvironment.getApplication()
        SharedPrefsUtils.putPref(context, "USER_PRIVACY", false)
        prefs.forEach { (k, v) -> SharedPrefsUtils.putPref(context, k, v) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    val screen: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun view(id: Int): View = screen.requireView().findViewById(id)

    fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    fun click(id: Int) {
        view(id).performClick()
        waitUntil(2_000) { true }
    }

    fun waitFor(destination: Int) = waitUntil(message = "destination ${activity.resources.getResourceEntryName(destination)}") {
        nav.currentDestination?.id == destination
    }

    /** Waits for the next toast after [action] and returns its text. */
    fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitUntil(message = "toast") { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    fun pref(key: String, default: Any = ""): Any = SharedPrefsUtils.getPref(activity, key, default)

    /** A fresh account in the stand-in (password demo1234), so tests that change it leave the seed alone. */
    fun newAccount(name: String = "tester"): String {
        val phone = "139" + String.format("%08d", backend.store.nextId.incrementAndGet())
        val a = JsonObject()
        a.addProperty("id", backend.store.nextId.incrementAndGet())
        listOf("phone" to phone, "username" to phone, "password" to "demo1234", "name" to name, "avatarUrl" to "")
            .forEach { (k, v) -> a.addProperty(k, v) }
        backend.store.list("accounts").add(a)
        return phone
    }

    /** The SMS code the stand-in sent to [phone] for [usedFor]. */
    fun smsCode(phone: String, usedFor: String): String =
        backend.store.where("smsCodes", "phoneNo", phone).first { it.get("usedFor").asString == usedFor }.get("captcha").asString

    /** Logs in from the login screen with the app's own form. */
    fun logIn(phone: String = "13800000001", password: String = "demo1234") {
        type(R.id.edt_phone, phone)
        type(R.id.edt_password, password)
        (view(R.id.chb_protocol) as android.widget.CheckBox).isChecked = true
        click(R.id.btn_login)
        onMainScreen(phone)
    }

    /** Waits for the main screen, then does what the system would: runs the started MQTT service, brings the network up. */
    fun onMainScreen(phone: String) {
        waitFor(R.id.mainFragment)
        waitUntil(message = "main screen resumed") { screen.isResumed }
        runStartedServices()
        network(true)
        waitUntil(message = "profile") { AppConfig.currentUser?.username == phone }
    }
}
