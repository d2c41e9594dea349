/*
 * Builds requests for a robot's task list and for one task's details. getData turns the three
 * mutable fields into query values, so callers must set them first. getTaskInfo subscribes on the
 * io scheduler, receives results on the Android main thread, and hands the body text or an error
 * message to iDataListener.
 */
package com.robot.appa.robot.models

import android.util.Log

import com.robot.appa.network.HttpClient
import com.robot.appa.viewmodel.baseView.BaseModel
import com.robot.appa.viewmodel.baseView.BaseObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class TaskModel : BaseModel() {

    var robotSn:String = ""
    /**
     * Until a caller sets them, opCode is LOAD_MORE and both robotSn and startId are empty.
     */
    var opCode = "LOAD_MORE"
    var startId = ""


    override fun getData(): Observable<ResponseBody> {
        return HttpClient.httpService.getRobotTasks(robotSn, opCode, startId)
    }

    fun getTaskInfo(taskId: String) {
        HttpClient.httpService.getTaskInfo(taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseBody>() {
                    override fun onNext(responseBody: ResponseBody) {
                        // string() consumes the body, so it is read once and that same text is
                        // logged and passed on.
                        val string = responseBody.string()
                        Log.d("TaskModel", "onNext->$string")
                        if (iDataListener != null) iDataListener!!.getSuccess(string)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        val message = e.message
                        // Uses the throwable's toString when it has no message, so getFailed never
                        // receives null.
                        if (iDataListener != null) iDataListener!!.getFailed(message ?: e.toString())
                    }
                })
    }

}
