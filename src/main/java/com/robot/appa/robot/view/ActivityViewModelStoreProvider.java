/*
 * Zero-argument function that RobotAddFragment passes to createViewModelLazy as the view-model
 * store supplier. Each invoke hands the held fragment and two fixed label strings to
 * ChartViewUtils.getActivityViewModelStore and returns its result.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ChartViewUtils.getActivityViewModelStore(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
}
