/*
 * Fetches the user's orgs, the task data for a day, week, month or year, and an org's members
 * through HttpClient.httpService. Each fetch method subscribes on the IO scheduler and observes on
 * the main thread. It reads the whole body as a string and passes it to iDataListener through
 * getSuccess, or passes a failure string through getFailed. getData instead returns the org-list
 * request unsubscribed, for the caller to run. Every result goes to the same listener with no tag,
 * so overlapping calls cannot be told apart by their callbacks.
 */
package com.robot.appa.project.models

import android.util.Log
import com.robot.appa.network.HttpClient
import com.robot.appa.viewmodel.baseView.BaseModel
import com.robot.appa.viewmodel.baseView.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class TaskDataModel : BaseModel() {

    var parentId: Long = 0

    /**
     * Applies no schedulers and no subscription, so the caller chooses the threads and the
     * observer.
     */
    override fun getData(): Observable<ResponseBody> {
        return HttpClient.httpService.getUserOrgs()
    }

    fun getDayTaskData(orgId: Long, day: String) {
        Log.d("TaskDataModel", "getDayTaskData orgId->" + orgId + ",day->" + day)
        HttpClient.httpService.getDayTaskData(orgId, day).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    // string() reads the entire body and consumes it, so it can be read only once,
                    // here.
                    val taskData = responseBody.string()
                    Log.d("TaskDataModel", "getDayTaskData onNext->$taskData")
                    // With no listener set, the result is logged and then dropped.
                    iDataListener?.getSuccess(taskData)
                }

                override fun onError(e: Throwable) {
                    // Runs the base observer's error handling first, then reports the Throwable's
                    // toString, which starts with its class name.
                    super.onError(e)
                    Log.d("TaskDataModel", "getDayTaskData onError->$e")
                    iDataListener?.getFailed(e.toString())
                }
            })
    }

    fun getWeekTaskData(orgId: Long, startDate: String) {
        Log.d(
            "TaskDataModel",
            "getWeekTaskData orgId->" + orgId + ",startDate->" + startDate
        )
        // Only this request trims its date, stripping surrounding whitespace from startDate. The
        // day request sends day unchanged.
        HttpClient.httpService.getWeekTaskData(orgId, startDate.trim()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val taskData = responseBody.string()
                    Log.d("TaskDataModel", "getWeekTaskData onNext->$taskData")
                    iDataListener?.getSuccess(taskData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    iDataListener?.getFailed(e.toString())
                }
            })
    }

    fun getMonthTaskData(orgId: Long, year: Int, month: Int) {
        Log.d(
            "TaskDataModel",
            "getMonthTaskData orgId->" + orgId + ",month->" + month
        )
        Log.d("TaskDataModel", year.toString() + "-" + month)
        // Year and month go to the service as separate ints with no range check here, so any month
        // value is sent as is.
        HttpClient.httpService.getMonthTaskData(orgId, year, month).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val taskData = responseBody.string()
                    Log.d("TaskDataModel", "getMonthTaskData onNext->$taskData")
                    iDataListener?.getSuccess(taskData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    iDataListener?.getFailed(e.toString())
                }
            })
    }

    fun getYearTaskData(orgId: Long, year: Int) {
        Log.d("TaskDataModel", "getYearTaskData orgId->" + orgId + ",year->" + year)
        HttpClient.httpService.getYearTaskData(orgId, year).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val taskData = responseBody.string()
                    Log.d("TaskDataModel", "getYearTaskData onNext->$taskData")
                    iDataListener?.getSuccess(taskData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    iDataListener?.getFailed(e.toString())
                }
            })
    }

    /**
     * Logs neither its parameters nor the request under the task methods' tag. It uses a different
     * tag, for both the result and the error.
     */
    fun getUserOrgMembers(orgId: Long) {
        HttpClient.httpService.getUserOrgMembers(orgId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    val members = responseBody.string()
                    Log.d("UserModel", "getUserOrgMembers->$members")
                    iDataListener?.getSuccess(members)
                }

                // This handler skips super.onError. A Throwable with a null message falls back to
                // e.toString() when notifying the listener.
                override fun onError(e: Throwable) {
                    val message = e.message ?: e.toString()
                    Log.d("UserModel", "getUserOrgMembers error->$message")
                    iDataListener?.getFailed(message)
                }
            })
    }
}
