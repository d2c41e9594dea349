/*
 * The other factory producer for the fragment's ProjectViewModel lazy. It delegates to
 * ChartViewUtils.getViewModelFactory with the fragment, and it is used only when
 * ProjectViewModelFactoryProvider.INSTANCE is null.
 */
package com.robot.appa.project.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return ChartViewUtils.getViewModelFactory(fragment, "requireActivity()",
                "requireActivity().defaultViewModelProviderFactory");
    }

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
