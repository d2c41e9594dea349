/*
 * Callback a BaseModel uses to report response text or an error.
 */
package com.robot.appa.viewmodel.baseView

interface IDataListener {
    fun getSuccess(data: String)
    fun getFailed(error: String)
}
