/*
 * Drives the login screen: it picks the UI locale before inflating the layout, skips the form when
 * a token, phone and password are already stored, and otherwise wires the form's clickable views
 * to two small listener classes keyed by an integer kind. A password login is validated in
 * LoginClickListener and sent through UserViewModel.login. Its result is handled by the
 * userInfoLiveData observer registered in onActivityCreated, which stores the credentials, starts
 * MqttService and navigates to the main screen. A WeChat login only sends an auth request; a later
 * "wx_auth" event replays the stored phone and password through the same login path.
 */
package com.robot.appa.my.view

import android.content.Context
import android.content.Intent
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.bean.UserInfo
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.DataState
import com.robot.appa.network.mqtt.service.MqttService
import com.robot.appa.widget.LoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import app.chart.AppConfig
import app.user.repository.UserRepository
import app.util.HexDigits
import app.util.SharedPrefsUtils
import app.util.ToastHolder
import java.security.MessageDigest
import java.util.Locale

/**
 * The nested listeners reach back into this fragment's private flags, dialog and view model, and
 * most of their branches call requireView, so they only work while the fragment's view exists.
 */
class LoginFragment : BaseFragment() {

    /**
     * Scoped to this fragment and built by the factory around the shared UserRepository instance;
     * login results come back through its userInfoLiveData.
     */
    private val userViewModel: UserViewModel by viewModels { UserViewModelFactory(UserRepository.getInstance()) }
    /**
     * Flipped on each tap of the eye icon: when true the tap switches the password field to plain
     * text, when false back to masked. It starts true, so the first tap reveals the password.
     */
    private var isPasswordVisible = true
    /**
     * Set false when a password login starts and true just before a WeChat auth request is built.
     */
    private var isWxLogin = false
    /**
     * Created on first use because requireContext is only valid once the fragment is attached;
     * shown before each login call and dismissed in both branches of the result observer.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext(), 10000) }

    /**
     * Read from preferences once per fragment instance; later writes of "user_phone" in the result
     * observer do not change this value, which only the auto-login check uses.
     */
    private val savedPhone: String by lazy {
        SharedPrefsUtils.getPref(requireContext(), "user_phone", "") as String
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only English and simplified Chinese are handled; any language value other than "en"
        // falls to Chinese.
        val locale: Locale
        if (AppConfig.language == "en") {
            locale = Locale.ENGLISH
            val config = requireContext().resources.configuration
            // Before API 24 a configuration holds a single locale; from API 24 it carries a
            // LocaleList.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                config.setLocale(locale)
            } else {
                config.setLocales(LocaleList(locale))
                requireContext().applicationContext.createConfigurationContext(config)
            }
            Locale.setDefault(locale)
            requireContext().createConfigurationContext(config)
            // Running this before the inflate below makes string resources in the layout resolve
            // in the chosen language; Locale.setDefault also changes the default for
            // locale-sensitive formatting in the process.
            requireContext().resources.updateConfiguration(config, requireContext().resources.displayMetrics);
        } else {
            locale = Locale.SIMPLIFIED_CHINESE
            val config = requireContext().resources.configuration
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                config.setLocale(locale)
            } else {
                config.setLocales(LocaleList(locale))
                requireContext().applicationContext.createConfigurationContext(config)
            }
            Locale.setDefault(locale)
            requireContext().createConfigurationContext(config)
            requireContext().resources.updateConfiguration(config, requireContext().resources.displayMetrics);
        }
        return inflater.inflate(R.layout.activity_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key "user_psssword" is spelled the same way in every read and write in this class,
        // so it must stay unchanged for stored passwords to be found.
        val token = SharedPrefsUtils.getPref(requireContext(), "token", "") as String
        val password = SharedPrefsUtils.getPref(requireContext(), "user_psssword", "") as String
        // Auto-login needs all three values; if any one is empty the form stays up and the user
        // must log in.
        if (token.isNotEmpty() && password.isNotEmpty() && savedPhone.isNotEmpty()) {
            // Restores the token in the global config so later requests can use it without a new
            // login.
            AppConfig.token = token

            val intent = Intent(requireContext(), MqttService::class.java)
            // Same extras and "CS:" client id prefix that startMqttService builds from the form
            // fields, but here taken from preferences because no form has been submitted.
            intent.putExtra("clientId", "CS:" + savedPhone)
            intent.putExtra("phone", savedPhone)
            intent.putExtra("password", password)
            requireContext().startService(intent)

            // MD5 of the phone number as upper/lower hex, used as the analytics profile id
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(savedPhone.toByteArray(Charsets.UTF_8))
            // A 16-byte MD5 digest gives 32 characters, two per byte.
            val builder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // The high nibble comes first; shr and and group left to right, so a byte 0xFF (-1
                // as Int) gives (-1 shr 4) and 0xf = 15, and 0x3A gives indices 3 then 10 into
                // HexDigits.hexDigits.
                builder.append(HexDigits.hexDigits[b.toInt() shr 4 and 0xf])
                builder.append(HexDigits.hexDigits[b.toInt() and 0xf])
            }
            MobclickAgent.onProfileSignIn(builder.toString());
            // The nav controller is found through the login button; the listener setup below still
            // runs after this navigation.
            Navigation.findNavController(requireView().findViewById<Button>(R.id.btn_login))
                .navigate(R.id.main_activity2)

        }

        // The two navigation listeners are shared companion instances; the others are new
        // LoginClickListener objects holding this fragment, with kinds 0 to 4 meaning eye toggle,
        // password login, WeChat login, user agreement and security agreement.
        requireView().findViewById<TextView>(R.id.tv_register)
            .setOnClickListener(NavigateClickListener.registerListener)

        requireView().findViewById<TextView>(R.id.tv_forgot_password)
            .setOnClickListener(NavigateClickListener.forgotPasswordListener)

        requireView().findViewById<ImageView>(R.id.iv_password_toggle)
            .setOnClickListener(LoginClickListener(0, this))

        requireView().findViewById<Button>(R.id.btn_login)
            .setOnClickListener(LoginClickListener(1, this))

        requireView().findViewById<ImageView>(R.id.iv_wx_login)
            .setOnClickListener(LoginClickListener(2, this))

        requireView().findViewById<TextView>(R.id.tv_user_agreement)
            .setOnClickListener(LoginClickListener(3, this))

        requireView().findViewById<TextView>(R.id.tv_security_agreement)
            .setOnClickListener(LoginClickListener(4, this))

    }

    /**
     * Holds nothing but its kind, so one instance per kind lives in the companion and is reused
     * across fragment instances. Kind 0 opens registration, kind 1 the forgot-password screen, and
     * any other kind throws.
     */
    class NavigateClickListener(private val kind: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> Navigation.findNavController(view).navigate(R.id.register_activity)
                1 -> Navigation.findNavController(view).navigate(R.id.forgot_password_fragment)
                else -> throw NullPointerException()
            }
        }

        companion object {
            val registerListener = NavigateClickListener(0)
            val forgotPasswordListener = NavigateClickListener(1)
        }
    }

    /**
     * target is typed Any and cast to LoginFragment in every branch, so building it with another
     * object fails with ClassCastException on the first click. Kinds outside 0 to 4 throw.
     */
    class LoginClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> {
                    val loginFragment = target as LoginFragment
                    // Changing the transformation method resets the cursor, which is why the
                    // selection is moved to the end of the text after either branch.
                    if (loginFragment.isPasswordVisible) {
                        loginFragment.isPasswordVisible = false
                        loginFragment.requireView().findViewById<ImageView>(R.id.iv_password_toggle).setImageResource(R.drawable.ic_eye_open)
                        loginFragment.requireView().findViewById<EditText>(R.id.edt_password).setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance())
                    } else {
                        loginFragment.isPasswordVisible = true
                        loginFragment.requireView().findViewById<ImageView>(R.id.iv_password_toggle).setImageResource(R.drawable.ic_eye_close)
                        loginFragment.requireView().findViewById<EditText>(R.id.edt_password).setTransformationMethod(
                            PasswordTransformationMethod.getInstance())
                    }
                    // 将光标移到密码文本框的末尾
                    loginFragment.requireView().findViewById<EditText>(R.id.edt_password).setSelection(
                            loginFragment.requireView().findViewById<EditText>(R.id.edt_password).text.length)
                }
                // Checks run in this order: network, empty phone, empty password, phone format,
                // agreement checkbox; the first failure shows a centered toast and returns without
                // calling login.
                1 -> {
                    val loginFragment = target as LoginFragment
                    loginFragment.isWxLogin = false;
                    val manager = loginFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = manager.activeNetworkInfo
                    if (info == null || !info.isConnected) {
                        val toastStr = loginFragment.getString(R.string.network_unavailable)
                        // Each toast in this class reuses the shared ToastHolder.toastTextView as
                        // its custom view, setting its text first so the toast shows this message.
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    }

                    val phone = loginFragment.requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
                    val password = loginFragment.requireView().findViewById<EditText>(R.id.edt_password).text.toString()

                    if (phone.isEmpty()) {
                        val toastStr = loginFragment.getString(R.string.toast_input_account)
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    }

                    if (password.isEmpty()) {
                        val toastStr = loginFragment.getString(R.string.toast_input_password)
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    }

                    // The whole input must be one of the listed three-digit prefixes followed by
                    // exactly eight digits: "13912345678" passes, "12912345678" fails on the
                    // prefix and "1391234567" fails on length.
                    if (!phone.matches("^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$".toRegex())) {
                        val toastStr = loginFragment.getString(R.string.toast_phone_error)
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    }

                    // This box can also be ticked or cleared by the "user_privacy" event observed
                    // in onActivityCreated.
                    val protocolCheckBox = loginFragment.requireView().findViewById<CheckBox>(R.id.chb_protocol)
                    if (!protocolCheckBox.isChecked) {
                        val toastStr = loginFragment.getString(R.string.toast_read_protocol)
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    }

                    // The dialog stays up until the userInfoLiveData observer dismisses it, on
                    // success or failure.
                    loginFragment.loadingDialog.show()
                    loginFragment.userViewModel.login(phone, password)
                }
                // Unlike kind 1, this uses a different no-network string and checks nothing in the
                // form or the agreement box.
                2 -> {
                    val loginFragment = target as LoginFragment
                    val manager = loginFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = manager.activeNetworkInfo
                    if (info == null || !info.isConnected) {
                        val toastStr = loginFragment.getString(R.string.toast_network_unavailable)
                        val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = toastStr
                        toast.setView(ToastHolder.toastTextView)
                        toast.show()
                        return
                    } else {
                        loginFragment.isWxLogin = true;
                        val api: IWXAPI =
                            WXAPIFactory.createWXAPI(loginFragment.requireContext(), "YOUR_WECHAT_APP_ID", false);
                        api.registerApp("YOUR_WECHAT_APP_ID");

                        // If WeChat is not installed only a toast is shown, and isWxLogin stays
                        // true.
                        if (!api.isWXAppInstalled()) {
                            var toast = Toast.makeText(ToastHolder.context, "您还未安装微信客户端！", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            ToastHolder.toastTextView.text = "您还未安装微信客户端！"
                            toast.setView(ToastHolder.toastTextView)
                            toast.show()
                        } else {
                            // send oauth request
                            val req = SendAuth.Req()
                            // snsapi_userinfo requests access to the user's profile; WeChat echoes
                            // the state value back in its response so it can be matched to this
                            // request.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            // No result is handled here; the login completes only when the
                            // "wx_auth" event observed in onActivityCreated fires.
                            api.sendReq(req);
                        }
                    }
                }
                3 -> {
                    val loginFragment = target as LoginFragment
                    // The language value picks the folder, so with AppConfig.language "en" the
                    // page comes from the "en" folder; the security agreement below uses the same
                    // base.
                    val filePath = "https://dl.vendor.example/agreements/app/" + AppConfig.language + "/user_agreement.html"
                    val bundle = Bundle()
                    bundle.putString("url", filePath)
                    bundle.putString("title", loginFragment.getString(R.string.user_agreement))
                    // webViewFragment receives the page address under "url" and its heading under
                    // "title".
                    Navigation.findNavController(view).navigate(R.id.webViewFragment, bundle)
                }
                4 -> {
                    val loginFragment = target as LoginFragment
                    val filePath = "https://dl.vendor.example/agreements/app/" + AppConfig.language + "/security_agreement.html"
                    val bundle = Bundle()
                    bundle.putString("url", filePath)
                    bundle.putString("title", loginFragment.getString(R.string.security_agreement))
                    Navigation.findNavController(view).navigate(R.id.webViewFragment, bundle)
                }
                else -> throw NullPointerException()
            }
        }
    }


    /**
     * Observers are bound to viewLifecycleOwner so they stop when the view is destroyed, which
     * matters because each callback calls requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only a success state with non-null data counts as a login; any other response dismisses
        // the dialog and toasts its message.
        userViewModel.userInfoLiveData.observe(viewLifecycleOwner, Observer { resp ->
            if (resp.dataState == DataState.STATE_SUCCESS && resp.data != null) {
                // The MQTT service and the stored phone and password are read from the form
                // fields, so those fields must still hold the submitted values; the "wx_auth"
                // observer fills them for this reason.
                startMqttService(this@LoginFragment)
                SharedPrefsUtils.putPref(requireContext(), "token", (resp.data as UserInfo ).token)
                SharedPrefsUtils.putPref(requireContext(), "user_phone", requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
                SharedPrefsUtils.putPref(requireContext(), "user_psssword", requireView().findViewById<EditText>(R.id.edt_password).text.toString())
                // The same token is written to preferences above, so the next start can auto-login
                // in onViewCreated.
                AppConfig.token = (resp.data as UserInfo ).token
                loadingDialog.dismiss()

                Navigation.findNavController(requireView().findViewById<Button>(R.id.btn_login))
                    .navigate(R.id.main_activity2)
            } else {
                loadingDialog.dismiss()

                // A null message becomes an empty string so the toast gets non-null text.
                var toastStr = resp.message
                if (toastStr == null) {
                    toastStr = "";
                }
                val toast = Toast.makeText(ToastHolder.context, toastStr, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = toastStr
                toast.setView(ToastHolder.toastTextView)
                toast.show()
            }
        })
        // The event value is cast to Boolean, so a post of any other type fails with
        // ClassCastException.
        LiveEventBus
            .get<Any>("user_privacy")
            .observe(viewLifecycleOwner, Observer { isChecked ->
                requireView().findViewById<CheckBox>(R.id.chb_protocol).isChecked = isChecked as Boolean
            })
        // WeChat bind succeeded (WXEntryActivity saved the account's phone and password): log in with them
        LiveEventBus
            .get<Boolean>("wx_auth")
            .observe(viewLifecycleOwner, Observer {
                // The event's Boolean value is ignored: any post triggers a login with whatever is
                // stored, which is login("", "") if nothing has been saved.
                val phone = SharedPrefsUtils.getPref(requireContext(), "user_phone", "") as String
                val password = SharedPrefsUtils.getPref(requireContext(), "user_psssword", "") as String
                // the success path above reads the form
                requireView().findViewById<EditText>(R.id.edt_phone).setText(phone)
                requireView().findViewById<EditText>(R.id.edt_password).setText(password)
                loadingDialog.show()
                userViewModel.login(phone, password)
            })
    }

    /**
     * Takes the fragment as a parameter though it is only called with this fragment; it needs the
     * view to exist because it reads both form fields.
     */
    private fun startMqttService(fragment: LoginFragment) {
        val intent = Intent(fragment.requireActivity(), MqttService::class.java)
        // Client id is "CS:" plus the phone text, for example "CS:13912345678", matching the
        // auto-login path in onViewCreated.
        intent.putExtra("clientId", "CS:${fragment.requireView().findViewById<EditText>(R.id.edt_phone).text}")
        intent.putExtra("phone", fragment.requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
        intent.putExtra("password", fragment.requireView().findViewById<EditText>(R.id.edt_password).text.toString())
        fragment.requireActivity().startService(intent)

    }
}
