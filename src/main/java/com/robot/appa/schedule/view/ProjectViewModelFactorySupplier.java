/*
 * Creates a ProjectViewModelFactory over the ProjectRepository singleton; TaskScheduleFragment
 * passes the shared INSTANCE as the factory producer for its activity-scoped ProjectViewModel.
 */
package com.robot.appa.schedule.view;

import com.robot.appa.project.viewmodel.ProjectViewModelFactory;

import app.project.repository.ProjectRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProjectViewModelFactorySupplier extends Lambda implements Function0 {
   public static final ProjectViewModelFactorySupplier INSTANCE = new ProjectViewModelFactorySupplier();

   @Override
   public Object invoke() {
      return new ProjectViewModelFactory(ProjectRepository.Companion.getInstance());
   }

   public ProjectViewModelFactorySupplier() {
      super(0);
   }
}
