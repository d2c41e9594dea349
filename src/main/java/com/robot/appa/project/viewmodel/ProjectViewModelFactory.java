/*
 * Builds a ProjectViewModel around the stored ProjectRepository whenever ViewModelProvider asks;
 * modelClass is ignored, so the unchecked cast holds only when the requested type is
 * ProjectViewModel or a supertype of it.
 */
package com.robot.appa.project.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.project.repository.ProjectRepository;

public final class ProjectViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final ProjectRepository projectRepository;

    public ProjectViewModelFactory(ProjectRepository projectRepository) {
        super();
        this.projectRepository = projectRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) (new ProjectViewModel(this.projectRepository));
    }
}
