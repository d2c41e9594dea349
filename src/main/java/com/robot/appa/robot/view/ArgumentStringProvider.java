/*
 * Lazy initializer for RobotDataFragment that reads one string from that fragment's arguments.
 * caseId 0 returns the "nickname" argument and 1 returns "robotSn". Either result is null when the
 * fragment has no arguments or the key is absent.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentStringProvider
    extends Lambda
    implements Function0
{
    public final int caseId;

    /**
     * Cast to RobotDataFragment in invoke for both cases, so it must be that fragment.
     */
    public final Object target;

    public ArgumentStringProvider(int caseId, Object passedObject)
    {
        super(0);
        this.caseId =caseId;
        this.target = passedObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        String str = null;

        int caseId = this.caseId;
        if (caseId == 0)
        {
            Bundle bundle = ((RobotDataFragment)this.target).getArguments();


                if (bundle != null) {
                    str = bundle.getString("nickname");
                }
                return str;

        }

        if (caseId != 1) {
            // Any caseId other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        Bundle bundle2 = ((RobotDataFragment)this.target).getArguments();
        if (bundle2 != null) {
            str = bundle2.getString("robotSn");
        }
        return str;
    }
}
