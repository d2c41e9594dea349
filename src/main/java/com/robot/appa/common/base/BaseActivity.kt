package com.robot.appa.common.base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities, as BaseFragment is of its fragments. */
open class BaseActivity : AppCompatActivity()
