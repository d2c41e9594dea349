/*
 * Supplies the factory for NoticeSwitchFragment's lazy view model, building a new
 * UserViewModelFactory around the repository from UserRepository.Companion.getInstance() on each
 * call.
 */
package com.robot.appa.my.view;

import app.user.repository.UserRepository;
import com.robot.appa.my.viewmodel.UserViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    /**
     * Shared instance; the supplier holds no state.
     */
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public ViewModelFactorySupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UserViewModelFactory(UserRepository.Companion.getInstance());
    }
}
