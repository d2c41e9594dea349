/*
 * Creates a project from a typed name. Confirm checks the trimmed name, shows a loading dialog and
 * runs createProjectCoroutine on the activity-scoped ProjectViewModel with the creator's id and
 * name taken from the arguments. The answer arrives through createProjectResult, whose observer
 * closes the dialog and shows a toast. On success it also sets isLoading on the ViewModel before
 * returning.
 */
package com.robot.appa.project.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.project.repository.ProjectRepository
import app.project.viewmodel.createProjectCoroutine
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 创建项目：drawer "create project" opens it with user_id and name (the creator).
 */
class CreateProjectFragment : BaseFragment() {

    /**
     * Shared with the activity, so the isLoading flag set below is still there on the screen shown
     * after navigateUp.
     */
    val viewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }
    private val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_project, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val name = view.findViewById<EditText>(R.id.et_project_name).text.toString().trim()
            // An empty name stops here, before the dialog shows, so no request is sent.
            if (name.isEmpty()) {
                showToast(getString(R.string.toast_input_name))
                return@setOnClickListener
            }
            loadingDialog.show()
            // Missing arguments give 0 as the user id and an empty creator name.
            val userId = arguments?.getLong("user_id") ?: 0L
            val creator = arguments?.getString("name") ?: ""
            // Launched on viewModelScope with the IO dispatcher, so the call keeps running if this
            // screen is left first.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.createProjectCoroutine(name, userId, creator)
            }
        }
        // A result left from an earlier request, held when this view is created, is not handled.
        val staleResult = viewModel.createProjectResult.value
        viewModel.createProjectResult.observe(viewLifecycleOwner) {
            // LiveData replays its current value to a new observer; comparing by identity skips
            // only that replayed object.
            if (it === staleResult) return@observe
            loadingDialog.dismiss()
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.toast_save_success))
                // the main screen reloads the project list when it shows again
                viewModel.isLoading = true
                Navigation.findNavController(requireView()).navigateUp()
            } else {
                // On failure the screen stays open for another try, with the server's message when
                // it sent one.
                showToast(it.message ?: getString(R.string.toast_save_fail))
            }
        }
    }

    /**
     * The toast shows the shared ToastHolder TextView as its view, so the text is set on that
     * view; the toast is centred with no offset.
     */
    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }
}
