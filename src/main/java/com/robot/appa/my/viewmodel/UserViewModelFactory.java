/*
 * Builds a UserViewModel around the repository given to the constructor, for use with
 * ViewModelProvider.
 */
package com.robot.appa.my.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.user.repository.UserRepository;

public final class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final UserRepository userRepository;

    public UserViewModelFactory(UserRepository userRepository) {
        super();
        this.userRepository = userRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; a UserViewModel is returned through an unchecked cast to T.
        return (T) (new UserViewModel(this.userRepository));
    }
}
