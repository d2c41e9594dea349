/*
 * On swipe-to-refresh, clears the fragment's paging state and asks the view model for the newest
 * 20 notices of the current project and user.
 */
package app.notices;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.my.bean.User;
import com.robot.appa.notices.view.NoticeFragment;
import com.robot.appa.notices.viewmodel.NoticeViewModel;

import app.chart.AppConfig;

public final class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final NoticeFragment fragment;

   @Override
   public final void onRefresh() {
       NoticeFragment noticeFragment = this.fragment;
       noticeFragment.loadingMore = false;
       // Cleared before the request below, which passes this same lastMsgId; userId falls back to
       // 0 when there is no current user.
       noticeFragment.lastMsgId = "";
       NoticeViewModel viewModel = noticeFragment.getViewModel();
       long tenantId = this.fragment.tenantId;
       User user = AppConfig.currentUser;
       viewModel.getProjectNoticeList(tenantId, user != null ? user.getId() : 0L, 20, this.fragment.lastMsgId, "GET_LATEST");
   }

   public NoticeRefreshListener(NoticeFragment fragment) {
      this.fragment = fragment;
   }
}
