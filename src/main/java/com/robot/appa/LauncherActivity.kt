/*
 * Splash screen that picks the app's display language before any layout is inflated. A stored
 * "language" preference wins: "en" selects English, and any other non-empty value selects
 * simplified Chinese. With no stored value, the UMENG_CHANNEL manifest metadata decides:
 * "googlePlay" means English, and anything else, including a missing entry, means Chinese. The
 * choice is written to AppConfig.language, made the default locale and applied to this activity's
 * resources; then the splash fades in, and LaunchMainRunnable is posted to run two seconds later
 * while back presses are ignored.
 */
package com.robot.appa

import android.animation.ObjectAnimator
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import app.core.LaunchMainRunnable
import app.chart.AppConfig
import app.util.SharedPrefsUtils
import com.robot.appa.common.base.BaseActivity
import java.util.Locale

class LauncherActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before content is set, and setContentView runs only
        // near the end of this method.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Stays empty when the metadata lookup fails or has no UMENG_CHANNEL entry, which leads to
        // the Chinese branch below.
        var channel = ""
        val locale: Locale
        val config: Configuration
        val language = SharedPrefsUtils.getPref(this, "language", "") as String
        if (language.isNotEmpty()) {
            // The stored string is copied as is, so AppConfig.language can hold a value other than
            // "en" or "zh-CN" while the locale falls back to simplified Chinese.
            AppConfig.language = language
            if (language == "en") {
                locale = Locale.ENGLISH
                locale.language
                val resources = resources
                config = resources.configuration
                // Below API 24 a single locale is set; from API 24 the LocaleList form is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    config.setLocale(locale)
                } else {
                    val localeList = LocaleList(locale)
                    config.setLocales(localeList)
                    applicationContext.createConfigurationContext(config)
                }
            } else {
                locale = Locale.SIMPLIFIED_CHINESE
                locale.language
                val resources = resources
                config = resources.configuration
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    config.setLocale(locale)
                } else {
                    val localeList = LocaleList(locale)
                    config.setLocales(localeList)
                    applicationContext.createConfigurationContext(config)
                }
            }
        } else {
            try {
                val appInfo: ApplicationInfo? = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                if (appInfo != null) {
                    val value = appInfo.metaData.getString("UMENG_CHANNEL")
                    if (value != null) {
                        channel = value
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            if (channel == "googlePlay") {
                AppConfig.language = "en"
                locale = Locale.ENGLISH
                locale.language
                val resources = resources
                config = resources.configuration
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    config.setLocale(locale)
                } else {
                    val localeList = LocaleList(locale)
                    config.setLocales(localeList)
                    applicationContext.createConfigurationContext(config)
                }
            } else {
                AppConfig.language = "zh-CN"
                locale = Locale.SIMPLIFIED_CHINESE
                locale.language
                val resources = resources
                config = resources.configuration
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    config.setLocale(locale)
                } else {
                    val localeList = LocaleList(locale)
                    config.setLocales(localeList)
                    applicationContext.createConfigurationContext(config)
                }
            }
        }

        // Every branch above assigns locale and config, so both are set here. Updating the
        // resources before setContentView makes the layout's strings resolve in the chosen
        // language.
        Locale.setDefault(locale)
        createConfigurationContext(config)
        val dm = resources.displayMetrics
        resources.updateConfiguration(config, dm)
        setContentView(R.layout.activity_launcher)
        val ll_splash: LinearLayout = findViewById(R.id.ll_splash)
        // Fades the splash container from half to full opacity over 1000 ms, speeding up toward
        // the end.
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(ll_splash, "alpha", 0.5f, 1f)
        animator.duration = 1000
        animator.interpolator = AccelerateInterpolator()
        animator.start()
        val iv_logo: ImageView = findViewById(R.id.iv_logo)
        // Posted on the logo view so it runs on the main thread 2000 ms later, after the 1000 ms
        // fade has finished.
        iv_logo.postDelayed(LaunchMainRunnable(this), 2000)
    }

    /**
     * Left empty so back cannot leave the splash before the delayed runnable fires.
     */
    override fun onBackPressed() {}
}
