/*
 * Drives the robot management screens of a RobotKit account end to end: adding a robot by serial,
 * the more-info screen, renaming, removing, the hidden log upload and the OTA version request.
 * Most tests open more info by navigating to it directly with moreInfo. They act through clicks,
 * typing and dialog buttons, then check both what the screen or toast shows and the backend store,
 * where each change lands.
 */
package com.robot.appa.robot

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.controller.CommonDialog
import app.chart.AppConfig
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.waitUntil

/** Add a robot, more info, rename, delete, upload the log, OTA upgrade of the pad app. */
@RunWith(RobolectricTestRunner::class)
class RobotManageTest {
    /**
     * Resolves a string resource, so toast and dialog texts are compared in the app's own wording.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun Fragment.text(id: Int) = (find(id) as TextView).text.toString()

    /** The more-info screen of the kit's first robot, with the arguments the overview gives it. */
    private fun moreInfo(kit: RobotKit, index: Int = 0, nickname: String = "Alpha"): Fragment {
        // The bundle carries the serial of the robot at index and the given nickname, so the
        // nickname should match that robot for the name checks to hold. The model and the
        // configuration flag are fixed values.
        kit.app.nav.navigate(R.id.CleanMileageDetailFragment, bundleOf("robotSn" to kit.sns[index], "nickname" to nickname,
            "project_id" to kit.projectId, "model_num" to "C1", "software_version_configuration" to "true"))
        kit.app.waitFor(R.id.CleanMileageDetailFragment)
        return kit.app.screen
    }

    @Test
    fun addRobotBySerialFromTheToolbar() {
        val kit = RobotKit(3, "Alpha", "Beta")
        kit.list(2)
        // A serial the server knows but that sits in project 0. The attempt with an unknown serial
        // before it must come back as the server's error text in a toast.
        val spare = kit.robot(0, "Spare")
        kit.app.click(R.id.iv_add_robot)
        kit.app.waitFor(R.id.robotAddFragment)
        kit.app.type(R.id.edt_robot_sn, "SN-NOBODY")
        assertEquals("robot serial number does not exist", kit.app.toastAfter { kit.app.click(R.id.tv_save) })
        kit.app.type(R.id.edt_robot_sn, spare)
        assertEquals(text(R.string.toast_add_robot_success), kit.app.toastAfter { kit.app.click(R.id.tv_save) })
        kit.app.waitFor(R.id.mainFragment)
        // Adding moves the spare robot into the kit's project, so the list grows from 2 robots to
        // 3.
        assertEquals(kit.projectId, kit.store.robot(spare).get("projectId").asLong)
        kit.list(3)
    }

    @Test
    fun moreInfoShowsVersionsAndCopiesTheSerial() {
        val kit = RobotKit(3, "Alpha")
        val f = moreInfo(kit)
        waitUntil(message = "versions") { f.text(R.id.tv_app_version) == "3.0.1" }
        assertEquals(listOf(kit.sns[0], "C1", "1.0.0"), listOf(f.text(R.id.tv_robot_sn), f.text(R.id.tv_model), f.text(R.id.tv_soft_version)))
        f.find(R.id.tv_robot_sn).performLongClick()
        val clip = (f.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(kit.sns[0], clip.getItemAt(0).text.toString())
    }

    @Test
    fun renameShowsTheNewNameOnMoreInfoAndInTheList() {
        // Role 2 joins as ADMIN rather than as creator, and renaming still goes through.
        val kit = RobotKit(2, "Alpha", "Beta")
        kit.list(2)
        moreInfo(kit)
        kit.app.click(R.id.rl_robot_name)
        kit.app.waitFor(R.id.updateRobotNameFragment)
        kit.app.type(R.id.edt_robot_name, "bad name")
        // The rejected name shows the name error toast and leaves the rename screen open, so the
        // second name can be typed into the same field.
        assertEquals(text(R.string.toast_robot_name_error), kit.app.toastAfter { kit.app.click(R.id.tv_save) })
        kit.app.type(R.id.edt_robot_name, "Gamma")
        assertEquals(text(R.string.toast_update_success), kit.app.toastAfter { kit.app.click(R.id.tv_save) })
        kit.app.waitFor(R.id.CleanMileageDetailFragment)
        waitUntil(message = "new name") { kit.app.screen.text(R.id.tv_robot_name) == "Gamma" }
        assertEquals("Gamma", kit.store.robot(kit.sns[0]).get("nickname").asString)
        kit.app.nav.navigateUp()
        val list = kit.list(2)
        waitUntil(message = "name in list") { list.robotList.any { it.nickName == "Gamma" } }
        // The other robot's screen keeps its own name, not the one just given.
        val other = moreInfo(kit, 1, "Beta")
        kit.idle()
        assertEquals("Beta", other.text(R.id.tv_robot_name))
    }

    @Test
    fun normalMembersCanNeitherRenameNorDelete() {
        // Role 1 joins as NORMAL. For that role the remove button is hidden, and a click on the
        // name row leaves the app on more info.
        val kit = RobotKit(1, "Alpha")
        kit.overview()
        val f = moreInfo(kit)
        assertEquals(View.GONE, f.find(R.id.btn_remove_device).visibility)
        kit.app.click(R.id.rl_robot_name)
        assertEquals(R.id.CleanMileageDetailFragment, kit.app.nav.currentDestination?.id)
    }

    @Test
    fun deleteAfterConfirmRemovesTheRobotFromTheList() {
        val kit = RobotKit(3, "Alpha", "Beta")
        kit.list(2)
        moreInfo(kit)
        kit.app.click(R.id.btn_remove_device)
        // The dialog's negative button is the one that confirms. Removal sets the robot's
        // projectId back to 0, which leaves one robot in the list.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(text(R.string.dialog_remove_device), dialog.messageView!!.text.toString())
        assertEquals(text(R.string.remove_device_success), kit.app.toastAfter { dialog.negativeButton!!.performClick() })
        kit.app.waitFor(R.id.mainFragment)
        assertEquals(0L, kit.store.robot(kit.sns[0]).get("projectId").asLong)
        kit.list(1)
    }

    @Test
    fun hiddenButtonUploadsTheLogOfThePickedDate() {
        val kit = RobotKit(3, "Alpha")
        val f = moreInfo(kit)
        // Three clicks on the update button reveal the upload button.
        repeat(3) { f.find(R.id.btn_app_update).performClick() }
        assertEquals(View.VISIBLE, f.find(R.id.btn_upload_log).visibility)
        kit.app.click(R.id.btn_upload_log)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so month 11 is the twelfth month and the sent logDate
        // reads as yyyyMMdd with month 12. The request goes to the robot with direction C2R and
        // the signed-in username as sender.
        picker.updateDate(2026, 11, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitUntil(message = "log upload") { kit.store.where("robotLogs", "to", kit.sns[0]).isNotEmpty() }
        val sent = kit.store.where("robotLogs", "to", kit.sns[0])[0]
        assertEquals(listOf("20261205", "C2R", AppConfig.currentUser?.username), listOf(sent.get("logDate").asString, sent.get("msgDirection").asString, sent.get("from").asString))
    }

    @Test
    fun otaListsTheVersionsAndRequestsThePickedOne() {
        val kit = RobotKit(3, "Alpha")
        moreInfo(kit)
        // The debug screen is opened through the more-info screen's navigation action, with the
        // serial and project it reads.
        kit.app.nav.navigate(R.id.action_fragment_more_info_to_fragment_debug, bundleOf("robotSn" to kit.sns[0], "projectId" to kit.projectId))
        kit.app.waitFor(R.id.fragment_debug)
        val tags = kit.app.view(R.id.tag_version) as android.view.ViewGroup
        // The backend offers two versions. Picking the second and pressing update must record
        // exactly one OTA request, since single fails on none or several, and the robot's
        // appVersion becomes 3.2.0.
        waitUntil(message = "versions") { tags.childCount == 2 }
        assertEquals(listOf("3.1.0", "3.2.0"), (0..1).map { (tags.getChildAt(it) as RadioButton).text.toString() })
        tags.getChildAt(1).performClick()
        assertEquals(text(R.string.toast_update_cmd_success), kit.app.toastAfter { kit.app.click(R.id.btn_update) })
        val sent = kit.store.where("otaRequests", "robotSn", kit.sns[0]).single()
        assertEquals(listOf("702", kit.projectId.toString()), listOf(sent.get("versionId").asString, sent.get("projectId").asString))
        assertEquals("3.2.0", kit.store.robot(kit.sns[0]).get("appVersion").asString)
    }
}
