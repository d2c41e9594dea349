package com.robot.appa.my.view;

import androidx.fragment.app.Fragment;

import s.q.b.a;
import s.q.c.l;

/**
 * Hands back the fragment it was given, which then serves as the view model store owner.
 */
public final class FragmentSupplier extends l implements a {
    public final Fragment fragment;

    public FragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
