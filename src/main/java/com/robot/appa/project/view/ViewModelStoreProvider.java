/*
 * Supplies the ViewModelStore for the fragment's ProjectViewModel lazy through
 * ChartViewUtils.getActivityViewModelStore. It is invoked only when the ViewModel is first read.
 */
package com.robot.appa.project.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return ChartViewUtils.getActivityViewModelStore(fragment, "requireActivity()",
                "requireActivity().viewModelStore");
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
