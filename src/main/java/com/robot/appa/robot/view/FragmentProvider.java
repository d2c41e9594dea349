/*
 * Function0 that returns the fragment given at construction; ControlTaskDialogFragment uses it as
 * the owner producer for its view model store.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda block.
 */
public final class FragmentProvider extends Lambda implements Function0 {

  public final Fragment fragment;

  @Override
  public Object invoke() {
    return this.fragment;
  }

  public FragmentProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
