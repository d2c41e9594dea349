/*
 * Hosts the app's main screen: a three-page ViewPager2 (projects, robots, notices) with a bottom
 * tab row, a top toolbar and a drawer listing the user's projects. onCreate sets up analytics and
 * push, onViewCreated wires the pager, tabs, drawer list and click handlers once per view, and
 * onActivityCreated observes the user and project LiveData. The user observer fetches projects and
 * uploads the push token; the project observer fills projectList, picks the selected project and
 * publishes it through projectViewModel.projectInfo and AppConfig.currentProject. AppConfig
 * globals are shared with the rest of the app and cleared in onDestroy, and the network callback
 * is registered only between onResume and onPause.
 */
package com.robot.appa

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.FragmentItemClickListener
import app.core.MainFragmentLayoutAdjuster
import app.core.NetworkStateCallback
import app.core.PushRegisterCallback
import app.core.SetCurrentPageRunnable
import app.controller.RoundedCornerTransformation
import app.chart.AppConfig
import app.chart.Role
import app.project.repository.ProjectRepository
import app.user.repository.UserRepository
import app.util.JsonHelper
import app.util.SharedPrefsUtils
import com.bumptech.glide.Glide
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.notices.view.NoticeFragment
import com.robot.appa.project.adapter.ProjectAdapter
import com.robot.appa.project.bean.ProjectInfo
import com.robot.appa.project.view.ProjectFragment2
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.robot.view.RobotFragment
import com.robot.appa.widget.MarqueeTextView
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.NavigateClickListener
import unnamed.NavigationClickListener

class MainFragment : BaseFragment() {
    private var rootView: View? = null
    /**
     * Index into projectList of the selected drawer row. It is reset to 0 on an empty list and
     * clamped to the last index on a shorter one, so it stays valid wherever the list is indexed.
     */
    @JvmField var selectedProjectIndex = 0
    @JvmField var pauseState = 0
    /**
     * Page order here fixes each page's position: 0 projects, 1 robots, 2 notices.
     * tabIcons_Selected, tabIcons_UnSelected and tabViews are indexed by that same position, so
     * all four arrays must keep the same length and order. The instances are built once per
     * MainFragment and handed back unchanged by the pager adapter.
     */
    val fragments: Array<BaseFragment> =
        arrayOf(
            ProjectFragment2(),
            RobotFragment().apply { arguments = Bundle() },
            NoticeFragment().apply { arguments = Bundle() }
        )
    private var firstLoad = true
    /**
     * Starts at 1 and is exposed as a plain field for Java callers; this class never reads it.
     */
    @JvmField var selectedTab = 1
    private val tabIcons_UnSelected = arrayOf(R.drawable.bottom_1, R.drawable.bottom_1_2, R.drawable.bottom_2)
    private val tabIcons_Selected = arrayOf(R.drawable.bottom_0, R.drawable.bottom_2_2, R.drawable.bottom_2_0)
    /**
     * Lazy and built from requireView(), so its first access must come after the view exists.
     * Because onCreateView reuses rootView, the cached TextViews stay attached for the fragment's
     * lifetime.
     */
    private val tabViews: Array<TextView> by lazy {
        arrayOf(
            requireView().findViewById(R.id.tv_project_data),
            requireView().findViewById(R.id.tv_robot),
            requireView().findViewById(R.id.tv_notice)
        )
    }

    /**
     * Scoped to the parent fragment, so this fragment must sit inside another fragment and shares
     * that model with its siblings.
     */
    val userViewModel: UserViewModel by viewModels<UserViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { UserViewModelFactory(UserRepository.getInstance()) }
    )
    /**
     * Activity-scoped, so the project list, isLoading and projectInfo are shared with every
     * fragment in the same activity.
     */
    val projectViewModel: ProjectViewModel by activityViewModels<ProjectViewModel> {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    /**
     * Kept as the same instance throughout: it is cleared and refilled in place and passed to the
     * adapter, so other holders of this reference see every update.
     */
    @JvmField val projectList = arrayListOf<ProjectInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses the first inflated view when the fragment's view is recreated. Views found
        // through requireView() and the pager adapter therefore survive, which is why
        // onViewCreated checks for an existing adapter.
        return rootView ?: inflater.inflate(R.layout.fragment_main, container, false).also {
            rootView = it
        }
    }

    val projectAdapter: ProjectAdapter by lazy {
        ProjectAdapter(requireContext(), projectList)
    }
    private val connectivityManager by lazy { requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    @JvmField var needsRefresh = true
    private val networkCallback by lazy { NetworkStateCallback(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Handles only status 200 responses. Any other status leaves the header views and
        // AppConfig.currentUser as they were.
        userViewModel.userLiveData.observe(viewLifecycleOwner, {
            if (it?.status == 200) {
                // userViewModel.active is set back to true in onDestroy, so it stays false from
                // the first successful load until this fragment is destroyed.
                userViewModel.active = false
                // The project fetch and push token upload run only while no user is recorded.
                // currentUser is set a few lines below, so later profile emissions skip them until
                // onDestroy clears it again. A missing id falls back to 0.
                if (AppConfig.currentUser == null) {
                    projectViewModel.getProjectsByUserId(it?.data?.id ?: 0)
                    // 推送上报
                    try {
                        val token = XGPushConfig.getToken(requireContext().applicationContext)
                        val phoneNo = SharedPrefsUtils.getPref(
                            requireContext(),
                            "user_phone",
                            ""
                        ) as String
                        // Runs on the view model's scope on the IO dispatcher, so the upload is
                        // not tied to this fragment's view lifecycle.
                        userViewModel.viewModelScope.launch(Dispatchers.IO) {
                            userViewModel.uploadPushToken(token, phoneNo)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                AppConfig.currentUser = it?.data
                Glide
                    .with(requireContext())
                    .load(it?.data?.avatarUrl)
                    .transform(RoundedCornerTransformation(4))
                    .into(requireView().findViewById<ImageView>(R.id.iv_avatar))

                Glide
                    .with(requireContext())
                    .load(it?.data?.avatarUrl)
                    .transform(RoundedCornerTransformation(4))
                    .into(requireView().findViewById<ImageView>(R.id.iv_user_avatar))

                requireView().findViewById<TextView>(R.id.tv_user_name).text =
                    AppConfig.currentUser?.name
            }
        })
        // Rebuilds projectList from each emission. A null emission is ignored entirely, and an
        // emission whose data is null or empty empties the list.
        projectViewModel.projectList.observe(viewLifecycleOwner, {
            if (it != null) {
                val projectListData = it.data

                this.projectList.clear()
                if (!projectListData.isNullOrEmpty()) {
                    this.projectList.addAll(projectListData)
                } else {
                    // With no projects the selection resets to row 0, so a later non-empty load
                    // starts from the first project.
                    selectedProjectIndex = 0
                    projectAdapter.selectedPosition = selectedProjectIndex
                }
                projectAdapter.updateData(projectList)
                // 加载项目成功
                if (!projectList.isNullOrEmpty()) {
                    // Clamps a stale selection. With selectedProjectIndex 3 and two projects
                    // returned, it becomes 1.
                    if (selectedProjectIndex >= projectList.size) {
                        selectedProjectIndex = projectList.size - 1
                    }
                    projectAdapter.selectedPosition = selectedProjectIndex
                    // Runs once per fragment instance. It restores the project saved in
                    // preferences, if any, and publishes a selection even when the user has not
                    // picked one.
                    if (firstLoad) {
                        // 刚加载项目，没有选中项目
                        firstLoad = false
                        val project =
                            SharedPrefsUtils.getPref(
                                requireContext(),
                                "project_info",
                                ""
                            ) as String
                        // 找到上次退出App时的项目
                        if (project.isNotEmpty()) {
                            // The stored JSON is matched by projectName only. If several rows
                            // share that name, the last match wins because the loop does not stop.
                            // If none match, the clamped index is kept.
                            val projectInfo = JsonHelper.instance.gson.fromJson(project, ProjectInfo::class.java)
                            projectList.forEachIndexed { index:Int, projectInfo1: ProjectInfo ->
                                if (projectInfo.projectName == projectInfo1.projectName) {
                                    // Notifies both the old and the new row, so the previously
                                    // highlighted row redraws unselected and the new one selected.
                                    projectAdapter.notifyItemChanged(projectAdapter.selectedPosition)
                                    projectAdapter.selectedPosition = index
                                    selectedProjectIndex = index
                                    projectAdapter.notifyItemChanged(selectedProjectIndex)
                                }
                            }
                        }
                        AppConfig.currentProject = projectList[selectedProjectIndex]
                        projectViewModel.isEnabled = true
                        projectViewModel.projectInfo.postValue(projectList[selectedProjectIndex])
                    }

                    // The title shows the project name only while the project page is showing; the
                    // other pages keep their own titles.
                    if (requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem == 0) {
                        requireView().findViewById<MarqueeTextView>(R.id.tv_title).text =
                            projectList[selectedProjectIndex].projectName
                    }
                    // isLoading is a one-shot flag consumed here. The adapter's selected row
                    // becomes the current project, is published and is written back to
                    // preferences, so the next first load restores it.
                    if (projectViewModel.isLoading) {
                        // 选中项目
                        projectViewModel.isLoading = false
                        AppConfig.currentProject = projectList[projectAdapter.selectedPosition]
                        projectViewModel.isEnabled = true
                        projectViewModel.projectInfo.postValue(projectList[projectAdapter.selectedPosition])
                        // 保存项目信息
                        SharedPrefsUtils.putPref(
                            requireContext(),
                            "project_info",
                            JsonHelper.instance.gson.toJson(AppConfig.currentProject)
                        )
                    }
                } else {
                    // 加载项目失败、项目个数为0
                    SharedPrefsUtils.putPref(requireContext(), "project_info", "")
                    projectViewModel.isEnabled = true
                    projectViewModel.projectInfo.postValue(null)
                }
                // Posted to the view's message queue, so MainFragmentLayoutAdjuster runs after the
                // current layout pass has applied the new list.
                requireView().findViewById<TextView>(R.id.tv_create_project)
                    ?.post(MainFragmentLayoutAdjuster(this))
            }
        })
        // Any notice switch result, whatever its content, reloads the profile, which emits through
        // userLiveData again.
        userViewModel.noticeSwitchResult.observe(viewLifecycleOwner, {
            userViewModel.loadUserProfile()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored token is copied into AppConfig only when non-empty, so an empty preference
        // leaves any existing AppConfig.token untouched.
        val token = SharedPrefsUtils.getPref(requireContext(), "token", "") as String
        if (token.isNotEmpty()) {
            AppConfig.token = token
        }

        UMConfigure.init(requireContext().applicationContext, "YOUR_UMENG_APP_KEY",
            "UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null)
        // Manual mode means page statistics come only from explicit page start and end calls, not
        // from automatic activity tracking.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setLogEnabled(false)
        // 连接信鸽
        XGPushConfig.enableDebug(requireContext().applicationContext, false)
        XGPushConfig.enablePullUpOtherApp(context, false)
        XGPushManager.registerPush(requireContext().applicationContext, PushRegisterCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these globals makes the next MainFragment's user observer treat its first
        // successful load as new, fetching projects and uploading the push token again.
        AppConfig.currentUser = null
        AppConfig.currentProject = null
        userViewModel.active = true
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the callback is unregistered here so it is registered only while
        // the fragment is resumed, and never twice.
        pauseState = 0
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onResume() {
        super.onResume()
        // 检查网络状态
        val connected = context?.let {
            // A one-off check at resume time. A null context or no active network both count as
            // disconnected and show the tip bar.
            val manager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = manager.activeNetworkInfo
            activeNetworkInfo?.isConnected == true
        } ?: false
        requireView().findViewById<RelativeLayout>(R.id.rl_network_tip).visibility =
            if (connected) View.GONE else View.VISIBLE

        // 订阅网络变化
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_network_tip).text = getString(R.string.network_tip)
        // Re-requests projects when a selection is pending, using the current user's id or 0 when
        // no user is known yet.
        if (projectViewModel.isLoading) {
            projectViewModel.getProjectsByUserId(AppConfig.currentUser?.id ?: 0)
        }
        // Because the root view is reused, this block runs only the first time the view is
        // created. Setting the adapter marks it as done, so listeners and adapters are not
        // attached twice.
        if (requireView().findViewById<ViewPager2>(R.id.viewPager).adapter == null) {
            requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
            requireView().findViewById<ViewPager2>(R.id.viewPager).isSaveEnabled = false
            // Allowing as many offscreen pages as there are fragments keeps all three pages alive
            // instead of recreating them on tab switches.
            requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = fragments.size
            requireView().findViewById<ViewPager2>(R.id.viewPager).adapter =
                object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return fragments.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return fragments[position]
                    }
                }
            requireView().findViewById<ViewPager2>(R.id.viewPager)
                .postDelayed(SetCurrentPageRunnable(this), 50)
            requireView().findViewById<ViewPager2>(R.id.viewPager)
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Styles each tab from the pager's current item. For position 1, tab 1
                        // gets bottom_2_2 in the theme color and tabs 0 and 2 get their unselected
                        // icons in light gray.
                        for (i in tabViews.indices) {
                            if (i == requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem) {
                                tabViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    tabIcons_Selected[requireView().findViewById<ViewPager2>(
                                        R.id.viewPager
                                    ).currentItem],
                                    0,
                                    0
                                )
                                tabViews[i].setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.theme
                                    )
                                )
                            } else {
                                tabViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    tabIcons_UnSelected[i],
                                    0,
                                    0
                                )
                                tabViews[i].setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.light_gray_color
                                    )
                                )
                            }
                        }
                        when (position) {
                            0 -> {
                                // The title falls back to the generic project label when the list
                                // is empty or the adapter's selection is out of range, so indexing
                                // never overflows.
                                requireView().findViewById<RelativeLayout>(R.id.main_tool_bar).visibility =
                                        View.VISIBLE
                                requireView().findViewById<MarqueeTextView>(R.id.tv_title).text =
                                    if (projectList.isNullOrEmpty() ||
                                        projectAdapter.selectedPosition >= projectList.size)
                                        getString(R.string.project_data) else
                                            projectList[projectAdapter.selectedPosition].projectName
                                requireView().findViewById<ImageView>(R.id.iv_report).visibility =
                                        View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_task_schedule).visibility =
                                        View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_notice).visibility =
                                        View.GONE
                                requireView().findViewById<ImageView>(R.id.iv_add_robot).visibility =
                                        View.GONE
                            }
                            1 -> {
                                // Page 1 changes only the toolbar icons. The toolbar's visibility
                                // and title keep whatever the previous page set.
                                requireView().findViewById<ImageView>(R.id.iv_add_robot).visibility =
                                        View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_task_schedule).visibility =
                                        View.GONE
                                requireView().findViewById<ImageView>(R.id.iv_report).visibility =
                                        View.GONE
                                requireView().findViewById<ImageView>(R.id.iv_notice).visibility =
                                        View.GONE
                            }
                            2 -> {
                                requireView().findViewById<RelativeLayout>(R.id.main_tool_bar).visibility =
                                        View.VISIBLE
                                requireView().findViewById<MarqueeTextView>(R.id.tv_title).text =
                                        getString(R.string.Notice)
                                requireView().findViewById<ImageView>(R.id.iv_notice).visibility =
                                        View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_add_robot).visibility =
                                        View.GONE
                                requireView().findViewById<ImageView>(R.id.iv_report).visibility =
                                        View.GONE
                                requireView().findViewById<ImageView>(R.id.iv_task_schedule).visibility =
                                        View.GONE
                            }
                        }
                    }
                })

            // Change animations are turned off, so notifyItemChanged redraws a row in place
            // without a crossfade.
            requireView().findViewById<RecyclerView>(R.id.rv_team).adapter = projectAdapter
            (requireView().findViewById<RecyclerView>(R.id.rv_team).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            requireView().findViewById<RecyclerView>(R.id.rv_team).setHasFixedSize(true)
            projectAdapter.setOnItemClickListener(FragmentItemClickListener(this))

            // Each view gets NavigationClickListener with its own integer code and this fragment;
            // the action for each code is defined by that listener.
            requireView().findViewById<ImageView>(R.id.iv_avatar)
                .setOnClickListener(NavigationClickListener(2, this))
            requireView().findViewById<ImageView>(R.id.iv_user_avatar)
                .setOnClickListener(NavigationClickListener(3, this))
            requireView().findViewById<TextView>(R.id.tv_set)
                .setOnClickListener(NavigationClickListener(4, this))
            requireView().findViewById<TextView>(R.id.tv_about)
                .setOnClickListener(NavigationClickListener(5, this))
            requireView().findViewById<TextView>(R.id.tv_project_data)
                .setOnClickListener(NavigationClickListener(6, this))
            requireView().findViewById<TextView>(R.id.tv_robot)
                .setOnClickListener(NavigationClickListener(7, this))
            requireView().findViewById<TextView>(R.id.tv_notice)
                .setOnClickListener(NavigationClickListener(8, this))
            requireView().findViewById<ImageView>(R.id.iv_task_schedule)
                .setOnClickListener(NavigateClickListener.NAVIGATE)
            requireView().findViewById<ImageView>(R.id.iv_report)
                .setOnClickListener(NavigationClickListener(9, this))
            requireView().findViewById<TextView>(R.id.tv_create_project)
                .setOnClickListener(NavigationClickListener(0, this))
            requireView().findViewById<ImageView>(R.id.iv_add_robot)
                .setOnClickListener(NavigationClickListener(1, this))
            requireView().findViewById<LinearLayout>(R.id.ll_info)
                .setOnClickListener(NavigateClickListener.NOOP)

            requireView().findViewById<DrawerLayout>(R.id.drawer)
                .addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                    // Re-fetches the project list every time the drawer opens, but only once a
                    // user is known.
                    override fun onDrawerOpened(drawerView: View) {
                        if (AppConfig.currentUser != null) {
                            projectViewModel.getProjectsByUserId(AppConfig.currentUser?.id ?: 0)
                        }
                    }
                })
        }
        // 设置静态文本
        requireView().findViewById<TextView>(R.id.tv_user_role).text =
                when (AppConfig.currentRole.ordinal) {
                    // Maps the role's ordinal: 1 is admin, 2 is operator, and any other value, 0
                    // included, shows super admin.
                    1 -> requireContext().getString(R.string.admin)
                    2 -> requireContext().getString(R.string.operator)
                    else -> requireContext().getString(R.string.super_admin)
                }
        requireView().findViewById<TextView>(R.id.tv_project_data).text =
                getString(R.string.project_data)
        requireView().findViewById<TextView>(R.id.tv_robot).text =
                getString(R.string.robot_edit)
        requireView().findViewById<TextView>(R.id.tv_notice).text =
                getString(R.string.Notice)
        requireView().findViewById<TextView>(R.id.tv_set).text = getString(R.string.setting)
        requireView().findViewById<TextView>(R.id.tv_about).text = getString(R.string.about)
        requireView().findViewById<TextView>(R.id.tv_create_project).text =
                getString(R.string.create_project)
        // Runs on every view creation, so the Notice title is restored when the view comes back
        // with the pager already on page 2.
        if (requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem == 2)
            requireView().findViewById<MarqueeTextView>(R.id.tv_title).text =
                    getText(R.string.Notice)
    }

}
