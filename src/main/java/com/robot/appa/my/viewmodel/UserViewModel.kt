/*
 * Runs user-account requests for the UI and publishes each outcome to a live-data field that
 * callers observe. Most public methods launch a coroutine on the IO dispatcher in viewModelScope,
 * so the work is cancelled when the view model is cleared. Where a request body is needed, the
 * method builds it and then passes an action lambda and its target field to
 * userRepository.executeResp. Login, password change and the WeChat flows are handed to coroutine
 * helpers from another package. The active flag is the only state here besides the live-data
 * outputs.
 */
package com.robot.appa.my.viewmodel

import androidx.lifecycle.viewModelScope
import app.user.repository.NoticeSwitchAction
import app.user.repository.SendSmsAction
import app.user.repository.UploadAvatarAction
import app.user.repository.UserProfileAction
import app.user.repository.UserRepository
import app.user.repository.UserSettingAction
import app.user.viewmodel.coroutine.WxAccessTokenCoroutine
import app.user.viewmodel.coroutine.XingePushCoroutine
import app.user.viewmodel.coroutine.loginContinuation
import app.user.viewmodel.coroutine.updatePasswordContinuation
import app.user.viewmodel.coroutine.wxLoginContinuation
import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.common.support.SingleLiveData
import com.robot.appa.my.bean.AccessToken
import com.robot.appa.my.bean.User
import com.robot.appa.my.bean.UserAvatar
import com.robot.appa.my.bean.UserInfo
import com.robot.appa.my.bean.UserSetting
import com.robot.appa.my.bean.wxInfo
import com.robot.appa.network.http.net.StateLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

/**
 * The repository both runs each request through executeResp and is passed into every action that
 * it runs.
 */
class UserViewModel(
    val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Only loadUserProfile reads this flag.
     */
    var active = true

    val passwordResult = StateLiveData<String> ()

    val smsCodeResult = StateLiveData<String> ()

    val userLiveData = StateLiveData<User> ()

    val smsSendResult = StateLiveData<String> ()

    /**
     * No method here writes this field; getAccessToken passes the whole view model to
     * WxAccessTokenCoroutine instead.
     */
    val accessTokenLiveData = SingleLiveData<AccessToken> ()

    val avatarLiveData = StateLiveData<UserAvatar> ()

    val wxInfoLiveData = StateLiveData<wxInfo> ()

    val wxLoginResult = StateLiveData<String> ()

    val userInfoLiveData = StateLiveData<UserInfo> ()

    @JvmField
    val userSettingLiveData = StateLiveData<UserSetting> ()

    @JvmField
    val noticeSwitchResult = StateLiveData<String> ()

    fun loadUserProfile() {
        // The check runs before the launch, so nothing is launched while active is false.
        if (!active) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Only this method catches exceptions around executeResp; failures in the other
            // methods propagate inside their coroutines.
            try {
                userRepository.executeResp({ UserProfileAction(userRepository)() }, userLiveData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadUserSetting(){
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.executeResp({ UserSettingAction(userRepository)() },userSettingLiveData)
        }
    }

    /**
     * Returning the Job lets the caller join or cancel the send, for example to restart a
     * countdown.
     */
    fun sendSms(usedFor: String, phone: String) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject()
            jsonObject.apply {
                // The prefix is fixed, so phone must be given without a country prefix.
                put("intlCallPrefix", "86")
                put("phoneNo", phone)
                put("usedFor", usedFor)
            }
            val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            userRepository.executeResp({ SendSmsAction(userRepository, body)() }, smsSendResult)
        }
    }

    fun settingNoticeSwitch(appPush: Boolean, language: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject()
            jsonObject.put("appPush", appPush)
            // voiceNotice is always sent as true, whatever the arguments are.
            jsonObject.put("voiceNotice", true)
            jsonObject.put("language", language)

            // with(userRepository) brings the repository's JSONObject.toRequestBody extension into
            // scope, so this body is encoded by the repository instead of inline as in sendSms.
            val body = with(userRepository) { jsonObject.toRequestBody() }
            userRepository.executeResp({ NoticeSwitchAction(userRepository, body)() }, noticeSwitchResult)
        }
    }

    fun uploadUserAvatar(file: File) {
        viewModelScope.launch(Dispatchers.IO) {
            // asRequestBody does not load the file up front; it reads the file when the body is
            // written, so the file must still exist at send time.
            val fileBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaType())
            val part = MultipartBody.Part.createFormData(
                "file",
                file.name,
                fileBody
            )
            // default builder: random UUID boundary, multipart/mixed
            val requestBody: MultipartBody = MultipartBody.Builder()
                .addPart(part)
                .build()
            userRepository.executeResp({ UploadAvatarAction(userRepository, requestBody)() }, avatarLiveData)
        }
    }

    fun login(userName: String, password: String) =
        viewModelScope.launch(Dispatchers.IO) { loginContinuation(userName, password) }

    fun updatePassword(password: String, newPassword: String) =
        viewModelScope.launch(Dispatchers.IO) { updatePasswordContinuation(password, newPassword) }

    /**
     * Unlike its neighbours, this launches nothing: it suspends the caller's coroutine and runs
     * XingePushCoroutine with this view model.
     */
    suspend fun uploadPushToken(token: String, phoneNo: String) = XingePushCoroutine(this, token, phoneNo)()

    fun getAccessToken(url: String, appid: String, secret: String, code: String, grantType: String) =
        viewModelScope.launch(Dispatchers.IO) { WxAccessTokenCoroutine(this@UserViewModel, appid, secret, code, grantType, url)() }

    fun wxLogin(phone: String, password: String, code: String, openId: String) =
        viewModelScope.launch(Dispatchers.IO) { wxLoginContinuation(phone, password, code, openId) }

    /**
     * Reports upload progress as bytes written so far against the total content length.
     */
    interface ProgressListener {
        fun onProgress(bytesWritten: Long, contentLength: Long)
    }
}
