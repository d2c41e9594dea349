/*
 * Base fragment that hides the soft keyboard when its view is destroyed and then calls an
 * overridable cleanup hook. It also registers a FragmentLifecycleObserver on the fragment's
 * lifecycle when the view is created. Subclasses override onDestroyCleanup to add teardown.
 */
package com.robot.appa.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.robot.appa.common.support.FragmentLifecycleObserver

open class BaseFragment : Fragment() {

    private var lifecycleObserver: FragmentLifecycleObserver? = null

    override fun onDestroyView() {
        super.onDestroyView()

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from whichever view currently has focus.
        imm.hideSoftInputFromWindow(
            activity?.let {
                it.currentFocus?.windowToken
            },
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        // The hook runs only after the keyboard has been hidden.
        onDestroyCleanup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops a recreated view from adding a second observer, because the fragment's
        // lifecycle outlives its views.
        if(lifecycleObserver == null){
            lifecycleObserver = FragmentLifecycleObserver(this)
            lifecycle.addObserver(lifecycleObserver!!)
        }
    }

    open fun onDestroyCleanup() {

    }
}
