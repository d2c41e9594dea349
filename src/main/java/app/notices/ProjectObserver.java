/*
 * Reloads the notice list when the observed project changes. A project sets the tenant and name,
 * then refreshes; null zeroes the tenant and the unread badge.
 */
package app.notices;

import androidx.lifecycle.Observer;

import com.robot.appa.notices.view.NoticeFragment;
import com.robot.appa.project.bean.ProjectInfo;

public final class ProjectObserver<T> implements Observer {
   public final NoticeFragment fragment;

   @Override
   public final void onChanged(Object data) {
	   // Unchecked cast: data must be a ProjectInfo or null.
	   ProjectInfo project = (ProjectInfo)data;
	   if(project != null) {
		   NoticeFragment noticeFragment = this.fragment;
		   noticeFragment.lastMsgId = "";
		   // tag is what NoticeItemClickListener sends as project_name for the report screens.
		   noticeFragment.tag = project.getProjectName();
            this.fragment.tenantId = project.getProjectId();
            this.fragment.refreshNotices();
        } else {
            NoticeFragment noticeFragment = this.fragment;
            // The null branch keeps lastMsgId and tag unchanged.
            noticeFragment.tenantId = 0L;
            noticeFragment.refreshNotices();
            NoticeFragment badgeFragment = this.fragment;
            badgeFragment.unreadCount = 0;
            badgeFragment.updateBadge();
        }
    }

   public ProjectObserver(NoticeFragment fragment) {
      this.fragment = fragment;
   }
}
