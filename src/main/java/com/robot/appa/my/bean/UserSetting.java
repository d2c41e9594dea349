/*
 * Immutable user preferences that Gson decodes from the JSON keys appPush, voiceNotice and
 * language; the getters return the fields unchanged.
 */
package com.robot.appa.my.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc ：用户设置-业务数据
 */
public final class UserSetting {
    @SerializedName("appPush")
    public final boolean appPush;
    @SerializedName("voiceNotice")
    public final boolean voiceNotice;
    /**
     * Null when the key is absent, in which case LanguageFragment falls back to zh-CN.
     */
    @SerializedName("language")
    public final String language;

    public UserSetting(boolean appPush, boolean voiceNotice, String language) {
        this.appPush = appPush;
        this.voiceNotice = voiceNotice;
        this.language = language;
    }

    public final boolean getAppPush() {
        return this.appPush;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final boolean getVoiceNotice() {
        return this.voiceNotice;
    }
}
