/*
 * Supplies the request observable that fetches the robots belonging to the organisation id held in
 * orgId.
 */
package com.robot.appa.robot.models

import android.util.Log

import com.robot.appa.network.HttpClient
import com.robot.appa.viewmodel.baseView.BaseModel

import io.reactivex.Observable

import okhttp3.ResponseBody

class RobotModel : BaseModel(){

    /**
     * getData reads this on each call, so set it before fetching; it defaults to 0.
     */
    var orgId: Long = 0

    override fun getData(): Observable<ResponseBody> {
        Log.d("RobotModel","orgId->$orgId")
        return HttpClient.httpService.getUserRobots(orgId)
    }
}
