/*
 * On a click, draws the whole report scroll view into a bitmap and posts it on the LiveEventBus
 * channel "bitmap". It then navigates to the share screen with the report's task name as "title".
 * The bitmap is posted before navigation starts.
 */
package app.project.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.navigation.Navigation;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.robot.appa.R;
import com.robot.appa.project.view.CleanReportDetailFragment;

// 任务报告分享点击监听类
public final class ShareReportClickListener implements View.OnClickListener {
    public final CleanReportDetailFragment fragment;

    @Override
    public final void onClick(View it) {
        // 分享时截取整个滚动视图
        NestedScrollView scrollView = (NestedScrollView)this.fragment.requireView().findViewById(R.id.scrollView);

        // 以下为创建滚动视图的完整截图
        int h = 0;
        // 获取需要截取滚动View的高度
        int childCount = scrollView.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = scrollView.getChildAt(i);

            // Summing the child heights gives the full content height, not just the visible
            // height, so the bitmap also holds the part scrolled off screen.
            h += child.getHeight();
        }

        // With no children the height is 0, and Bitmap.createBitmap rejects a zero height by
        // throwing an exception.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        // 通过事件总线发送需要分享的截图
        LiveEventBus.get("bitmap").post(bitmap);
        // 利用Bundle封装需要分享的内容
        Bundle bundle = new Bundle();
        bundle.putString("title", this.fragment.getReport().getTaskName());

        // 导航至报告分享页面
        Navigation.findNavController(it).navigate(R.id.action_cleanReportDetailFragment_to_shareFragment, bundle);
    }

    // ShareReportClickListener 实例化
    public ShareReportClickListener(CleanReportDetailFragment fragment) {
        this.fragment = fragment;
    }
}
