/*
 * Opens one of two agreement pages in the agreement destination: id 0 selects the user agreement
 * and id 1 the security agreement. Each click builds the page URL from AppConfig.language, so the
 * page follows the current app language. It passes that URL and a localized title in a Bundle.
 */
package com.robot.appa.my.view;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.chart.AppConfig;

import com.robot.appa.R;

/**
 * 用户-关于
 */
public final class AgreementClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Must be a MyAboutFragment, because it is cast to read the title string.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        String url;
        Bundle args;
        switch (id) {
            case 0:
                args = new Bundle();
                // The current language code, for example en or zh-CN, becomes a path segment of
                // the URL, so switching language changes which page loads.
                url = "https://dl.company.example/agreements/app/" + AppConfig.language + "/user_agreement.html";
                args.putString("url", url);
                args.putString("title", ((MyAboutFragment) this.target).getString(R.string.my_about_user_agreement));
                Navigation.findNavController(view).navigate(R.id.action_to_agreement, args);
                break;
            case 1:
                args = new Bundle();
                url = "https://dl.company.example/agreements/app/" + AppConfig.language + "/security_agreement.html";
                args.putString("url", url);
                args.putString("title", ((MyAboutFragment) this.target).getString(R.string.my_about_security_agreement));
                Navigation.findNavController(view).navigate(R.id.action_to_agreement, args);
                break;
            default:
                throw null;
        }

    }

    public AgreementClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
