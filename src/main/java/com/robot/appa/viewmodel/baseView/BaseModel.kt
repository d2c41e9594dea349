/*
 * Runs a subclass-supplied request off the main thread and hands the result back on it: getData
 * builds the Observable, and loadData subscribes on the io scheduler, reads each response body as
 * text on the main thread and forwards it, or the error message, to whatever iDataListener is set
 * at that moment.
 */
package com.robot.appa.viewmodel.baseView

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

abstract class BaseModel {

    var iDataListener: com.robot.appa.viewmodel.baseView.IDataListener? = null

    fun loadData() {
        getData().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(responseBody: ResponseBody) {

                    val data = responseBody.string()
                    Log.d(TAG, "onNext-->$data")
                    iDataListener?.getSuccess(data)
                }

                override fun onError(e: Throwable) {

                    val error = e.message
                    Log.d(TAG, "onNext-->$error")
                    // A null message still arrives as the text "null", because toString on a null
                    // String yields that.
                    iDataListener?.getFailed(error.toString())

                }

                override fun onComplete() {
                }
            })
    }

    abstract fun getData(): Observable<ResponseBody>

    private val TAG = BaseModel::class.java.simpleName

}
