/*
 * Factory producer for RobotViewModel. Each invoke builds a new RobotViewModelFactory around the
 * object returned by SharedInstanceHolder.companion.getInstance(). RobotDataFragment passes
 * INSTANCE to createViewModelLazy.
 */
package com.robot.appa.robot.view;

import app.robot.repository.coroutines.SharedInstanceHolder;
import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RobotViewModelFactoryProvider
    extends Lambda
    implements Function0
{
    public static final RobotViewModelFactoryProvider INSTANCE = new RobotViewModelFactoryProvider();

    /**
     * Second name for the same singleton.
     */
    public static final RobotViewModelFactoryProvider instance = INSTANCE;

    public RobotViewModelFactoryProvider()
    {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new RobotViewModelFactory(SharedInstanceHolder.companion.getInstance());
    }
}
