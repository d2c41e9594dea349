/*
 * One listener class serves seven actions of ProjectReportFragment, chosen by the index given at
 * construction. Index 0 is the map row, 1 the member row, 2 to 4 the day, week and month report
 * buttons, 5 the project name row and 6 the dissolve button. Each navigating branch builds a fresh
 * Bundle from the fragment's lazily read ids and counts and the project name shown on screen, then
 * navigates with the clicked view's NavController. Index 6 only opens the confirmation dialog.
 */
package com.robot.appa.project.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.robot.appa.R;

public final class ReportClickListener implements android.view.View.OnClickListener {

    public final int index;
    /**
     * Typed as Object and cast to ProjectReportFragment in each branch, so any other type throws
     * ClassCastException on click.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Bundle mapArgs = new Bundle();
                // The map screen receives only the project id. Its value is 0 when the arguments
                // lacked project_id.
                mapArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                Navigation.findNavController(view).navigate((int) R.id.contractFragment, mapArgs);
                return;
            case 1:
                Bundle memberArgs = new Bundle();
                memberArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                // The member screen also receives user_id, which the fragment read from its own
                // arguments.
                memberArgs.putLong("user_id", ProjectReportFragment.getUserId((ProjectReportFragment) fragment));
                Navigation.findNavController(view).navigate((int) R.id.memberFragment, memberArgs);
                return;
            case 2:
                Bundle dayArgs = new Bundle();
                TextView dayNameView = (TextView) ((ProjectReportFragment) fragment)._$_findCachedViewById(R.id.tv_project_name);
                // The name is read from tv_project_name, which onResume fills. A null project name
                // is displayed as empty text, so an empty string is passed.
                dayArgs.putString("project_name", dayNameView.getText().toString());
                dayArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                // robot_count and member_count are the same keys this fragment reads through
                // IntArgumentLazy.
                dayArgs.putInt("robot_count", ProjectReportFragment.getRobotCount((ProjectReportFragment) fragment));
                dayArgs.putInt("member_count", ProjectReportFragment.getMemberCount((ProjectReportFragment) fragment));
                Navigation.findNavController(view).navigate((int) R.id.reParam_projectFragment, dayArgs);
                return;
            case 3:
                Bundle weekArgs = new Bundle();
                TextView weekNameView = (TextView) ((ProjectReportFragment) fragment)._$_findCachedViewById(R.id.tv_project_name);
                weekArgs.putString("project_name", weekNameView.getText().toString());
                weekArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                weekArgs.putInt("robot_count", ProjectReportFragment.getRobotCount((ProjectReportFragment) fragment));
                weekArgs.putInt("member_count", ProjectReportFragment.getMemberCount((ProjectReportFragment) fragment));
                // Carries the same four values as the day report, and only the destination
                // differs.
                Navigation.findNavController(view).navigate((int) R.id.reParam_weekd_Fragment, weekArgs);
                return;
            case 4:
                Bundle monthArgs = new Bundle();
                TextView monthNameView = (TextView) ((ProjectReportFragment) fragment)._$_findCachedViewById(R.id.tv_project_name);
                monthArgs.putString("project_name", monthNameView.getText().toString());
                monthArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                monthArgs.putInt("robot_count", ProjectReportFragment.getRobotCount((ProjectReportFragment) fragment));
                monthArgs.putInt("member_count", ProjectReportFragment.getMemberCount((ProjectReportFragment) fragment));
                // Carries the same four values as the day report, and only the destination
                // differs.
                Navigation.findNavController(view).navigate((int) R.id.reParam_month_Fragment, monthArgs);
                return;
            case 5:
                Bundle nameArgs = new Bundle();
                nameArgs.putLong("user_id", ProjectReportFragment.getUserId((ProjectReportFragment) fragment));
                TextView projectNameView = (TextView) ((ProjectReportFragment) fragment)._$_findCachedViewById(R.id.tv_project_name);
                nameArgs.putString("project_name", projectNameView.getText().toString());
                nameArgs.putLong("project_id", ProjectReportFragment.getProjectId((ProjectReportFragment) fragment));
                RelativeLayout relativeLayout = (RelativeLayout) ((ProjectReportFragment) fragment)._$_findCachedViewById(R.id.rl_project_name);
                // Navigates from rl_project_name, the row this listener is set on, so it reaches
                // the same NavController as the clicked view.
                Navigation.findNavController(relativeLayout).navigate(2131362769, nameArgs);
                return;
            case 6:
                // No navigation happens here. Later handling goes through the dialog's listener.
                ProjectReportFragment.showDissolveConfirmDialog((ProjectReportFragment) fragment);
                return;
            default:
                // Any index outside 0 to 6 throws NullPointerException, because throwing null does
                // so.
                throw null;
        }
    }

    public ReportClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
