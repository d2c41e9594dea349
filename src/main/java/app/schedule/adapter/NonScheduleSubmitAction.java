/*
 * Submits the non-work form of NonScheduleAddFragment. It shows the loading dialog, copies the
 * remark text into the fragment's shared nonWorkRequest as its reason, and then launches a
 * coroutine on the view model's scope with the IO dispatcher. When the schedule type equals
 * "update", it calls updateNonWorkCoroutine with the existing entry's id; otherwise it calls
 * addExcludeSopCoroutine. The request is the fragment's own object, so values set earlier, such as
 * the project id from NonScheduleProjectObserver, are sent with it.
 */
package app.schedule.adapter;

import android.widget.EditText;

import androidx.lifecycle.ViewModelKt;

import app.schedule.action.AddExcludeSopCoroutineKt;
import app.schedule.action.UpdateNonWorkCoroutineKt;
import app.util.ActionCallback;
import com.robot.appa.R;
import com.robot.appa.schedule.bean.NonWorkRequest;
import com.robot.appa.schedule.bean.NonWorkResponse;
import com.robot.appa.schedule.view.NonScheduleAddFragment;
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class NonScheduleSubmitAction implements ActionCallback {
    public final NonScheduleAddFragment fragment;

    public NonScheduleSubmitAction(NonScheduleAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.getLoadingDialog().show();
        NonScheduleAddFragment fragment = this.fragment;
        NonWorkRequest nonWorkRequest = fragment.nonWorkRequest;
        EditText findChildView = (EditText) fragment.requireView().findViewById(R.id.edt_remark);
        Intrinsics.checkNotNullExpressionValue(findChildView, "edt_remark");
        // The reason is written before branching, so both the update and add paths send it.
        nonWorkRequest.setReason(findChildView.getText().toString());
        // areEqual compares null-safely, so a null schedule type takes the add path.
        if (Intrinsics.areEqual(this.fragment.getScheduleType(), "update")) {
            TaskScheduleViewModel scheduleViewModel = this.fragment.getScheduleViewModel();
            NonWorkResponse nonWorkResponse = this.fragment.getTaskSchedule();
            // With no loaded task schedule, the update is sent with id 0.
            int id = nonWorkResponse != null ? nonWorkResponse.getId() : 0;
            NonWorkRequest nonWorkRequest2 = this.fragment.nonWorkRequest;
            // A null view model throws after the dialog is shown and the reason written.
            if (scheduleViewModel == null) throw null;
            Intrinsics.checkNotNullParameter(nonWorkRequest2, "nonWorkRequest");
            // Runs in viewModelScope, so it is cancelled if the view model is cleared; execute
            // returns at once without waiting for the result.
            BuildersKt.launch(ViewModelKt.getViewModelScope(scheduleViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> UpdateNonWorkCoroutineKt.updateNonWorkCoroutine(scheduleViewModel, id, nonWorkRequest2, cont));
            return;
        }
        TaskScheduleViewModel scheduleViewModel2 = this.fragment.getScheduleViewModel();
        NonWorkRequest nonWorkRequest3 = this.fragment.nonWorkRequest;
        if (scheduleViewModel2 == null) throw null;
        Intrinsics.checkNotNullParameter(nonWorkRequest3, "nonWorkRequest");
        BuildersKt.launch(ViewModelKt.getViewModelScope(scheduleViewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> AddExcludeSopCoroutineKt.addExcludeSopCoroutine(scheduleViewModel2, nonWorkRequest3, cont));
    }
}
