/*
 * Serves as the initializer of a lazy int property of ProjectReportFragment by reading one value
 * from its arguments bundle. The index chooses the key: 0 reads member_count and 1 reads
 * robot_count. When there is no bundle the result is 0.
 */
package com.robot.appa.project.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntArgumentLazy extends Lambda implements Function0 {

    public final int index;
    /**
     * Typed as Object but cast to ProjectReportFragment on every invoke, so any other type throws
     * ClassCastException.
     */
    public final Object fragment;

    @Override
    public final Object invoke() {
        int value;
        switch (index) {
            case 0:
                Bundle memberArguments = ((ProjectReportFragment) fragment).getArguments();
                if (memberArguments != null) {
                    // Bundle.getInt also yields 0 when the key is absent, which matches the
                    // no-bundle branch.
                    value = memberArguments.getInt("member_count");
                } else {
                    value = 0;
                }
                return Integer.valueOf(value);
            case 1:
                Bundle robotArguments = ((ProjectReportFragment) fragment).getArguments();
                if (robotArguments != null) {
                    value = robotArguments.getInt("robot_count");
                } else {
                    value = 0;
                }
                return Integer.valueOf(value);
            default:
                // Any other index throws NullPointerException, because throwing null does so.
                throw null;
        }
    }

    public IntArgumentLazy(int index, Object fragment) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }
}
