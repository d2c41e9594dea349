/*
 * A MutableLiveData that delivers each setValue to its observers at most once, so an observer that
 * registers later does not receive a stale value again. setValue raises the shared mPending flag
 * before dispatch. Every observer registered through observe is wrapped so that it forwards a
 * value only if it wins the compareAndSet that clears the flag.
 */
package com.robot.appa.common.support;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @desc ：解决 LiveData 粘性问题，多次发送事件只接收一次
 */
public class SingleLiveData<T> extends MutableLiveData<T> {
    public static final String TAG = "SingleLiveData";
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all wrapped observers: when several observe, only the first to receive a value
     * gets it and the rest are skipped.
     */
    public final AtomicBoolean mPending = new AtomicBoolean(false);

    // 注册观察者时调用
    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        hasActiveObservers();
        // 把该观察者进行包装，确保多次修改值只通知一次
        super.observe(owner, t -> {
            // 使用 AtomicBoolean.compareAndSet 确保只触发一次回调
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    // 发送数据
    @Override
    public void setValue(@Nullable T value) {
        // The flag is set before super.setValue because dispatch to active observers happens
        // inside that call.
        mPending.set(true);
        super.setValue(value);
    }

    // 主动调用
    @MainThread
    public final void call() {
        // Emits null as a bare event signal, so observers must accept a null value.
        setValue(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
