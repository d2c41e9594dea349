/*
 * Receives a loaded map file for the task screen and switches the fragment between its map view
 * and an empty-map placeholder. On success it shows the map, hides the placeholder, caps zoom at
 * 5x, sets the pan limit, and only then loads the image from the file's absolute path. On failure
 * only visibility changes; unlike OverviewMapTarget, no fragment field is reset. Each lookup of a
 * view is null-checked, so a missing view is skipped.
 */
package app.robot.listener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.geometry.FilePathUtil;
import app.map.layer.DrawableTarget;
import com.robot.appa.R;
import com.robot.appa.robot.view.RobotTaskFragment2;
import com.robot.appa.widget.subscaleview.MapView3;

import com.bumptech.glide.request.transition.Transition;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TaskMapTarget extends DrawableTarget<File> {
    public final RobotTaskFragment2 fragment;

    public TaskMapTarget(RobotTaskFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(File file, Transition<? super File> bVar) {
        Intrinsics.checkNotNullParameter(file, "resource");
        MapView3 mapView3 = (MapView3) this.fragment.findCachedView(R.id.map_view);
        if (mapView3 != null) {
            mapView3.setVisibility(View.VISIBLE);
        }
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.iv_empty_map);
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        MapView3 mapView32 = (MapView3) this.fragment.findCachedView(R.id.map_view);
        if (mapView32 != null) {
            // Zoom and pan limits are applied before setImage below, so they are already set when
            // the image is loaded.
            mapView32.setMaxScale(5.0f);
        }
        MapView3 mapView33 = (MapView3) this.fragment.findCachedView(R.id.map_view);
        if (mapView33 != null) {
            mapView33.setPanLimit(3);
        }
        MapView3 mapView34 = (MapView3) this.fragment.findCachedView(R.id.map_view);
        if (mapView34 != null) {
            // Loads the file through FilePathUtil.fromPath using its absolute path, looking the
            // map view up once more.
            mapView34.setImage(FilePathUtil.fromPath(file.getAbsolutePath()));
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // Restores the placeholder and hides the map; the fragment's state is left as it was.
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.iv_empty_map);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        MapView3 mapView3 = (MapView3) this.fragment.findCachedView(R.id.map_view);
        if (mapView3 != null) {
            mapView3.setVisibility(View.INVISIBLE);
        }
    }
}
