/*
 * Supplies the ViewModel factory that MembersDetailFragment uses for its lazy ProjectViewModel.
 * Each invoke builds a new factory.
 */
package com.robot.appa.project.view;

import com.robot.appa.project.viewmodel.ProjectViewModelFactory;

import app.project.repository.ProjectRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke builds a new factory around the shared ProjectRepository instance.
 */
public final class ProjectViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * Assigned when the class is initialized, so the fragment constructor's null check reads it as
     * non-null and chooses this provider over ViewModelFactoryProvider.
     */
    public static final ProjectViewModelFactoryProvider INSTANCE;

    @Override
    public Object invoke() {
        return new ProjectViewModelFactory(ProjectRepository.Companion.getInstance());
    }

    static {
        ProjectViewModelFactoryProvider provider = new ProjectViewModelFactoryProvider();
        INSTANCE = provider;
    }

    public ProjectViewModelFactoryProvider() {
        super(0);
    }
}
