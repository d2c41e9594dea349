/*
 * Builds a new RobotViewModelFactory around SharedInstanceHolder's shared instance on every
 * invoke.
 */
package com.robot.appa.robot.view

import app.robot.repository.coroutines.SharedInstanceHolder
import com.robot.appa.robot.viewmodel.RobotViewModelFactory

object RobotViewModelFactoryProvider : Function0<Any> {
    override fun invoke(): Any = RobotViewModelFactory(SharedInstanceHolder.getInstance())
}
