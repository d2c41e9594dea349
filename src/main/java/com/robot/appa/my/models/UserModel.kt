/*
 * Wraps the app's user and account requests and an avatar upload to object storage, and reports
 * each outcome to the inherited iDataListener. Each request method builds a call on
 * HttpClient.httpService, subscribes on the io scheduler, observes on the main thread, reads the
 * body as text and passes it to getSuccess; some methods also override onError to pass a message
 * to getFailed. getData alone returns its Observable without subscribing. The avatar path runs in
 * order: uploadUserAvatar puts the file using an OssToken, and a 200 result calls
 * changeUserAvatar, whose reply reaches the same listener.
 */
package com.robot.appa.my.models

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.robot.appa.my.bean.OssToken
import com.robot.appa.network.HttpClient
import com.robot.appa.viewmodel.baseView.BaseModel
import com.robot.appa.viewmodel.baseView.BaseObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import java.io.File

class UserModel : BaseModel() {

    /**
     * Returns the profile request without subscribing or choosing schedulers, so whoever
     * subscribes decides threading and handling; getUserInfo makes the same call but subscribes
     * itself and reports through the listener.
     */
    override fun getData(): Observable<ResponseBody> {
        return HttpClient.httpService.getUserProfile()
    }

    /**
     * Its onError does not call super, so for a failure only this handler runs, and it sends the
     * exception's message, or its text when there is no message, to getFailed.
     */
    fun getOrg() {
        HttpClient.httpService.getUserOrgs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    // string() reads the whole body, and a body can be read only once, so the text
                    // is kept in a local and reused for the log and the listener; after observeOn
                    // this read happens on the main thread.
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "getOrg->$responseStr")
                    // The listener is nullable; with none set, the reply is read and logged but
                    // goes nowhere.
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    val msg = e.message ?: e.toString()
                    Log.d("UserModel", "getOrg error->$msg")
                    iDataListener?.getFailed(msg)
                }
            })
    }

    /**
     * Only onNext is overridden here, so failures go to BaseObserver's own onError and this method
     * adds no getFailed call.
     */
    fun appInit(
        appCode: String,
        appVersion: String,
        clientId: String,
        os: String,
        osVersion: String
    ) {
        // The joined string only feeds the log, for example "a", "1", "c", "android" and "14" log
        // as "a-1-c-android-14"; the request gets the five values separately, in the same order.
        val appInfo = "$appCode-$appVersion-$clientId-$os-$osVersion"
        Log.d("UserModel", appInfo)
        HttpClient.httpService.appInit(appCode, appVersion, clientId, os, osVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "appInit->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

            })
    }

    /**
     * Passes token, sessionId and sig through unchanged with the purpose and phone; like appInit,
     * it only reports success itself.
     */
    fun sendSms(token: String, sessionId: String, sig: String, usedFor: String, phone: String) {
        HttpClient.httpService.sendSms(token, sessionId, sig, usedFor, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "sendSms->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    /**
     * The password is sent as given; only the server reply is logged, never the fields.
     */
    fun userRegister(phone: String, password: String, name: String, captcha: String) {
        HttpClient.httpService.userRegister(phone, password, name, captcha)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "userRegister->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    fun verifyCaptchaCode(usedFor: String, phone: String, captcha: String) {
        HttpClient.httpService.verifyCaptchaCode(usedFor, phone, captcha)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "verifyCaptchaCode->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    /**
     * Resets the password with a captcha in place of the old password; its log tags read
     * updatePassword, so its lines share a prefix with updatePassword's.
     */
    fun forgotPassword(phone: String, password: String, captcha: String) {
        HttpClient.httpService.forgotPassword(phone, password, captcha)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "updatePassword->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    // super.onError runs first, so BaseObserver's handling happens before the
                    // listener hears of the failure.
                    super.onError(e)
                    val msg = e.message ?: e.toString()
                    Log.d("UserModel", "updatePassword error->$msg")
                    iDataListener?.getFailed(msg)
                }
            })
    }

    fun getUserInfo() {
        HttpClient.httpService.getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "getUserInfo->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    fun changeUserName(name: String) {
        HttpClient.httpService.changeUserName(name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "changeUserName->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    /**
     * Unlike forgotPassword, this needs the current password and reports only success itself.
     */
    fun updatePassword(password: String, newPassword: String) {
        HttpClient.httpService.updatePassword(password, newPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "updatePassword->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }
            })
    }

    /**
     * The reply text is handed over raw; this method does not parse it into the OssToken that
     * uploadUserAvatar takes.
     */
    fun getOssToken(tokenFor: String) {
        Log.d("UserModel", "getOssToken tokenFor $tokenFor")
        HttpClient.httpService.getOssToken(tokenFor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "getOssToken onNext ->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val msg = e.message
                    Log.d("UserModel", "getOssToken onError->$msg")
                    iDataListener?.getFailed(msg ?: e.toString())
                }
            })
    }

    /**
     * Uploads the local file at filePath using the temporary credentials in ossToken, then records
     * the stored key as the avatar.
     */
    fun uploadUserAvatar(context: Context, filePath: String, ossToken: OssToken) {
        // If the endpoint, key id, key secret or security token is null or empty, the method
        // returns with no callback at all; `or` is the non-short-circuit Boolean operator, so all
        // four checks run.
        if (ossToken.ossEndpoint.isNullOrEmpty()
            or ossToken.accessKeyId.isNullOrEmpty()
            or ossToken.accessKeySecret.isNullOrEmpty()
            or ossToken.securityToken.isNullOrEmpty()
        ) {
            return
        }

        // Client setup runs on a new thread. The OSS failure callback below hands errors to the
        // listener on the main thread, as the Rx requests do.
        Thread(object : Runnable {
            override fun run() {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    ossToken.accessKeyId,
                    ossToken.accessKeySecret,
                    ossToken.securityToken
                )
                // applicationContext keeps the client from holding the caller's Context, such as
                // an Activity, while the upload runs.
                val oss = OSSClient(context.applicationContext, ossToken.ossEndpoint, credentialProvider)
                Log.d("UserModel", "uploadUserAvatar filePath->$filePath")

                val file = File(filePath)
                // The object key is filePathPre followed by the file's last name part, e.g. prefix
                // "avatar/" and path "/sdcard/p/me.jpg" give "avatar/me.jpg"; the same key is
                // later sent to changeUserAvatar.
                val avatarFile = ossToken.filePathPre + file.getName()
                val put = PutObjectRequest(ossToken.bucketName, avatarFile, filePath)
                // Progress is only logged; nothing reaches the listener until the upload ends.
                put.setProgressCallback { request: PutObjectRequest?, currentSize: Long, totalSize: Long ->
                    Log.d("UserModel", "uploadUserAvatar currentSize: $currentSize totalSize: $totalSize")
                }
                // asyncPutObject queues the upload and returns, so the started thread ends here
                // and the result arrives later in this callback.
                oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
                        Log.d("UserModel", "uploadUserAvatar onSuccess->$result")
                        result?.let {
                            // Only a 200 status goes on to changeUserAvatar; a null result or any
                            // other status is logged and nothing reaches the listener.
                            if (it.statusCode == 200) {
                                Log.d("UserModel", "fileName->" + file.getName())
                                // changeUserAvatar sets its own schedulers, so it may be started
                                // from this callback thread; its reply, not the upload result, is
                                // what getSuccess receives.
                                changeUserAvatar(ossToken.filePathPre + file.getName())
                            }
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // Client-side and service errors both reach the listener; an error with
                        // no message is given as its own text.
                        clientExcepion?.let {
                            // If both exceptions are non-null, getFailed is posted twice, the
                            // client error first.
                            it.printStackTrace()
                            AndroidSchedulers.mainThread().scheduleDirect { iDataListener?.getFailed(it.message ?: it.toString()) }
                        }
                        serviceException?.let {
                            Log.d("UserModel", "uploadUserAvatar onFailure->$it")
                            AndroidSchedulers.mainThread().scheduleDirect { iDataListener?.getFailed(it.message ?: it.toString()) }
                        }
                    }
                })

            }
        }).start()

    }

    /**
     * When called from uploadUserAvatar, url is the object key made of the prefix and file name.
     */
    fun changeUserAvatar(url: String) {
        HttpClient.httpService.changeUserAvatar(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "changeUserAvatar onNext->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val msg = e.message
                    Log.d("UserModel", "changeUserAvatar onError->$msg")
                    iDataListener?.getFailed(msg ?: e.toString())
                }
            })
    }

    /**
     * The target url comes from the caller, and appId, secret, code and grantType are forwarded
     * unchanged in that order.
     */
    fun getWxAccessToken(
        url: String,
        appId: String,
        secret: String,
        code: String,
        grantType: String
    ) {
        HttpClient.httpService.getWxAccessToken(
            url,
            appId,
            secret,
            code,
            grantType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "getWxAccessToken onNext->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val msg = e.message
                    Log.d("UserModel", "getWxAccessToken onError->$msg")
                    iDataListener?.getFailed(msg ?: e.toString())
                }
            })
    }


    /**
     * Unlike getWxAccessToken, the address is fixed in wxUrl here and sent with phone, password,
     * code and openid.
     */
    fun WxLogin(phone: String, password: String, code: String, openid: String) {
        val wxUrl = "https://app-server.example:8080/api/weixin/app/login"
        Log.d("UserModel", "WxLogin $wxUrl")
        HttpClient.httpService.WxLogin(wxUrl,phone, password, code, openid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val responseStr = responseBody.string()
                    Log.d("UserModel", "WxLogin onNext->$responseStr")
                    iDataListener?.getSuccess(responseStr)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val msg = e.message
                    Log.d("UserModel", "WxLogin onError->$msg")
                    iDataListener?.getFailed(msg ?: e.toString())
                }
            })
    }

}
