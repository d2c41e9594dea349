/*
 * Lets the user request an SMS code for a phone number, then verifies that code before moving to
 * the password-update screen. Both buttons check input and connectivity locally first, then call
 * the shared UserViewModel. Results come back through two LiveData fields observed in
 * onActivityCreated. A successful verification navigates onward carrying the phone and code, and
 * failures show centered toasts. The view model belongs to the parent fragment, so its values
 * outlive this view, which is why stale results are filtered out.
 */
package com.robot.appa.my.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.chart.AppConfig
import app.user.viewmodel.coroutine.verifyCaptchaContinuation
import app.robot.core.ui.helper.ResendCodeTimer
import app.user.repository.UserRepository
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.DataState
import com.robot.appa.widget.LoadingDialog
import kotlinx.android.synthetic.main.fragment_reset_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPasswordFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so its LiveData values remain after this view is destroyed
     * and are replayed when a new view observes them.
     */
    private val viewModelLazy = viewModels<UserViewModel>({ requireParentFragment() }) {
        UserViewModelFactory(UserRepository.getInstance())
    }

    val viewModel: UserViewModel
        get() = viewModelLazy.value

    /**
     * Created on first use; 10 * 1000 gives 10000 as the second argument.
     */
    private val loadingDialogLazy = lazy { LoadingDialog(requireContext(), 10 * 1000L) }

    /**
     * Created on first use and started by each send request that passes validation.
     */
    private val countDownTimerLazy = lazy { ResendCodeTimer(this, 60000L, 100L) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.smsSendResult.observe(viewLifecycleOwner, Observer {
            if(it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.toast_send_code_success))
            } else {
                // On failure, the server message is shown when present, else the generic
                // send-failure text.
                showToast(it.message ?: getString(R.string.toast_send_code_fail))
            }
        })
        // The result already held when this view is created belongs to an earlier request and is
        // not handled again.
        val previousCodeResult = viewModel.smsCodeResult.value
        viewModel.smsCodeResult.observe(viewLifecycleOwner, Observer {
            // Identity comparison: observing replays the held value, and that replay is the same
            // reference captured above, so only a new result object passes.
            if (it === previousCodeResult) return@Observer
            loadingDialogLazy.value.dismiss()
            if(it.dataState == DataState.STATE_SUCCESS) {
                val bundle = Bundle()
                // Reads the fields when the result arrives, not when it was submitted, so edits
                // made while waiting are what gets passed.
                bundle.putString("captcha", edt_code.text.toString())
                bundle.putString("phone", edt_phone.text.toString())
                Navigation.findNavController(btn_next).navigate(R.id.action_reset_password_to_update_password, bundle)
            } else {
                showToast(it.message ?: getString(R.string.toast_verify_fail))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading value creates the timer if it was never started, then cancels it.
        countDownTimerLazy.value.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // English gets a smaller font for this label than any other language.
        if (AppConfig.language == "en") {
            tv_send_code.textSize = 12f
        } else {
            tv_send_code.textSize = 16f
        }
        iv_back.setOnClickListener {
            Navigation.findNavController(it)
                .navigateUp()
        }
        tv_send_code.setOnClickListener {
            sendVerifyCode()
        }
        btn_next.setOnClickListener {
            submitVerifyCode()
        }
    }

    private fun sendVerifyCode() {
        if(edt_phone.text.isEmpty()) {
            showToast(getString(R.string.toast_input_phone))
            return
        }

        // 验证手机号
        val regex = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$".toRegex()
        // The pattern accepts exactly 11 digits: a three-digit prefix from the listed groups
        // followed by eight digits. The anchors reject spaces, a plus sign or a leading country
        // code.
        if(!regex.matches(edt_phone.text.toString())) {
            showToast(getString(R.string.toast_phone_error))
            return
        }

        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // The timer starts before the request is sent, so it runs even if sending later fails.
            countDownTimerLazy.value.start()
            // The same purpose string is passed to verification in submitVerifyCode.
            viewModel.sendSms("APP_PASS_RESET", edt_phone.text.toString())
        } else {
            showToast(getString(R.string.toast_network_unavailable))
        }
    }

    private fun submitVerifyCode() {
        val phoneStr = edt_phone.text.toString()
        val captchaStr = edt_code.text.toString()
        // Checks run in order: empty phone, empty code, phone format, network. The first failure
        // shows its toast and stops.
        if(phoneStr.isEmpty()) {
            showToast(getString(R.string.toast_input_phone))
            return
        }

        if(captchaStr.isEmpty()) {
            showToast(getString(R.string.toast_input_code))
            return
        }

        // 验证手机号
        if(!"^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$".toRegex().matches(phoneStr)) {
            showToast(getString(R.string.toast_phone_error))
            return
        }

        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // The dialog stays up until the smsCodeResult observer dismisses it on a new result.
            loadingDialogLazy.value.show()
            // Launched in the view model's scope on the IO dispatcher, so the call is not tied to
            // this fragment's lifecycle and does not block the main thread.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { viewModel.verifyCaptchaContinuation("APP_PASS_RESET", phoneStr, captchaStr) }
            )
        } else {
            showToast(getString(R.string.toast_network_unavailable))
        }
    }

    // Shows a centered short toast through the shared toast text view
    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The same text view is reused for every toast, so its text is replaced each time before
        // it is set as the toast's view.
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }
}
