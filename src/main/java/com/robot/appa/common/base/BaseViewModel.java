/*
 * A ViewModel subclass whose constructor creates two SingleLiveData objects each time it is built.
 */
package com.robot.appa.common.base;

import androidx.lifecycle.ViewModel;

import com.robot.appa.common.support.SingleLiveData;

public class BaseViewModel extends ViewModel {
    public BaseViewModel() {
        new SingleLiveData();
        new SingleLiveData();
    }
}
