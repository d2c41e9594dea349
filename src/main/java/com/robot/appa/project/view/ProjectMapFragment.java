/*
 * Fragment that inflates a fixed layout and sets the back button's click listener. Found views are
 * kept in viewCache, keyed by id, and the cache is emptied when the view is destroyed or on the
 * cleanup hook, so no views of an old hierarchy are reused.
 */
package com.robot.appa.project.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;

import java.util.HashMap;

/**
 * 项目地图Fragment：
 */
public final class ProjectMapFragment extends BaseFragment  {

    /**
     * Maps a view id to its View. It is created on first use in onViewCreated.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate((int) 2131558513, container, false);
        return inflate;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int backId = R.id.iv_back;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss the view is searched under getView() and the result is stored, even when
        // findViewById returned null.
        View backView = (View) this.viewCache.get(backId);
        if (backView == null) {
            View root = getView();
            if (root != null) {
                backView = root.findViewById(backId);
                this.viewCache.put(backId, backView);
            }
        }
        ((ImageView) backView).setOnClickListener(BackClickListener.instance);
    }

    @Override
    public void onDestroyCleanup() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

}
