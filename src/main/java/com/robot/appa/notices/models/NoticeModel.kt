/*
 * Fetches a page of user notices and sends status updates for messages and notices through the
 * shared HTTP service. getData builds its request from the four mutable fields, so a caller sets
 * them before the base class uses the returned Observable. The two update methods subscribe at
 * once, run the request on the IO scheduler and deliver on the main thread. They then pass either
 * the response text or an error message to iDataListener.
 */
package com.robot.appa.notices.models

import android.util.Log

import com.robot.appa.network.HttpClient
import com.robot.appa.viewmodel.baseView.BaseModel
import com.robot.appa.viewmodel.baseView.BaseObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class NoticeModel : BaseModel() {
    /**
     * These request parameters are read afresh by each getData call and keep whatever the last
     * caller set.
     */
    var orgId: Long = 0
    var opCode: String = "GET_LATEST"
    var startId: String = ""
    var num: Int = 20

    override fun getData(): Observable<ResponseBody> {
        return HttpClient.httpService.getUserMessage(orgId, opCode, startId, num)
    }

    fun setMessageStatus(messageId: String, status: String) {
        HttpClient.httpService.setMessageStatus(messageId, status).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(data: ResponseBody) {
                    // OkHttp's string() consumes the body, so it is read once here and that String
                    // is both logged and forwarded.
                    val result = data.string()
                    Log.d("NoticeModel", "setMessageStatus onNext->$result")
                    // With no listener set, the result is only logged and then dropped.
                    this@NoticeModel.iDataListener?.getSuccess(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // Falls back to toString() so the listener still gets non-null text for
                    // exceptions that carry no message.
                    val error = throwable.message ?: throwable.toString()
                    Log.d("NoticeModel", "setMessageStatus onError->$error")
                    this@NoticeModel.iDataListener?.getFailed(error)
                }
            })
    }

    fun setNoticeRead(orgId: Long, status: String) {
        Log.d("NoticeModel", "setNoticeRead orgId->$orgId,status->$status")
        HttpClient.httpService.setupNoticeRead(orgId, status).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(data: ResponseBody) {
                    val result = data.string()
                    Log.d("NoticeModel", "setNoticeRead onNext->$result")
                    this@NoticeModel.iDataListener?.getSuccess(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    val error = throwable.message ?: throwable.toString()
                    this@NoticeModel.iDataListener?.getFailed(error)
                }
            })
    }
}
