/*
 * Handles toggles of the two notice switches and sends the combined state of both to the owning
 * fragment's view model. Position 0 serves the voice-tip switch and position 1 the SMS switch, and
 * each branch pairs the new state with the other switch's current state. Nothing is sent while the
 * owner is loading, and a loading dialog is shown before each update.
 */
package com.robot.appa.my.view;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.robot.appa.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; only 0 and 1 are handled.
     */
    public final int position;
    /**
     * Expected to be a NoticeSwitchFragment; every use casts it.
     */
    public final Object owner;

    public SwitchListener(int i, Object obj) {
        this.position = i;
        this.owner = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.position;
        // Voice switch changed: the first updateUserSet argument follows z and the second follows
        // the SMS switch, so voice turned on with SMS off sends ("1", "0").
        if (i == 0) {
            NoticeSwitchFragment noticeSwitchFragment = (NoticeSwitchFragment) this.owner;
            // Changes made while the owner is applying loaded settings are skipped, so restoring
            // that state sends no update.
            if (!noticeSwitchFragment.loading) {
                NoticeSwitchFragment.access$getLoadingDialog(noticeSwitchFragment).show();
                if (z) {
                    SwitchCompat switchCompat = (SwitchCompat) ((NoticeSwitchFragment) this.owner).getCachedView(R.id.sw_sms_notice);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "sw_sms_notice");
                    if (switchCompat.isChecked()) {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("1", "1");
                    } else {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("1", "0");
                    }
                } else {
                    SwitchCompat switchCompat2 = (SwitchCompat) ((NoticeSwitchFragment) this.owner).getCachedView(R.id.sw_sms_notice);
                    Intrinsics.checkNotNullExpressionValue(switchCompat2, "sw_sms_notice");
                    if (switchCompat2.isChecked()) {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("0", "1");
                    } else {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("0", "0");
                    }
                }
            }
        } else if (i == 1) {
            // SMS switch changed: the voice switch supplies the first argument and z the second,
            // keeping the same argument order as the voice branch, so SMS turned on with voice off
            // sends ("0", "1").
            NoticeSwitchFragment noticeSwitchFragment2 = (NoticeSwitchFragment) this.owner;
            if (!noticeSwitchFragment2.loading) {
                NoticeSwitchFragment.access$getLoadingDialog(noticeSwitchFragment2).show();
                if (z) {
                    SwitchCompat switchCompat3 = (SwitchCompat) ((NoticeSwitchFragment) this.owner).getCachedView(R.id.sw_voice_tip);
                    Intrinsics.checkNotNullExpressionValue(switchCompat3, "sw_voice_tip");
                    if (switchCompat3.isChecked()) {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("1", "1");
                    } else {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("0", "1");
                    }
                } else {
                    SwitchCompat switchCompat4 = (SwitchCompat) ((NoticeSwitchFragment) this.owner).getCachedView(R.id.sw_voice_tip);
                    Intrinsics.checkNotNullExpressionValue(switchCompat4, "sw_voice_tip");
                    if (switchCompat4.isChecked()) {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("1", "0");
                    } else {
                        ((NoticeSwitchFragment) this.owner).getUserViewModel().updateUserSet("0", "0");
                    }
                }
            }
        } else {
            throw null;
        }
    }
}
