/*
 * Screen that shows the current project and offers its map, members, day, week and month reports,
 * renaming and dissolving. The project id, user id, robot count and member count are read lazily
 * from the fragment arguments through LongArgumentLazy and IntArgumentLazy. ReportClickListener,
 * indexed 0 to 6, forwards them in bundles when it navigates. Operation results come through the
 * activity-scoped ProjectViewModel.operationResult, which is observed in onActivityCreated: a
 * success shows a toast and pops the back stack. Views are looked up through
 * _$_findCachedViewById, and its cache is cleared when the view is destroyed.
 */
package com.robot.appa.project.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import com.robot.appa.widget.LoadingDialog;

import app.controller.CommonDialog;
import app.chart.AppConfig;
import app.project.listener.ProjectReportListener;
import app.util.DialogClickListener;
import app.util.ToastHolder;
import app.util2.ChartViewUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 项目信息Fragment：
 */
public final class ProjectReportFragment extends BaseFragment {

    /**
     * The ViewModel lives in the activity's store, so fragments of the same activity share one
     * instance. Its factory is ProjectViewModelFactoryCreator, which wraps the shared
     * ProjectRepository. The activity's default factory is used only if that singleton is null.
     */
    public final Lazy projectViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(ProjectViewModel.class), new ActivityViewModelStoreGetter(this),
            ProjectViewModelFactoryCreator.instance == null
                    ? (Function0) new ActivityViewModelFactoryGetter(this)
                    : ProjectViewModelFactoryCreator.instance);

    /**
     * Index 0 reads project_id. Like the other argument-backed values it is read once on first
     * access and then kept for the life of this fragment instance.
     */
    public final Lazy projectId$delegate = LazyKt.lazy(new LongArgumentLazy(0, this));
    /**
     * Maps a view id to the View found under getView(). It is filled by _$_findCachedViewById and
     * cleared when the view is destroyed.
     */
    public HashMap _$_findViewCache;

    /**
     * Keeps the inflated layout, so onCreateView returns the same view object when the fragment's
     * view is created again.
     */
    public View contentView;

    /**
     * Built on first access with requireContext, so the fragment must be attached when the dialog
     * is first used.
     */
    public final Lazy loadingDialog$delegate = LazyKt.lazy(new LoadingDialogInitializer());

    public final Lazy userId$delegate = LazyKt.lazy(new LongArgumentLazy(1, this));

    /**
     * Index 1 reads robot_count and index 0 reads member_count. Swapping them would swap the
     * counts passed on to the report screens.
     */
    public final Lazy robotCount$delegate = LazyKt.lazy(new IntArgumentLazy(1, this));

    public final Lazy memberCount$delegate = LazyKt.lazy(new IntArgumentLazy(0, this));

    /**
     * Creates the loading dialog on first use.
     */
    private final class LoadingDialogInitializer extends Lambda implements Function0 {

        LoadingDialogInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // requireContext throws IllegalStateException if the fragment is detached at first
            // use.
            Context context = ProjectReportFragment.this.requireContext();
            return new LoadingDialog(context, 10000L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache means lookups after the view is recreated search the hierarchy again
        // instead of returning views that were held before.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated at most once, with attachToRoot false so the container can add it
        // itself.
        View view = this.contentView;
        if (view == null) {
            View inflate = inflater.inflate((int) 2131558515, container, false);
            this.contentView = inflate;
            view = inflate;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The role's ordinal decides which rows show. Ordinal 0 makes the dissolve button visible,
        // ordinal 2 hides the name and map rows, and every other value hides the dissolve button.
        // With ordinal 2 the dissolve button keeps the visibility set in the layout.
        int ordinal = AppConfig.currentRole.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.tv_dissolve_project);
                textView.setVisibility(View.GONE);
            } else {
                RelativeLayout nameLayout = (RelativeLayout) _$_findCachedViewById(R.id.rl_project_name);
                nameLayout.setVisibility(View.GONE);
                RelativeLayout mapLayout = (RelativeLayout) _$_findCachedViewById(R.id.rl_project_map);
                mapLayout.setVisibility(View.GONE);
            }
        } else {
            TextView dissolveView = (TextView) _$_findCachedViewById(R.id.tv_dissolve_project);
            dissolveView.setVisibility(View.VISIBLE);
        }
        ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.instance);
        ((RelativeLayout) _$_findCachedViewById(R.id.rl_project_map)).setOnClickListener(new ReportClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rl_project_member)).setOnClickListener(new ReportClickListener(1, this));
        ((TextView) _$_findCachedViewById(R.id.tv_day_report)).setOnClickListener(new ReportClickListener(2, this));
        ((TextView) _$_findCachedViewById(R.id.tv_week_report)).setOnClickListener(new ReportClickListener(3, this));
        ((TextView) _$_findCachedViewById(R.id.tv_month_report)).setOnClickListener(new ReportClickListener(4, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rl_project_name)).setOnClickListener(new ReportClickListener(5, this));
        ((TextView) _$_findCachedViewById(R.id.tv_dissolve_project)).setOnClickListener(new ReportClickListener(6, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A result left from an earlier request, held when this view is created, is not handled.
        final Object staleResult = ((ProjectViewModel) this.projectViewModel$delegate.getValue()).operationResult.getValue();
        ((ProjectViewModel) this.projectViewModel$delegate.getValue()).operationResult.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // LiveData hands its current value to a new observer at once. Comparing by
                // reference drops only that exact object, so a later result with equal content is
                // still handled.
                if (o == staleResult) return;
                // Every value posted to operationResult must be a BaseResp, or this cast throws.
                BaseResp resp = (BaseResp) o;
                ((LoadingDialog) ProjectReportFragment.this.loadingDialog$delegate.getValue()).dismiss();
                // The loading dialog is dismissed before the branch, so it closes on both success
                // and failure.
                if (resp.getDataState() == DataState.STATE_SUCCESS) {
                    ((ProjectViewModel) ProjectReportFragment.this.projectViewModel$delegate.getValue()).setLoading(true);
                    String text = ProjectReportFragment.this.getString(R.string.dissolution_success);
                    // Centered toast using the shared toast text view
                    Toast toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT);
                    // The toast is shown with the shared text view as its content.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(text);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                    // The NavController is taken from the dissolve button's view, which must still
                    // be attached. popBackStack with inclusive false keeps the target destination
                    // on the stack.
                    Navigation.findNavController((TextView) ProjectReportFragment.this._$_findCachedViewById(R.id.tv_dissolve_project))
                            .popBackStack(2131362226, false);
                } else {
                    // The response message is preferred, and the dissolution_fail string is used
                    // only when it is null. An empty message is still shown as it is.
                    String message = resp.getMessage();
                    if (message == null) {
                        message = ProjectReportFragment.this.getString(R.string.dissolution_fail);
                    }
                    // The failure toast is built the same way as the success toast: centered, with
                    // the shared text view as its content.
                    Toast toast = Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(message);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onDestroyCleanup() {
        // Does the same cache clearing as onDestroyView, for the base class's cleanup hook.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_project_name);
        ProjectInfo projectInfo = AppConfig.currentProject;
        CharSequence initial = null;
        // Both name views get the current project's name, or null when there is no project, which
        // leaves them empty.
        textView.setText(projectInfo != null ? projectInfo.getProjectName() : null);
        TextView teamNameView = (TextView) _$_findCachedViewById(R.id.tv_team_name);
        ProjectInfo teamProject = AppConfig.currentProject;
        teamNameView.setText(teamProject != null ? teamProject.getProjectName() : null);
        // tv_project shows the first character of the name, so "Alpha" gives "A". With no project,
        // a null name or an empty name, tv_project is left unchanged.
        boolean hasName = false;
        ProjectInfo currentProject = AppConfig.currentProject;
        if (currentProject != null) {
            CharSequence projectName = currentProject.getProjectName();
            if (projectName != null) {
                hasName = projectName.length() > 0;
            }
            if (hasName) {
                TextView projectView = (TextView) _$_findCachedViewById(R.id.tv_project);
                ProjectInfo latestProject = AppConfig.currentProject;
                if (latestProject != null) {
                    String latestName = latestProject.getProjectName();
                    initial = latestName != null ? latestName.substring(0, 1) : null;
                }
                projectView.setText(initial);
            }
        }
    }

    /**
     * These static accessors are used by ReportClickListener. Each one unboxes its lazy value, and
     * the first call reads the fragment arguments.
     */
    public static final int getMemberCount(ProjectReportFragment fragment) {
        return ((Number) fragment.memberCount$delegate.getValue()).intValue();
    }

    public static final long getProjectId(ProjectReportFragment fragment) {
        return ((Number) fragment.projectId$delegate.getValue()).longValue();
    }

    public static final int getRobotCount(ProjectReportFragment fragment) {
        return ((Number) fragment.robotCount$delegate.getValue()).intValue();
    }

    public static final long getUserId(ProjectReportFragment fragment) {
        return ((Number) fragment.userId$delegate.getValue()).longValue();
    }

    /**
     * Returns the cached view for the id, or searches under getView() and caches what it finds.
     * Before the view exists it returns null and caches nothing. A cached null counts as a miss,
     * so an id that was not found is searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Builds and shows the dissolve confirmation dialog with texts taken from string resources.
     */
    public static final void showDissolveConfirmDialog(ProjectReportFragment fragment) {
        Context requireContext = fragment.requireContext();
        String title = fragment.getString(R.string.dialog_tip);
        String content = fragment.getString(R.string.dialog_dissolution_project);
        String cancelText = fragment.getString(R.string.dialog_cancel);
        String confirmText = fragment.getString(R.string.dialog_confirm);
        ProjectReportListener confirmListener = new ProjectReportListener(fragment);
        DialogClickListener clickListener = new DialogClickListener(confirmListener);
        // The cancel label goes on positiveButton and the confirm label on negativeButton. The
        // click listener wraps ProjectReportListener for this fragment.
        CommonDialog dialog = ChartViewUtils.createMessageDialog(requireContext, 2131886314, title, false);
        // Each of the dialog's text views is filled only when it is not null.
        TextView messageView = dialog.messageView;
        if (messageView != null) {
            messageView.setText(content);
        }
        TextView positiveView = dialog.positiveButton;
        if (positiveView != null) {
            positiveView.setText(cancelText);
        }
        TextView negativeView = dialog.negativeButton;
        if (negativeView != null) {
            negativeView.setText(confirmText);
        }
        // The listener is set before the dialog is shown, so the first click is already handled.
        dialog.setListener(clickListener);
        dialog.show();
    }

}
