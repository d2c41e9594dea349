/*
 * A singleton function that ProjectReportFragment passes as the factory producer for its
 * activity-scoped ProjectViewModel.
 */
package com.robot.appa.project.view;

import com.robot.appa.project.viewmodel.ProjectViewModelFactory;

import app.project.repository.ProjectRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProjectViewModelFactoryCreator extends Lambda implements Function0 {

    public static final ProjectViewModelFactoryCreator instance;

    static {
        ProjectViewModelFactoryCreator projectViewModelFactoryCreator = new ProjectViewModelFactoryCreator();
        instance = projectViewModelFactoryCreator;
    }

    @Override
    public Object invoke() {
        // Each invoke builds a new ProjectViewModelFactory, but the repository it wraps always
        // comes from ProjectRepository.Companion.getInstance().
        return new ProjectViewModelFactory(ProjectRepository.Companion.getInstance());
    }

    public ProjectViewModelFactoryCreator() {
        super(0);
    }
}
