/*
 * Reads a long from a MembersDetailFragment's arguments Bundle, with the key chosen by the type
 * code. The fragment wraps it in a Kotlin lazy delegate, so the Bundle is read once, on first use,
 * and the value is kept after that.
 */
package com.robot.appa.project.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentLongProvider extends Lambda implements Function0 {
    public final int type;
    public final Object target;

    @Override
    public Object invoke() {
        long value;
        switch(type) {
            // Type 0 reads project_id and type 1 reads user_id. Without an arguments Bundle the
            // result stays 0L, and Bundle.getLong also returns 0 for a missing key. So a missing
            // user id reaches callers as 0.
            case 0:
                value = 0L;
                Bundle projectArguments = ((MembersDetailFragment)target).getArguments();
                if (projectArguments != null) {
                    value = projectArguments.getLong("project_id");
                }

                return value;
            case 1:
                value = 0L;
                Bundle userArguments = ((MembersDetailFragment)target).getArguments();
                if (userArguments != null) {
                    value = userArguments.getLong("user_id");
                }

                return value;
            default:
                throw null;
        }
    }

    public ArgumentLongProvider(int type, Object target) {
        super(0);
        this.type = type;
        this.target = target;
    }
}
