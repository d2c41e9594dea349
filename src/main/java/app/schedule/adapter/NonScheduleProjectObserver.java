/*
 * When a project is chosen, stores its id on the add non-work fragment and copies it into the
 * pending nonWorkRequest, so a later submit carries that project. A null value is ignored, keeping
 * the previous id in both places.
 */
package app.schedule.adapter;

import androidx.lifecycle.Observer;

import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.schedule.view.NonScheduleAddFragment;

public final class NonScheduleProjectObserver<T> implements Observer {
    public final NonScheduleAddFragment fragment;

    public NonScheduleProjectObserver(NonScheduleAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        ProjectInfo projectInfo = (ProjectInfo) t;
        if (projectInfo != null) {
            NonScheduleAddFragment fragment = this.fragment;
            fragment.projectId = projectInfo.getProjectId();
            NonScheduleAddFragment fragment1 = this.fragment;
            // Reads back the field just written, so after any non-null update the fragment and
            // request hold the same id.
            fragment1.nonWorkRequest.setProjectId(fragment1.projectId);
        }
    }
}
