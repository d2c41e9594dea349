/*
 * Shows an about screen with a fixed version text, a back arrow that pops the navigation stack,
 * and a protocol link that opens the web view destination.
 */
package com.robot.appa.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.viewmodel.baseView.BaseFragment

class MyAboutFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version is a literal, so it has to be edited by hand whenever the shown version
        // should change.
        requireView().findViewById<TextView>(R.id.my_about_version_txt).text =
            "v2.0.1"
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.webViewFragment)
        }
    }

}
