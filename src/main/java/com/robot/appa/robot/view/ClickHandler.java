/*
 * Handles the clear and save clicks of RobotNameFragment, picking the action by the class id fixed
 * at construction and reaching the fragment through the untyped target. Clearing empties the name
 * field. Saving rejects an empty or non-matching name with a centred toast built on the
 * ToastHolder view, and otherwise shows the loading dialog and calls launchUpdateRobotName with
 * the fragment's lazily read project id, user id and serial number.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.robot.appa.R;
import com.robot.appa.robot.viewmodel.RobotViewModel;
import com.robot.appa.widget.LoadingDialog;

import app.robot.action.UpdateRobotNameKt;
import app.util.ToastHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.Regex;

public final class ClickHandler implements View.OnClickListener {
  public final int $r8$classId;
  
  public final Object this$0;
  
  @Override
  public final void onClick(View view) {
    boolean isEmpty = true;
    // Class id 0 skips straight to clearing the field at the end, 1 runs the save checks, and any
    // other id throws a NullPointerException.
    if (this.$r8$classId != 0) {
      if (this.$r8$classId != 1)
        throw null; 
      RobotNameFragment fragment = (RobotNameFragment)this.this$0;
      // Resolved on every save click, even a rejected one, and it is the empty string when the
      // robot_sn argument is absent.
      String robotSn = (String)fragment.robotSn$delegate.getValue();
      EditText editText = (EditText)fragment._$_findCachedViewById(R.id.edt_robot_name);
      // Throws if the view is gone, since the cached lookup returns null once getView is null.
      Intrinsics.checkExpressionValueIsNotNull(editText, "edt_robot_name");
      String name = editText.getText().toString();
      if (name.length() != 0)
        isEmpty = false; 
      Toast toast;
      TextView toastTextView;
      if (isEmpty) {
        String text = fragment.getString(2131821039);
        Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.toast_inout_robot_name)");
        Context context = ToastHolder.context;
        // Unset ToastHolder fields abort the click with an exception instead of skipping the
        // toast.
        if (context == null) {
          Intrinsics.throwUninitializedPropertyAccessException("context");
          throw null;
        } 
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = ToastHolder.toastTextView;
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
          throw null;
        } 
        textView.setText(text);
        toastTextView = ToastHolder.toastTextView;
        if (toastTextView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
          throw null;
        } 
      } else {
        // Accepts 1 to 16 characters drawn from CJK ideographs U+4E00 to U+9FA5, ASCII letters,
        // digits, underscore, dot and hyphen: "robot_01" passes, "my robot" fails on the space and
        // a 17-character name fails on length.
        if (new Regex("^[\\u4E00-\\u9FA5a-zA-Z0-9_.-]{1,16}$").matches(name)) {
          LoadingDialog loadingDialog = (LoadingDialog)fragment.loadingDialog$delegate.getValue();
          // The fragment's operationResult observer is what dismisses this dialog.
          loadingDialog.show();
          RobotViewModel robotViewModel = fragment.getViewModel();
          long projectId = ((Number)fragment.projectId$delegate.getValue()).longValue();
          long userId = ((Number)fragment.userId$delegate.getValue()).longValue();
          // These only reject null, so an empty serial number still reaches the request.
          Intrinsics.checkParameterIsNotNull(robotSn, "robotSn");
          Intrinsics.checkParameterIsNotNull(name, "name");
          UpdateRobotNameKt.launchUpdateRobotName(robotViewModel, projectId, userId, robotSn, name);
          return;
        } 
        // A non-empty name that fails the pattern sends nothing and only shows the error toast.
        String text = fragment.getString(2131821069);
        Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.toast_robot_name_error)");
        Context context = ToastHolder.context;
        if (context == null) {
          Intrinsics.throwUninitializedPropertyAccessException("context");
          throw null;
        } 
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = ToastHolder.toastTextView;
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
          throw null;
        } 
        textView.setText(text);
        toastTextView = ToastHolder.toastTextView;
        if (toastTextView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
          throw null;
        } 
      } 
      // The empty-name and invalid-name branches both end here with a toast on the shared
      // ToastHolder view.
      toast.setView(toastTextView);
      toast.show();
      return;
    } 
    ((EditText)((RobotNameFragment)this.this$0)._$_findCachedViewById(R.id.edt_robot_name)).setText("");
  }
  
  /**
   * Class id 0 builds the clear handler and 1 the save handler; target must be a RobotNameFragment
   * because onClick casts it unchecked.
   */
  public ClickHandler(int classId, Object target) {
    this.$r8$classId = classId;
    this.this$0 = target;
  }
}
