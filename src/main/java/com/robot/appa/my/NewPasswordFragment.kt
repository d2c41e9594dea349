/*
 * Lets the user set a new password, using a phone number and captcha that arrive as navigation
 * arguments. The finish button checks the two password fields, and a valid password goes to the
 * view model's forgotPassword call while a loading dialog shows. Replies arrive in
 * onApiSuccessCallBack or onApiErrorCallBack, and both close the dialog. A status of 200 returns
 * the user to the login screen. The view model is created in onViewCreated, so the button's
 * handler relies on that having run.
 */
package com.robot.appa.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.navigation.Navigation

import com.robot.appa.R
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.utils.NetworkUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog

import org.json.JSONObject

class NewPasswordFragment: BaseFragment() {

    /**
     * Lazy, so the dialog is built on first use, after the fragment is attached and requireContext
     * can succeed.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }
    private var userViewModel: UserViewModel?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_new_password, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        val captcha = arguments?.getString("captcha")
        val phone = arguments?.getString("phone")
        view.findViewById<Button>(R.id.btn_finish).setOnClickListener {
            // If either argument is missing, a click does nothing and shows no message.
            if (captcha!=null && phone != null){
                resetPassword(phone,captcha)
            }
        }

        // The null check keeps a repeated onViewCreated on the same instance from creating and
        // registering a second view model.
        if (userViewModel==null){
            userViewModel = createViewModel(UserViewModel::class.java)
            registerViewModelObserver(userViewModel!!)
        }
    }

    private fun resetPassword(phone:String,captcha: String) {
        // Checks run in order: empty, then mismatch, then format, each stopping with a toast. For
        // example, "abc12" typed twice passes the match check but fails the 6-to-20 rule.
        if (requireView().findViewById<EditText>(R.id.edt_password).text.isEmpty()){
            val getString = this.getString(R.string.toast_input_password)
            ToastUtils.showToast(getString)
            return
        }
        if ( requireView().findViewById<EditText>(R.id.edt_password).text.toString() != requireView().findViewById<EditText>(R.id.edt_again_password).text.toString()){
            val getString = this.getString(R.string.toast_password_differ)
            ToastUtils.showToast(getString)
            return
        }
        // 6 to 20 letters or digits
        val regex = Regex("^[a-zA-Z0-9]{6,20}\$")
        if (regex.matches(requireView().findViewById<EditText>(R.id.edt_password).text.toString()).not()){
            val getString = this.getString(R.string.toast_password_error)
            ToastUtils.showToast(getString)
            return
        }
        // Without a connection no request is made and the dialog is never shown.
        if (NetworkUtils.isConnected(requireContext())){
            loadingDialog.show()
            userViewModel!!.forgotPassword(phone,requireView().findViewById<EditText>(R.id.edt_password).text.toString(),captcha)
        }else{
            val getString = this.getString(R.string.toast_network_unavailable)
            ToastUtils.showToast(getString)
        }
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        loadingDialog.dismiss()
        val jsonObject =  JSONObject(data)
        // Any status other than 200 or 400 only closes the dialog, with no toast. Passing false to
        // popBackStack keeps the login screen and drops the screens above it.
        if (jsonObject.optInt("status")==200){
            val getString = this.getString(R.string.toast_update_password_success)
            ToastUtils.showToast(getString)
            val navController = Navigation.findNavController(requireView().findViewById<Button>(R.id.btn_finish))
            navController.popBackStack(R.id.loginFragment,false)
        }
        if (jsonObject.optInt("status")==400){
            ToastUtils.showToast(jsonObject.optString("error_msg"))
        }
    }

    /**
     * Shows a fixed failure message; the error text passed in is not shown.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        loadingDialog.dismiss()
        val getString = this.getString(R.string.toast_update_fail)
        ToastUtils.showToast(getString)
    }

}
