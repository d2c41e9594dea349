/*
 * Supplies a new, empty ArrayList of CleanPlan each time it is invoked, as one shared initializer
 * for a lazily created plan list.
 */
package com.robot.appa.robot.view;

import com.robot.appa.robot.bean.CleanPlan;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CleanPlanListFactory extends Lambda<ArrayList<CleanPlan>> implements Function0<ArrayList<CleanPlan>> {
    public static final CleanPlanListFactory instance = new CleanPlanListFactory();

    public CleanPlanListFactory() {
        super(0);
    }

    @Override
    public final ArrayList<CleanPlan> invoke() {
        return new ArrayList<>();
    }
}
