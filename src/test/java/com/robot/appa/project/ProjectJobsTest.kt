/*
 * Checks the project tab, the chart requests behind it and the project settings screen against
 * Kit.store and the request log that StandInsLog reads. overview() loads the account's project
 * list through the activity-scoped ProjectViewModel, selects one project and waits for its
 * figures, tasks and members, so each test can read the views at once. settings() signs in, sets
 * the role and current project in AppConfig and opens the settings screen, whose rows follow that
 * role. Requests are checked by path: a logged line is the path, a space and then the JSON body.
 */
package com.robot.appa.project

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chart.AppConfig
import app.chart.ChartStyler
import app.chart.ChartXAxisFormatter
import app.chart.Role
import app.project.listener.ProjectRefreshListener
import app.project.repository.ProjectRepository
import app.report.model.ReportPeriod
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.robot.appa.MainFragment
import com.robot.appa.R
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.bean.ProjectInfo
import com.robot.appa.project.view.ProjectFragment2
import com.robot.appa.project.view.ProjectMapPositionFragment
import com.robot.appa.project.view.ProjectReportFragment
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.app.core.feature.MapUtils
import testsupport.waitUntil

/** Project overview and charts, settings rows, create, rename, dissolve. */
@RunWith(RobolectricTestRunner::class)
class ProjectJobsTest {

    /** The project tab (ProjectFragment2) on MainActivity, showing the account's project [projectId] from the app's own list. */
    private fun overview(accountId: Long, projectId: Long): ProjectFragment2 {
        // The tab is a bare ProjectFragment2 on MainActivity, so the test chooses the project
        // itself by setting projectInfo on the view model it shares with the activity.
        val f = Kit.projectTab(accountId)
        val vm = ViewModelProvider(f.requireActivity())[ProjectViewModel::class.java]
        vm.getProjectsByUserId(accountId)
        waitUntil(message = "projects") { vm.projectList.value?.data != null }
        // first throws when the account's list lacks projectId, failing the test at once instead
        // of timing out.
        vm.projectInfo.value = vm.projectList.value!!.data!!.first { it.projectId == projectId }
        waitUntil(message = "overview") { vm.projectDataInfo.value != null && vm.taskData.value != null && vm.memberList.value != null }
        return f
    }

    /**
     * Entry count of the first data set, or null while the chart has no data, so waits can poll it
     * before the chart fills.
     */
    private fun bars(f: ProjectFragment2) = f.requireView().findViewById<BarChart>(R.id.bar_chat).data?.getDataSetByIndex(0)?.entryCount
    /**
     * Parses the newest logged body for the path; it throws if the path was never logged.
     */
    private fun lastBody(path: String) = Gson().fromJson(StandInsLog.last(path), com.google.gson.JsonObject::class.java)

    /**
     * AppConfig.currentProject is filled from the stored project JSON, along with the sign-in and
     * role, before the screen opens.
     */
    private fun settings(projectId: Long, accountId: Long, role: Role, fromMain: Boolean = false): ProjectReportFragment {
        Kit.login(accountId)
        AppConfig.currentRole = role
        AppConfig.currentProject = Gson().fromJson(Kit.store.first("projects", "id", projectId), ProjectInfo::class.java)
        return Kit.open(R.id.projectReportFragment, bundleOf("project_id" to projectId, "user_id" to accountId), fromMain) as ProjectReportFragment
    }

    private fun shown(f: androidx.fragment.app.Fragment, id: Int) = f.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun overviewShowsFiguresReportsChartsAndRefreshes() {
        val f = overview(1, 101)
        // Today's clean-data rows of project 101, matched on the ISO text that LocalDate.toString
        // gives.
        val today = Kit.store.where("cleanData", "projectId", 101).filter { it.get("date").asString == LocalDate.now().toString() }
        // The today figure is the robot area alone, summed and formatted with grouping and no
        // decimals, so 1234.6 shows as 1,235.
        assertEquals(java.text.DecimalFormat("#,###").format(today.sumOf { it.get("actualCleaningArea").asDouble }),
            f.requireView().findViewById<TextView>(R.id.tv_today_area).text.toString())
        assertEquals(Kit.store.where("reports", "projectId", 101).size, f.requireView().findViewById<RecyclerView>(R.id.rv_clean_report).adapter!!.itemCount)
        // The day chart has 24 bars, one per hour.
        assertEquals(24, bars(f))
        // one bar an hour: each of today's records in the hour it started
        val hours = f.requireView().findViewById<BarChart>(R.id.bar_chat).data.getDataSetByIndex(0)
        // The entry at each record's hour index is compared with that record's robot plus manual
        // area, within 0.01.
        for (d in today) assertEquals((d.get("actualCleaningArea").asDouble + d.get("manualCleaningArea").asDouble).toFloat(),
            hours.getEntryForIndex(d.get("hour").asInt).y, 0.01f)
        // Account 1 holds the admin role in project 101, which the tab writes to AppConfig.
        assertEquals(Role.ROLE_ADMIN, AppConfig.currentRole)
        // The previous-day arrow must request yesterday, seen as the startDate of the newest chart
        // request.
        Kit.click(f, R.id.iv_prev)
        waitUntil(message = "previous day") { lastBody("/app/project/getCleanDataByTime/v2").get("startDate").asString == LocalDate.now().minusDays(1).toString() }
        val tabs = f.requireView().findViewById<TabLayout>(R.id.tabs_date)
        // The expected counts show that tabs 1, 2 and 3 chart a week (7 bars), the current month
        // (28 to 31 bars) and a year (12 bars).
        for ((tab, count) in listOf(1 to 7, 2 to LocalDate.now().lengthOfMonth(), 3 to 12)) {
            tabs.selectTab(tabs.getTabAt(tab))
            waitUntil(message = "chart of tab $tab") { bars(f) == count }
        }
        // A pull to refresh must send exactly one more projectDataInfo request.
        val before = StandInsLog.count("/app/project/projectDataInfo")
        ProjectRefreshListener(f).onRefresh()
        waitUntil(message = "refresh") { StandInsLog.count("/app/project/projectDataInfo") == before + 1 }
    }

    @Test
    fun chartRequestsStartAtThePeriodStart() {
        Kit.login(1)
        // Builds the view model from its factory with no screen, so only the requests it sends are
        // checked.
        val vm = ProjectViewModelFactory(ProjectRepository.getInstance()).create(ProjectViewModel::class.java)
        // Each period's startDate rule: a week keeps the given day, a month date moves to the
        // first of its month, and a bare year becomes the first day of that year.
        for ((period, date, start) in listOf(Triple(ReportPeriod.WEEK, "2026-03-02", "2026-03-02"),
                Triple(ReportPeriod.MONTH, "2026-03-17", "2026-03-01"), Triple(ReportPeriod.YEAR, "2026", "2026-01-01"))) {
            // Counting before and after keeps an earlier pass's request from being read as this
            // one's.
            val before = StandInsLog.count("/app/project/getCleanDataByTime/v2")
            vm.getCleanChartData(101, date, period)
            waitUntil(message = "$period request") { StandInsLog.count("/app/project/getCleanDataByTime/v2") == before + 1 }
            assertEquals(start, lastBody("/app/project/getCleanDataByTime/v2").get("startDate").asString)
        }
    }

    @Test
    fun projectWithoutDataShowsEmptyStateAndZeroBars() {
        // A fresh project has no clean data or reports, so the tab shows the empty state, an area
        // of 0 and a highest bar of 0.
        val p = Kit.project(3L to 3)
        val f = overview(3, p)
        assertTrue(shown(f, R.id.tv_empty_report))
        assertEquals("0", f.requireView().findViewById<TextView>(R.id.tv_today_area).text.toString())
        assertEquals(0f, f.requireView().findViewById<BarChart>(R.id.bar_chat).data.yMax)
        // The creator is the only member, so the tab sets the creator role.
        assertEquals(Role.ROLE_CREATOR, AppConfig.currentRole)
    }

    @Test
    fun projectTheServerRejectsShowsTheEmptyState() {
        val f = Kit.projectTab(1)
        val vm = ViewModelProvider(f.requireActivity())[ProjectViewModel::class.java]
        // copy keeps the stored fields but swaps in a project id the server rejects. The failed
        // data state must hide the report list and show the empty text.
        vm.projectInfo.value = Gson().fromJson(Kit.store.first("projects", "id", 101), ProjectInfo::class.java).copy(projectId = 999_999)
        waitUntil(message = "failed load") { vm.projectDataInfo.value?.dataState == DataState.STATE_FAILED }
        assertTrue(shown(f, R.id.tv_empty_report) && !shown(f, R.id.rv_clean_report))
    }

    @Test
    fun axisLabelsOfWeekAndMonth() {
        // Week labels follow the language setting; with zh-CN they are month/day with a two-digit
        // day, running across a month end.
        AppConfig.language = "zh-CN"
        val week = ChartStyler(RuntimeEnvironment.getApplication()).getAxisLabels(ReportPeriod.WEEK, "2026-02-26")
        assertEquals(listOf("2/26", "2/27", "2/28", "3/01", "3/02", "3/03", "3/04"), week)
        // With a 30-day axis, index 0 shows 1, index 14 shows 15 and index 29 shows 30. Index 1
        // shows a dot, and index 30, past the label list, gives an empty string.
        val month = ChartXAxisFormatter(ReportPeriod.MONTH, ArrayList(List(30) { "" }))
        assertEquals(listOf("1", "\u00b7", "15", "30", ""), listOf(0f, 1f, 14f, 29f, 30f).map { month.getFormattedValue(it) })
    }

    @Test
    fun settingsRowsFollowTheRole() {
        val p = Kit.project(3L to 3)
        // The same account and project are opened with three AppConfig roles, so only the role
        // decides which rows show.
        settings(p, 3, Role.ROLE_CREATOR).let { assertTrue(shown(it, R.id.tv_dissolve_project) && shown(it, R.id.rl_project_name)) }
        settings(p, 3, Role.ROLE_ADMIN).let { assertTrue(!shown(it, R.id.tv_dissolve_project) && shown(it, R.id.rl_project_map)) }
        settings(p, 3, Role.ROLE_NORMAL).let { assertTrue(!shown(it, R.id.rl_project_name) && !shown(it, R.id.rl_project_map)) }
    }

    @Test
    fun createProjectFromTheDrawerAction() {
        Kit.login(6)
        // This action leads to the screen with the project name field. fromMain keeps MainFragment
        // below it, so the new project can be found in its drawer list afterwards.
        val f = Kit.open(R.id.action_home_to_abnormal_list, bundleOf("user_id" to 6L, "name" to "Plant Newcomer"), fromMain = true)
        val activity = f.requireActivity()
        f.requireView().findViewById<EditText>(R.id.et_project_name).setText("New Site")
        Kit.click(f, R.id.tv_confirm)
        // The row found by name must carry account 6 as creator; the safe calls keep the wait
        // polling while no such row exists.
        waitUntil(message = "created") { Kit.store.first("projects", "projectName", "New Site")?.get("creatorId")?.asLong == 6L }
        waitUntil(message = "drawer list") { (Kit.current(activity) as? MainFragment)?.projectList?.any { it.projectName == "New Site" } == true }
    }

    @Test
    fun renameFromTheSettingsRow() {
        val p = Kit.project(3L to 3)
        val settings = settings(p, 3, Role.ROLE_CREATOR)
        Kit.click(settings, R.id.rl_project_name)
        // The activity's NavController, used to confirm that the row click reached the rename
        // destination and that confirming returned to settings.
        val nav = androidx.navigation.Navigation.findNavController(settings.requireActivity(), R.id.nav_host)
        assertEquals(R.id.renameProjectFragment, nav.currentDestination!!.id)
        val rename = Kit.current(settings)
        rename.requireView().findViewById<EditText>(R.id.et_project_name).setText("Renamed Site")
        Kit.click(rename, R.id.tv_confirm)
        waitUntil(message = "renamed") { Kit.store.first("projects", "id", p).get("projectName").asString == "Renamed Site" }
        waitUntil(message = "back on settings") { nav.currentDestination!!.id == R.id.projectReportFragment }
        // The settings screen, still on the back stack, shows the new name without being reopened.
        assertEquals("Renamed Site", settings.requireView().findViewById<TextView>(R.id.tv_project_name).text.toString())
    }

    @Test
    fun dissolveAfterConfirming() {
        val p = Kit.project(3L to 3)
        // fromMain puts MainFragment under settings. After dissolving, the app returns there and
        // reloads a list that is non-empty yet lacks p.
        val f = settings(p, 3, Role.ROLE_CREATOR, fromMain = true)
        val activity = f.requireActivity()
        Kit.click(f, R.id.tv_dissolve_project)
        Kit.confirm()
        waitUntil(message = "dissolved") { Kit.store.first("projects", "id", p) == null }
        waitUntil(message = "toast") { Kit.toast() == activity.getString(R.string.dissolution_success) }
        waitUntil(message = "main screen") { Kit.current(activity) is MainFragment }
        val home = Kit.current(activity) as MainFragment
        waitUntil(message = "project list reloaded") { home.projectList.isNotEmpty() && home.projectList.none { it.projectId == p } }
    }

    @Test
    fun mapPositionIsSavedAndShownAgain() {
        val p = Kit.project(3L to 3)
        Kit.login(3)
        // Opening the map screen must request the saved position before Save is pressed.
        val f = Kit.open(R.id.contractFragment, bundleOf("project_id" to p)) as ProjectMapPositionFragment
        waitUntil(message = "position request") { StandInsLog.count("/app/project/mapPosition") > 0 }
        // the POI search goes to AMap's servers, which are out of reach here: no result, no crash
        f.requireView().findViewById<EditText>(R.id.edt_search).setText("Mall")
        // With no search result picked, Save sends the map camera's current target, which becomes
        // the stored latitude.
        Kit.click(f, R.id.tv_save)
        waitUntil(message = "saved") { Kit.store.first("mapPositions", "project_id", p) != null }
        assertEquals(MapUtils.cameraPosition.target.latitude, Kit.store.first("mapPositions", "project_id", p).get("latitude").asDouble, 1e-6)
        // the stored position, not the default, is what Save sends again when no place is picked
        Kit.store.first("mapPositions", "project_id", p).addProperty("latitude", 22.5)
        // The second screen reads the changed row through its own fragment-scoped
        // ProjectViewModel, not the activity's.
        val again = Kit.open(R.id.contractFragment, bundleOf("project_id" to p))
        val vm = ViewModelProvider(again)[ProjectViewModel::class.java]
        waitUntil(message = "position shown") { vm.projectMapPosition.value?.mapPosition?.projectId?.toLong() == p }
        // Counting update requests first makes the wait react to this Save only.
        val saves = StandInsLog.count("/app/project/mapPosition/update")
        Kit.click(again, R.id.tv_save)
        waitUntil(message = "saved again") { StandInsLog.count("/app/project/mapPosition/update") > saves }
        assertEquals(22.5, lastBody("/app/project/mapPosition/update").get("latitude").asDouble, 1e-6)
    }
}

/** The stand-in's request log (path + body). */
internal object StandInsLog {
    /**
     * Matching the path with its trailing space keeps one path from matching a longer one with the
     * same prefix, such as mapPosition and mapPosition/update.
     */
    private fun entries(path: String) = testsupport.StandIns.start().log.filter { it.startsWith("$path ") }
    fun count(path: String) = entries(path).size
    /**
     * substringAfter cuts at the first space, so the body may itself contain spaces.
     */
    fun last(path: String): String = entries(path).last().substringAfter(' ')
}
