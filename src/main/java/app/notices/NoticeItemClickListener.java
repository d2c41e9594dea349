/*
 * Opens a tapped notice and marks it read. A warning notice starts NoticeDetailActivity. A report
 * notification navigates to the day, week or month report screen with the project's name and id
 * and the notice time. Any other notice navigates to the in-app detail destination. If the notice
 * was unread, it is flagged read locally, a coroutine on the IO dispatcher passes the read state
 * to the view model, and the adapter row and the fragment's unread badge are updated.
 */
package app.notices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.Navigation;

import com.robot.appa.R;
import com.robot.appa.my.bean.User;
import com.robot.appa.notices.bean.NoticeDetail;
import com.robot.appa.notices.view.NoticeDetailActivity;
import com.robot.appa.notices.view.NoticeFragment;
import com.robot.appa.notices.viewmodel.NoticeViewModel;

import kotlinx.coroutines.Dispatchers;

import app.robot.core.common.listener.OnItemClickListener;
import app.chart.AppConfig;
import app.notice.task.SetNoticeReadCoroutineKt;

public final class NoticeItemClickListener implements OnItemClickListener {
   public final NoticeFragment fragment;

   @Override
   public void onItemClick(View itemView, int position) {
       // position indexes fragment.notices directly, so it must match the adapter's current list.
       NoticeDetail notice = fragment.notices.get(position);
       if ("WARNING_NOTICE".equals(notice.getMessageCategory())) {
           Intent intent = new Intent(fragment.requireActivity(), NoticeDetailActivity.class);
           intent.putExtra("notice", notice);
           fragment.startActivity(intent);
       } else if ("REPORT_NOTIFICATION".equals(notice.getMsgTitle())) {
           Bundle bundle = new Bundle();
            bundle.putString("project_name", fragment.tag);
            bundle.putLong("project_id", fragment.tenantId);
            bundle.putString("type", "REPORT_NOTIFICATION");
            bundle.putString("timestamp", notice.getNoticeTime());
            String content = notice.getContent();
            // The content names the report as the list labels it: 日报 day, 周报 week, else month.
            if (content != null && content.length() != 0) {
                // 日报 is checked first, so content naming both 日报 and 周报 opens the day screen;
                // empty or null content navigates nowhere but still reaches the read marking
                // below.
                int destination = content.contains("日报") ? R.id.reParam_projectFragment
                        : content.contains("周报") ? R.id.reParam_weekd_Fragment : R.id.reParam_month_Fragment;
                Navigation.findNavController(itemView).navigate(destination, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("notice", notice);
            Navigation.findNavController(itemView).navigate(R.id.nav_notice_detail, bundle);
        }
        if (fragment.notices.get(position).getUnread()) {
            // Cleared before the coroutine starts, so the row and badge update at once, and a
            // second tap on the same item does not decrement unreadCount again.
            fragment.notices.get(position).setUnread(false);
            NoticeViewModel viewModel = fragment.getViewModel();
            long tenantId = fragment.tenantId;
            User user = AppConfig.currentUser;
            // With no logged-in user, the id sent is 0.
            long userId = user != null ? user.getId() : 0L;
            String msgId = fragment.notices.get(position).getMsgId();
            // Launches the coroutine that marks the message as read, in the view model's scope
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> SetNoticeReadCoroutineKt.setNoticeRead(viewModel, tenantId, userId, msgId, cont));
            fragment.getAdapter().notifyItemChanged(position);
            NoticeFragment noticeFragment = fragment;
            noticeFragment.unreadCount--;
            noticeFragment.updateBadge();
        }
    }

   public NoticeItemClickListener(NoticeFragment fragment) {
      this.fragment = fragment;
   }
}
