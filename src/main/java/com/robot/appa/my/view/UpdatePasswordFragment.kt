/*
 * Lets the user change their password by checking three text fields and the network, then asking a
 * view model shared with the parent fragment to update it while a loading dialog is shown. The
 * outcome comes back through the view model's passwordResult LiveData, which is observed from
 * onActivityCreated. On success the new password is saved to shared preferences and the fragment
 * navigates up. On failure a centered toast shows the result's message or a default text.
 */
package com.robot.appa.my.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import app.user.repository.UserRepository
import app.util.SharedPrefsUtils
import app.util.ToastHolder

import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.DataState
import com.robot.appa.widget.LoadingDialog

class UpdatePasswordFragment : BaseFragment() {
    /**
     * The view model belongs to the parent fragment, so passwordResult outlives this view and may
     * already hold a value when the view is created again; onActivityCreated skips that held value
     * for this reason.
     */
    private val userViewModel by viewModels<UserViewModel>(
        {
            requireParentFragment()
        }, {
            UserViewModelFactory(
                UserRepository.getInstance()
            )
        })
    /**
     * Created on first use with 10000L as its second argument; shown before each request and
     * dismissed when a new result arrives.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A result left from an earlier request, held when this view is created, is not handled.
        val staleResult = userViewModel.passwordResult.value
        userViewModel.passwordResult.observe(viewLifecycleOwner, Observer {
            // This compares identity, so only the exact object held at observe time is skipped; a
            // later result that is equal to it but is a new object is still handled.
            if (it === staleResult) return@Observer
            val data = it
            loadingDialog.dismiss()
            if (data.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.toast_update_success))
                // The new password is read from the field when the result arrives, so text edited
                // after submitting is what gets stored.
                SharedPrefsUtils.putPref(
                    requireContext(), "user_psssword",
                    requireView().findViewById<EditText>(R.id.edt_new_password).text.toString()
                )

                Navigation.findNavController(requireView()).navigateUp()
            } else {
                // A null message in the result falls back to the generic failure text.
                val msg = data.message ?: getString(R.string.toast_update_fail)
                showToast(msg)
            }
        })
    }

    /**
     * A single stateless instance can serve every view, because it finds the navigation controller
     * from the clicked view.
     */
    private object BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Navigation.findNavController(v).navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_update_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener)
        requireView().findViewById<Button>(R.id.btn_finish).setOnClickListener {
            submitPassword(this)

        }
    }

    // Shows a centered short toast using the shared toast text view
    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        // The shared text view, already filled with the text, replaces the toast's own view, so it
        // is what appears on screen.
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

    /**
     * The checks run in order and each one stops at its first failure with a single toast: empty
     * old password, empty new password, mismatch, format, then network. The loading dialog is
     * shown and the request sent only if all of them pass.
     */
    private fun submitPassword(updatePasswordFragment: UpdatePasswordFragment) {

        if (requireView().findViewById<EditText>(R.id.edt_old_password).text.toString().length == 0) {
            showToast(getString(R.string.toast_input_password))
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_new_password).text.toString().length == 0) {
            showToast(getString(R.string.toast_input_new_password))
            return
        }

        if (requireView().findViewById<EditText>(R.id.edt_new_password).text.toString() != requireView().findViewById<EditText>(
                R.id.edt_again_new_password
            ).text.toString()
        ) {
            showToast(getString(R.string.toast_password_differ))
            return
        }

        // Accepts 6 to 20 ASCII letters or digits only. For example, "abc123" passes, while
        // "abc12" (five characters) and "abc 123" (contains a space) fail.
        if (!"^[a-zA-Z0-9]{6,20}$".toRegex()
                .matches(requireView().findViewById<EditText>(R.id.edt_new_password).text.toString())
        ) {
            showToast(getString(R.string.toast_password_error))
            return
        }

        // Requires an active, connected network
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network means no network is available at all.
        if (networkInfo == null || !networkInfo.isConnected) {
            showToast(
                getString(R.string.toast_network_unavailable
                )
            )
            return
        }
        loadingDialog.show()
        // The result arrives later through the passwordResult observer, which dismisses the
        // dialog.
        userViewModel.updatePassword(
            requireView().findViewById<EditText>(R.id.edt_old_password).text.toString(),
            requireView().findViewById<EditText>(R.id.edt_new_password).text.toString()


        )
    }

}
