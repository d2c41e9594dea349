/*
 * Bridges a BaseModel to the UI: loadData registers this view model as the model's listener and
 * starts the request, and the results land in two LiveData that the base views observe.
 */
package com.robot.appa.viewmodel.baseView

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), IDataListener {

    protected var baseModel: BaseModel? = null

    private val successLiveData: MutableLiveData<String> = MutableLiveData()
    private val errorLiveData: MutableLiveData<String> = MutableLiveData()

    private val TAG = BaseViewModel::class.java.simpleName

    open fun onSuccess(data: String) {
        successLiveData.value = data
    }

    open fun onFailed(error: String) {
        errorLiveData.value = error
    }

    open fun loadData() {
        baseModel?.run {
            Log.d(TAG, "请求数据")
            this.iDataListener = this@BaseViewModel
            // Inside run the receiver is the model, so this calls BaseModel.loadData, not this
            // method; with no baseModel set nothing happens.
            loadData()
        }
    }

    override fun getSuccess(data: String) {
        onSuccess(data)
    }

    override fun getFailed(error: String) {
        onFailed(error)
    }

    fun getSuccessLiveData(): MutableLiveData<String> {
        return successLiveData
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

}
