/*
 * Chooses the layout resource for an item at a given position.
 */
package com.robot.appa.viewmodel.recyclerview

interface MultipleTypeViewSupport<T> {
    fun getLayoutId(item: T, position: Int): Int
}
