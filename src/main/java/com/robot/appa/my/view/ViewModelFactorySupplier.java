package com.robot.appa.my.view;

import com.robot.appa.data.repository.UserRepository;
import com.robot.appa.my.viewmodel.UserViewModelFactory;

import s.q.b.a;
import s.q.c.l;

/**
 * Each invoke builds a new factory from the repository instance.
 */
public final class ViewModelFactorySupplier extends l implements a {
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public ViewModelFactorySupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UserViewModelFactory(UserRepository.Companion.getInstance());
    }
}
