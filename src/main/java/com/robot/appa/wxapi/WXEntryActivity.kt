/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login.
 * handleIntent delivers each intent to onReq or onResp. If no openid is cached, onResp asks the
 * view model for an access token; otherwise it logs in with the cached phone, password and the
 * returned code. The observers registered in onResume finish the flow. A token result stores the
 * openid and starts a second authorization, whose code then goes to wxLogin. A login result stores
 * the returned credentials and posts on the "wx_auth" event bus. Both observers close the activity
 * whatever result arrives.
 */
package com.robot.appa.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.user.repository.UserRepository
import app.util.SharedPrefsUtils
import app.util.ToastHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.my.bean.wxInfo
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.Log

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    companion object {
        /**
         * Builds an authorization request for the userinfo scope; nothing is sent if onCreate has
         * not yet created the API.
         */
        fun sendWxAuthRequest(activity: WXEntryActivity) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            activity.wxApi?.sendReq(req)
        }
    }

    private var wxApi: IWXAPI? = null

    /**
     * Created lazily on first access, using the repository singleton.
     */
    private val userViewModel: UserViewModel by viewModels {
        UserViewModelFactory(UserRepository.getInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before handleIntent, which parses the intent and calls back onReq or onResp on
        // this activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        try {
            val intent = intent
            wxApi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("WXEntryActivity", "onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the new one rather than the launching one.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d("WXEntryActivity", "onReq->$req")
    }

    override fun onResp(resp: BaseResp) {
        var result = ""
        Log.d("WXEntryActivity", "onResp->$resp")
        // Cancel and denial finish the activity. The type switch below still runs, but without
        // ERR_OK it starts no token fetch or login.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                result = "操作取消"
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                result = "请求被拒绝"
                finish()
            }
        }
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    val wxCode = (resp as SendAuth.Resp).code
                    // The cached openid picks the branch: none yet means the first round, so a
                    // token is fetched. Otherwise the stored credentials log in with the new code.
                    val openId = SharedPrefsUtils.getPref(this, "wx_openid", "") as String
                    openId.run {
                        if (this.isEmpty())
                            userViewModel.getAccessToken(
                                System.getProperty("robot.wx.token.url", "https://api.weixin.qq.com/sns/oauth2/access_token"),
                                "YOUR_WX_APP_ID",
                                "YOUR_WX_APP_SECRET",
                                wxCode,
                                "authorization_code"
                            )
                        else{
                            val phone = SharedPrefsUtils.getPref(this@WXEntryActivity,"user_phone","") as String
                            val password = SharedPrefsUtils.getPref(this@WXEntryActivity,"user_psssword","") as String
                           userViewModel.wxLogin(phone,password,wxCode,this)
                        }
                    }
                    // result is only written to the log, never shown to the user.
                    result = "登录成功"
                }
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                Log.d("WXEntryActivity", "resp.errCode ${resp.errCode}")
                finish()
            }
        }
        Log.d("WXEntryActivity", "result->$result")
    }

    override fun onResume() {
        super.onResume()
        // Observers tied to this activity stay until it is destroyed, so this guard stops later
        // resumes from adding them again. Both are registered together, so checking one covers
        // both.
        if (userViewModel.accessTokenLiveData.hasObservers()) return
        userViewModel.accessTokenLiveData.observe(this, Observer { accessToken ->
            accessToken?.apply {
                SharedPrefsUtils.putPref(this@WXEntryActivity, "wx_openid", openid)
                // With the openid now stored, the response to this second request takes the
                // wxLogin branch in onResp.
                sendWxAuthRequest(this@WXEntryActivity)
            }
            // Also runs for a null token, so a failed token fetch closes the activity too.
            finish()
        })
        userViewModel.wxInfoLiveData.observe(this, Observer { baseReq ->
            if (baseReq != null && baseReq.status == 200) {
                // Status 200 is the only success. The flag is saved, non-empty credentials replace
                // the cached ones for the next wxLogin, and other screens are told through the
                // event bus.
                SharedPrefsUtils.putPref(this, "wx_auth", true)
                val wxInfo = baseReq.data as wxInfo?
                wxInfo?.apply {
                    if (!phone.isNullOrEmpty()) SharedPrefsUtils.putPref(this@WXEntryActivity,"user_phone",phone)
                    if (!wxpassw.isNullOrEmpty()) SharedPrefsUtils.putPref(this@WXEntryActivity,"user_psssword",wxpassw)
                }
                LiveEventBus.get<Boolean>("wx_auth").post(true)
            } else {
                SharedPrefsUtils.putPref(this, "wx_auth", false)
                // A null response shows an empty message; the activity closes either way.
                Toast.makeText(ToastHolder.context, baseReq?.message.orEmpty(), Toast.LENGTH_SHORT).show()
            }
            finish()
        })
    }
}
