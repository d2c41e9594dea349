/*
 * Supplies the view-model factory for RobotAddFragment's RobotViewModel when
 * ViewModelFactoryProvider.instance is null. Each invoke calls ChartViewUtils.getViewModelFactory
 * with the held fragment and two fixed label strings.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelFactoryProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ChartViewUtils.getViewModelFactory(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }
}
