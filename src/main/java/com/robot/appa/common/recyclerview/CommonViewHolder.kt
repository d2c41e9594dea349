/*
 * Row holder that caches child views by id, so each id is looked up with findViewById at most once
 * per holder.
 */
package com.robot.appa.common.recyclerview

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView){
    private val views = SparseArray<View>()

    fun <T : View> findView(id: Int): T {
        var view = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // The caller picks T, and a wrong type fails only when the view is used.
        return view as T
    }



    /**
     * Returns the holder so that calls can be chained.
     */
    fun setTextById(resId: Int, text: CharSequence): CommonViewHolder {
        val view = findView<TextView>(resId)
        view.text = text
        return this
    }

}
