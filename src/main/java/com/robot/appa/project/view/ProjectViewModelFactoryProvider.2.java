package com.robot.appa.project.view;

import com.robot.appa.project.viewmodel.ProjectViewModelFactory;

import app.project.repository.ProjectRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a ProjectViewModelFactory around the shared ProjectRepository instance, a new factory on
 * each invoke.
 */
public final class ProjectViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ProjectViewModelFactoryProvider INSTANCE = new ProjectViewModelFactoryProvider();

    @Override
    public final Object invoke() {
        return new ProjectViewModelFactory(ProjectRepository.Companion.getInstance());
    }

    public ProjectViewModelFactoryProvider() {
        super(0);
    }
}
