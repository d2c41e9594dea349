/*
 * Contract the base activity and fragment share for creating, observing and reporting view model
 * results.
 */
package com.robot.appa.viewmodel.baseView

interface IBaseView {
    fun <T : BaseViewModel> createViewModel(viewModelClass: Class<T>): T
    fun registerViewModelObserver(baseViewModel: BaseViewModel)
    fun onApiSuccessCallBack(data: String)
    fun onApiErrorCallBack(error: String)
}
