/*
 * Supplies a ViewModelStore for a fragment: each invoke passes the stored fragment to
 * ChartViewUtils.getActivityViewModelStore and returns that result.
 */
package com.robot.appa.project.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment Fragment;

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        // The fragment used is the one given to the constructor, and both strings are passed along
        // unchanged.
        return ChartViewUtils.getActivityViewModelStore(Fragment, "requireActivity()", "requireActivity().viewModelStore");
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        // super(0) declares zero parameters, matching Function0.
        super(0);
        Fragment = fragment;
        this.fragment = fragment;
    }
}
