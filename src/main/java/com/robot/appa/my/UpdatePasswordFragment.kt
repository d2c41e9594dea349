/*
 * Lets the user change their password. The finish button checks the old, new and repeated new
 * password fields in turn and stops at the first failure with a toast. If all checks pass, it
 * shows a loading dialog and passes both passwords to UserViewModel. The view model is created in
 * onResume and registered with BaseFragment. Results arrive through the two callback overrides,
 * and both close the dialog. On status 200 the new password is stored through SpUtils and the
 * screen navigates back. On status 400 the server's error message is shown.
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
import com.robot.appa.utils.SpUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog
import org.json.JSONObject

class UpdatePasswordFragment: BaseFragment() {

    private var userViewModel : UserViewModel? = null
    /**
     * Lazy, so the dialog is built on first use, after the fragment is attached; requireContext
     * would throw before that.
     */
    private val loadingDialog : LoadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_update_password,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<Button>(R.id.btn_finish).setOnClickListener {
            updatePassword()
        }

    }

    override fun onResume() {
        super.onResume()
        // The null check stops a resume after a pause from creating and registering a second view
        // model.
        if (userViewModel == null) {
            userViewModel = createViewModel(UserViewModel::class.java)
            registerViewModelObserver(userViewModel as UserViewModel)
        }
    }

    /**
     * 更新密码
     */
    private fun updatePassword() {
        // 校验
        if (requireView().findViewById<EditText>(R.id.edt_old_password).text.isEmpty()) {
            val toast = getString(R.string.toast_input_password)
            ToastUtils.showToast(toast)
            return
        }
        if (requireView().findViewById<EditText>(R.id.edt_new_password).text.isEmpty()) {
            val toast = getString(R.string.toast_input_new_password)
            ToastUtils.showToast(toast)
            return
        }
        // Compared as strings, so "abc123" and "abc123 " differ and stop here.
        if (requireView().findViewById<EditText>(R.id.edt_new_password).text.toString() != requireView().findViewById<EditText>(R.id.edt_again_new_password).text.toString()) {
            val toast = getString(R.string.toast_password_differ)
            ToastUtils.showToast(toast)
            return
        }
        // Allows only 6 to 20 ASCII letters or digits. For example, "abc123" passes, while "abc12"
        // (five characters) and "abc_123" (underscore) fail.
        val pattern = "^[a-zA-Z0-9]{6,20}\$".toRegex()
        if (!requireView().findViewById<EditText>(R.id.edt_new_password).text.toString().matches(pattern)) {
            val toast = getString(R.string.toast_password_error)
            ToastUtils.showToast(toast)
            return
        }
        // Checked last, so the earlier input mistakes are reported even when offline.
        if (!NetworkUtils.isConnected(requireContext())) {
            val toast = getString(R.string.toast_network_unavailable)
            ToastUtils.showToast(toast)
            return
        }
        // 更新密码
        loadingDialog.show()
        // The non-null assertion relies on onResume having already run, which happens before the
        // button can be tapped. The fields are read again here rather than reused from the checks.
        userViewModel!!.updatePassword(requireView().findViewById<EditText>(R.id.edt_old_password).text.toString(),requireView().findViewById<EditText>(R.id.edt_new_password).text.toString())
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        val jsonObject = JSONObject(data)
        loadingDialog.dismiss()
        // optInt gives 0 when "status" is missing, so such a reply matches neither branch and only
        // closes the dialog.
        if (jsonObject.optInt("status") == 200) {
            // 返回，提示成功
            ToastUtils.showToast(requireContext().resources.getString(R.string.toast_update_success))
            // 保存密码
            SpUtils.put(requireContext(),"user_psssword", requireView().findViewById<EditText>(R.id.edt_new_password).text.toString())
            // The new password is read again from the field, which still holds the value that was
            // sent.
            Navigation.findNavController(requireView()).navigateUp()
        }
        if (jsonObject.optInt("status") == 400) {
            ToastUtils.showToast(jsonObject.optString("error_msg"))
        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        loadingDialog.dismiss()
    }




}
