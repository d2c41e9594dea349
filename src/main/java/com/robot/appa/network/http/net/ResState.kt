/*
 * Holds a result as either Success with non-null data or Error with an exception.
 */
package com.robot.appa.network.http.net

sealed class ResState<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResState<T>()

    data class Error(val exception: Exception) : ResState<Nothing>()
}
