/*
 * Serves as the initializer of a lazy long property of ProjectReportFragment by reading one value
 * from its arguments bundle. The index chooses the key: 0 reads project_id and 1 reads user_id.
 * When there is no bundle the result is 0.
 */
package com.robot.appa.project.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LongArgumentLazy extends Lambda implements Function0 {

    public final int index;
    /**
     * Typed as Object but cast to ProjectReportFragment on every invoke, so any other type throws
     * ClassCastException.
     */
    public final Object fragment;

    @Override
    public final Object invoke() {
        long value;
        switch (index) {
            case 0:
                Bundle projectArguments = ((ProjectReportFragment) fragment).getArguments();
                if (projectArguments != null) {
                    // Bundle.getLong also yields 0 when the key is absent, which matches the
                    // no-bundle branch.
                    value = projectArguments.getLong("project_id");
                } else {
                    value = 0;
                }
                return Long.valueOf(value);
            case 1:
                Bundle userArguments = ((ProjectReportFragment) fragment).getArguments();
                if (userArguments != null) {
                    value = userArguments.getLong("user_id");
                } else {
                    value = 0;
                }
                return Long.valueOf(value);
            default:
                // Any other index throws NullPointerException, because throwing null does so.
                throw null;
        }
    }

    public LongArgumentLazy(int index, Object fragment) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }
}
