/*
 * Builds a CleanReportViewModel around the stored ReportRepository for every request, whatever
 * modelClass asks for; the unchecked cast holds only when that type is CleanReportViewModel or a
 * supertype of it.
 */
package com.robot.appa.project.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.project.repository.ReportRepository;

public final class CleanReportViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final ReportRepository repository;

    public CleanReportViewModelFactory(ReportRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CleanReportViewModel(repository);
    }
}
