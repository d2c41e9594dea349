/*
 * Generic RecyclerView holder that looks up child views by id once, caches them, and offers
 * chainable setters for text, drawable resources and Glide-loaded image paths.
 */
package com.robot.appa.viewmodel.recyclerview

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mView = SparseArray<View>()

    fun <T : View>getView(viewId: Int): T {
        var view: View? = mView[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            mView.put(viewId, view)
        }
        // The cast is unchecked, so T comes from the caller's declared type; a wrong type fails
        // with ClassCastException where the result is used.
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): CommonViewHolder {
        val textView: TextView = getView(viewId)
        textView.text = text
        return this
    }

    fun setImageResoucrce(viewId: Int, resourceId: Int): CommonViewHolder {
        val iv: ImageView = getView(viewId)
        iv.setImageResource(resourceId)
        return this
    }

    fun setImagePath(viewId: Int, path: String): CommonViewHolder {
        val imageView: ImageView = getView(viewId)
        Glide.with(imageView.context).load(path).into(imageView)
        return this
    }
}
