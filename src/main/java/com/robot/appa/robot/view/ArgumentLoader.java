/*
 * Lazily reads one string argument of a DrivingRecordFragment: index 0 yields the nickname
 * argument, index 1 the robotSn argument, and either is null when the fragment has no arguments
 * bundle.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentLoader extends Lambda implements Function0 {

  public final int index;
  public final Object target;

  @Override
  public final Object invoke() {
    int i = this.index;

    // Only indexes 0 and 1 are handled; any other index throws a NullPointerException.
    if (i == 0) {
      Bundle it = ((DrivingRecordFragment) this.target).getArguments();
      if (it != null) {
        return it.getString("nickname");
      }
      return null;
    } else if (i == 1) {
      Bundle it2 = ((DrivingRecordFragment) this.target).getArguments();
      if (it2 != null) {
        return it2.getString("robotSn");
      }
      return null;
    } else {
      throw null;
    }
  }

  public ArgumentLoader(int i, Object obj) {
    super(0);
    this.index = i;
    this.target = obj;
  }

}
