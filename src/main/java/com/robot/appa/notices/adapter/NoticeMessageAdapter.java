package com.robot.appa.notices.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.notices.bean.NoticeDetail;

import app.util.DateUtils;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

/**
 * Binds one notice row; context2 supplies the icons and report labels.
 */
public final class NoticeMessageAdapter extends CommonRecyclerViewAdapter<NoticeDetail> {
    public final Context context2;

    @Override
    public void bindItem(CommonViewHolder viewHolder, NoticeDetail item, int position) {
        TextView label_circle = (TextView) viewHolder.findView(R.id.label_circle);
        // Both branches set visibility, since a recycled holder keeps the previous item's state.
        if (item.getUnread()) {
            label_circle.setVisibility(View.VISIBLE);
        } else {
            label_circle.setVisibility(View.GONE);
        }
        String content = item.getContent();
        // Null fields show as empty text instead of null.
        viewHolder.setTextById(R.id.tv_content, content != null ? content : "");
        String nickName = item.getNickName();
        viewHolder.setTextById(R.id.tv_nick_name, nickName != null ? nickName : "");
        String robotSn = item.getRobotSn();
        viewHolder.setTextById(R.id.tv_robot_sn, robotSn != null ? robotSn : "");
        DateUtils.DateHelper dateHelper = DateUtils.helper;
        String noticeTime = item.getNoticeTime();
        if (noticeTime == null) {
            noticeTime = "";
        }
        viewHolder.setTextById(R.id.tv_notice_time, dateHelper.formatRelativeTime(dateHelper.utcToMillis(noticeTime)));
        TextView tv_content = (TextView) viewHolder.findView(2131362648);
        TextView img_icon = (TextView) viewHolder.findView(R.id.img_icon);
        // The message title is set first; report notifications with content overwrite it below.
        tv_content.setText(item.getMsgTitle());
        String tvTxt;
        // A null category throws NullPointerException here. Categories not listed leave the icon
        // background from whatever item this holder showed before.
        switch(item.getMessageCategory()) {
            case "NOTICE":
                img_icon.setBackground(ContextCompat.getDrawable(this.context2, 2131231099));
                break;
            case "WARNING":
                img_icon.setBackground(ContextCompat.getDrawable(this.context2, 2131231100));
                break;
            case "WARNING_NOTICE":
                img_icon.setBackground(ContextCompat.getDrawable(this.context2, 2131231100));
                break;
            case "REQUEST":
                img_icon.setBackground(ContextCompat.getDrawable(this.context2, 2131231097));
                break;
            case "REPORT_NOTIFICATION":
                img_icon.setBackground(ContextCompat.getDrawable(this.context2, 2131231099));
                String content1 = item.getContent();
                if (!(content1 == null || content1.length() == 0)) {
                    // Checked in order: a 日报 match wins over 周报, and content matching neither gets
                    // the month label.
                    if (StringsKt.contains(item.getContent(), "日报", false)) {
                        tvTxt = this.context2.getString(R.string.clean_day_report);
                        // The one argument fills the label's single placeholder with an empty
                        // string.
                        tvTxt = String.format(tvTxt, Arrays.copyOf(new Object[]{""}, 1));
                    } else if (StringsKt.contains(item.getContent(), "周报", false)) {
                        tvTxt = this.context2.getString(R.string.clean_week_report);
                        tvTxt = String.format(tvTxt, Arrays.copyOf(new Object[]{""}, 1));
                    } else {
                        tvTxt = this.context2.getString(R.string.clean_month_report);
                        tvTxt = String.format(tvTxt, Arrays.copyOf(new Object[]{""}, 1));
                    }

                    tv_content.setText(tvTxt);
                }
                break;
        }

    }

    public NoticeMessageAdapter(Context context, List<NoticeDetail> messages) {
        super(context, 2131558603, messages);
        this.context2 = context;
    }
}
