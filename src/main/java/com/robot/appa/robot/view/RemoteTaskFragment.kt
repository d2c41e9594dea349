/*
 * Configures a remote cleaning task for the robot whose serial arrives in the "robotSn" argument.
 * onViewCreated wires a row of weekday toggles, start and end time pickers, and a collapsible list
 * of clean plans under a header text. onActivityCreated asks RobotViewModel for that robot's plans
 * and observes cleanPlans. Each successful non-empty result refills planList and shows the first
 * plan's name in the header. Picking a different row moves the adapter's selection and updates the
 * header.
 */
package com.robot.appa.robot.view

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.R
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.adapter.CleanPlanAdapter
import com.robot.appa.robot.bean.CleanPlan
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.widget.tag.TagLayout
import app.robot.listener.TimeSetListener
import app.robot.repository.coroutines.SharedInstanceHolder
import app.ui.adapter.ViewAdapter
import app.robot.core.common.listener.OnItemClickListener
import java.util.Calendar

class RemoteTaskFragment : Fragment() {
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here changes
     * what the adapter holds. The item click handler indexes it by adapter position, so the two
     * must stay in step.
     */
    private val planList: ArrayList<CleanPlan> by lazy { return@lazy arrayListOf<CleanPlan>() }
    private val cleanPlanAdapter: CleanPlanAdapter by lazy {
        CleanPlanAdapter(requireContext(), planList)
    }
    /**
     * The ViewModel is scoped to this fragment and created through a factory that receives the
     * shared holder instance.
     */
    private val robotViewModel: RobotViewModel by viewModels(factoryProducer = { RobotViewModelFactory(SharedInstanceHolder.companion.getInstance()) })
    /**
     * Read once, on first access. If the argument is missing it stays null and is passed to
     * getCleanPlanList as is.
     */
    private val robotSnLazy: String? by lazy { arguments?.getString("robotSn") }
    /**
     * Weekday labels starting with Sunday. The array length, seven, sets how many toggles the tag
     * layout creates.
     */
    private val weekNames = arrayOf("日", "一", "二", "三", "四", "五", "六")

    private fun showTimePicker(view: TextView) {
        val calendar = Calendar.getInstance()
        // The dialog opens at the current hour and minute in 24-hour mode. TimeSetListener is
        // given the TextView that was tapped.
        val timePickerDialog = TimePickerDialog(requireContext(), TimeSetListener(view), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
        timePickerDialog.show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The request is sent before the observer is attached. The result arrives through
        // cleanPlans, bound to the view lifecycle so updates stop once the view is destroyed.
        robotViewModel.getCleanPlanList(robotSnLazy)
        robotViewModel.cleanPlans.observe(viewLifecycleOwner, {
            // Failed, null or empty responses leave the current list and header text unchanged.
            if (it.dataState == DataState.STATE_SUCCESS && !it.data.isNullOrEmpty()) {
                planList.clear()
                val tvCleanPlan = requireView().findViewById<TextView>(R.id.tv_clean_plan)
                // For plans [A, B] the header shows A. The adapter's selectedPosition is not
                // changed here.
                tvCleanPlan.text = it.data!![0].planName
                planList.addAll(it.data!!)
                cleanPlanAdapter.updateData(planList)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_remote_control, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        requireView().findViewById<TagLayout>(R.id.tag_time).setAdapter(object : ViewAdapter() {
            override fun getCount(): Int {
                return weekNames.size
            }

            override fun createView(position: Int, container: ViewGroup?): View {
                val inflate = LayoutInflater.from(requireContext()).inflate(R.layout.item_week, container, false)
                (inflate as TextView).text = weekNames[position]
                inflate.setOnClickListener {
                    // Each day view flips only its own selected state, so any mix of days can be
                    // chosen.
                    inflate.isSelected = !inflate.isSelected
                }
                return inflate
            }

        })
        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener { showTimePicker(requireView().findViewById(R.id.tv_start_time)) }
        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener { showTimePicker(requireView().findViewById(R.id.tv_end_time)) }
        requireView().findViewById<SwitchCompat>(R.id.sw_repeat).setOnCheckedChangeListener { _, _ -> }
        requireView().findViewById<TextView>(R.id.tv_clean_plan).setOnClickListener {
            val rvCleanPlan = requireView().findViewById<RecyclerView>(R.id.rv_clean_plan)
            // Tapping the header toggles the plan list between VISIBLE and GONE. GONE also frees
            // the space the list took up.
            rvCleanPlan.visibility = if (rvCleanPlan.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        ContextCompat.getDrawable(requireContext(), R.drawable.custom_divider)?.let {
            val lineaLayoutItemDecoration = LineaLayoutItemDecoration(it)
            requireView().findViewById<RecyclerView>(R.id.rv_clean_plan).addItemDecoration(lineaLayoutItemDecoration)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_clean_plan).adapter = cleanPlanAdapter
        cleanPlanAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, adapterPosition: Int) {
                // Clicking the row that is already selected does nothing. Otherwise the header is
                // updated, and a full data-set refresh redraws both the old and the new selection.
                if (cleanPlanAdapter.selectedPosition != adapterPosition) {
                    cleanPlanAdapter.selectedPosition = adapterPosition
                    val tvCleanPlan = requireView().findViewById<TextView>(R.id.tv_clean_plan)
                    tvCleanPlan.text = planList[adapterPosition].planName
                    cleanPlanAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}
