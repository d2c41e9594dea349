/*
 * Runs the app end to end as a single Robolectric test. It starts the backend and MQTT broker from
 * StandIns, launches the activity named by the package's launch intent and follows its next
 * started activity into MainActivity. It agrees to the privacy dialog if one is shown, logs in,
 * and opens the project tab. report runs at each stage: it prints the visible texts and the
 * navigation destination and writes a PNG of the window into target. Native graphics and a fixed
 * 360x720 dp screen make each picture a real rendering of a known size.
 */
package com.robot.appa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIns
import testsupport.network
import testsupport.runStartedServices
import testsupport.waitUntil
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not part of the test suite): starts the stand-ins, launches the app's launcher
 * activity as the manifest declares it, agrees to the privacy dialog, logs in with the demo account
 * (-Dstart.phone / -Dstart.password) and prints where it got, with a PNG of each screen in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class StartRun {
    @Test
    fun start() {
        val backend = StandIns.start()
        println("stand-ins: backend ${backend.url()}, MQTT broker 127.0.0.1:${backend.broker.port}")
        val app = RuntimeEnvironment.getApplication()
        // The launcher class is read from the launch intent, so the run starts where a real launch
        // would.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(Activity::class.java.classLoader!!.loadClass(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        report("splash", launcher)
        // Advances the main looper by 2 s so the launcher's delayed work runs and starts the next
        // activity.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        // Robolectric does not start activities on its own, so the intent recorded by the launcher
        // is used to build MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        (main.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment?)?.let {
            println("privacy dialog shown: agreeing")
            it.requireView().findViewById<View>(R.id.btn_agree).performClick()
            waitUntil { main.supportFragmentManager.findFragmentByTag("privacy") == null }
        }
        report("login", main, host)
        val login = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The -Dstart.phone and -Dstart.password system properties override these defaults.
        login.findViewById<EditText>(R.id.edt_phone).setText(System.getProperty("start.phone", "13800000001"))
        login.findViewById<EditText>(R.id.edt_password).setText(System.getProperty("start.password", "demo1234"))
        // The protocol box is ticked before the login button is clicked.
        login.findViewById<CheckBox>(R.id.chb_protocol).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil(message = "main screen") { host.navController.currentDestination?.id == R.id.mainFragment }
        runStartedServices()
        network(true)
        // lets the profile, projects, robot list and the robots' first MQTT status arrive
        val end = System.currentTimeMillis() + 5000
        // A fixed 5 s wait, done as a clock condition polled through waitUntil.
        waitUntil { System.currentTimeMillis() > end }
        report("main", main, host)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.tv_project_data).performClick()
        waitUntil(2000) { true }
        report("main-project", main, host)
    }

    private fun report(name: String, activity: Activity, host: NavHostFragment? = null) {
        val root = activity.window.decorView
        // Runs main-thread work due within 100 ms before measuring, so queued UI updates show in
        // the report.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The window is measured and laid out exactly at its current size, so the picture matches
        // it.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // Hidden views and views clipped out of the window are skipped, together with their
            // children.
            if (!v.isShown || !v.getGlobalVisibleRect(android.graphics.Rect())) return
            // EditTexts are left out here because the next line prints them with their hint.
            if (v is TextView && v.text.isNotBlank() && v !is EditText) texts.add(v.text.toString())
            // A missing hint prints as an empty string before the colon.
            if (v is EditText) texts.add("[${v.hint ?: ""}: ${v.text}]")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // The destination is printed by its resource entry name; without a host, only the activity
        // name is printed.
        val destination = host?.navController?.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }
        println("== $name: ${activity.javaClass.simpleName}" + (destination?.let { ", destination $it" } ?: ""))
        println("   texts: " + texts.joinToString(" | "))
        // Each side is at least 1 px because createBitmap rejects zero sizes.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Each stage writes its own file, target/start-<name>.png, relative to the working
        // directory, replacing any earlier file of that name.
        val file = File("target", "start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.path}")
    }
}
