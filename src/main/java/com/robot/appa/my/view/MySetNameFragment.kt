/*
 * Lets the user edit a name and submit it, then reacts to the outcome held in a view model that
 * belongs to the parent fragment's store. onViewCreated fills the field from the "name" argument
 * and wires the clear, back and submit actions. submitName checks the text and the network, shows
 * the loading dialog and runs ChangeUserNameCoroutine on the view model's scope. The observer set
 * up in onActivityCreated dismisses that dialog when a new passwordResult arrives, then either
 * goes back on success or shows a message.
 */
package com.robot.appa.my.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.user.repository.UserRepository
import app.user.viewmodel.coroutine.ChangeUserNameCoroutine
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MySetNameFragment : BaseFragment() {
    // Shared with the parent fragment
    private val userViewModelLazy: Lazy<UserViewModel> = createViewModelLazy(
        UserViewModel::class,
        { requireParentFragment().viewModelStore }, {
            UserViewModelFactory(UserRepository.getInstance())
        })
    private val loadingDialogLazy = lazy { LoadingDialog(requireContext(), 10000L) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A result left from an earlier request, held when this view is created, is not handled.
        val staleResult = getUserViewModel().passwordResult.value
        getUserViewModel().passwordResult.observe(viewLifecycleOwner, { t ->
            if (t === staleResult) return@observe
            val resp = t as BaseResp
            // In this file the loading dialog is dismissed only here, so a request whose result
            // never reaches passwordResult leaves the dialog as LoadingDialog handles it.
            loadingDialogLazy.value.dismiss()
            if (resp.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.toast_update_success))
                getUserViewModel().active = true
                Navigation.findNavController(requireView()).navigateUp()
            } else {
                // A failed response without a message falls back to the generic failure text.
                showToast(resp.message ?: getString(R.string.toast_update_fail))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getUserViewModel(): UserViewModel = userViewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = arguments?.getString("name")
        // A missing or empty argument leaves the field as the layout defines it.
        if (!name.isNullOrEmpty()) requireView().findViewById<EditText>(R.id.set_name_edit).setText(name)
        requireView().findViewById<ImageView>(R.id.iv_clean_name).setOnClickListener {
            requireView().findViewById<EditText>(R.id.set_name_edit).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<TextView>(R.id.my_set_name_txt).setOnClickListener {
            submitName()
        }
    }

    private fun submitName() {
        // Empty input is caught here so it gets its own toast rather than the format error below.
        if (requireView().findViewById<EditText>(R.id.set_name_edit).text.length == 0) {
            showToast(getString(R.string.toast_input_name))
            return
        }
        // Accepts 1 to 20 characters from the range U+4E00–U+9FA5, ASCII letters, digits,
        // underscore, dot and hyphen. For example, "a.b_c-1" passes, while "a b" fails because of
        // the space.
        val patten = Regex("^[\\u4E00-\\u9FA5a-zA-Z0-9_.-]{1,20}\$")
        if (!patten.matches(requireView().findViewById<EditText>(R.id.set_name_edit).text.toString())) {
            showToast(getString(R.string.toast_name_error))
            return
        }
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no active network, so it is treated the same as
        // a disconnected one.
        if (null != activeNetworkInfo && activeNetworkInfo.isConnected) {
            loadingDialogLazy.value.show()
            val model = getUserViewModel()
            // The name is read on the main thread before launching, because the coroutine runs on
            // IO and must not touch views.
            val name = requireView().findViewById<EditText>(R.id.set_name_edit).text.toString()
            // viewModelScope lets the request keep running if this view is destroyed; its result
            // is handled by whichever observer is current.
            model.viewModelScope.launch(Dispatchers.IO) {
                ChangeUserNameCoroutine(model, name)()
            }
        } else {
            showToast(getString(R.string.toast_network_unavailable))
        }

    }

    // Centered short toast using the shared toast view
    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The shared text view is updated and then installed as the toast's view, so the text
        // passed to makeText is replaced by this view.
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

}
