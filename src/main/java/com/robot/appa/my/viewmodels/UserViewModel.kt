/*
 * Exposes user-account operations to the UI layer by forwarding each call to one UserModel stored
 * in the inherited baseModel. None of the methods return a value: results come back through the
 * iDataListener that init points at this view model. Every forwarding method casts baseModel to
 * UserModel, so a baseModel of any other type makes the call throw ClassCastException.
 */
package com.robot.appa.my.viewmodels

import android.content.Context

import com.robot.appa.my.bean.OssToken
import com.robot.appa.my.models.UserModel
import com.robot.appa.viewmodel.baseView.BaseViewModel

class UserViewModel : BaseViewModel() {
    init {
        // Attach a UserModel and route its results back to this view model
        if (null == baseModel) {
            // A UserModel is only created, and this view model only made its listener, when the
            // base class has not already set baseModel.
            baseModel = UserModel()
            baseModel!!.iDataListener = this
        }
    }

    fun getUserProfile() {
        // Unlike the other methods, this one uses the base class's generic loadData path instead
        // of a named UserModel method.
        super.loadData()
    }

    fun getOrg() {
        (baseModel as UserModel).getOrg()
    }

    fun appInit(
        appCode: String,
        appVersion: String,
        clientId: String,
        appOs: String,
        appOsVersion: String
    ) {
        (baseModel as UserModel).appInit(appCode, appVersion, clientId, appOs, appOsVersion)
    }

    fun sendSms(
        token: String,
        sessionId: String,
        sig: String,
        usedFor: String,
        phone: String
    ) {
        (baseModel as UserModel).sendSms(token, sessionId, sig, usedFor, phone)
    }

    fun userRegister(
        phone: String,
        password: String,
        name: String,
        captcha: String
    ) {
        (baseModel as UserModel).userRegister(phone, password, name, captcha)
    }

    fun verifyCaptchaCode(
        usedFor: String,
        phone: String,
        captcha: String
    ) {
        (baseModel as UserModel).verifyCaptchaCode(usedFor, phone, captcha)
    }

    fun forgotPassword(
        phone: String,
        password: String,
        captcha: String
    ) {
        (baseModel as UserModel).forgotPassword(phone, password, captcha)
    }

    fun getUserInfo() {
        (baseModel as UserModel).getUserInfo()
    }

    fun changeUserName(name: String) {
        (baseModel as UserModel).changeUserName(name)
    }

    fun updatePassword(
        password: String,
        newPassword: String
    ) {
        (baseModel as UserModel).updatePassword(password, newPassword)
    }

    fun getOssToken(tokenFor: String) {
        (baseModel as UserModel).getOssToken(tokenFor)
    }

    /**
     * The caller must already hold the OssToken; this method does not fetch one.
     */
    fun uploadUserAvatar(context: Context, filePath: String, ossToken: OssToken) {
        (baseModel as UserModel).uploadUserAvatar(context, filePath, ossToken)
    }

    /**
     * The endpoint url is supplied by the caller, and all five values are passed through unchanged
     * in the same order.
     */
    fun getWxAccessToken(
        url: String,
        appId: String,
        secret: String,
        code: String,
        grantType: String
    ) {
        (baseModel as UserModel).getWxAccessToken(
            url,
            appId,
            secret,
            code,
            grantType
        )
    }

    fun WxLogin(phone: String, password: String, code: String, openid: String) {
        (baseModel as UserModel).WxLogin(phone, password, code, openid)
    }
}
