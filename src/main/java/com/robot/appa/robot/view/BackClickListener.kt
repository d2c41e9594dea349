/*
 * Shared click listener that navigates up from the clicked view's controller.
 */
package com.robot.appa.robot.view

import android.view.View
import androidx.navigation.Navigation

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }
}
