package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fallback factory for the view model lazy, used when RobotViewModelFactoryProvider.INSTANCE is
 * null.
 */
public final class ViewModelFactoryProvider
    extends Lambda
    implements Function0
{

    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment message)
    {
        super(0);

        this.fragment =message;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ChartViewUtils.getViewModelFactory(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }
}
