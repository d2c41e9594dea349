/*
 * Shows the user's name, phone and avatar, opens a rename screen, and replaces the avatar with a
 * camera shot or a gallery image. Name and phone come first from the fragment arguments and are
 * then overwritten by the profile request. A new avatar needs two requests in order: an OSS token
 * request, then an upload that uses that token and the saved image path. Three boolean flags mark
 * which request is pending, and each API answer is handled by the branch of the flag set before
 * its request. Renames made elsewhere arrive through a sticky event bus message.
 */
package com.robot.appa.my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.my.bean.OssToken
import com.robot.appa.my.models.UserProfile
import com.robot.appa.my.viewmodels.UserViewModel
import com.robot.appa.utils.FileUtils
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.RoundTransform
import org.json.JSONObject

/**
 *Describe: 用户信息
 */
class MyInfoFragment : BaseFragment() {

    /**
     * Created on first use, so requireContext is only called once the fragment is attached; it is
     * shown while the token answer is handled and stays up through the upload, then closes on the
     * upload answer, a failed token or any API error.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }

    /**
     * Set just before the profile request and checked first in onApiSuccessCallBack, so while it
     * is set every answer is read as a profile.
     */
    private var isGetUserProfile = false

    /**
     * Set when an avatar path is ready and the token request is sent; cleared when the token
     * answer or an error arrives.
     */
    private var isGetOssToken = false

    /**
     * Set only after a token answer with status 200 starts the upload; cleared by the upload
     * answer or an error.
     */
    private var isUploadAvatar = false

    private var userViewModel: UserViewModel? = null

    /**
     * Kept across view recreation, so coming back from the back stack reuses the inflated view
     * with its texts, image and click listeners still in place.
     */
    private var contentView: View? = null

    /**
     * File path of the new avatar; the upload reads it after the token arrives, so it must be set
     * before getOssToken is called.
     */
    private var imagePath = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_my_info, container, false)
        }
        return contentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        //初始化ViewModels和观察者
        if (userViewModel == null) {
            // The null check runs this block only on the first view creation of this fragment
            // instance; because contentView is reused, the listeners set here stay attached on
            // later creations.
            userViewModel = createViewModel(UserViewModel::class.java)
            // Arguments fill the texts at once; a missing or empty value leaves the layout's text
            // as it is until the profile answer arrives.
            val name = arguments?.getString("name")
            if (!name.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.my_name_txt).text = name
            }
            val phone = arguments?.getString("phone")
            if (!phone.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.my_phone_txt).text = phone
            }
            requireView().findViewById<LinearLayout>(R.id.my_set_name_info_container)
                .setOnClickListener {
                    // The name currently shown is passed on, so the rename screen starts from what
                    // the user sees.
                    val bundle = Bundle().apply {
                        putString("name", requireView().findViewById<TextView>(R.id.my_name_txt).text.toString())
                    }
                    Navigation.findNavController(it)
                        .navigate(R.id.MySetNameFragment, bundle)
                }

            requireView().findViewById<LinearLayout>(R.id.my_image_container).setOnClickListener {
                showPhotoBottomDialog()
            }
            // The flag is set before the request, so the answer is routed to the profile branch.
            isGetUserProfile = true
            userViewModel?.getUserProfile()
        }
        // Called on every view creation, unlike the one-time setup above.
        registerViewModelObserver(userViewModel!!)
        subscribeUpdateNameMessage()

    }



    /**
     * 订阅更新名称
     */
    private fun subscribeUpdateNameMessage() {
        // observeSticky also delivers the last posted name on subscribing, so a rename made while
        // this view was gone still shows; binding to viewLifecycleOwner removes the observer
        // together with the view.
        LiveEventBus.get<String>("update_name")
            .observeSticky(viewLifecycleOwner, Observer<String> {
                requireView().findViewById<TextView>(R.id.my_name_txt).text = it
            })
    }

    /**
     * 接口请求成功返回的字符串信息
     *
     * @param data
     */
    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        Log.d(TAG, "onApiSuccessCallBack->$data")
        // Branches are tested in a fixed order (profile, token, upload), and only the first flag
        // found set handles the answer.
        if (isGetUserProfile) {
            isGetUserProfile = false
            val user = GsonHelper.getInstance().fromJson(data, UserProfile::class.java)
            // Any status other than 200 leaves name and avatar unchanged; a missing profile or
            // field becomes an empty string.
            if (user.status == 200) {
                requireView().findViewById<TextView>(R.id.my_name_txt).text =
                    user.profile?.name ?: ""
                val imageUrl = user.profile?.avatarUrl ?: ""
                Glide.with(requireContext()).load(imageUrl).transform(RoundTransform(4)).into(
                    requireView().findViewById(R.id.my_user_image)
                )
            }
        } else if (isGetOssToken) {
            loadingDialog.show()
            isGetOssToken = false
            val ossToken = GsonHelper.getInstance().fromJson(
                data, OssToken::class.java
            )
            if (ossToken.status == 200) {
                // Setting the flag before the upload call sends its answer to the third branch;
                // imagePath still holds the file saved or picked earlier.
                isUploadAvatar = true
                userViewModel?.uploadUserAvatar(
                    requireContext(), imagePath, ossToken
                )
            } else {
                loadingDialog.dismiss()
                ToastUtils.showToast(getString(R.string.toast_update_fail))
            }
        } else if (isUploadAvatar) {
            loadingDialog.dismiss()
            isUploadAvatar = false
            // Only the status field of the upload answer is read; optInt gives 0 when it is
            // absent, which counts as failure.
            val jsonObject = JSONObject(data)
            val status = jsonObject.optInt("status")
            if (status == 200) {
                ToastUtils.showToast(getString(R.string.toast_update_success))
            } else {
                ToastUtils.showToast(getString(R.string.toast_update_fail))
            }
        }
    }

    /**
     * 接口请求错误信息
     *
     * @param error
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        loadingDialog.dismiss()
        // Only the avatar steps show a failure toast; a failed profile request stays silent.
        if (isUploadAvatar || isGetOssToken) {
            ToastUtils.showToast(getString(R.string.toast_update_fail))
        }
        // The failed request's flag is cleared, so the next answer reaches its own branch.
        isGetUserProfile = false
        isGetOssToken = false
        isUploadAvatar = false
    }

    /**
     * 显示底部拍照弹窗
     *
     */
    private fun showPhotoBottomDialog() {
        // Each option first closes the sheet, then either starts its action or asks for the
        // missing permission, whose answer continues in onRequestPermissionsResult.
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val view: View = View.inflate(requireContext(), R.layout.dialog_select_photo, null)
        view.findViewById<TextView>(R.id.tv_take_photo).setOnClickListener {
            bottomSheetDialog.dismiss()
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
            } else {
                openCamera()
            }
        }
        view.findViewById<TextView>(R.id.tv_select_photo).setOnClickListener {
            bottomSheetDialog.dismiss()
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_CODE
                )
            } else {
                choosePhoto()
            }
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without an output file, the camera app returns only a small preview bitmap in the extras
        // under data; it is saved as user_avatar.png so the upload has a file path.
        if (requestCode == REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val extras = data.extras ?: return
            val imageBitmap = extras["data"] as Bitmap
            Log.d(TAG, "imageBitmap->" + imageBitmap.width)
            imagePath = FileUtils.saveBitmap(requireContext(), "user_avatar.png", imageBitmap)
            // The preview replaces the avatar before the upload finishes, so it stays even if the
            // upload later fails.
            Glide.with(requireContext()).load(imageBitmap).override(100, 100).centerCrop().into(
                requireView().findViewById(R.id.my_user_image)
            )
            Log.d(TAG, "imagePath->$imagePath")
            // An empty path from saveBitmap skips the token request, so nothing is uploaded.
            if (!TextUtils.isEmpty(imagePath)) {
                isGetOssToken = true
                userViewModel?.getOssToken("USER_AVATAR")
            }

        }
        //选择手机图片
        if (requestCode == REQUEST_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    Log.d(TAG, "uri->$uri")
                    // The picked content URI is turned into a file path by reading the MediaStore
                    // DATA column of the first row.
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = requireContext().contentResolver.query(uri,
                        projection, null, null, null)
                    // The path is empty when the query gives no cursor, no row or no such column;
                    // use closes the cursor in every case.
                    val imagePath = cursor?.use {
                        val columnIndex = it.getColumnIndex(projection[0])
                        if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                    } ?: ""
                    Log.d(TAG, "imagePath->$imagePath")
                    // The local value shadows the field, so it is copied over explicitly; an empty
                    // path also clears any earlier path and skips the upload.
                    this.imagePath = imagePath
                    if (!TextUtils.isEmpty(imagePath)) {
                        // 显示图片
                        Glide.with(requireContext()).load(uri).override(100, 100).centerCrop().into(
                            requireView().findViewById(R.id.my_user_image)
                        )
                        isGetOssToken = true
                        userViewModel?.getOssToken("USER_AVATAR")
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty result array means the request was cancelled, and it is treated like a
            // denial. A denial asks again only while the system would still show the request.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
            }
        }

        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_CODE
                )
            }
        }

    }

    // 打开相机拍照
    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, nothing starts and the user gets no feedback.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_RAW)
        }
    }

    // 选择手机相册图片
    private fun choosePhoto() {
        // ACTION_PICK on the external images URI with an image type opens a picker limited to
        // images, and its result returns under REQUEST_CHOOSE_PHOTO.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO)
    }

    /**
     * The four request codes are distinct, so permission and activity results can be told apart by
     * code alone.
     */
    companion object {
        private const val TAG = "MyInfoFragment"
        private const val REQUEST_CODE_CAPTURE_RAW = 3
        private const val CAMERA_PERMISSION_CODE = 1
        private const val STORAGE_PERMISSION_CODE = 2
        private const val REQUEST_CHOOSE_PHOTO = 4
    }
}
