package com.robot.appa.my.view;

import com.robot.appa.my.viewmodel.UserViewModelFactory;

import app.user.repository.UserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    /**
     * Builds a new factory on each call, backed by UserRepository.get().
     */
    @Override
    public Object invoke() {
        return new UserViewModelFactory(UserRepository.get());
    }

    public ViewModelFactoryProvider() {
        super(0);
    }
}
