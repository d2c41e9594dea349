/*
 * Handles taps on the two language rows of LanguageFragment: id 0 requests zh-CN and id 1 requests
 * en. If the requested code differs from AppConfig.language, it shows the loading dialog, stores
 * the choice in the fragment's language field, and asks the view model to save it along with the
 * current push flag. Tapping the language that is already active does nothing.
 */
package com.robot.appa.my.view;

import android.view.View;

import com.robot.appa.my.bean.UserSetting;
import com.robot.appa.my.viewmodel.UserViewModel;

import app.chart.AppConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户-切换语言
 */
public final class LanguageOptionClickListener implements View.OnClickListener {
   public final int id;
   public final Object target;

   @Override
   public final void onClick(View view) {
      // Stays false when the user setting has not loaded yet, so a change made before the first
      // load sends push as off.
      boolean appPush = false;
      switch (id) {
      case 0:
         if (!Intrinsics.areEqual(AppConfig.language, "zh-CN")) {
            LanguageFragment.getLoadingDialogOf((LanguageFragment) this.target).show();
            LanguageFragment fragment = (LanguageFragment) this.target;
            // Set before the request so the result observer in LanguageFragment can apply this
            // value; AppConfig.language changes only after the server reports success.
            fragment.language = "zh-CN";
            UserViewModel viewModel = fragment.getViewModel();
            UserSetting setting = ((LanguageFragment) this.target).userSetting;
            if (null != setting) {
               appPush = setting.getAppPush();
            }

            viewModel.settingNoticeSwitch(appPush, ((LanguageFragment) this.target).language);
         }
         break;
      case 1:
         if (!Intrinsics.areEqual(AppConfig.language, "en")) {
            LanguageFragment.getLoadingDialogOf((LanguageFragment) this.target).show();
            LanguageFragment fragment = (LanguageFragment) this.target;
            fragment.language = "en";
            UserViewModel viewModel = fragment.getViewModel();
            UserSetting setting = ((LanguageFragment) this.target).userSetting;
            boolean push = appPush;
            if (null != setting) {
               push = setting.getAppPush();
            }

            viewModel.settingNoticeSwitch(push, ((LanguageFragment) this.target).language);
         }
         break;
      default:
         throw null;
      }

   }

   public LanguageOptionClickListener(int id, Object target) {
      this.id = id;
      this.target = target;
   }
}
