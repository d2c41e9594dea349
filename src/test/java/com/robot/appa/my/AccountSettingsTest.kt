/*
 * Covers settings links and logout, the agreement pages, the privacy dialog, WeChat login and
 * avatar upload, each test starting from a fresh AccountScreens. The test itself plays the outside
 * apps. deliverWxAuth sends an auth response through the WeChat SDK's messaging and builds
 * WXEntryActivity from the intent that send started. PickedImages answers the image picker's media
 * query with the temp file held in picked. wxCodes seeds the backend store with codes tied to an
 * openid, and loggedInAs checks the signed-in state a WeChat login leaves. Assertions read prefs,
 * the backend store, the MQTT manager's state and Robolectric shadows, not only the screen.
 */
package com.robot.appa.my

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.mqtt.MqttManager
import com.google.gson.JsonObject
import com.robot.appa.R
import com.robot.appa.network.mqtt.service.MqttService
import com.robot.appa.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * Reads the URL the WebView with this id on the current screen last loaded, from its
     * Robolectric shadow, because nothing renders under test.
     */
    private fun AccountScreens.loaded(id: Int) = shadowOf(view(id) as WebView).lastLoadedUrl

    @Test
    fun settingsLinksAndLogOut() {
        val app = AccountScreens()
        app.logIn(app.newAccount(), "demo1234")
        app.click(R.id.tv_set)
        app.waitFor(R.id.mySettingFragment)
        app.click(R.id.tv_set_password)
        app.waitFor(R.id.updatePasswordFragment)
        // Back returns to the settings screen so its next link can be clicked.
        app.click(R.id.iv_back)
        app.click(R.id.tv_set_info)
        app.waitFor(R.id.MyInfoFragment)
        app.click(R.id.iv_back)
        app.click(R.id.tv_exit)
        app.waitFor(R.id.loginFragment)
        // Logging out empties the saved token, stops MqttService and leaves the MQTT manager
        // disconnected.
        assertEquals("", app.pref("token"))
        assertEquals(MqttService::class.java.name, shadowOf(app.activity).nextStoppedService.component?.className)
        assertEquals("disconnected", MqttManager.instance.manager.state)
        // A new start with the same prefs must stay on login, because no token is left to log in
        // with.
        val next = AccountScreens()
        // The one-second wait gives any navigation at start time the chance to happen before the
        // check.
        waitUntil(1_000) { true }
        assertEquals(R.id.loginFragment, next.nav.currentDestination?.id)
    }

    @Test
    fun agreementPagesOpenWithTheirTitles() {
        val app = AccountScreens()
        app.click(R.id.tv_user_agreement)
        app.waitFor(R.id.webViewFragment)
        assertEquals(text(R.string.user_agreement), (app.view(R.id.tv_title) as TextView).text.toString())
        // Matching only the page's file name keeps the check independent of the base URL it is
        // loaded from.
        assertTrue(app.loaded(R.id.web_view).endsWith("/user_agreement.html"))
        app.click(R.id.iv_back)
        app.click(R.id.tv_register)
        app.waitFor(R.id.register_activity)
        app.click(R.id.tv_security_agreement)
        app.waitFor(R.id.webViewFragment)
        assertEquals(text(R.string.page_title_security_agreement), (app.view(R.id.tv_title) as TextView).text.toString())
        assertTrue(app.loaded(R.id.web_view).endsWith("/security_agreement.html"))
        app.click(R.id.iv_back)
        // Two backs leave the agreement page and then the register screen, returning to login.
        app.click(R.id.iv_back)
        app.logIn()
        app.click(R.id.tv_about)
        app.waitFor(R.id.myAboutFragment)
        assertEquals("v2.9.3", (app.view(R.id.my_about_version_txt) as TextView).text.toString())
        app.click(R.id.tv_user_agreement)
        app.waitFor(R.id.webViewFragment)
        // Opened from About, the same agreement page gets About's own title resource.
        assertEquals(text(R.string.my_about_user_agreement), (app.view(R.id.tv_title) as TextView).text.toString())
    }

    @Test
    fun privacyDialogAgreeTicksTheBoxAndRefuseClosesTheApp() {
        // USER_PRIVACY set to true makes MainActivity add the privacy dialog on start.
        val app = AccountScreens(mapOf("USER_PRIVACY" to true))
        var dialog = app.activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        assertTrue(shadowOf(dialog.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("/security_agreement.html"))
        dialog.requireView().findViewById<Button>(R.id.btn_agree).performClick()
        // Agreeing ticks the login form's protocol box and stores USER_PRIVACY as false.
        waitUntil { (app.view(R.id.chb_protocol) as CheckBox).isChecked }
        assertEquals(false, app.pref("USER_PRIVACY", true))
        val refused = AccountScreens(mapOf("USER_PRIVACY" to true))
        dialog = refused.activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        dialog.requireView().findViewById<Button>(R.id.btn_cancel).performClick()
        // Refusing finishes the activity instead of leaving it on the login screen.
        assertTrue(refused.activity.isFinishing)
    }

    /** Plays the WeChat app: hands WXEntryActivity an auth response carrying [code], the way the SDK delivers it. */
    private fun deliverWxAuth(code: String) {
        val context = RuntimeEnvironment.getApplication()
        val resp = SendAuth.Resp()
        // An errCode of 0 marks the authorization as successful, so the entry activity goes on to
        // use the code.
        resp.errCode = 0
        resp.code = code
        val args = MMessageActV2.Args()
        args.targetPkgName = context.packageName
        args.targetClassName = WXEntryActivity::class.java.name
        args.token = "com.tencent.mm.openapi.token"
        args.content = "weixin://sendresp"
        args.bundle = android.os.Bundle().also { resp.toBundle(it) }
        MMessageActV2.send(context, args)
        // Robolectric records started activities without launching them, so the intent that send
        // started is taken from the shadow and given the same token under wx_token_key.
        val intent = shadowOf(context).nextStartedActivity.putExtra("wx_token_key", args.token)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // Returning only after the activity finishes means the caller's assertions see the result
        // of handling the code.
        waitUntil(message = "WXEntryActivity to finish") { activity.isFinishing }
    }

    /** Three new codes the WeChat app hands out for [openid]. */
    private fun AccountScreens.wxCodes(openid: String) = List(3) { "$openid-${backend.store.nextId.incrementAndGet()}" }.onEach { code ->
        backend.store.list("wxCodes").add(JsonObject().apply { addProperty("code", code); addProperty("openid", openid) })
    }

    /** On the main screen as the account: drawer name, token saved, MQTT connected. */
    private fun AccountScreens.loggedInAs(phone: String, name: String) {
        onMainScreen(phone)
        // The drawer name arrives with the profile, so it is polled.
        waitUntil(message = "drawer name $name") { (view(R.id.tv_user_name) as TextView).text.toString() == name }
        assertNotEquals("", pref("token"))
        // A complete login also connects MQTT, seen through the manager's state string.
        assertEquals("connected", MqttManager.instance.manager.state)
    }

    @Test
    fun weChatAuthBindsTheSavedAccountThenLogsInAfterLogOut() {
        val app = AccountScreens()
        val phone = app.newAccount("wx tester")
        app.logIn(phone, "demo1234")
        // Each delivery takes a fresh code, and all three map to openid "o-" plus the phone.
        val (c1, c2, c3) = app.wxCodes("o-$phone")
        // While logged in, the first auth stores the openid in wx_openid.
        deliverWxAuth(c1)
        assertEquals("o-$phone", app.pref("wx_openid"))
        // The second auth binds the openid to the logged-in account: on the device through wx_auth
        // and user_phone, and in the store through the account's wxOpenid.
        deliverWxAuth(c2)
        assertEquals(true, app.pref("wx_auth", false))
        assertEquals(phone, app.pref("user_phone"))
        assertEquals("o-$phone", app.backend.store.first("accounts", "phone", phone).get("wxOpenid").asString)
        app.click(R.id.tv_set)
        app.waitFor(R.id.mySettingFragment)
        app.click(R.id.tv_exit)
        app.waitFor(R.id.loginFragment)
        // After logout, the third code logs back into the bound account without the form.
        deliverWxAuth(c3)
        app.loggedInAs(phone, "wx tester")
    }

    @Test
    fun weChatOnAFreshInstallLogsInOnlyWithAnOpenIdBoundToAnAccount() {
        val app = AccountScreens()
        val phone = app.newAccount("bound elsewhere")
        val (c1, c2, c3) = app.wxCodes("o-$phone")
        // With no one logged in, the first code's result is not checked.
        deliverWxAuth(c1)
        // No account carries this openid yet, so the server refuses the login, and the app stays
        // on login with no token.
        assertEquals("wrong account or password", app.toastAfter { deliverWxAuth(c2) })
        assertEquals(R.id.loginFragment, app.nav.currentDestination?.id)
        assertEquals("", app.pref("token"))
        app.backend.store.first("accounts", "phone", phone).addProperty("wxOpenid", "o-$phone") // bound on another install
        deliverWxAuth(c3)
        app.loggedInAs(phone, "bound elsewhere")
        // A WeChat login also leaves the account's password in the saved pref, here the demo1234
        // it was created with.
        assertEquals("demo1234", app.pref("user_psssword"))
    }

    /** The media store's answer to the picker's query: the path of the picked image. */
    class PickedImages : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any query returns one row whose DATA column holds the temp file's path, whatever the
         * URI, projection or selection.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picked.absolutePath)) }
        /**
         * Only query is needed here, so the remaining operations return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun avatarFromAPickedImageIsUploadedAndShownByTheProfile() {
        val app = AccountScreens()
        val phone = app.newAccount()
        app.logIn(phone, "demo1234")
        app.click(R.id.iv_user_avatar)
        app.waitFor(R.id.MyInfoFragment)
        // A 400x400 PNG is written to the temp file first, so the path the provider returns points
        // at real image bytes.
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picked.outputStream())
        Robolectric.setupContentProvider(PickedImages::class.java, "media")
        // Granting storage permission up front keeps a permission check from stopping the album
        // option.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.click(R.id.my_image_container)
        // The avatar choice appears as a dialog and is found as the latest one shown.
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<TextView>(R.id.tv_open_album).performClick()
        val pick = shadowOf(app.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val toast = app.toastAfter {
            // The picked URI comes back as a successful result for the pending pick request, which
            // leads to the upload and its toast.
            shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        }
        assertEquals(text(R.string.toast_update_success), toast)
        val account = app.backend.store.first("accounts", "phone", phone)
        val upload = app.backend.store.first("avatars", "userId", account.get("id").asLong)
        assertEquals("botify_avatar.png", upload.get("fileName").asString)
        // The profile's avatarUrl is set to the URL the upload recorded.
        assertEquals(upload.get("imgUrl").asString, account.get("avatarUrl").asString)
        // the profile's new avatar URL serves the picture as uploaded (a PNG)
        val served = java.net.URL(account.get("avatarUrl").asString).readBytes()
        // The first four bytes are the PNG signature. Masking with 0xff turns the signed byte -119
        // into 137 (0x89) so the values compare.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), served.take(4).map { it.toInt() and 0xff })
        // The served length equals the recorded upload size.
        assertEquals(upload.get("size").asInt, served.size)
    }

    companion object {
        /**
         * lazy creates the temp file once and shares it between the test and PickedImages, which
         * Robolectric builds from its class alone and so cannot be given the file.
         */
        val picked: File by lazy { File.createTempFile("picked", ".png") }
    }
}
