/*
 * Hosts the navigation graph and applies app-wide display adjustments to this activity. On
 * creation it posts MainStatusBarRunnable and may show the privacy dialog. On the main fragment, a
 * second back press within two seconds ends the process. onPostCreate rescales the activity's
 * display metrics from the screen width, getResources hides the system font scale behind a cached
 * context with fontScale 1.0, onConfigurationChanged drops that cache, and onDestroy disconnects
 * the shared MQTT manager.
 */
package com.robot.appa

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.core.MainStatusBarRunnable
import app.mqtt.MqttManager
import app.util.SharedPrefsUtils
import app.util.ToastHolder
import com.robot.appa.common.base.BaseActivity
import com.robot.appa.my.view.PrivacyDialogFragment
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {

    /**
     * These lazy values form a chain: the graph needs the inflater, and the inflater needs the
     * NavHostFragment. They can only be read after setContentView has added the nav_host
     * container.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }
    private val navInflater by lazy {
        navHostFragment.navController.navInflater
    }
    private val navGraph by lazy {
        navInflater.inflate(
            R.navigation.mian_nav_graph
        )
    }
    val phone by lazy {
        SharedPrefsUtils.getPref(this, "user_phone", "") as String
    }
    /**
     * Defaults to true, so when nothing is stored under "USER_PRIVACY" the privacy dialog is shown
     * on creation.
     */
    private val privacyAccepted by lazy {
        SharedPrefsUtils.getPref(this, "USER_PRIVACY", true) as Boolean
    }
    private val privacyDialog by lazy { PrivacyDialogFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navHost = findViewById<FragmentContainerView>(R.id.nav_host)
        // Posted so it runs after the container view is attached, not during onCreate.
        navHost.post(MainStatusBarRunnable(this))
        if (privacyAccepted) {
            privacyDialog.show(supportFragmentManager, "privacy")
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    var lastBackPressTime = 0L

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val navController = navHostFragment.navController
        if (navController.currentDestination?.id == R.id.mainFragment
            && keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN
        ) {
            // For example, a first press at 10,000 ms stores 10,000 and shows the toast. A second
            // press at 11,500 gives 1,500 ≤ 2,000 and exits, while a press at 12,500 gives 2,500,
            // shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                exitProcess(0)
            }
            val text = getString(R.string.toast_press_exit_again)
            val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastHolder.toastTextView.text = text
            toast.view = ToastHolder.toastTextView
            toast.show()
            lastBackPressTime = System.currentTimeMillis()
            // The press is not passed to super.onKeyDown, so the default back handling does not
            // run for it.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (Build.MODEL != "21051182C") {
            // Rescale the activity's density so the screen width always spans 375dp
            val context = applicationContext
            val appDisplayMetrics = context.resources.displayMetrics
            val screenDpi: Float = appDisplayMetrics.density
            val screenScaleDpi: Float = appDisplayMetrics.scaledDensity
            val sw: Int = appDisplayMetrics.widthPixels
            // For example, a 1080-pixel-wide screen gives 1080 / 375 = 2.88, so densityDpi becomes
            // (160 × 2.88).toInt() = 460. scaledDensity keeps the user's text-to-density ratio:
            // with density 3.0 and scaledDensity 3.3, it becomes 1.1 × 2.88 = 3.168.
            val mBestDensity = sw / 375f
            val appMetricsInfo = "appDisplayMetrics $appDisplayMetrics"
            // Read through the overridden getResources, so when the font scale is not 1.0 these
            // are the metrics of the cached fontScale-1.0 resources.
            val activityDisplayMetrics = resources.displayMetrics
            activityDisplayMetrics.density = mBestDensity
            activityDisplayMetrics.scaledDensity = screenScaleDpi / screenDpi * mBestDensity
            activityDisplayMetrics.densityDpi = (160 * mBestDensity).toInt()
            val activityMetricsInfo = "activityDisplayMetrics $activityDisplayMetrics"
        }
    }

    /**
     * Pins fontScale to 1.0 so the system font-size setting does not enlarge text. The fresh
     * Configuration sets only fontScale, so other fields keep the base values. With a non-default
     * scale the new context's resources are built once and reused until the configuration changes.
     */
    private var fixedResources: Resources? = null

    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1.0f) {
            fixedResources?.let { return it }
            val configuration = Configuration()
            configuration.fontScale = 1.0f
            val context = createConfigurationContext(configuration)
            fixedResources = context.resources
            return context.resources
        }
        return resources
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dropping the cache makes the next getResources call rebuild it from the new
        // configuration if the font scale is still not 1.0.
        fixedResources = null
        val configInfo = "onConfigurationChanged: $newConfig"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared MqttManager connection is disconnected whenever this activity is destroyed.
        MqttManager.instance.disconnect()
    }

    override fun recreate() {
        super.recreate()
    }
}
