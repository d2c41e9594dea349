/*
 * Handles the two buttons of PrivacyDialogFragment, chosen by action: 0 rejects the agreement and
 * 1 accepts it.
 */
package com.robot.appa.my.view;

import android.content.Context;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.util.SharedPrefsUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyButtonClickListener implements View.OnClickListener {

    /**
     * 0 is the reject button and 1 the agree button; any other value makes onClick throw a
     * NullPointerException.
     */
    public final int action;

    /**
     * Must be a PrivacyDialogFragment, since it is cast on every click.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Rejecting closes the dialog and also finishes the hosting activity.
            case 0:
                ((PrivacyDialogFragment) fragment).dismiss();
                ((PrivacyDialogFragment) fragment).requireActivity().finish();
                return;
            case 1:
                // Acceptance is posted as true on the user_privacy bus key, and the USER_PRIVACY
                // preference is set to false before the dialog closes.
                LiveEventBus.get("user_privacy").post(true);
                Context context = ((PrivacyDialogFragment) fragment).requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                SharedPrefsUtils.putPref(context, "USER_PRIVACY", false);
                ((PrivacyDialogFragment) fragment).dismiss();
                return;
        }
        throw null;
    }

    public PrivacyButtonClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
