/*
 * Returns the host activity's default ViewModel factory on invoke; throws if the fragment is
 * detached.
 */
package com.robot.appa.robot.view

import androidx.fragment.app.Fragment

class DefaultViewModelFactoryProvider(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
