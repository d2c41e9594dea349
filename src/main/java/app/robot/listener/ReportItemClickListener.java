/*
 * Opens a clean report's detail screen when its row is tapped. If the report is unread, the
 * listener first marks it read on the local item and asks the view model to record the read.
 */
package app.robot.listener;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.robot.appa.R;
import com.robot.appa.robot.view.RobotDataFragment;

import app.robot.core.common.listener.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReportItemClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(View itemView, int position) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Positions at or beyond the report list's size are ignored, so a click that arrives after
        // the list has shrunk does nothing.
        if(!fragment.cleanReports.isEmpty() && position<fragment.cleanReports.size()){
            if(fragment.cleanReports.get(position).getReadStatus() ==0){
                // Updating the local item and notifying the adapter first lets the row show as
                // read without waiting for the request.
                fragment.cleanReports.get(position).setReadStatus(1);
                fragment.getCleanReportAdapter().notifyItemChanged(position);
                fragment.getViewModel().readReport(fragment.cleanReports.get(position).getId());
            }

            Bundle bundle =new Bundle();
            // Passes the same object that was just marked, so the detail screen receives
            // readStatus 1.
            bundle.putParcelable("clean_report", fragment.cleanReports.get(position));
            Navigation.findNavController(itemView).navigate(R.id.action_fragment_robot_data_to_fragment_cleanReport, bundle);
        }
    }

    private final RobotDataFragment fragment;

    public ReportItemClickListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }
}
