package com.robot.appa.viewmodel.recyclerview

import android.view.View

interface OnItemClickListener {
    /**
     * Called with the clicked item view and its position.
     */
    fun onItemClick(itemView: View, position: Int)
}
