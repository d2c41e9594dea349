package com.robot.appa.viewmodel.baseView

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer for the models' requests: subclasses handle onNext; errors are logged unless overridden.
 */
abstract class BaseObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        Log.d("BaseObserver", "onError-->${e.message}")
    }

    override fun onComplete() {
    }
}
