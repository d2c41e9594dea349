package app.project.listener;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
        // The fragment must be attached, because getContext() and getActivity() are used
        // throughout this method.
        Fragment host = this.fragment;
        f.c.a.n.p_2 retriever = f.c.a.b.c(host.getContext());
        f.c.a.m.i.t(host.getContext(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed");
        f.c.a.i requestManager;
        if (f.c.a.s.i.k()) {
            requestManager = retriever.b(host.getContext().getApplicationContext());
        } else {
            // The activity branch runs only when getActivity() is non-null, so a detached activity
            // is skipped rather than passed on.
            if (host.getActivity() != null) {
                retriever.f_3.a(host.getActivity());
            }
            FragmentManager childFragmentManager = host.getChildFragmentManager();
            requestManager = retriever.g(host.getContext(), childFragmentManager, host, host.isVisible());
        }
        f.c.a.q.a request = requestManager.o(this.mapUrl);
        // The target size is read when run() executes. Post this after fl_map is laid out, because
        // before layout its width and height are 0.
        FrameLayout mapLayout = (FrameLayout) this.fragment.findCachedView(R.id.fl_map); // 获取地图容器
        ((f.c.a.h) request.h(mapLayout.getWidth(), mapLayout.getHeight())).y(
                (ImageView)this.fragment.findCachedView(R.id.iv_map));
    }

    public MapImageLoader(CleanReportDetailFragment fragment, String mapUrl) {
        this.fragment = fragment;
        this.mapUrl = mapUrl;
    }
}
