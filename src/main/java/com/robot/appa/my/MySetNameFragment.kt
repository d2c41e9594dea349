/*
 * Lets the user edit a display name, filling the field from the "name" argument when it is
 * present. Tapping save creates the UserViewModel once and registers it as an observer, then
 * changeUsername checks the input and the network, shows the loading dialog and sends the request.
 * The reply comes back through onApiSuccessCallBack or onApiErrorCallBack, and both of them
 * dismiss the dialog. On status 200 the new name is posted on the "update_name" bus channel and
 * the screen navigates up.
 */
package com.robot.appa.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.utils.NetworkUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog
import org.json.JSONObject

class MySetNameFragment: BaseFragment() {

    private var userViewModel: UserViewModel? = null
    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }

    companion object{
        @JvmStatic
        fun newInstance() = MySetNameFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_set_name,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = arguments?.getString("name")
        if(!name.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.set_name_edit).setText(name)
        }
        requireView().findViewById<ImageView>(R.id.iv_clean_name).setOnClickListener {
            requireView().findViewById<EditText>(R.id.set_name_edit).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<TextView>(R.id.my_set_name_txt).setOnClickListener {
            // The view model is created lazily on the first save attempt
            if(userViewModel == null){
                userViewModel = createViewModel(UserViewModel::class.java)
                registerViewModelObserver(userViewModel!!)
            }
            changeUsername()
        }
    }

    private fun changeUsername(){
        if(requireView().findViewById<EditText>(R.id.set_name_edit).text.isEmpty()){
            ToastUtils.showToast(getString(R.string.toast_input_name))
            return
        }

        // The text must be 1 to 20 characters, each a CJK ideograph in U+4E00–U+9FA5, an ASCII
        // letter or a digit; for example "Robot01" passes, while "Robot 01" fails on the space and
        // a 21-character name fails on length.
        if(!"^[\\u4E00-\\u9FA5a-zA-Z0-9]{1,20}$".toRegex().matches(requireView().findViewById<EditText>(R.id.set_name_edit).text.toString())){
            ToastUtils.showToast(getString(R.string.toast_name_error))
            return
        }
        if(!NetworkUtils.isConnected(requireContext())){
            ToastUtils.showToast(getString(R.string.toast_network_unavailable))
            return
        }
        loadingDialog.show()
        // The non-null assertion holds because the save click handler assigns userViewModel before
        // it calls this method.
        userViewModel!!.changeUserName(requireView().findViewById<EditText>(R.id.set_name_edit).text.toString())
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        val result = JSONObject(data)
        loadingDialog.dismiss()
        // Statuses other than 200 and 400 show no toast and leave the screen open.
        if(result.optInt("status") == 200){
            ToastUtils.showToast(requireContext().resources.getString(R.string.toast_update_success))
            // Posts the field's current text, so an edit made while the request was running is
            // what other screens receive.
            LiveEventBus.get<String?>("update_name").post(requireView().findViewById<EditText>(R.id.set_name_edit).text.toString())
            Navigation.findNavController(requireView()).navigateUp()
        }
        if(result.optInt("status") == 400){
            ToastUtils.showToast(requireContext().resources.getString(R.string.toast_update_fail))
        }
    }

    /**
     * A transport error also dismisses the dialog and reports a failed update, so the user can try
     * again.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        loadingDialog.dismiss()
        ToastUtils.showToast(requireContext().resources.getString(R.string.toast_update_fail))
    }
}
