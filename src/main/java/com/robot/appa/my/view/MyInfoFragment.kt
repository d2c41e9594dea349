/*
 * Shows the user's profile screen with name, phone and avatar, and links to the name and password
 * editing screens. Fields are first filled from navigation arguments and AppConfig.currentUser,
 * then the shared UserViewModel loads the profile and its userLiveData refreshes the name and
 * avatar. Tapping the avatar opens a bottom sheet whose album and camera buttons use
 * PermissionDialogClickListener. Permission results lead to the camera (request 3) or the gallery
 * picker (request 4). Either result writes a PNG into botify_avatars on external storage in a
 * GlobalScope coroutine and uploads it, and avatarLiveData then dismisses the loading dialog,
 * shows a toast and deletes that file.
 */
package com.robot.appa.my.view

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.bean.User
import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.my.viewmodel.UserViewModelFactory
import com.robot.appa.network.http.net.DataState
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.MarqueeTextView
import app.controller.RoundedCornerTransformation
import app.util.ToastHolder
import app.util.compress
import app.chart.AppConfig
import app.user.repository.UserRepository
import unnamed.PermissionDialogClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class MyInfoFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment through requireParentFragment, so the same instance is shared
     * with the parent, and this fragment must be hosted inside another fragment or the first
     * access throws IllegalStateException.
     */
    private val viewModel: UserViewModel by viewModels({ requireParentFragment() },
        factoryProducer = { UserViewModelFactory(UserRepository.getInstance()) })

    /**
     * Inflated once and returned again on every later onCreateView, so text and images set on its
     * children survive when the fragment returns from the back stack.
     */
    private var rootView: View? = null

    /**
     * Created lazily on its first show or dismiss, which needs the fragment to be attached for
     * requireContext.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), 1000L * 10)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view; the fields change
        // only when data is non-null and status is 200, otherwise the values set in onViewCreated
        // stay.
        viewModel.userLiveData.observe(viewLifecycleOwner) {
            if (it.data != null && it.status == 200) {
                requireView().findViewById<MarqueeTextView>(R.id.my_name_txt)
                    .text = (it.data as User?)?.name ?: ""
                val avatar = (it.data as User?)?.avatarUrl ?: ""
                Glide
                    .with(requireContext())
                    .asBitmap()
                    .load(avatar)
                    .transform(RoundedCornerTransformation(4))
                    .into(requireView().findViewById(R.id.my_user_image))
            }
        }
        viewModel.avatarLiveData.observe(viewLifecycleOwner) {
            // Dismissed for both outcomes, before the toast, and pairs with the show call in
            // onActivityResult.
            loadingDialog.dismiss()
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Only a successful upload sets active.
                viewModel.active = true
                getString(R.string.toast_update_success).showToast()
            } else {
                getString(R.string.toast_update_fail).showToast()
            }
            // the local copy is removed once the upload has finished
            val avatarFile = File(
                Environment.getExternalStorageDirectory().absolutePath
                        + "/botify_avatars/botify_avatar.png"
            )
            // The check skips the delete when the write never happened.
            if (avatarFile.exists()) {
                avatarFile.delete()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation happens only the first time; later calls reuse the cached root, ignoring the
        // new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_info, container, false)
        }
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // Null and empty arguments are both skipped, so an empty name never blanks the text
        // already shown.
        if (!arguments?.getString("name").isNullOrEmpty()) {
            arguments?.getString("name")?.let {
                requireView().findViewById<MarqueeTextView>(R.id.my_name_txt).text = it
            }
        }
        if (!arguments?.getString("phone").isNullOrEmpty()) {
            arguments?.getString("phone")?.let {
                requireView().findViewById<TextView>(R.id.my_phone_txt).text = it
            }
        }
        // Shows the cached current user's avatar straight away, until the userLiveData observer
        // replaces it with the loaded profile.
        val avatar = AppConfig.currentUser?.avatarUrl ?: ""
        Glide
            .with(requireContext())
            .asBitmap()
            .load(avatar)
            .transform(RoundedCornerTransformation(4))
            .into(requireView().findViewById(R.id.my_user_image))
        requireView().findViewById<LinearLayout>(R.id.my_set_name_info_container).setOnClickListener {
            val bundle = Bundle()
            // The name passed on is whatever is displayed, which may come from the argument or
            // from the loaded profile.
            val name = requireView().findViewById<MarqueeTextView>(R.id.my_name_txt).text.toString()
            bundle.putString("name", name)
            Navigation.findNavController(it).navigate(R.id.action_MyInfoFragment_to_UserNameSetFragment, bundle)
        }
        requireView().findViewById<LinearLayout>(R.id.my_image_container).setOnClickListener {
            showAvatarChooser()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_set_password).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_MyInfoFragment_to_updatePassFragment)
        }
        // The result reaches the observer registered in onActivityCreated, which runs after this
        // method; LiveData hands its latest value to a new observer, so a fast response is not
        // lost.
        viewModel.loadUserProfile()
    }

    /**
     * The request code 4 is matched in onActivityResult; this method is reached from
     * onRequestPermissionsResult when code 2 is granted.
     */
    fun openImagePicker() {
        val i = Intent(Intent.ACTION_PICK, null)
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(i, 4)
    }

    private fun showAvatarChooser() {
        // A new sheet and view are built on every tap.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val rootView =
            View.inflate(requireContext(), R.layout.layout_dialog_picture_upload, null)
        val openAlbumBtn = rootView.findViewById<TextView>(R.id.tv_open_album)

        // Argument 1 is used for the album button and 0 for the camera button.
        openAlbumBtn.setOnClickListener(PermissionDialogClickListener(1, this, dialog))

        val takePhotoBtn = rootView.findViewById<TextView>(R.id.tv_take_photo)
        takePhotoBtn.setOnClickListener(PermissionDialogClickListener(0, this, dialog))

        val cancelBtn = rootView.findViewById<TextView>(R.id.tv_cancel)
        cancelBtn.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(rootView)
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 leads to the camera and code 2 to the gallery picker; an empty grantResults, as
        // when the request is interrupted, counts as denied.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            } else {
                getString(R.string.toast_camera_permission).showToast()
            }
        }
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                getString(R.string.toast_write_permission_granted).showToast()
            }
        }
    }

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle the capture intent, nothing happens and no message is shown.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(takePictureIntent, 3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //publish it or save to local
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            // A result without extras ends the handling before any dialog is shown.
            val extras = data.extras ?: return
            // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap
            // under the "data" extra.
            val imageBitmap = extras["data"] as Bitmap
            // The 100 by 100 circular preview appears at once, before the upload finishes.
            Glide.with(requireContext())
                .asBitmap()
                .load(imageBitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .override(100, 100)
                .circleCrop()
                .into(requireView().findViewById(R.id.my_user_image))
            // Stays visible until the avatarLiveData observer dismisses it.
            loadingDialog.show()
            // GlobalScope work runs on Dispatchers.Default, off the main thread, and is not tied
            // to this fragment, so the write and upload continue after the user leaves the screen.
            GlobalScope.launch {
                val dstPath = Environment.getExternalStorageDirectory().absolutePath +
                        "/botify_avatars/botify_avatar.png"
                if (imageBitmap != null) {
                    val dir = "${Environment.getExternalStorageDirectory().absolutePath}/botify_avatars/"
                    val dirFile = File(dir)
                    if (!dirFile.exists()) {
                        dirFile.mkdirs()
                    }
                    // Each capture overwrites the same fixed file, which the avatarLiveData
                    // observer later deletes.
                    val fos = FileOutputStream(dir + "botify_avatar.png")
                    try {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                    } finally {
                        fos.close()
                    }
                }
                dstPath.compress(100, 100)
                // The upload result comes back through avatarLiveData.
                viewModel.uploadUserAvatar(File(dstPath))
            }
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            val uri = data.data
            if (uri != null) {
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = requireContext().contentResolver
                    .query(uri, filePathColumn, null, null, null)
                // use closes the cursor; a missing row or column yields null, which becomes an
                // empty path.
                val picturePath = cursor?.use {
                    val columnIndex = it.getColumnIndex(filePathColumn[0])
                    if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                } ?: ""
                // An empty path ends the handling silently, with no dialog and no message.
                if (!TextUtils.isEmpty(picturePath)) {
                    loadingDialog.show()
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(uri)
                        .override(100, 100)
                        .circleCrop()
                        .into(requireView().findViewById(R.id.my_user_image))
                    GlobalScope.launch {
                        // scaled copy of the picked image is written locally, then uploaded
                        val bitmap = picturePath.compress(100, 100)
                        val dstPath = Environment.getExternalStorageDirectory().absolutePath +
                                "/botify_avatars/"
                        val dir = File(dstPath)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val picFullPath = dstPath + "botify_avatar.png"
                        val fos = FileOutputStream(picFullPath)
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            fos.flush()
                        } finally {
                            fos.close()
                        }
                        // This is the same file as picFullPath, the path the avatarLiveData
                        // observer deletes.
                        val dstFullPath =
                            Environment.getExternalStorageDirectory().absolutePath + "/botify_avatars/botify_avatar.png"
                        viewModel.uploadUserAvatar(File(dstFullPath))
                    }
                }
            }
        }
    }

    // Centered short toast that reuses the shared toast text view
    private fun String.showToast() {
        // The custom view set below replaces the default text, so the shared TextView shows this
        // string.
        val toast = Toast.makeText(ToastHolder.context, this, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = this
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

    /**
     * Only delegates to super, so rootView stays cached for the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
