package com.robot.appa.robot.view;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 提供ViewModelStore的代码块.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

  public final Function0 ownerProducer;

  @Override public Object invoke() {
    // The producer's result is cast to ViewModelStoreOwner, so it must return one, such as a
    // Fragment.
    ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
    return viewModelStore;
  }

  public ViewModelStoreProvider(Function0 function0) {
    super(0);
    this.ownerProducer = function0;
  }
}
