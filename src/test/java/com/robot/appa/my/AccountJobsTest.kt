/*
 * Walks four account flows through the real screens, using AccountScreens: registration, password
 * reset, password change and nickname change. Validation toasts are checked before the request
 * that succeeds. Phone numbers and SMS codes come from the backend store, so a test reads back the
 * code the backend recorded instead of guessing it. Local form checks report string resources,
 * compared through text(). Server failures come back as plain message strings, compared as
 * literals.
 */
package com.robot.appa.my

import android.widget.CheckBox
import android.widget.TextView
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Resolves a string resource from the application, the same way the app's toasts are built.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun registerWithSmsCodeThenLogIn() {
        val app = AccountScreens()
        // Takes the next id from the store's counter, so the number is unused. For example, id 42
        // is zero-padded to eight digits and gives 13900000042.
        val phone = "139" + String.format("%08d", app.backend.store.nextId.incrementAndGet())
        app.click(R.id.tv_register)
        app.waitFor(R.id.register_activity)
        // Seven digits fail the app's phone check, so sending a code is refused before any
        // request.
        app.type(R.id.edt_phone, "1390000")
        assertEquals(text(R.string.toast_phone_error), app.toastAfter { app.click(R.id.tv_send_code) })
        app.type(R.id.edt_phone, phone)
        assertEquals(text(R.string.toast_send_code_success), app.toastAfter { app.click(R.id.tv_send_code) })
        app.type(R.id.edt_name, "newcomer")
        app.type(R.id.edt_password, "abc12")
        app.type(R.id.edt_code, "bad")
        (app.view(R.id.chb_protocol) as CheckBox).isChecked = true
        // "abc12" is rejected locally, while "abc123" on the next step passes that check and
        // reaches the server, where the bad code fails.
        assertEquals(text(R.string.toast_password_error), app.toastAfter { app.click(R.id.btn_register) })
        app.type(R.id.edt_password, "abc123")
        assertEquals("wrong verification code", app.toastAfter { app.click(R.id.btn_register) })
        // The code is looked up by both phone and the APP_REGISTER purpose, because one phone can
        // hold codes for several purposes.
        app.type(R.id.edt_code, app.smsCode(phone, "APP_REGISTER"))
        assertEquals(text(R.string.toast_register_success), app.toastAfter { app.click(R.id.btn_register) })
        app.waitFor(R.id.loginFragment)
        app.logIn(phone, "abc123")
    }

    @Test
    fun resetPasswordWithSmsCode() {
        val app = AccountScreens()
        val phone = app.newAccount()
        app.click(R.id.tv_forgot_password)
        app.waitFor(R.id.forgot_password_fragment)
        app.type(R.id.edt_phone, phone)
        // The send toast's text is not checked. The call only waits until the send request has
        // answered.
        app.toastAfter { app.click(R.id.tv_send_code) }
        app.type(R.id.edt_code, "bad")
        assertEquals("wrong verification code", app.toastAfter { app.click(R.id.btn_next) })
        app.type(R.id.edt_code, app.smsCode(phone, "APP_PASS_RESET"))
        // A correct code moves on without a toast, so the test waits for the next destination
        // instead.
        app.click(R.id.btn_next)
        app.waitFor(R.id.newPasswordFragment)
        app.type(R.id.edt_password, "newpass1")
        app.type(R.id.edt_again_password, "newpass2")
        assertEquals(text(R.string.toast_password_differ), app.toastAfter { app.click(R.id.btn_finish) })
        app.type(R.id.edt_again_password, "newpass1")
        assertEquals(text(R.string.toast_update_password_success), app.toastAfter { app.click(R.id.btn_finish) })
        // After saving, the app returns to the forgot-password screen, and back from there leads
        // to login.
        app.waitFor(R.id.forgot_password_fragment)
        app.click(R.id.iv_back)
        app.waitFor(R.id.loginFragment)
        app.type(R.id.edt_phone, phone)
        // The old password must now be refused by the server before the new one logs in.
        app.type(R.id.edt_password, "demo1234")
        (app.view(R.id.chb_protocol) as CheckBox).isChecked = true
        assertEquals("wrong account or password", app.toastAfter { app.click(R.id.btn_login) })
        app.logIn(phone, "newpass1")
    }

    @Test
    fun changePasswordFromMyInfoIsSavedForAutoLogin() {
        val app = AccountScreens()
        app.logIn(app.newAccount(), "demo1234")
        app.click(R.id.iv_user_avatar)
        app.waitFor(R.id.MyInfoFragment)
        app.click(R.id.ll_set_password)
        app.waitFor(R.id.updatePasswordFragment)
        // The new pair is valid and matching, so only the server's check of the old password can
        // fail.
        app.type(R.id.edt_old_password, "wrong1")
        app.type(R.id.edt_new_password, "abc1234")
        app.type(R.id.edt_again_new_password, "abc1234")
        assertEquals("old password is wrong", app.toastAfter { app.click(R.id.btn_finish) })
        app.type(R.id.edt_old_password, "demo1234")
        assertEquals(text(R.string.toast_update_success), app.toastAfter { app.click(R.id.btn_finish) })
        app.waitFor(R.id.MyInfoFragment)
        // The changed password is written to the saved "user_psssword" pref, one of the prefs
        // LoginTest uses to log in at start.
        assertEquals("abc1234", app.pref("user_psssword"))
    }

    @Test
    fun myInfoShowsTheProfileAndChangesTheNickname() {
        val app = AccountScreens()
        val phone = app.newAccount("tester")
        app.logIn(phone, "demo1234")
        app.click(R.id.iv_user_avatar)
        app.waitFor(R.id.MyInfoFragment)
        // The profile loads after the screen opens, so the name is polled until it appears instead
        // of being read once.
        testsupport.waitUntil { (app.view(R.id.my_name_txt) as TextView).text.toString() == "tester" }
        assertEquals(phone, (app.view(R.id.my_phone_txt) as TextView).text.toString())
        app.click(R.id.my_set_name_info_container)
        app.waitFor(R.id.MySetNameFragment)
        assertEquals("tester", (app.view(R.id.set_name_edit) as TextView).text.toString())
        // This name fails the app's local name check, shown by toast_name_error, before any
        // request.
        app.type(R.id.set_name_edit, "bad name!")
        assertEquals(text(R.string.toast_name_error), app.toastAfter { app.click(R.id.my_set_name_txt) })
        app.type(R.id.set_name_edit, "renamed")
        assertEquals(text(R.string.toast_update_success), app.toastAfter { app.click(R.id.my_set_name_txt) })
        app.waitFor(R.id.MyInfoFragment)
        // The info screen reloads the profile, so the new nickname is awaited there.
        testsupport.waitUntil { (app.view(R.id.my_name_txt) as TextView).text.toString() == "renamed" }
    }
}
