/*
 * Base activity that turns a view model's LiveData into two overridable callbacks: after a model
 * is registered, each non-empty success or error string reaches onApiSuccessCallBack or
 * onApiErrorCallBack while the activity is at least started.
 */
package com.robot.appa.viewmodel.baseView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

open class BaseActivity : AppCompatActivity(), IBaseView {

    override fun <T : BaseViewModel> createViewModel(viewModelClass: Class<T>): T {
        // Builds a fresh instance on every call through the public no-argument constructor.
        return ViewModelProvider.NewInstanceFactory().create(viewModelClass)
    }

    override fun registerViewModelObserver(baseViewModel: BaseViewModel) {
        baseViewModel.getSuccessLiveData().observe(this, Observer { data ->
            if (!data.isNullOrEmpty()) {
                onApiSuccessCallBack(data)
            }
        })

        baseViewModel.getErrorLiveData().observe(this, Observer { error ->
            if (!error.isNullOrEmpty()) {
                onApiErrorCallBack(error)
            }
        })
    }

    override fun onApiSuccessCallBack(data: String) {
    }

    override fun onApiErrorCallBack(error: String) {
    }

}
