/*
 * Handles the two options of a bottom-sheet dialog on a MyInfoFragment: type 0 for the camera and
 * type 1 for picking an image from storage. Each option first dismisses the dialog, then either
 * requests the missing permission or goes straight to launchCamera or openImagePicker.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.robot.appa.my.view.MyInfoFragment;

public final class PermissionDialogClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the camera branch and 1 the storage branch; other values throw
     * NullPointerException.
     */
    public final int type;
    public final Object fragment;
    public final Object dialog;

    @Override
    public final void onClick(final View it) {
        switch (type) {
            case 0: {
                ((BottomSheetDialog) dialog).dismiss();
                // Request code 1 tags the camera request so its permission result can be told
                // apart from code 2 below.
                if (ContextCompat.checkSelfPermission(((MyInfoFragment) fragment).requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    ((MyInfoFragment) fragment).requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
                } else {
                    ((MyInfoFragment) fragment).launchCamera();
                }
                break;
            }
            case 1: {
                ((BottomSheetDialog) dialog).dismiss();
                // Storage uses request code 2; when already granted the picker opens at once.
                if (ContextCompat.checkSelfPermission(((MyInfoFragment) fragment).requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ((MyInfoFragment) fragment).requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                } else {
                    ((MyInfoFragment) fragment).openImagePicker();
                }
                break;
            }
            default:
                throw null;
        }
    }

    public PermissionDialogClickListener(int type, Object fragment, Object dialog) {
        this.type = type;
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
