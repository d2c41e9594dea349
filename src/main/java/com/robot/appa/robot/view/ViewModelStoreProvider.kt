/*
 * Returns the host activity's ViewModelStore on invoke; throws if the fragment is detached.
 */
package com.robot.appa.robot.view

import androidx.fragment.app.Fragment

class ViewModelStoreProvider(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = fragment.requireActivity().viewModelStore
}
