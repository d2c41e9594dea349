/*
 * Fragment counterpart of the base activity: view models are built the same way, and their success
 * and error strings reach the overridable callbacks, with observation bound to the fragment's view
 * lifecycle.
 */
package com.robot.appa.viewmodel.baseView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

open class BaseFragment : Fragment(), IBaseView {

    override  fun <T : BaseViewModel> createViewModel(viewModelClass: Class<T>): T {
        return ViewModelProvider.NewInstanceFactory().create(viewModelClass)
    }

    override fun registerViewModelObserver(baseViewModel: BaseViewModel) {
        // viewLifecycleOwner throws unless the fragment's view exists, so call this from
        // onViewCreated or later; the observers are removed when the view is destroyed.
        baseViewModel.getSuccessLiveData().observe(viewLifecycleOwner, Observer { data ->
            if (!data.isNullOrEmpty()) {
                onApiSuccessCallBack(data)
            }
        })

        baseViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer { error ->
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
