/*
 * Lazily reads a long id from a MembersManageFragment's arguments, choosing the key by the
 * selector set at construction: 0 reads "project_id" and 1 reads "user_id".
 */
package com.robot.appa.project.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProjectOrUserIdProvider extends Lambda implements Function0 {
    public final Object MembersManageFragment;
    public final int selector;

    @Override
    public final Object invoke() {
        // Stays 0 when the fragment has no arguments. Bundle.getLong also returns 0 for a missing
        // key.
        long j = 0L;
        switch (this.selector) {
            case 0:
                Bundle arguments = ((MembersManageFragment) MembersManageFragment).getArguments();
                if (arguments != null) {
                    j = arguments.getLong("project_id");
                }
                // The long is boxed to a Long, which callers read through Number.
                return j;
            case 1:
                Bundle arguments2 = ((MembersManageFragment) MembersManageFragment).getArguments();
                if (arguments2 != null) {
                    j = arguments2.getLong("user_id");
                }
                return j;
            default:
                // Any other selector throws a NullPointerException.
                throw null;
        }
    }

    public ProjectOrUserIdProvider(int i, Object obj) {
        super(0);
        this.selector = i;
        MembersManageFragment = obj;
    }
}
