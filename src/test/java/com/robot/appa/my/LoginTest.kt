/*
 * Checks the login screen. A successful login saves phone, password and token, and those saved
 * prefs alone log a new start straight in. The form's checks report their toasts one by one before
 * the server is asked.
 */
package com.robot.appa.my

import android.widget.CheckBox
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun logInSavesTheLoginAndOpensTheMainScreen() {
        val app = AccountScreens()
        app.logIn()
        assertEquals("13800000001", app.pref("user_phone"))
        assertEquals("demo1234", app.pref("user_psssword"))
        assertNotEquals("", app.pref("token"))
    }

    @Test
    fun savedLoginLogsInAtStart() {
        val first = AccountScreens()
        first.logIn()
        // Copies the three prefs from the first login and gives them to a new AccountScreens,
        // which writes them before MainActivity starts.
        val saved = listOf("token", "user_phone", "user_psssword").associateWith { first.pref(it) }
        AccountScreens(saved).onMainScreen("13800000001")
    }

    @Test
    fun formChecksAndServerMessageKeepTheLoginScreen() {
        val app = AccountScreens()
        (app.view(R.id.chb_protocol) as CheckBox).isChecked = true
        assertEquals(text(R.string.toast_input_account), app.toastAfter { app.click(R.id.btn_login) })
        app.type(R.id.edt_phone, "12345")
        assertEquals(text(R.string.toast_input_password), app.toastAfter { app.click(R.id.btn_login) })
        app.type(R.id.edt_password, "demo1234")
        // "12345" passes the empty-field checks but fails the phone format, which is only reached
        // once both fields are filled.
        assertEquals(text(R.string.toast_phone_error), app.toastAfter { app.click(R.id.btn_login) })
        app.type(R.id.edt_phone, "13800000001")
        (app.view(R.id.chb_protocol) as CheckBox).isChecked = false
        assertEquals(text(R.string.toast_read_protocol), app.toastAfter { app.click(R.id.btn_login) })
        (app.view(R.id.chb_protocol) as CheckBox).isChecked = true
        app.type(R.id.edt_password, "wrong")
        assertEquals("wrong account or password", app.toastAfter { app.click(R.id.btn_login) })
        assertEquals(R.id.loginFragment, app.nav.currentDestination?.id)
        // A server rejection leaves the token empty.
        assertEquals("", app.pref("token"))
    }
}
