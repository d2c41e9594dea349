package com.robot.appa.my.view;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import s.q.b.a;
import s.q.c.k;
import s.q.c.l;

/**
 * Calls the producer on each invoke. The produced object must be a ViewModelStoreOwner, or the
 * cast fails.
 */
public final class ViewModelStoreSupplier extends l implements a {
    public final a ownerProducer;

    public ViewModelStoreSupplier(a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        k.b(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
