/*
 * Reports page-view timing for three top-level fragments to Umeng analytics through MobclickAgent,
 * driven by the observed fragment's lifecycle. On ON_RESUME the fragment's runtime class picks a
 * fixed page name and onPageStart is sent. On ON_PAUSE the same mapping picks the name for
 * onPageEnd. MainFragment, and any fragment outside the three mapped classes, sends nothing.
 */
package com.robot.appa.common.support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.robot.appa.MainFragment;
import com.robot.appa.notices.view.NoticeFragment;
import com.robot.appa.project.view.ProjectFragment2;
import com.robot.appa.project.view.ProjectReportFragment;
import com.robot.appa.robot.view.RobotListFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc ：Fragment生命周期监听
 */
public final class FragmentLifecycleObserver implements LifecycleObserver {

   public final Fragment fragment;

   public FragmentLifecycleObserver(Fragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Runs on every resume, so a fragment that is paused and then resumed again opens a new page
    * session each time.
    */
   @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
   public final void onPageStart() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.fragment);
      sb.append(" onPageStart");
      String logMessage = sb.toString();

      String page = null;
      Fragment current = this.fragment;
      if (!(current instanceof MainFragment)) {
         if (current instanceof ProjectFragment2) {
            page = "概览";
         } else if (current instanceof RobotListFragment) {
            page = "机器";
         } else if (current instanceof NoticeFragment) {
            page = "消息";
         } else {
            boolean isReport = current instanceof ProjectReportFragment;
            // Any other fragment type, ProjectReportFragment included, leaves without reporting.
            return;
         }
         MobclickAgent.onPageStart(page);
      }
   }

   @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
   public final void onPagePause() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.fragment);
      sb.append(" onPagePause");
      String logMessage = sb.toString();

      Fragment current = this.fragment;

      // This mapping must stay identical to the one in onPageStart so that each end call carries
      // the same page name as the start call it closes.
      if (!(current instanceof MainFragment)) {
         String page = null;
         if (current instanceof ProjectFragment2) {
            page = "概览";
         } else if (current instanceof RobotListFragment) {
            page = "机器";
         } else if (current instanceof NoticeFragment) {
            page = "消息";
         } else {
            boolean isReport = current instanceof ProjectReportFragment;
            return;
         }
         MobclickAgent.onPageEnd(page);
      }
   }
}
