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
import f.c.a.b;
import f.c.a.h;
import f.c.a.m.i;
import f.c.a.q.j.c;

import java.io.File;
import java.util.HashMap;

import t.Lazy;
import t.q.b.Function0;
import t.q.c.Lambda;

/**
 * Shows a map image loaded from the "map_path" intent extra, with a loading dialog covering the
 * load.
 */
public final class PreviewPathActivity extends BaseActivity {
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
        // The dialog is built lazily on the first getValue(), after the activity exists to serve
        // as its context.
        this.loadingDialog$delegate = i.L0(new LoadingDialogInitializer());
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
        // str is null when there is no intent or no extra, and is passed to the request unchanged.
        h<File> request = b.c(this).c(this).n(str);
        request.x(new c() {

            @Override
            public void b(Object obj, f.c.a.q.k.b bVar) {
                onResourceReady((File) obj, bVar);
            }

            @Override
            public void e(Drawable drawable) {
                ((LoadingDialog) PreviewPathActivity.this.loadingDialog$delegate.getValue()).dismiss();
            }

            @Override
            public void i(Drawable drawable) {
            }

            // Sets a 5x maximum zoom and the pan limit, then loads the file as a URI. Every map
            // lookup is null-checked, and the dialog is dismissed even if the view is missing.
            public void onResourceReady(File file, f.c.a.q.k.b bVar) {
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
                    mapView33.setImage(new FilePathUtil(uri));
                }
                ((LoadingDialog) PreviewPathActivity.this.loadingDialog$delegate.getValue()).dismiss();
            }
        }, null, request, f.c.a.s.d.a);
        ((MapView3) _$_findCachedViewById(R.id.iv_map)).setOnClickListener(new View.OnClickListener() {

            // Any tap on the map closes the preview.
            @Override
            public final void onClick(View view) {
                PreviewPathActivity.this.finish();
            }
        });
    }

    /**
     * This cache is never cleared, and a cached null counts as a miss, so ids missing from the
     * layout are re-queried on each call.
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
