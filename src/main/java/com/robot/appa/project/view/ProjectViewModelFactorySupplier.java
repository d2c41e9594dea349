/*
 * Supplies the factory for WeeklyReportFragment's ProjectViewModel lazy. The single stateless
 * INSTANCE is what that lazy receives.
 */
package com.robot.appa.project.view;

import com.robot.appa.project.viewmodel.ProjectViewModelFactory;

import app.project.repository.ProjectRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new ProjectViewModelFactory on each call, backed by
 * ProjectRepository.Companion.getInstance().
 */
public final class ProjectViewModelFactorySupplier extends Lambda<ProjectViewModelFactory> implements Function0<ProjectViewModelFactory> {
  public static final ProjectViewModelFactorySupplier INSTANCE = new ProjectViewModelFactorySupplier();

  public ProjectViewModelFactorySupplier() {
    // An arity of 0 marks it as a Kotlin function taking no arguments.
    super(0);
  }

  @Override
  public ProjectViewModelFactory invoke() {
    return new ProjectViewModelFactory(ProjectRepository.Companion.getInstance());
  }
}
