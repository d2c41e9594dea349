/*
 * Collects a new password for the forgot-password flow, checks it locally and sends a reset
 * request through the parent-scoped UserViewModel. The phone and captcha arrive as fragment
 * arguments and are captured by the finish button's listener, which runs submitPasswordReset. That
 * method shows a loading dialog and launches ForgotPasswordCoroutine on the view model's scope.
 * The passwordResult observer registered in onActivityCreated dismisses the dialog, then shows a
 * toast and pops back to forgot_password_fragment on success or shows an error toast otherwise.
 */
package com.robot.appa.my.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast.LENGTH_SHORT
import android.widget.Toast.makeText
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.DataState
import com.robot.appa.widget.LoadingDialog
import app.util.ToastHolder
import app.user.repository.UserRepository
import app.user.viewmodel.coroutine.ForgotPasswordCoroutine
import kotlinx.android.synthetic.main.fragment_forgot_password_input_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewPasswordFragment : BaseFragment() {
    /**
     * The store comes from the parent fragment, so every child of that parent asking for
     * UserViewModel shares one instance; it is created with the UserRepository singleton on first
     * access.
     */
    private val userViewModelLazy: Lazy<UserViewModel> =
        createViewModelLazy(
            UserViewModel::class,
            { requireParentFragment().viewModelStore },
            { UserViewModelFactory(UserRepository.getInstance()) }
        )

    /**
     * Built on first use because requireContext throws before the fragment is attached; the same
     * dialog is then reused for every request.
     */
    private val loadingDialogLazy: Lazy<LoadingDialog> =
        lazy {
            LoadingDialog(
                requireContext(),
                10000L
            )
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        iv_back.setOnClickListener {
            Navigation.findNavController(it)
                .navigateUp()
        }

        // Read once per view creation and captured by the click listener below.
        val captcha = arguments?.getString("captcha")
        val phone = arguments?.getString("phone")

        btn_finish.setOnClickListener {
            // With either argument missing, a tap does nothing and shows no message.
            if (captcha == null || phone == null) return@setOnClickListener
            submitPasswordReset(phone, captcha)
        }
    }

    private fun submitPasswordReset(phone: String, captcha: String) {
        // Checks run in order (empty, mismatch, format, network), and each failure shows one toast
        // and returns, so only the first problem is reported.
        if (edt_password.text.length == 0) {
            val newPassword = getString(R.string.toast_input_password)
            // The shared ToastHolder.toastTextView gets the text and becomes the toast's custom
            // view before show, so all toasts here share one look.
            makeText(ToastHolder.context, newPassword, LENGTH_SHORT)
                .apply {
                    this.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    )
                    ToastHolder.toastTextView.text = newPassword
                }.also { it.view = ToastHolder.toastTextView }
                .show()

            return
        }
        val password = edt_password.text.toString()
        // The comparison is exact and case-sensitive: "Abc123" and "abc123" do not match.
        if (password != edt_again_password.text.toString()) {
            val passwordUnableToMatch =
                getString(R.string.toast_password_differ)
            makeText(ToastHolder.context, passwordUnableToMatch, LENGTH_SHORT)
                .apply {
                    this.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    )
                    ToastHolder.toastTextView.text = passwordUnableToMatch
                }.also { it.view = ToastHolder.toastTextView }
                .show()
            return
        }

        // 6 to 20 letters or digits
        val regex = "^[a-zA-Z0-9]{6,20}$".toRegex()
        // This runs only after the match check, so an entry such as "abc" typed twice gets past it
        // and fails here for being shorter than six characters.
        if (regex.matches(edt_password.text.toString()).not()) {
            val wrongFormat =
                getString(R.string.toast_password_error)
            makeText(ToastHolder.context, wrongFormat, LENGTH_SHORT)
                .apply {
                    this.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    )
                    ToastHolder.toastTextView.text = wrongFormat
                }.also { it.view = ToastHolder.toastTextView }
                .show()
            return
        }
        // With no active network, activeNetworkInfo is null and the elvis turns it into false.
        val isNetworkAvailable =
            (requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
                ?.isConnected
                ?: false
        if (isNetworkAvailable) {
            // The dialog is dismissed only by the passwordResult observer, so it stays up until a
            // new result arrives.
            loadingDialogLazy.value.show()
            with(userViewModelLazy.value) {
                // The request runs on the IO dispatcher in the view model's scope rather than the
                // fragment's, so leaving this screen does not cancel it.
                viewModelScope.launch(Dispatchers.IO) {
                    ForgotPasswordCoroutine(
                        this@with,
                        phone,
                        password,
                        captcha
                    )()
                }
            }
        } else {
            val error =
                getString(R.string.toast_network_unavailable)
            makeText(ToastHolder.context, error, LENGTH_SHORT)
                .apply {
                    this.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    )
                    ToastHolder.toastTextView.text = error
                }.also { it.view = ToastHolder.toastTextView }
                .show()
        }
    }

    /**
     * Inflated without attaching to the container; the synthetic view references used in
     * onViewCreated need this layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_forgot_password_input_password,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(userViewModelLazy.value) {
            // Observed with viewLifecycleOwner, so results only arrive while this view exists.
            // Every result, success or not, dismisses the loading dialog shown before the request.
            // A result left from an earlier request, held when this view is created, is not handled.
            val staleResult = passwordResult.value
            passwordResult.observe(viewLifecycleOwner, Observer { resp ->
                if (resp === staleResult) return@Observer
                loadingDialogLazy.value.dismiss()
                // Any state other than STATE_SUCCESS takes the error branch.
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val success = getString(R.string.toast_update_password_success)
                    makeText(ToastHolder.context, success, LENGTH_SHORT)
                        .apply {
                            this.setGravity(
                                Gravity.CENTER,
                                0,
                                0
                            )
                            ToastHolder.toastTextView.text = success
                        }.also { it.view = ToastHolder.toastTextView }
                        .show()

                    // Inclusive is false, so forgot_password_fragment stays on top and this screen,
                    // with anything above it, is removed.
                    Navigation.findNavController(btn_finish)
                        .popBackStack(R.id.forgot_password_fragment, false)
                } else {
                    // The response's own message is preferred, and toast_update_fail is used only
                    // when it is null.
                    val message = resp.message ?: getString(R.string.toast_update_fail)
                    makeText(ToastHolder.context, message, LENGTH_SHORT)
                        .apply {
                            this.setGravity(
                                Gravity.CENTER,
                                0,
                                0
                            )
                            ToastHolder.toastTextView.text = message
                        }.also { it.view = ToastHolder.toastTextView }
                        .show()
                }
            })
        }
    }
}
