/*
 * A Runnable that loads the map image at mapUrl with Glide into iv_map, sizing it to fl_map's
 * width and height. Both views are looked up through requireView when run executes, so it must run
 * while the fragment's view exists. The size used is whatever the container measures at that
 * moment.
 */
package app.project.listener;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.robot.appa.R;
import com.robot.appa.project.view.CleanReportDetailFragment;

/**
 * MapImageLoader：加载地图图片。
 * 它是一个Runnable，按 fl_map 的尺寸加载 mapUrl 指向的图片并显示在 iv_map 中。
 *
 * fragment: 清洁报告详情页面实例对象
 * mapUrl：地图图片地址
 */
public final class MapImageLoader implements Runnable {
    public final CleanReportDetailFragment fragment;
    public final String mapUrl;

    @Override
    public final void run() {
        FrameLayout mapLayout = (FrameLayout) this.fragment.requireView().findViewById(R.id.fl_map); // 获取地图容器
        Glide.with(this.fragment).load(this.mapUrl).override(mapLayout.getWidth(), mapLayout.getHeight())
                .into((ImageView)this.fragment.requireView().findViewById(R.id.iv_map));
    }

    public MapImageLoader(CleanReportDetailFragment fragment, String mapUrl) {
        this.fragment = fragment;
        this.mapUrl = mapUrl;
    }
}
