/*
 * Shows one robot's management screen: a title with the robot name, and a tab bar over a pager
 * that the user cannot swipe. The pager holds an info page and, when the unmanned configuration is
 * "T", a task page. This fragment's arguments are copied into the child pages, which are built
 * once per instance and reused whenever the view is recreated. The title follows names posted on
 * the "update_robot_name" bus, and the more button opens settings with the current title and the
 * info page's software version. Teardown detaches the tab wiring and resets the sticky name to
 * empty.
 */
package com.robot.appa.robot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.umeng.analytics.MobclickAgent
import app.robot.base.util.SpUtils
import app.robot.base.util.TimeUtils

class RobotManageFragment : BaseFragment() {

    private var contentView: View? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Read from shared preferences with an empty default; analytics events are skipped while it is
     * empty.
     */
    private val userPhone by lazy { SpUtils.get(requireContext(), "user_phone", "") as String }
    /**
     * Falls back to 0 only when there are no arguments; a missing key already yields 0 from the
     * Bundle.
     */
    private val projectId by lazy { arguments?.getLong("project_id") ?: 0L }
    private val robotName by lazy { arguments?.getString("nickname") }
    private val robotSn by lazy { arguments?.getString("robotSn") }
    /**
     * Null only when arguments are null; it is then passed on as 0.
     */
    private val battery by lazy { arguments?.getInt("battery") }
    private val modelNum by lazy { arguments?.getString("model_num") } //设备型号
    private val brand by lazy { arguments?.getString("brand") } //所属品牌
    /**
     * Defaults to "T", which shows both pages; any other value leaves only the info page.
     */
    private val unmannedConfiguration by lazy {
        arguments?.getString("unmanned_configuration") ?: "T"
    }

    /**
     * The same instance also serves the more button (software version) and the rename observer.
     */
    private val robotInfoFragment by lazy {
        RobotInfoFragment().apply {
            arguments = Bundle().apply {
                putLong("project_id", projectId)
                putString("robotSn", robotSn)
                putString("nickname", robotName)
                putInt("battery", battery ?: 0)
                putString("model_num", modelNum)
                putString("brand",brand)
            }
        }
    }

    private val taskFragment by lazy {
        RobotTaskFragment().apply {
            arguments = Bundle().apply {
                putLong("project_id", projectId)
                putString("robotSn", robotSn)
                putString("nickname", robotName)
            }
        }
    }

    /**
     * Backs the pager adapter; page order is info first, then task.
     */
    private val fragments = ArrayList<Fragment>()

    private val tabTitles by lazy { resources.getStringArray(R.array.robot_tab_titles) }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the inflated view when the view is recreated, so title text set earlier is kept.
        contentView = contentView ?: inflater.inflate(R.layout.fragment_robot_manage, parent, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs again after each view recreation, so the list is rebuilt instead of
        // growing with duplicate pages.
        fragments.clear()
        if (unmannedConfiguration == "T") {
            fragments.add(robotInfoFragment)
            fragments.add(taskFragment)
        } else {
            fragments.add(robotInfoFragment)
        }

        requireView().findViewById<TextView>(R.id.tv_robot_name).text = robotName

        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.vp_robot)
        viewPager2.isUserInputEnabled = false
        // Stops the pager from saving and restoring its own state.
        viewPager2.isSaveEnabled = false

        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }
        // ViewPager2 clamps the index to itemCount - 1, so this opens the task page with two pages
        // and stays on info with one.
        viewPager2.setCurrentItem(1, false)


        tabMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tabs_robot),
            viewPager2,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // Titles come from the string array by page position.
                    if (position < fragments.size)
                        tab.text = tabTitles[position]
                }
            }
        )
        tabMediator?.attach()


        requireView().findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(BackClickListener)

        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            val bundle = Bundle().apply {
                putLong("project_id", projectId)
                // Uses the title view rather than the argument, so a name changed through the bus
                // reaches settings.
                putString("nickname", requireView().findViewById<TextView>(R.id.tv_robot_name).text.toString())
                putString("robotSn", robotSn)
                putString("model_num", modelNum)
                // Read at click time from the info page, so it reflects whatever that page holds
                // then.
                putString("software_version_configuration", robotInfoFragment.softwareVersion)
            }

            Navigation.findNavController(it)
                .navigate(R.id.robot_setting_fragment, bundle)
        }

        // A sticky observer gets the last posted name at once. An empty name keeps the title as it
        // is.
        LiveEventBus.get<String>("update_robot_name").observeSticky(viewLifecycleOwner) { nickname ->
            if (nickname.isEmpty()) return@observeSticky
            val robotNameView = requireView().findViewById<TextView>(R.id.tv_robot_name)
            if (nickname.isNotEmpty())
                robotNameView.text = nickname
            else
                requireView().findViewById<TextView>(R.id.tv_robot_name).text = robotName

            // The info page gets only non-empty names.
            robotInfoFragment.updateRobotName(nickname)
        }


        requireView().findViewById<TabLayout>(R.id.tabs_robot).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.position
                // Tab 0 logs "device_info" and tab 1 logs "task_info", each with time, phone and
                // serial, and only when both phone and serial are non-empty.
                if (tab.position == 0) {
                    val context = requireContext()
                    val phone = userPhone
                    val sn = robotSn
                    if (phone.isNotEmpty() && !sn.isNullOrEmpty()) {
                        val map = HashMap<String, Any>()
                        map["time"] = TimeUtils.currentTimeStamp()
                        map["phone"] = phone
                        map["robot_sn"] = sn
                        MobclickAgent.onEventObject(context, "device_info", map)
                    }
                } else if (tab.position == 1) {
                    val context = requireContext()
                    val phone = userPhone
                    val sn = robotSn
                    if (phone.isNotEmpty() && !sn.isNullOrEmpty()) {
                        val map = HashMap<String, Any>()
                        map["time"] = TimeUtils.currentTimeStamp()
                        map["phone"] = phone
                        map["robot_sn"] = sn
                        MobclickAgent.onEventObject(context, "task_info", map)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    override fun onDestroyView() {
        // The mediator and listeners are tied to this view, so they are removed before it goes
        // away.
        tabMediator?.detach()
        view?.findViewById<TabLayout>(R.id.tabs_robot)?.clearOnTabSelectedListeners()
        super.onDestroyView()
        // Replacing the sticky value with "" means the next observer's replay is ignored by its
        // empty-name check, so a stale name is not shown for another robot.
        LiveEventBus.get<String>("update_robot_name").post("")
    }
}
