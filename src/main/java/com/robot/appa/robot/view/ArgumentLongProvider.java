/*
 * Lazily supplies a long argument of a RobotAddFragment, chosen by index: 0 reads "project_id" and
 * 1 reads "user_id", each returned boxed as a Long.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentLongProvider extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    public ArgumentLongProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.owner = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        // Stays 0 when the fragment has no arguments Bundle, and Bundle.getLong also gives 0 for a
        // missing key.
        long j = 0;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            // The owner must be a RobotAddFragment, or this cast throws ClassCastException.
            Bundle arguments = ((RobotAddFragment) this.owner).getArguments();
            if (arguments != null) {
                j = arguments.getLong("user_id");
            }
            return Long.valueOf(j);
        }
        Bundle arguments2 = ((RobotAddFragment) this.owner).getArguments();
        if (arguments2 != null) {
            j = arguments2.getLong("project_id");
        }
        return Long.valueOf(j);
    }
}
