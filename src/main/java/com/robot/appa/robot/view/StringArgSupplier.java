/*
 * Lazy supplier of one of RobotNameFragment's string arguments, selected by class id: 0 reads
 * nickname, 1 reads robot_sn, and other ids throw a NullPointerException.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StringArgSupplier extends Lambda implements Function0 {
  public final int $r8$classId;
  
  public final Object this$0;
  
  @Override
  public final Object invoke() {
    int classId = this.$r8$classId;
    // Stays the empty string when the Bundle is absent or the key is missing or mapped to null, so
    // callers never receive null.
    String value = "";
    if (classId != 0) {
      if (classId != 1)
        throw null; 
      Bundle arguments = ((RobotNameFragment)this.this$0).getArguments();
      if (arguments != null) {
        String string = arguments.getString("robot_sn");
        if (string != null)
          value = string; 
      } 
      return value;
    } 
    Bundle arguments = ((RobotNameFragment)this.this$0).getArguments();
    if (arguments != null) {
      String string = arguments.getString("nickname");
      if (string != null)
        value = string; 
    } 
    return value;
  }
  
  public StringArgSupplier(int classId, Object target) {
    super(0);
    this.$r8$classId = classId;
    this.this$0 = target;
  }
}
