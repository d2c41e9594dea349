/*
 * Transfers a project to another member. It lists the project's members without the creator, lets
 * one be selected and, on confirm, runs transferProjectCoroutine on the IO dispatcher with the
 * project id, the chosen member's id and the current user_id. Members come from getUserByProjectId
 * through memberList, requested with the spinner on at each view creation. Item clicks and
 * pull-to-refresh go to TransferItemClickListener and TransferRefreshListener built on this
 * fragment; the companion accessors expose the adapter and view model. On success the
 * operationResult observer pops back to mainFragment and reloads members; on failure it shows a
 * toast.
 */
package com.robot.appa.project.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.Role
import app.project.listener.TransferItemClickListener
import app.project.listener.TransferRefreshListener
import app.project.repository.ProjectRepository
import app.project.viewmodel.transferProjectCoroutine
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.adapter.TransferMemberAdapter
import com.robot.appa.project.bean.Member
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 转让项目：member detail opens it with user_id (the creator) and project_id; pick the new creator.
 */
class TransferProjectFragment : BaseFragment() {

    val viewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }
    private val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }
    val projectId by lazy { arguments?.getLong("project_id") ?: 0L }
    val userId by lazy { arguments?.getLong("user_id") ?: 0L }
    /**
     * Backing list handed to the adapter; the memberList observer refills it in place rather than
     * replacing it.
     */
    val members = arrayListOf<Member>()
    /**
     * Lazy because it needs an attached context.
     */
    val memberAdapter by lazy { TransferMemberAdapter(requireContext(), members) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transfer_project, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        view.findViewById<RecyclerView>(R.id.rv_transfer_member).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = memberAdapter
        }
        memberAdapter.setOnItemClickListener(TransferItemClickListener(this))
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_transfer)
        refresh.setOnRefreshListener(TransferRefreshListener(this))
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val selected = memberAdapter.selectedPosition
            // Out-of-range positions, including -1 for no selection, are ignored without any
            // message.
            if (selected < 0 || selected >= members.size) return@setOnClickListener
            val memberId = members[selected].userId
            loadingDialog.show()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // userId is narrowed to Int for this call, which keeps only its low 32 bits.
                viewModel.transferProjectCoroutine(projectId, memberId, userId.toInt())
            }
        }
        viewModel.memberList.observe(viewLifecycleOwner) {
            // Stops the spinner on any result; on failure the list shown before stays unchanged.
            refresh.isRefreshing = false
            if (it.dataState == DataState.STATE_SUCCESS) {
                members.clear()
                // Creators are dropped, so the current owner can't be picked; null data gives an
                // empty list.
                members.addAll(it.data.orEmpty().filter { member -> member.roleType != Role.ROLE_CREATOR.level })
                // Reset because the old position would point into the previous list.
                memberAdapter.selectedPosition = -1
                memberAdapter.updateData(members)
            }
        }
        // A result left from an earlier request, held when this view is created, is not handled.
        val staleResult = viewModel.operationResult.value
        viewModel.operationResult.observe(viewLifecycleOwner) {
            // Skips the value LiveData replays to a new observer, so a result from an earlier
            // operation can't dismiss the dialog or navigate.
            if (it === staleResult) return@observe
            loadingDialog.dismiss()
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.toast_set_success))
                // the main screen reloads the projects; the project tab takes the user's new role from the members
                viewModel.isLoading = true
                // With inclusive false, mainFragment stays and every screen above it is removed.
                Navigation.findNavController(requireView()).popBackStack(R.id.mainFragment, false)
                viewModel.getUserByProjectId(projectId)
            } else {
                showToast(it.message ?: getString(R.string.toast_set_fail))
            }
        }
        // Set by hand because setting isRefreshing does not call the refresh listener; the
        // memberList observer clears it.
        refresh.isRefreshing = true
        viewModel.getUserByProjectId(projectId)
    }

    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

    companion object {
        @JvmStatic
        fun adapterOf(fragment: TransferProjectFragment) = fragment.memberAdapter

        @JvmStatic
        fun viewModelOf(fragment: TransferProjectFragment) = fragment.viewModel
    }
}
