/*
 * Lazy supplier of one of RobotNameFragment's long arguments, chosen by class id: 0 reads
 * project_id, 1 reads user_id, and any other id throws. Without an arguments Bundle it returns 0,
 * and Bundle.getLong also gives 0 for a missing key, so the value is never null.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LongArgSupplier extends Lambda implements Function0 {
  public final int $r8$classId;
  
  public final Object this$0;
  
  @Override
  public final Object invoke() {
    int classId = this.$r8$classId;
    long defaultValue = 0L;
    if (classId != 0) {
      if (classId != 1)
        throw null; 
      Bundle arguments = ((RobotNameFragment)this.this$0).getArguments();
      return arguments != null ? arguments.getLong("user_id") : defaultValue;
    } 
    Bundle arguments = ((RobotNameFragment)this.this$0).getArguments();
    return arguments != null ? arguments.getLong("project_id") : defaultValue;
  }
  
  public LongArgSupplier(int classId, Object target) {
    super(0);
    this.$r8$classId = classId;
    this.this$0 = target;
  }
}
