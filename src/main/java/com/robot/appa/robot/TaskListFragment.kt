/*
 * Lists a robot's tasks and pages through them. Each page is requested with a start id equal to
 * the id of the last task already loaded. Pull-to-refresh clears that cursor and replaces the
 * list. Stopping the scroll on the last row asks for the next page, which is appended to the list.
 * Tapping a row opens taskInfoFragment with that task's id. The root view is inflated once and
 * cached, so returning to this screen keeps the loaded list.
 */
package com.robot.appa.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.robot.appa.R
import com.robot.appa.robot.adapter.TaskAdapter
import com.robot.appa.robot.bean.Task
import com.robot.appa.robot.bean.Tasks
import com.robot.appa.robot.viewmodles.TaskInfoViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.recyclerview.OnItemClickListener

class TaskListFragment : BaseFragment() {
    /**
     * Kept across view destruction and returned again by onCreateView, so the RecyclerView keeps
     * its adapter and items.
     */
    private var contentView: View? = null

    private var taskViewModel: TaskInfoViewModel? = null

    private var robotSn: String? = null

    /**
     * Paging cursor: empty means the first page, and otherwise it holds the last loaded task's id.
     */
    private var taskStartId = ""
    /**
     * Tells onApiSuccessCallBack whether to append the reply to taskList or replace taskList with
     * it.
     */
    private var isLoadMore: Boolean = false

    private var taskList: MutableList<Task> = ArrayList()

    private val taskAdapter by lazy {
        TaskAdapter(requireContext(), taskList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_task_list, container, false)
        }
        return contentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { Navigation.findNavController(it).navigateUp() }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task)
            .setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_theme
                )
            )

        // The serial number is required for every request; without it, neither the first load nor
        // a refresh is sent.
        robotSn = arguments?.getString("robotSn")
        val robotName: String? = arguments?.getString("robotName")

        requireView().findViewById<TextView>(R.id.tv_robot_name).text = robotName


        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    if (!robotSn.isNullOrEmpty()) {
                        // Resets paging so the reply replaces the list, starting again from the
                        // first page.
                        isLoadMore = false
                        taskStartId = ""
                        taskViewModel!!.getTodayTasks(robotSn!!, startId = taskStartId)
                    }
                }
            })


        // Load the next page once scrolling stops at the last item
        requireView().findViewById<RecyclerView>(R.id.rv_task)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val mLayoutManger = recyclerView.layoutManager as LinearLayoutManager
                    val lastPosition = mLayoutManger.findLastVisibleItemPosition()
                    // Fires only when scrolling settles with the final row visible; with 20 tasks
                    // that means position 19.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastPosition == taskList.size - 1) {
                            isLoadMore = true
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
                                true
                            taskViewModel!!.getTodayTasks(robotSn!!, startId = taskStartId)
                        }
                    }
                }
            })

        taskAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                val bundle = Bundle()
                // The id is sent under the key that TaskInfoFragment reads.
                bundle.putString("taskId", taskList[position].id)
                Navigation.findNavController(itemView)
                    .navigate(R.id.taskInfoFragment, bundle)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs only on the first resume, because the view model outlives the cached view; later
        // resumes just re-register the observer.
        if (taskViewModel == null) {
            taskViewModel = TaskInfoViewModel()

            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
                true
            if (!robotSn.isNullOrEmpty()) {
                taskViewModel!!.getTodayTasks(robotSn!!, startId = taskStartId)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_task).layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.rv_task).adapter =
                taskAdapter

        }
        registerViewModelObserver(taskViewModel!!)
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
            false

        val mTaskInfo = GsonHelper.getInstance().fromJson(data, Tasks::class.java)

        if (mTaskInfo.status == 200) {
            if (isLoadMore) {
                taskList.addAll(mTaskInfo.taskList)
            } else {
                // A refresh or first load swaps in the reply's list object, and the adapter
                // receives it in the next step.
                taskList = mTaskInfo.taskList as MutableList<Task>
            }
            taskAdapter.update(taskList)
            if (taskList.isNotEmpty()) {
                // The last task's id becomes the start id for the next page request.
                taskStartId = taskList[taskList.size - 1].id
            }
        }

    }

    override fun onApiErrorCallBack(error: String) {
        // Only the spinner is cleared, so the list and the paging cursor stay as they were after
        // an error.
        super.onApiErrorCallBack(error)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
            false
    }
}
