/*
 * Drives a sign-up screen: it checks the name, phone, password and SMS code fields locally, then
 * sends requests through UserViewModel and handles replies in the shared API callbacks. Requesting
 * a code opens a slider dialog whose JSON result feeds the SMS request, while a 60-second timer
 * locks the send label. SMS and registration replies arrive through the same onApiSuccessCallBack,
 * so the isSendSms and isRegister flags record which request is pending. The view model is created
 * in onResume, so every click path assumes onResume has already run.
 */
package com.robot.appa.my

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.utils.NetworkUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog
import org.json.JSONObject

class RegisterFragment : BaseFragment() {

    /**
     * Set just before userRegister is called, so the shared success callback knows the reply
     * belongs to registration.
     */
    private var isRegister: Boolean = false
    /**
     * Null until the first onResume; the !! uses in click handlers depend on that having happened.
     */
    private var userViewModel: UserViewModel? = null
    /**
     * True while the password is masked; each tap on the eye icon flips it together with the
     * transformation.
     */
    private var passwordToggle = true
    /**
     * Set before sendSms is called, so the reply is routed to the SMS branch.
     */
    private var isSendSms: Boolean = false
    private val sliderDialog by lazy {
        SliderDialog(requireContext())
    }
    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }
    private val countDownTimer by lazy {
        // Runs 60 seconds with 100 ms ticks; the label shows whole seconds by integer division,
        // e.g. 59950 ms left gives 59950 / 1000 = 59, shown as "59s".
        object : CountDownTimer(60000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.tv_send_code).apply {
                    // Disabling clicks stops a second tap from restarting the timer and opening
                    // another slider during the countdown.
                    isClickable = false
                    text = "${(millisUntilFinished / 1000).toInt()}s"
                }
            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.tv_send_code).apply {
                    isClickable = true
                    text = getString(R.string.register_tv_code)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<Button>(R.id.btn_register).setOnClickListener {
            register()
        }
        requireView().findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            sendVerificationCode()
        }
        requireView().findViewById<ImageView>(R.id.iv_password_toggle).setOnClickListener {
            if (passwordToggle) {
                passwordToggle = false
                requireView().findViewById<ImageView>(R.id.iv_password_toggle)
                    .setImageResource(R.drawable.common_ic_eye_open)
                requireView().findViewById<EditText>(R.id.edt_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                passwordToggle = true
                requireView().findViewById<ImageView>(R.id.iv_password_toggle)
                    .setImageResource(R.drawable.common_ic_eye_close)
                requireView().findViewById<EditText>(R.id.edt_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method can move the caret, so it is put back at the end
            // of the password.
            requireView().findViewById<EditText>(R.id.edt_password).let {
                it.setSelection(it.text.length)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.webViewFragment)
        }
    }

    /**
     * Checks the phone field, then starts the countdown and shows the slider; the SMS request
     * itself only goes out from the slider callback.
     */
    private fun sendVerificationCode() {
        if (requireView().findViewById<EditText>(R.id.edt_phone).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_phone))
            return
        }
        // Accepts eleven digits: a 1, a second and third digit from the listed groups, then eight
        // more, e.g. "13812345678" matches through 13[0-9] plus eight digits, while "12812345678"
        // fails.
        val regex = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$"
        if (!regex.toRegex().matches(
                requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
            )
        ) {
            ToastUtils.showToast(getString(R.string.toast_phone_error))
            return
        }
        countDownTimer.start()
        sliderDialog.setSliderDataCallback(object : SliderDataCallback {
            override fun onSliderData(result: String) {
                Log.d("RegisterFragment", "onSliderData->$result")
                // getString throws if token, session_id or sig is missing from the slider result,
                // so sendSms is then never reached.
                val jsonObject = JSONObject(result)
                val asfToken = jsonObject.getString("token")
                val asfSessionId = jsonObject.getString("session_id")
                val asfSig = jsonObject.getString("sig")
                isSendSms = true
                userViewModel!!.sendSms(
                    asfToken,
                    asfSessionId,
                    asfSig,
                    "APP_REGISTER",
                    requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
                )

            }

        })
        sliderDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // The null check means the view model is created and its observer registered once, even
        // though onResume runs on every return to this screen.
        if (userViewModel == null) {
            userViewModel = createViewModel(UserViewModel::class.java)
            registerViewModelObserver(userViewModel!!)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty fields, then
     * name, phone and password formats, then the agreement checkbox, then connectivity.
     */
    private fun register() {
        if (requireView().findViewById<EditText>(R.id.edt_name).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_name))
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_phone).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_account))
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_password).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_password))
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_code).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_code))
            return
        }
        // Names may be 1 to 20 characters from CJK ideographs in U+4E00 to U+9FA5, Latin letters
        // and digits, so spaces or punctuation fail.
        if (!("^[\\u4E00-\\u9FA5a-zA-Z0-9]{1,20}$").toRegex().matches(
                requireView().findViewById<EditText>(R.id.edt_name).text.toString()
            )
        ) {
            ToastUtils.showToast(getString(R.string.toast_name_error))
            return
        }
        if (!("^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$").toRegex()
                .matches(requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
        ) {
            ToastUtils.showToast(getString(R.string.toast_phone_error))
            return
        }
        // Passwords must be 6 to 20 ASCII letters or digits, so "abc12" fails on length and "abc
        // 123" fails on the space.
        if (!("^[a-zA-Z0-9]{6,20}$").toRegex().matches(
                requireView().findViewById<EditText>(R.id.edt_password).text.toString()
            )
        ) {
            ToastUtils.showToast(getString(R.string.toast_password_error))
            return
        }
        if (!requireView().findViewById<CheckBox>(R.id.chb_protocol).isChecked) {
            ToastUtils.showToast(getString(R.string.toast_read_protocol))
            return
        }
        if (!NetworkUtils.isConnected(requireContext())) {
            ToastUtils.showToast(getString(R.string.toast_network_unavailable))
            return
        }
        isRegister = true
        loadingDialog.show()
        val name = requireView().findViewById<EditText>(R.id.edt_name).text.toString()
        val phone = requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
        val password = requireView().findViewById<EditText>(R.id.edt_password).text.toString()
        val code = requireView().findViewById<EditText>(R.id.edt_code).text.toString()
        userViewModel!!.userRegister(phone, password, name, code)
    }

    /**
     * The loading dialog is dismissed whatever the status, but only status 200 and 400 are
     * handled; any other status leaves both flags unchanged.
     */
    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        Log.d("RegisterFragment", "onApiSuccessCallBack->$data")
        loadingDialog.dismiss()
        val jsonObject = JSONObject(data)
        if (jsonObject.optInt("status") == 200) {
            // Each pending request is checked on its own, so if both flags are set, one 200 reply
            // clears both and shows both toasts.
            if (isSendSms) {
                sliderDialog.dismiss()
                ToastUtils.showToast(getString(R.string.toast_send_code_success))
                isSendSms = false
            }

            if (isRegister) {
                ToastUtils.showToast(getString(R.string.toast_register_success))
                // The nav controller is looked up from a view inside the fragment, because
                // findNavController needs a view under the nav host.
                Navigation.findNavController(requireView().findViewById<Button>(R.id.btn_register))
                    .navigateUp()
                isRegister = false
            }

        }
        // On 400 the server's error_msg text is shown and the matching flag is cleared, leaving
        // the user on this screen.
        if (jsonObject.optInt("status") == 400) {
            if (isSendSms) {
                sliderDialog.dismiss()
                ToastUtils.showToast(jsonObject.optString("error_msg"))
                isSendSms = false
            }

            if (isRegister) {
                sliderDialog.dismiss()
                ToastUtils.showToast(jsonObject.optString("error_msg"))
                isRegister = false
            }

        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        Log.d("RegisterFragment", "onApiErrorCallBack->$error")
        // The register flag is cleared here; the SMS flag stays set, so the next success response
        // is still treated as the pending SMS request's reply.
        isRegister = false
        loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops onTick and onFinish from calling requireView after the view is gone,
        // where it would throw.
        countDownTimer.cancel()
    }
}
