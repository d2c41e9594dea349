/*
 * Settings screen with four actions: go back, open password change, open profile info, and log
 * out. Profile info receives the "name", "phone" and "avatarUrl" arguments this fragment was
 * given. Logging out clears the stored token, stops MqttService, disconnects the MQTT manager and
 * then returns to the login screen.
 */
package com.robot.appa.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.mqtt.MqttManager
import app.util.SharedPrefsUtils
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.mqtt.service.MqttService

class MySettingFragment: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_setting,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_set_password).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.updatePasswordFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_set_info).setOnClickListener {
            val bundle = Bundle()
            // The values are forwarded as received, so a missing argument arrives at
            // MyInfoFragment as null.
            bundle.putString("name",arguments?.getString("name"))
            bundle.putString("phone",arguments?.getString("phone"))
            bundle.putString("avatarUrl",arguments?.getString("avatarUrl"))
            Navigation.findNavController(it).navigate(R.id.MyInfoFragment,bundle)
        }

        // Logout clears the token, stops the service, disconnects, then returns to login.
        requireView().findViewById<Button>(R.id.tv_exit).setOnClickListener {
            // The token is overwritten with an empty string rather than removed from the
            // preferences.
            SharedPrefsUtils.putPref(requireContext(),"token","")
            val sendIntent = Intent(requireActivity(), MqttService::class.java)
            requireActivity().stopService(sendIntent)
            MqttManager.instance.disconnect()
            // With inclusive false, the login screen stays on top when it is already in the back
            // stack; the call returns false when it is not, and the branch below then runs.
            if (!Navigation.findNavController(it).popBackStack(R.id.loginFragment, false)) {
                // Login is not on the back stack: reset the graph with login as start destination
                val navHostFragment  =
                    activity?.supportFragmentManager?.findFragmentById(R.id.nav_host) as NavHostFragment
                // Inflates mian_nav_graph fresh and makes loginFragment its start. Assigning the
                // graph to the controller discards the current back stack and shows login, so Back
                // cannot reach the signed-in screens.
                val inflater = navHostFragment.navController.navInflater
                val graph = inflater.inflate(R.navigation.mian_nav_graph)
                graph.setStartDestination(R.id.loginFragment)
                navHostFragment.navController.graph = graph
            }
        }
    }
}
