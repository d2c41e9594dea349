/*
 * Singleton initializer that returns today's date as a yyyy-MM-dd string in the default locale,
 * formatting System.currentTimeMillis() through DateUtils.helper. RobotDataFragment uses it for
 * its starting selectedDate.
 */
package com.robot.appa.robot.view;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.DateUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DateStringProvider
    extends Lambda
    implements Function0
{

    public static final DateStringProvider INSTANCE = new DateStringProvider();

    public DateStringProvider()
    {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {

        // The time is read when invoke runs, so a lazy that wraps this keeps the day of its first
        // use.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return DateUtils.helper.formatMillis(System.currentTimeMillis(), simpleDateFormat);
    }
}
