package com.robot.appa.my.view;

import androidx.lifecycle.ViewModelProvider;

import app.user.repository.UserRepository;

import com.robot.appa.my.viewmodel.UserViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * @desc ：用户-参数
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public static final ViewModelFactoryProvider INSTANCE;

    public ViewModelFactoryProvider() {
        super(0);
    }

    /**
     * Builds a new factory on every call. Each one wraps the repository returned by
     * UserRepository.Companion.getInstance().
     */
    @Override
    public final ViewModelProvider.Factory invoke() {
        return new UserViewModelFactory(UserRepository.Companion.getInstance());
    }

    static {
        ViewModelFactoryProvider instance = new ViewModelFactoryProvider();
        INSTANCE = instance;
    }
}
