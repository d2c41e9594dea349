/*
 * Implements a registration screen that collects a nickname, phone number, password and SMS code,
 * checks them locally, and hands the requests to a UserViewModel shared through the parent
 * fragment's ViewModelStore. onCreateView applies the app language to the resources before
 * inflating, onViewCreated wires the click listeners, and onActivityCreated attaches the two
 * result observers. Each button gets a ClickListener with an index that routes to the companion
 * functions. Those functions send requests through the ViewModel, and ResultObserver turns the two
 * LiveData results into toasts, closing the loading dialog or navigating back. The countdown and
 * loading dialog are lazy fields shared by these paths.
 */
package com.robot.appa.my.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.chart.AppConfig
import app.user.repository.UserRepository
import app.robot.core.ui.helper.SendCodeTimer
import app.user.viewmodel.coroutine.userRegisterContinuation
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
import java.util.Locale

/**
 * 注册页面 - Fragment
 */
class RegisterFragment : BaseFragment() {
    /**
     * The ViewModel is scoped to the parent fragment's store, not this fragment's. It is therefore
     * shared with anything else using that store and outlives this fragment's view.
     */
    val viewModelDelegate: kotlin.Lazy<UserViewModel> =
        createViewModelLazy(
            UserViewModel::class,
            { requireParentFragment().viewModelStore },
            { UserViewModelFactory(UserRepository.getInstance()) }
        )
    /**
     * Starts true, meaning the password is masked. Only ClickListener index 2 flips it, and it
     * decides both the toggle icon and the transformation method.
     */
    var passwordHidden: Boolean = true
    /**
     * Created on first access, so requireContext is only called once the fragment is attached.
     * submitRegistration shows it, and ResultObserver index 1 dismisses it.
     */
    val loadingDialog: Lazy<LoadingDialog> =
        lazy { LoadingDialog(requireContext(), 10 * 1000L) }
    /**
     * Lazy like the dialog. sendVerificationCode starts it and onDestroyView cancels it.
     */
    val countdown: Lazy<SendCodeTimer> = lazy {
        SendCodeTimer(this, 60 * 1000L, 100L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // English text gets the smaller size; any other language value gets 16.
        val fontSize = if (AppConfig.language == "en") 12f else 16f
        requireView().findViewById<TextView>(R.id.tv_send_code).textSize = fontSize
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener)
        // Index mapping for ClickListener: 0 register, 1 send code, 2 password visibility toggle,
        // 3 user agreement page, 4 security agreement page.
        requireView().findViewById<Button>(R.id.btn_register).setOnClickListener(ClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_send_code).setOnClickListener(ClickListener(1, this))
        requireView().findViewById<ImageView>(R.id.iv_password_toggle).setOnClickListener(ClickListener(2, this))
        requireView().findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(ClickListener(3, this))
        requireView().findViewById<TextView>(R.id.tv_security_agreement).setOnClickListener(ClickListener(4, this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers follow viewLifecycleOwner, so they are removed in onDestroyView; because the
        // ViewModel outlives this view, the value already held when a view is created is not
        // delivered again to it.
        getUserViewModel().smsSendResult.observe(viewLifecycleOwner, skipHeldValue(getUserViewModel().smsSendResult, ResultObserver(0, this)))
        getUserViewModel().passwordResult.observe(viewLifecycleOwner, skipHeldValue(getUserViewModel().passwordResult, ResultObserver(1, this)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Any language value other than "en" falls back to simplified Chinese.
        val locale = if (AppConfig.language == "en") Locale.ENGLISH else Locale.SIMPLIFIED_CHINESE
        locale.language
        val configuration = context.resources.configuration
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
        } else {
            val localeList = LocaleList(locale)
            configuration.setLocales(localeList)
            context.applicationContext.createConfigurationContext(configuration)
        }
        Locale.setDefault(locale)
        context.createConfigurationContext(configuration)
        // This writes the configuration back into this context's resources, so the inflate below
        // resolves strings in the chosen locale.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading value creates the timer if no code was ever requested, then cancels it together
        // with the view.
        countdown.value.cancel()
    }

    fun getUserViewModel(): UserViewModel {
        return viewModelDelegate.value
    }

    // Passes on only values other than the one held when observing starts.
    private fun skipHeldValue(data: LiveData<*>, observer: Observer<Any?>): Observer<Any?> {
        val held = data.value
        // The comparison is by identity, not equals. An equal but newly created response still
        // passes, while the exact instance the LiveData held at observe time is dropped. For
        // example, a failed send left in smsSendResult is not toasted again when the view is
        // recreated.
        return Observer { if (it !== held) observer.onChanged(it) }
    }

    /**
     * Index 0 handles smsSendResult and index 1 handles passwordResult, as set up in
     * onActivityCreated. Any other index throws.
     */
    class ResultObserver(private val index: Int, private val fragment: RegisterFragment): Observer<Any?> {
        override fun onChanged(message: Any?) {
            // Unchecked cast: every value posted to the observed LiveData must be a BaseResp, or
            // this throws ClassCastException.
            val resp = message as BaseResp<Any>
            if (index == 1) {
                // Dismissed before the state is checked, so the dialog closes on both success and
                // failure.
                fragment.loadingDialog.value.dismiss()
                // 注册结果，成功则返回上一页
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val toastStr = fragment.getString(R.string.toast_register_success)
                    showToast(toastStr)
                    // findNavController needs a view inside the navigation host, so the register
                    // button is used as the anchor.
                    val navController = Navigation.findNavController(fragment.requireView().findViewById(R.id.btn_register))
                    navController.navigateUp()
                } else {
                    // Falls back to a generic failure string when the server response carries no
                    // message.
                    val toastStr = resp.message ?: fragment.getString(R.string.toast_send_fail)
                    showToast(toastStr)
                }
            } else if (index == 0) {
                // 发送验证码结果
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val toastStr = fragment.getString(R.string.toast_send_code_success)
                    showToast(toastStr)
                } else {
                    val toastStr = resp.message ?: fragment.getString(R.string.toast_send_fail)
                    showToast(toastStr)
                }
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Holds no state, so one singleton instance serves the back button.
     */
    object BackClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            Navigation.findNavController(view).navigateUp()
        }
    }

    /**
     * One instance per button, with the index fixed when it is created in onViewCreated.
     */
    class ClickListener(private val index: Int, private val fragment: RegisterFragment): View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> submitRegistration(fragment)
                1 -> sendVerificationCode(fragment)
                2 -> {
                    if (fragment.passwordHidden) {
                        fragment.passwordHidden = false
                        // When the password becomes visible, the icon is set to ic_password_lock;
                        // when it is masked again, the icon becomes ic_password_lock_open.
                        fragment.requireView().findViewById<ImageView>(R.id.iv_password_toggle).setImageResource(R.drawable.ic_password_lock)
                    } else {
                        fragment.passwordHidden = true
                        fragment.requireView().findViewById<ImageView>(R.id.iv_password_toggle).setImageResource(R.drawable.ic_password_lock_open)
                    }
                    val password = fragment.requireView().findViewById<EditText>(R.id.edt_password)
                    password.transformationMethod = if (fragment.passwordHidden) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
                    // Moves the cursor to the end after the transformation method is swapped.
                    password.setSelection(password.text.length)
                }
                3 -> {
                    // 用户协议
                    val userAgreementUrl = "https://dl.vendor.example/agreements/app/" + AppConfig.language + "/user_agreement.html"
                    val navController = Navigation.findNavController(view)
                    val bundle = Bundle().apply {
                        putString("url", userAgreementUrl)
                        putString("title", fragment.getString(R.string.page_title_user_agreement))
                    }
                    // The web view fragment receives the page through the "url" and "title" bundle
                    // keys.
                    navController.navigate(R.id.action_SettingsFragment_to_webViewFragment, bundle)
                }
                4 -> {
                    // 安全认证
                    val securityAgreement = "https://dl.vendor.example/agreements/app/" + AppConfig.language + "/security_agreement.html"
                    val navController = Navigation.findNavController(view)
                    val bundle = Bundle().apply {
                        putString("url", securityAgreement)
                        putString("title", fragment.getString(R.string.page_title_security_agreement))
                    }
                    navController.navigate(R.id.action_SettingsFragment_to_webViewFragment, bundle)
                }
                else -> {
                    // Indices outside 0 to 4 throw.
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        // 提交注册
        fun submitRegistration(fragment: RegisterFragment) {
            // 昵称
            val name = fragment.requireView().findViewById<EditText>(R.id.edt_name)
            // All four fields are checked for emptiness before any format check, so an empty field
            // is reported first. The first failing check shows one toast and stops.
            if (name.text.length == 0) {
                val toastStr = fragment.getString(R.string.toast_input_name)
                showToast(toastStr)
                return
            }
            // 手机
            val phone = fragment.requireView().findViewById<EditText>(R.id.edt_phone)
            if (phone.text.length == 0) {
                val toastStr = fragment.getString(R.string.toast_input_account)
                showToast(toastStr)
                return
            }
            val password = fragment.requireView().findViewById<EditText>(R.id.edt_password)
            if (password.text.length == 0) {
                val toastStr = fragment.getString(R.string.toast_input_password)
                showToast(toastStr)
                return
            }
            val verificationCode = fragment.requireView().findViewById<EditText>(R.id.edt_code)
            if (verificationCode.text.length == 0) {
                val toastStr = fragment.getString(R.string.toast_input_code)
                showToast(toastStr)
                return
            }
            // Name must be 1 to 20 characters drawn from CJK ideographs in U+4E00 to U+9FA5, ASCII
            // letters, digits, underscore, dot or hyphen. "Tom_01" passes, but "Tom 01" fails on
            // the space.
            if (!(fragment.requireView().findViewById<EditText>(R.id.edt_name)
                    .text.toString().matches("^[\\u4E00-\\u9FA5a-zA-Z0-9_.-]{1,20}$".toRegex()))) {
                // 昵称含非法字符
                val toastStr = fragment.getString(R.string.toast_name_error)
                showToast(toastStr)
                return
            }
            // 手机正则
            if (!(fragment.requireView().findViewById<EditText>(R.id.edt_phone)
                    .text.toString()
                    .matches("^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$".toRegex()))) {
                // 请输入正确的手机号
                val toastStr = fragment.getString(R.string.toast_phone_error)
                showToast(toastStr)
                return
            }
            if (!(fragment.requireView().findViewById<EditText>(R.id.edt_password).text.toString()
                    .matches("^[a-zA-Z0-9]{6,20}$".toRegex()))) {
                // 密码仅支持数字及英文，且长度为6~20
                val toastStr = fragment.getString(R.string.toast_password_error)
                showToast(toastStr)
                return
            }
            val protocol = fragment.requireView().findViewById<CheckBox>(R.id.chb_protocol)
            if (!protocol.isChecked) {
                // 请勾选已阅读并遵守用户协议和安全认证
                val toastStr = fragment.getString(R.string.toast_read_protocol)
                showToast(toastStr)
                return
            }
            // 注册请求 检查网络 无网络则不进行操作
            val connectivityManager: ConnectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A network must exist and report connected. Otherwise the request is skipped and only
            // a toast is shown.
            val networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected
            if (networkAvailable) {
                fragment.loadingDialog.value.show()

                val userViewModel = fragment.getUserViewModel()
                // The field values are read here on the main thread, so the IO coroutine below
                // never touches views.
                val phoneNumber = fragment.requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
                val passwordText = fragment.requireView().findViewById<EditText>(R.id.edt_password).text.toString()
                val nickname = fragment.requireView().findViewById<EditText>(R.id.edt_name).text.toString()
                val smsCode = fragment.requireView().findViewById<EditText>(R.id.edt_code).text.toString()

                // 启动协程进行注册
                userViewModel.viewModelScope.launch(Dispatchers.IO) {
                    userViewModel.userRegisterContinuation(phoneNumber, passwordText, nickname, smsCode)
                }
            } else {
                // 网络不可用
                val toastStr = fragment.getString(R.string.toast_network_unavailable)
                showToast(toastStr)
            }
        }

        // 发送验证码
        fun sendVerificationCode(fragment: RegisterFragment) {
            // Only the phone field is validated here, with the same empty check and pattern used
            // for registration.
            if (fragment.requireView().findViewById<EditText>(R.id.edt_phone).text.length == 0) {
                // 请输入手机号
                val toastStr = fragment.getString(R.string.toast_input_phone)
                showToast(toastStr)
                return
            }
            // 手机正则
            if (!(fragment.requireView().findViewById<EditText>(R.id.edt_phone)
                    .text.toString()
                    .matches("^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$".toRegex()))) {
                // 请输入正确的手机号
                val toastStr = fragment.getString(R.string.toast_phone_error)
                showToast(toastStr)
                return
            }

            // The countdown starts before the request is sent and is not stopped by a failed send
            // result.
            fragment.countdown.value.start()
            val editText = fragment.requireView().findViewById<EditText>(R.id.edt_phone)
            // "APP_REGISTER" is passed along with the phone number; ResultObserver index 0 reports
            // the result.
            fragment.getUserViewModel().sendSms("APP_REGISTER", editText.text.toString())
        }
    }
}

// 居中显示的短时提示，使用共享的提示文本视图
private fun showToast(text: String) {
    // Uses ToastHolder's context rather than a fragment's, so it can be called from the static
    // companion functions and listeners.
    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    // The text view is shared by all calls. Its text is set before it becomes the toast's view, so
    // the toast shows the new message.
    ToastHolder.toastTextView.text = text
    toast.view = ToastHolder.toastTextView
    toast.show()
}
