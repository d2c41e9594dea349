/*
 * Shows one notice's details from a NoticeDetail parcelable passed in the fragment arguments under
 * "notice". Views are looked up through an id-to-view cache that is filled lazily and emptied when
 * the view is torn down. onViewCreated makes the back icon navigate up and sets the title. It then
 * fills each optional field's text, or hides that field's whole row when the value is null or
 * empty.
 */
package com.robot.appa.notices.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.notices.bean.NoticeDetail;

import java.util.HashMap;

public final class NoticeDetailFragment extends BaseFragment {
    /**
     * Maps view id to View. It is created on first lookup and cleared in onDestroyView and
     * onDestroyCleanup, so views from a destroyed hierarchy are not handed out again.
     */
    public HashMap _$_findViewCache;

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // com.robot.appa.common.base.BaseFragment
    public void onDestroyCleanup() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view, or finds it under getView and caches it. While the fragment has no
     * view it returns null and caches nothing. An id that findViewById misses is stored as null,
     * so it is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated without attaching to the container; the fragment framework attaches
        // the returned view itself.
        return layoutInflater.inflate(2131558505, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(NavigateUpListener.INSTANCE);
        NoticeDetail noticeDetail = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // noticeDetail stays null when there are no arguments or no parcelable under the key;
            // the steps below handle both cases.
            noticeDetail = (NoticeDetail) arguments.getParcelable("notice");
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_notice_title);
        String msgTitle = noticeDetail != null ? noticeDetail.getMsgTitle() : null;
        if (msgTitle == null) {
            // With no notice or no title, the title falls back to a string resource instead of
            // being blank.
            msgTitle = getString(2131820842);
        }
        textView.setText(msgTitle);
        // Without a notice only the title is set, and the content and optional rows keep their
        // layout defaults.
        if (noticeDetail != null) {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_notice_content);
            textView2.setText(noticeDetail.getContent());
            CharSequence mapName = noticeDetail.getMapName();
            // The ternary yields null for a null or empty map name. For example, "" has length 0,
            // so the whole ll_map row is hidden rather than showing an empty label.
            if ((mapName == null || mapName.length() == 0 ? null : 1) == null) {
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_map);
                linearLayout.setVisibility(View.GONE);
            } else {
                TextView textView3 = (TextView) _$_findCachedViewById(R.id.tv_current_map);
                textView3.setText(noticeDetail.getMapName());
            }
            CharSequence taskName = noticeDetail.getTaskName();
            if ((taskName == null || taskName.length() == 0 ? null : 1) == null) {
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.ll_task_name);
                linearLayout2.setVisibility(View.GONE);
            } else {
                TextView textView4 = (TextView) _$_findCachedViewById(R.id.tv_task_name);
                textView4.setText(noticeDetail.getTaskName());
            }
            CharSequence possibleCauses = noticeDetail.getPossibleCauses();
            if ((possibleCauses == null || possibleCauses.length() == 0 ? null : 1) == null) {
                LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.ll_casue);
                linearLayout3.setVisibility(View.GONE);
            } else {
                TextView textView5 = (TextView) _$_findCachedViewById(R.id.tv_cause);
                textView5.setText(noticeDetail.getPossibleCauses());
            }
            CharSequence handlingSuggestions = noticeDetail.getHandlingSuggestions();
            if ((handlingSuggestions == null || handlingSuggestions.length() == 0 ? null : 1) == null) {
                LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R.id.ll_handle_exception);
                linearLayout4.setVisibility(View.GONE);
                // The handling-suggestions row is the last field, so hiding it ends the method; a
                // non-empty value falls through to fill tv_handle_exception.
                return;
            }
            TextView textView6 = (TextView) _$_findCachedViewById(R.id.tv_handle_exception);
            textView6.setText(noticeDetail.getHandlingSuggestions());
        }
    }
}
