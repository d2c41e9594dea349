/*
 * Receives a loaded map file for the overview screen and switches the fragment between its map
 * view and an empty-map placeholder. On success the map view is shown, the placeholder hidden and
 * the file handed to the map view by its absolute path; on failure the fragment's mapUrl is
 * cleared and the views are swapped back. Every view lookup is null-checked, so a missing view is
 * skipped rather than causing a failure.
 */
package app.robot.listener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.geometry.FilePathUtil;
import app.map.layer.DrawableTarget;
import com.robot.appa.R;
import com.robot.appa.robot.view.RobotOverviewFragment;
import com.robot.appa.widget.subscaleview.MapView3;

import com.bumptech.glide.request.transition.Transition;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class OverviewMapTarget extends DrawableTarget<File> {
    public final RobotOverviewFragment fragment;

    public OverviewMapTarget(RobotOverviewFragment fragment) {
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
            // The map view is looked up again rather than reusing the first reference; the image
            // source is built from the file's absolute path.
            mapView32.setImage(FilePathUtil.fromPath(file.getAbsolutePath()));
        }
    }

    /**
     * The reverse of onResourceReady: empties mapUrl, shows the placeholder and hides the map view.
     */
    @Override
    public void onLoadFailed(Drawable drawable) {
        // Leaves the fragment holding an empty string rather than the URL whose load failed.
        this.fragment.mapUrl = "";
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
