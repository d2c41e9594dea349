/*
 * Drives the login screen, where both phone/password login and WeChat authorization finish by
 * starting MqttService with an account, so the login completes through MQTT messages. login() or a
 * true "wx_auth" bus event starts the service and, once per view, observes the connection state. A
 * "connected" state attaches serverObserver to the server messages; its session message sets
 * HttpClient.sessionId, stores the body as auth_token and requests the user profile.
 * onApiSuccessCallBack then registers the app, saves typed credentials, navigates to mainFragment
 * and may start WeChat binding.
 */
package com.robot.appa.my

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.igexin.sdk.PushManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.my.models.UserProfile
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.network.HttpClient
import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.network.mqtt.service.MqttService
import com.robot.appa.network.mqtt.viewmodel.MqttServerViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.InjectorUtils
import com.robot.appa.utils.NetworkUtils
import com.robot.appa.utils.SpUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

class LoginFragment : BaseFragment() {
    /**
     * True while the password is masked; each tap on the eye icon flips it together with the icon
     * and the transformation.
     */
    private var passwordToggle = true
    /**
     * Stops mqttConnectState from being observed more than once per view; onDestroyView resets it
     * because observations tied to viewLifecycleOwner end with the view.
     */
    private var isAddObserver = false
    /**
     * Set by the click that started the attempt; true means the credentials came from storage, so
     * onApiSuccessCallBack does not save the fields.
     */
    private var isWxAuth = false
    /**
     * Created the first time a session message arrives and reused after that; onApiSuccessCallBack
     * calls appInit on it, so it must be set by then.
     */
    var userViewModel: UserViewModel? = null
    private val mqttServerViewModel: MqttServerViewModel by viewModels {
        InjectorUtils.providerMqttServerViewModel()
    }
    private val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }

    /**
     * Only messages whose topic contains "session" act. The body is JSON whose session_id becomes
     * the HTTP session id, and optString gives an empty id when that key is absent. The whole body
     * is kept as auth_token before the profile is fetched.
     */
    private val serverObserver by lazy {
        Observer<MqttMessage> {
            if (it.topic.contains("session")) {
                Log.d("LoginFragment", "服务端mqtt消息->${it.topic}")
                val data = JSONObject(it.body)
                val sessionId = data.optString("session_id")
                HttpClient.sessionId = sessionId
                SpUtils.put(requireContext(), "auth_token", if (it.body.isNullOrEmpty()) "" else it.body!!)
                if (userViewModel == null) {
                    userViewModel = createViewModel(UserViewModel::class.java)
                }
                registerViewModelObserver(userViewModel!!)
                userViewModel!!.getUserProfile()
            }
        }
    }
    /**
     * "disconnected" ends the wait with an account-error toast, and "connected" starts listening
     * to server messages; any other state string is only logged.
     */
    private val mqttConnectObserver by lazy {
        Observer<String> {
            Log.d("LoginFragment", "it=$it")
            if (it == "disconnected") {
                loadingDialog.dismiss()
                ToastUtils.showToast(
                    getString(
                        R.string.toast_account_error
                    )
                )
            } else if (it == "connected") {
                // Each later connected state adds the same observer again with the same view
                // owner, which LiveData accepts.
                mqttServerViewModel.result.observe(
                    viewLifecycleOwner, serverObserver
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_register).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.registerFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_forgot_password).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.resetPasswordFragment)
        }
        requireView().findViewById<ImageView>(R.id.iv_password_toggle).run {
            setOnClickListener {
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
                // Changing transformationMethod can move the cursor, so it is put back after the
                // last character.
                requireView().findViewById<EditText>(R.id.edt_password).setSelection(
                    requireView().findViewById<EditText>(
                        R.id.edt_password
                    ).text.length
                )
            }
        }

        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener {
            isWxAuth = false
            login()
        }
        requireView().findViewById<ImageView>(R.id.iv_wx_login).setOnClickListener {
            if (!NetworkUtils.isConnected(requireContext())) {
                ToastUtils.showToast(getString(R.string.toast_network_unavailable))
                return@setOnClickListener
            }
            isWxAuth = true
            WxLogin()
        }
        // Subscribed with the view's lifecycle, so the "wx_auth" bus event reaches this screen
        // only while its view exists.
        subscribeWxAuthMessage()
    }

    private fun subscribeWxAuthMessage() {
        LiveEventBus.get<Boolean>("wx_auth")
            .observe(viewLifecycleOwner, Observer {
                // A true value logs in with the phone and password saved by an earlier successful
                // login. With nothing saved, both are empty and the client id is just "CS:".
                if (it) {
                    loadingDialog.show()
                    val userAccount = SpUtils.get(requireContext(), "user_phone", "") as String
                    val userPassword = SpUtils.get(requireContext(), "user_psssword", "") as String
                    val mqttService = Intent(requireActivity(), MqttService::class.java)
                    mqttService.putExtra("clientId", "CS:$userAccount")
                    mqttService.putExtra("phone", userAccount)
                    mqttService.putExtra("password", userPassword)
                    requireActivity().startService(mqttService)
                    if (!isAddObserver) {
                        isAddObserver = true
                        mqttServerViewModel.mqttConnectState.observe(viewLifecycleOwner, mqttConnectObserver)
                    }
                }
            })
    }

    private fun login() {
        // The checks run in order and stop at the first failure: empty phone, empty password,
        // phone format, then network.
        if (requireView().findViewById<EditText>(R.id.edt_phone).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_account))
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_password).text.isEmpty()) {
            ToastUtils.showToast(getString(R.string.toast_input_password))
            return
        }

        // 校验手机号
        val phoneMatch =
            Regex("^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$")
        if (!phoneMatch.matches(requireView().findViewById<EditText>(R.id.edt_phone).text.toString())) {
            ToastUtils.showToast(getString(R.string.toast_phone_error))
            return
        }

        if (!NetworkUtils.isConnected(requireContext())) {
            ToastUtils.showToast(getString(R.string.toast_network_unavailable))
            return
        }

        // The dialog stays up until a disconnected state or one of the API callbacks dismisses it.
        loadingDialog.show()

        val mqttService = Intent(requireActivity(), MqttService::class.java)
        // The client id is the phone with a CS: prefix, e.g. CS:13912345678.
        mqttService.putExtra("clientId", "CS:${requireView().findViewById<EditText>(R.id.edt_phone).text}")
        mqttService.putExtra("phone", requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
        mqttService.putExtra("password", requireView().findViewById<EditText>(R.id.edt_password).text.toString())
        requireActivity().startService(mqttService)

        // The same flag guards subscribeWxAuthMessage, so whichever path runs first adds the
        // observer.
        if (!isAddObserver) {
            isAddObserver = true
            mqttServerViewModel.mqttConnectState.observe(viewLifecycleOwner, mqttConnectObserver)
        }
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        Log.d("LoginFragment", "onApiSuccessCallBack->$data")
        loadingDialog.dismiss()
        // Only status 200 counts as a login; any other status just closes the dialog and leaves
        // the screen as it is.
        val user = GsonHelper.getInstance().fromJson(data, UserProfile::class.java)
        if (user.status == 200) {
            val deviceToken = PushManager.getInstance().getClientid(requireContext())
            val appVersion = android.os.Build.VERSION.RELEASE
            // Sends this device's push client id and the OS release to the server through the
            // userViewModel created in serverObserver.
            userViewModel!!.appInit("CONSMAR1", "2.0.1", deviceToken, "ANDROID", appVersion)
            val bundle = Bundle()
            // orgId falls back to 0 when the response has no profile.
            bundle.putLong("orgId", user.profile?.orgId ?: 0L)
            bundle.putString("phone", requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
            // Only typed credentials are saved, because a WeChat-started login already used the
            // saved ones.
            if (!isWxAuth) {
                SpUtils.put(
                    requireContext(),
                    "user_phone",
                    requireView().findViewById<EditText>(R.id.edt_phone).text.toString()
                )
                SpUtils.put(
                    requireContext(),
                    "user_psssword",
                    requireView().findViewById<EditText>(R.id.edt_password).text.toString()
                )
            }
            Navigation.findNavController(requireView().findViewById(R.id.btn_login))
                .navigate(R.id.mainFragment, bundle)
            //绑定微信
            val isAuthWx = SpUtils.get(requireContext(), "wx_auth", false) as Boolean
            // After navigating, WeChat binding is requested unless the "wx_auth" preference says
            // it has already happened.
            if (!isAuthWx) {
                WxLogin()
            }
        }
    }

    /**
     * Failures only close the dialog; any message handling is left to the base class.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        Log.d("LoginFragment", "onApiErrorCallBack->$error")
        loadingDialog.dismiss()
    }

    /**
     * Returns early with a toast when the WeChat client is missing; otherwise it sends an
     * authorization request. The response is not handled here, and this screen reacts only to the
     * "wx_auth" bus event.
     */
    private fun WxLogin() {
        val wxApi = WXAPIFactory.createWXAPI(
            requireContext(),
            "YOUR_WX_APP_ID",
            false
        )
        wxApi.registerApp("YOUR_WX_APP_ID")
        //判断是否安装微信客户端
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }

        //发送授权登录信息
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" //授权作用域
        req.state = "wechat_sdk_demo_test" //用于保持请求和回调的状态，授权请求后原样带回给第三方
        wxApi.sendReq(req)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next view registers the connection observer again.
        isAddObserver = false
        // Hides the keyboard for the focused view; with no focused view the token is null.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

}
