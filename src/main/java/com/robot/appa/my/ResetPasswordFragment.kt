/*
 * Drives the first step of a password reset: the user enters a phone number, requests an SMS code
 * after passing a slider check, and then submits the code for verification. Both requests go
 * through the shared UserViewModel, and every reply comes back through the same
 * onApiSuccessCallBack, so the isSendSms and isVerifyCode flags record which request is in flight.
 * The view model is only created in onResume, so the click handlers depend on that having run
 * first. A verified code moves on to newPasswordFragment, carrying the phone number and the code.
 */
package com.robot.appa.my

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.utils.NetworkUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.baseView.BaseViewModel
import com.robot.appa.widget.LoadingDialog
import kotlinx.android.synthetic.main.fragment_reset_password.*
import org.json.JSONObject

class ResetPasswordFragment : BaseFragment() {

    /**
     * Stays null until the first onResume; the slider callback dereferences it with !!.
     */
    private var userViewModel: UserViewModel? = null
    /**
     * Set just before the SMS request and cleared once its reply is handled, so the shared success
     * callback knows the reply belongs to sendSms.
     */
    private var isSendSms = false
    /**
     * Same role as isSendSms, but for the code verification request; the error callback also
     * clears it.
     */
    private var isVerifyCode = false

    private val sliderDialog by lazy {
        SliderDialog(requireContext())
    }

    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        tv_send_code.setOnClickListener {
            sendVerificationCode()
        }

        btn_next.setOnClickListener {
            verifyCaptchaCode()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check makes the view model creation and observer registration happen once, not
        // on every resume.
        if (userViewModel == null) {
            userViewModel = createViewModel(UserViewModel::class.java)
            registerViewModelObserver(userViewModel!! as BaseViewModel)
        }
    }

    private fun sendVerificationCode() {
        if (edt_phone.text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_phone))
            return
        }
        // Mainland China mobile number format
        val reg = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}\$".toRegex()
        if (!reg.matches(edt_phone.text.toString())) {
            ToastUtils.showToast(getString(R.string.toast_phone_error))
            return
        }

        if (!NetworkUtils.isConnected(requireContext())) {
            ToastUtils.showToast(getString(R.string.toast_network_unavailable))
            return
        }

        // The countdown starts as soon as the input checks pass, before the slider result arrives.
        countDownTimer.start()
        sliderDialog.setSliderDataCallback(object : SliderDataCallback{
            override fun onSliderData(result: String) {
                Log.d("UpdatePasswordFragment", "onSliderData->$result")

                val jsonObject = JSONObject(result)

                // getString throws JSONException if a key is absent, which the interface's @Throws
                // declares.
                val asfToken = jsonObject.getString("token")
                val asfSessionId = jsonObject.getString("session_id")
                val asfSig = jsonObject.getString("sig")

                // Must be set before sendSms, otherwise its reply is not routed to the SMS branch.
                isSendSms = true
                userViewModel!!.sendSms(
                    asfToken,
                    asfSessionId,
                    asfSig,
                    "APP_PASS_RESET",
                    edt_phone.text.toString()
                )
            }

        })

        sliderDialog.show()

    }

    private val countDownTimer by lazy {
        // Runs 60 seconds and ticks every 100 ms; integer division truncates, so 59950 ms
        // remaining shows "59s".
        object : CountDownTimer(60000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                tv_send_code.isClickable = false
                tv_send_code.text = "${(millisUntilFinished / 1000).toInt()}s"
            }

            override fun onFinish() {
                tv_send_code.isClickable = true
                tv_send_code.text = getString(R.string.register_tv_code)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops onTick and onFinish from touching views after they are destroyed.
        countDownTimer.cancel()
    }

    private fun verifyCaptchaCode() {
        val phoneNumberTxt = edt_phone.text.toString()
        val verificationCode = edt_code.text.toString()
        if (phoneNumberTxt.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_phone))
            return
        }

        if (verificationCode.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_code))
            return
        }

        // matches needs the whole string to fit: for example "13812345678" has prefix 138 followed
        // by 8 more digits, 11 in total.
        val reg = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}\$".toRegex()
        if (!reg.matches(phoneNumberTxt)) {
            ToastUtils.showToast(getString(R.string.toast_phone_error))
            return
        }
        if (!NetworkUtils.isConnected(requireContext())) {
            ToastUtils.showToast(getString(R.string.toast_network_unavailable))
            return
        }

        loadingDialog.show()
        isVerifyCode = true
        userViewModel?.verifyCaptchaCode("APP_PASS_RESET", phoneNumberTxt, verificationCode)
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        // optInt gives 0 for a missing status, so neither branch runs, but the flag is still
        // cleared.
        val jsonObject = JSONObject(data)
        if (isSendSms) {
            if (jsonObject.optInt("status") == 200) {
                sliderDialog.dismiss()
                ToastUtils.showToast(getString(R.string.toast_send_code_success))
            }

            if (jsonObject.optInt("status") == 400) {
                sliderDialog.dismiss()
                ToastUtils.showToast(jsonObject.optString("error_msg"))
            }

            isSendSms = false
        }

        // This is a separate if, not else-if, so one reply is checked against both flags.
        if (isVerifyCode) {
            loadingDialog.dismiss()
            if (jsonObject.optInt("status") == 200) {
                // The next screen gets the code and phone as typed now; if they change after the
                // request, the new values are what get sent.
                val bundle = Bundle().apply {
                    putString("captcha", edt_code.text.toString())
                    putString("phone", edt_phone.text.toString())
                }
                Navigation.findNavController(btn_next).navigate(R.id.newPasswordFragment, bundle)
            }
            if (jsonObject.optInt("status") == 400) {
                ToastUtils.showToast(jsonObject.optString("error_msg"))
            }
            isVerifyCode = false
        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        // Only the verify state is reset here; isSendSms is left unchanged on error.
        if (isVerifyCode) {
            loadingDialog.dismiss()
            isVerifyCode = false
        }
    }
}
