/*
 * Shows a list in a RecyclerView where every row inflates the same layout. Each bound row is
 * passed with its item to the subclass's convert, and then its click is routed to the listener if
 * one is set. update swaps in a whole new list and redraws all rows.
 */
package com.robot.appa.viewmodel.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One layout for every row; subclasses fill a row in convert.
 */
abstract class CommonRecyclerViewAdapter<T>(
    private val context: Context,
    private val layoutId: Int,
    private var dataList: List<T>
) : RecyclerView.Adapter<CommonViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    abstract fun convert(holder: CommonViewHolder, item: T, position: Int)

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun update(dataList: List<T>) {
        this.dataList = dataList
        // No per-item change is computed, so every visible row is bound again through convert.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        convert(holder, dataList[position], position)
        // A click reports the position captured when the row was bound; with no listener set, a
        // click does nothing.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, position) }
    }

    override fun getItemCount(): Int = dataList.size
}
