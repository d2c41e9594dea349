package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModelStore for the lazy view model in RobotDataFragment; it runs when that lazy
 * value is first read.
 */
public final class ViewModelStoreProvider
    extends Lambda
    implements Function0
{

    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment)
    {
        super(0);

        this.fragment =fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {

        return ChartViewUtils.getActivityViewModelStore(this.fragment, "requireActivity()", "requireActivity().viewModelStore");

    }
}
