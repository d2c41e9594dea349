/*
 * Full-screen preview of a map image whose source arrives in the intent extra "map_path". onCreate
 * shows a lazily built loading dialog and has Glide download the source to a local file. When the
 * file is ready, the map view gets a maximum scale, a pan limit and the file's Uri. The dialog is
 * dismissed whether the load succeeds or fails, and tapping the map closes the activity.
 */
package com.robot.appa.notices.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseActivity;
import com.robot.appa.widget.LoadingDialog;
import com.robot.appa.widget.subscaleview.MapView3;

import app.geometry.FilePathUtil;
import com.bumptech.glide.Glide;
import kotlin.LazyKt;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewPathActivity extends BaseActivity {
    /**
     * Kotlin Lazy holding the LoadingDialog. The dialog is constructed on the first getValue,
     * which happens in onCreate, so the activity already exists as its context.
     */
    public final Lazy loadingDialog$delegate;
    public HashMap _$_findViewCache;

    public PreviewPathActivity() {
        // Creates the loading dialog on first access
        final class LoadingDialogInitializer extends Lambda implements Function0 {
            LoadingDialogInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new LoadingDialog(PreviewPathActivity.this, 5000L);
            }
        }
        this.loadingDialog$delegate = LazyKt.lazy(new LoadingDialogInitializer());
    }

    @Override // com.robot.appa.common.base.BaseActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558509);
        String str = null;
        Intent intent = getIntent();
        if (intent != null) {
            str = intent.getStringExtra("map_path");
        }
        ((LoadingDialog) this.loadingDialog$delegate.getValue()).show();
        // The extra is passed to Glide unchanged, including when the intent or extra was missing
        // and str is null.
        Glide.with(this).download(str).into(new CustomTarget<File>() {

            @Override
            public void onLoadFailed(Drawable drawable) {
                ((LoadingDialog) PreviewPathActivity.this.loadingDialog$delegate.getValue()).dismiss();
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(File file, Transition<? super File> bVar) {
                // Every lookup goes through the cache and is null-checked, so a missing map view
                // skips that step instead of throwing inside the callback.
                MapView3 mapView3 = (MapView3) PreviewPathActivity.this._$_findCachedViewById(R.id.iv_map);
                if (mapView3 != null) {
                    mapView3.setMaxScale(5.0f);
                }
                MapView3 mapView32 = (MapView3) PreviewPathActivity.this._$_findCachedViewById(R.id.iv_map);
                if (mapView32 != null) {
                    mapView32.setPanLimit(1);
                }
                MapView3 mapView33 = (MapView3) PreviewPathActivity.this._$_findCachedViewById(R.id.iv_map);
                if (mapView33 != null) {
                    Uri uri = Uri.fromFile(file);
                    if (uri == null) {
                        throw new NullPointerException("Uri must not be null");
                    }
                    // The map view reads the image from the downloaded file through its Uri
                    // wrapped in FilePathUtil.
                    mapView33.setImage(new FilePathUtil(uri));
                }
                ((LoadingDialog) PreviewPathActivity.this.loadingDialog$delegate.getValue()).dismiss();
            }
        });
        ((MapView3) _$_findCachedViewById(R.id.iv_map)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PreviewPathActivity.this.finish();
            }
        });
    }

    /**
     * Caches findViewById results by id for the activity's lifetime. A null result is stored too,
     * so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
