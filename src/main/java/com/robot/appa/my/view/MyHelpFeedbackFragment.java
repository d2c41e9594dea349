/*
 * Shows a help and feedback screen from an inflated layout, where the only wiring is a back icon
 * that navigates up. The back view is looked up through findViewCache, which onDestroyView and
 * onDestroyCleanup clear so that a recreated view never reuses views from an old hierarchy.
 */
package com.robot.appa.my.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 帮助与反馈
 */
public final class MyHelpFeedbackFragment extends BaseFragment {

    /**
     * Maps view ids to views found under getView(). It is created on the first lookup and cleared
     * when the view is destroyed.
     */
    public HashMap findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(2131558498, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026edback, container, false)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        int ivBack = R.id.iv_back;
        // The map stays null until the first onViewCreated, which is why both cleanup methods
        // null-check it.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View backView = (View) findViewCache.get(ivBack);
        // On a cache miss the view is found with findViewById on the root view, and the result is
        // stored for later lookups.
        if (backView == null) {
            View rootView = getView();
            if (rootView == null) {
                backView = null;
            } else {
                backView = rootView.findViewById(ivBack);
                findViewCache.put(ivBack, backView);
            }
        }
        ((ImageView) backView).setOnClickListener(NavigateUpClickListener.INSTANCE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyCleanup() {
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }
}
