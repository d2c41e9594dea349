/*
 * Builds NoticeViewModel instances that share the AppSingleton given to the constructor. create
 * ignores modelClass and always returns a NoticeViewModel cast to T, so it fits only requests for
 * that type.
 */
package com.robot.appa.notices.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core2.AppSingleton;

public final class NoticeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final AppSingleton noticeRepository;

    public NoticeViewModelFactory(AppSingleton noticeRepository) {
        this.noticeRepository = noticeRepository;
    }

    @Override // androidx.lifecycle.ViewModelProvider.NewInstanceFactory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new NoticeViewModel(this.noticeRepository);
    }
}
