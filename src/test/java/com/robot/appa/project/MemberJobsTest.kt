/*
 * Drives the member screens through MainActivity's navigation graph and checks each outcome in
 * Kit.store, the data the app's requests read and change. Every test builds its own project with
 * Kit.project, so member rows do not leak between tests. member() turns a stored account into the
 * Member argument of the detail screen. detail() signs in the viewer and sets
 * AppConfig.currentRole before opening that screen, because the buttons it shows depend on the
 * role. Each asynchronous step is awaited with waitUntil on stored rows, a toast or the
 * destination on screen, never on fixed delays.
 */
package com.robot.appa.project

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chart.AppConfig
import app.chart.Role
import app.project.listener.MembersRefreshListener
import app.project.listener.TransferItemClickListener
import app.util.SharedPrefsUtils
import com.google.gson.Gson
import com.robot.appa.MainActivity
import com.robot.appa.MainFragment
import com.robot.appa.R
import com.robot.appa.project.bean.Member
import com.robot.appa.project.bean.ProjectInfo
import com.robot.appa.project.view.MembersDetailFragment
import com.robot.appa.project.view.MembersManageFragment
import com.robot.appa.project.view.TransferProjectFragment
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.network
import testsupport.waitUntil

/** Members list, detail and admin role, remove, leave, add member, transfer project. */
@RunWith(RobolectricTestRunner::class)
class MemberJobsTest {

    /**
     * Builds the Member argument from the stored account. Name and username come from the account;
     * projectId, roleType and userId come from the arguments; the other strings stay empty. userId
     * must name a stored account with both fields, or asString fails.
     */
    private fun member(projectId: Long, userId: Int, roleType: Int) = Kit.store.account(userId.toLong()).let {
        Member("", "", it.get("name").asString, "", projectId, "", roleType, "", userId, it.get("username").asString)
    }

    /**
     * The sign-in and the role are in place before the screen is created, and the role also goes
     * into the bundle as role.level. With fromMain the main screen sits under the detail screen on
     * the back stack, which the leave test needs to land on MainFragment.
     */
    private fun detail(projectId: Long, viewer: Long, role: Role, shown: Member, fromMain: Boolean = false): MembersDetailFragment {
        Kit.login(viewer)
        AppConfig.currentRole = role
        return Kit.open(R.id.membersDetailFragment, bundleOf("member" to shown, "user_id" to viewer, "project_id" to projectId,
            "user_role" to role.level), fromMain) as MembersDetailFragment
    }

    /**
     * True only for VISIBLE, so a negated check passes for both INVISIBLE and GONE.
     */
    private fun visible(f: MembersDetailFragment, id: Int) = f.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun membersListLoadsAndPullToRefreshReloads() {
        // Creator 3 and normal member 5, so the list starts with two rows.
        val p = Kit.project(3L to 3, 5L to 1)
        Kit.login(3)
        val f = Kit.open(R.id.memberFragment, bundleOf("project_id" to p, "user_id" to 3L, "user_role" to 3)) as MembersManageFragment
        waitUntil(message = "members") { f.members.size == 2 }
        // Adds a third row straight to the store, a copy of member 5 with userId 4. The adapter
        // count going from 2 to 3 shows that the refresh listener reloaded the list.
        Kit.store.list("members").add(Kit.member(p, 5)!!.deepCopy().apply { addProperty("userId", 4) })
        MembersRefreshListener(f).onRefresh()
        waitUntil(message = "refreshed members") { f.requireView().findViewById<RecyclerView>(R.id.rv_member).adapter!!.itemCount == 3 }
    }

    @Test
    fun adminSwitchChangesTheRoleAndTheListShowsIt() {
        val p = Kit.project(3L to 3, 5L to 1)
        val f = detail(p, 3, Role.ROLE_CREATOR, member(p, 5, 1))
        // Switching on must move member 5's stored roleType from 1 to 2 and show the success
        // toast.
        f.requireView().findViewById<SwitchCompat>(R.id.sw_admin).isChecked = true
        waitUntil(message = "admin role") { Kit.member(p, 5)!!.get("roleType").asInt == 2 }
        waitUntil(message = "toast") { Kit.toast() == f.getString(R.string.toast_set_success) }
        // A fresh list screen loads the members again, so the role label reflects the saved
        // change, not state held by the detail screen.
        val list = Kit.open(R.id.memberFragment, bundleOf("project_id" to p, "user_id" to 3L, "user_role" to 3)) as MembersManageFragment
        waitUntil(message = "members") { list.members.size == 2 }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_member)
        // Creates and binds one row by hand at member 5's index. The check then does not depend on
        // which rows the RecyclerView has laid out.
        val row = rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, list.members.indexOfFirst { m -> m.userId == 5 }) }
        assertEquals(f.getString(R.string.role_administrator), row.itemView.findViewById<android.widget.TextView>(R.id.tv_member_role).text)
        // Switching off returns member 5 to roleType 1.
        f.requireView().findViewById<SwitchCompat>(R.id.sw_admin).isChecked = false
        waitUntil(message = "operator role") { Kit.member(p, 5)!!.get("roleType").asInt == 1 }
    }

    @Test
    fun detailRowsFollowTheViewersRole() {
        // Creator 3, admin 4 and normal 5. In these cases a viewer on itself gets transfer
        // (creator) or leave (admin, normal). Among them, only the creator viewing a normal member
        // gets the admin switch and remove, and non-creators viewing others see neither leave nor
        // remove.
        val p = Kit.project(3L to 3, 4L to 2, 5L to 1)
        detail(p, 3, Role.ROLE_CREATOR, member(p, 3, 3)).let { assert(visible(it, R.id.btn_transfer_project) && !visible(it, R.id.rl_set_admin)) }
        detail(p, 3, Role.ROLE_CREATOR, member(p, 5, 1)).let { assert(visible(it, R.id.rl_set_admin) && visible(it, R.id.btn_delete_member)) }
        detail(p, 4, Role.ROLE_ADMIN, member(p, 4, 2)).let { assert(visible(it, R.id.btn_exit_project) && !visible(it, R.id.btn_delete_member)) }
        detail(p, 4, Role.ROLE_ADMIN, member(p, 3, 3)).let { assert(!visible(it, R.id.rl_set_admin) && !visible(it, R.id.btn_delete_member)) }
        detail(p, 5, Role.ROLE_NORMAL, member(p, 5, 1)).let { assert(visible(it, R.id.btn_exit_project) && !visible(it, R.id.rl_set_admin)) }
        detail(p, 5, Role.ROLE_NORMAL, member(p, 4, 2)).let { assert(!visible(it, R.id.btn_exit_project) && !visible(it, R.id.btn_delete_member)) }
    }

    @Test
    fun removeAndLeaveAfterConfirming() {
        val p = Kit.project(3L to 3, 4L to 2, 5L to 1)
        // The creator removes normal member 5. After confirming, the row leaves the store and the
        // detail screen is popped, so isAdded turns false.
        val remove = detail(p, 3, Role.ROLE_CREATOR, member(p, 5, 1))
        Kit.click(remove, R.id.btn_delete_member)
        Kit.confirm()
        waitUntil(message = "removed") { Kit.member(p, 5) == null }
        waitUntil(message = "navigated up") { !remove.isAdded }
        // The activity is read before the click because the detail fragment is detached after
        // leaving, and requireActivity would then throw.
        val leave = detail(p, 4, Role.ROLE_ADMIN, member(p, 4, 2), fromMain = true)
        val activity = leave.requireActivity()
        Kit.click(leave, R.id.btn_exit_project)
        Kit.confirm()
        waitUntil(message = "left") { Kit.member(p, 4) == null }
        waitUntil(message = "back on the main screen") { Kit.current(activity) is MainFragment }
    }

    @Test
    fun addMemberByPhoneThenTheMemberSeesTheProject() {
        // Only the creator belongs to the project, so the added account starts without it.
        val p = Kit.project(3L to 3)
        Kit.login(3)
        val list = Kit.open(R.id.memberFragment, bundleOf("project_id" to p, "user_id" to 3L, "user_role" to 3))
        // The invite row opens the add-member screen in the same activity, which Kit.current
        // finds.
        Kit.click(list, R.id.tv_invite)
        val f = Kit.current(list)
        // A number without a matching account must give the server's error text as a toast. The
        // second number is then expected to add account 6 with the normal role level.
        f.requireView().findViewById<EditText>(R.id.et_phone).setText("13899999999")
        Kit.click(f, R.id.tv_confirm)
        waitUntil(message = "error toast") { Kit.toast() == "no user with this phone number" }
        f.requireView().findViewById<EditText>(R.id.et_phone).setText("13800000006")
        Kit.click(f, R.id.tv_confirm)
        waitUntil(message = "added") { Kit.member(p, 6)?.get("roleType")?.asInt == Role.ROLE_NORMAL.level }
        // Signs in as the new member and asks the activity-scoped ProjectViewModel for account 6's
        // projects, which must now include p.
        Kit.login(6)
        val vm = ViewModelProvider(list.requireActivity())[ProjectViewModel::class.java]
        vm.getProjectsByUserId(6)
        waitUntil(message = "project of the new member") { vm.projectList.value?.data?.any { it.projectId == p } == true }
    }

    @Test
    fun transferMakesTheChosenMemberCreator() {
        // Creator 3, admin 4 and normal 5. After the transfer, 4 is creator and 3 drops to admin.
        val p = Kit.project(3L to 3, 4L to 2, 5L to 1)
        // the creator starts on the main screen with this project chosen: the project tab gives the creator's role
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "project_info", Kit.store.first("projects", "id", p).toString())
        Kit.login(3)
        AppConfig.currentUser = null // the main screen loads the projects with the first profile
        AppConfig.currentRole = Role.ROLE_NORMAL
        // The activity is built by hand so the main screen can load projects and settle the role
        // before the detail screen is pushed above it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        nav.navigate(R.id.main_activity2)
        Kit.idle()
        network(true)
        // Waits for the main screen's load to pick p as the current project with the creator's
        // role, which the transfer button requires.
        waitUntil(message = "creator role in the chosen project") { AppConfig.currentProject?.projectId == p && AppConfig.currentRole == Role.ROLE_CREATOR }
        // Navigating on the same controller keeps MainFragment below the detail screen, so the
        // transfer can return to it.
        nav.navigate(R.id.membersDetailFragment, bundleOf("member" to member(p, 3, 3), "user_id" to 3L, "project_id" to p, "user_role" to 3))
        Kit.idle()
        val detail = Kit.current(activity)
        Kit.click(detail, R.id.btn_transfer_project)
        Kit.confirm()
        // Confirming opens TransferProjectFragment, which lists the other members only: two rows
        // and none for the creator.
        val f = Kit.current(detail) as TransferProjectFragment
        waitUntil(message = "members") { f.members.size == 2 }
        assertNull(f.members.firstOrNull { it.userId == 3 })
        // Picks admin 4 through the listener that row clicks use, by its position in the list.
        TransferItemClickListener(f).onItemClick(f.requireView(), f.members.indexOfFirst { it.userId == 4 })
        Kit.click(f, R.id.tv_confirm)
        // The store records the new creatorId, and the roleTypes swap to 3 for account 4 and 2 for
        // account 3.
        waitUntil(message = "transferred") { Kit.store.first("projects", "id", p).get("creatorId").asLong == 4L }
        assertEquals(3, Kit.member(p, 4)!!.get("roleType").asInt)
        assertEquals(2, Kit.member(p, 3)!!.get("roleType").asInt)
        waitUntil(message = "back on the main screen") { Kit.current(activity) is MainFragment }
        // Account 3 is still signed in, so its AppConfig role drops to admin. Settings then hides
        // dissolve, and its own detail offers leave.
        waitUntil(message = "admin role of the old creator") { AppConfig.currentRole == Role.ROLE_ADMIN }
        nav.navigate(R.id.projectReportFragment, bundleOf("project_id" to p, "user_id" to 3L))
        Kit.idle()
        assertEquals(View.GONE, Kit.current(activity).requireView().findViewById<View>(R.id.tv_dissolve_project).visibility)
        nav.navigate(R.id.membersDetailFragment, bundleOf("member" to member(p, 3, 2), "user_id" to 3L, "project_id" to p, "user_role" to 2))
        Kit.idle()
        assert(visible(Kit.current(activity) as MembersDetailFragment, R.id.btn_exit_project))
        // A new project tab signed in as 4 receives the updated project through projectInfo. That
        // must set the creator role and bring dissolve back on settings.
        val tab = Kit.projectTab(4)
        ViewModelProvider(tab.requireActivity())[ProjectViewModel::class.java].projectInfo.value =
            Gson().fromJson(Kit.store.first("projects", "id", p), ProjectInfo::class.java)
        waitUntil(message = "creator role of the new creator") { AppConfig.currentRole == Role.ROLE_CREATOR }
        val settings = Kit.open(R.id.projectReportFragment, bundleOf("project_id" to p, "user_id" to 4L))
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.tv_dissolve_project).visibility)
    }
}
