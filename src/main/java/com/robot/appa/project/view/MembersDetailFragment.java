/*
 * Shows one project member's details and offers controls to change that member's admin role,
 * remove them, transfer the project or leave it. The member, the user id, the username and the
 * ProjectViewModel come from lazy delegates that are resolved on first use. onViewCreated wires
 * the listeners and then binds the data, choosing which controls to show from the viewer's global
 * role and the member's role type. Every response to a request arrives on the ViewModel's
 * operationResult, which is observed in onActivityCreated. The pending flags tell that single
 * observer which operation the response belongs to.
 */
package com.robot.appa.project.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.project.bean.Member;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import com.robot.appa.widget.LoadingDialog;
import com.robot.appa.widget.MarqueeTextView;

import app.controller.CommonDialog;
import app.controller.RoundedCornerTransformation;
import app.chart.AppConfig;
import app.chart.Role;
import app.project.listener.MemberAcceptAction;
import app.project.listener.MemberRejectAction;
import app.project.listener.TransferProjectClickListener;
import app.util.DialogClickListener;
import app.util.ToastHolder;
import app.util2.ChartViewUtils;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.Objects;

/**
 * 成员信息详情
 */
public final class MembersDetailFragment extends BaseFragment {
    /**
     * 获取项目成员信息
     */
    public final Lazy member$delegate = LazyKt.lazy(new MemberProvider());
    /**
     * 获取用户id
     */
    public final Lazy userId$delegate = LazyKt.lazy(new ArgumentLongProvider(1, this));
    /**
     * Set by the admin switch just before it calls updateUserRole. The observer clears it and
     * reports the next response as the role change's result.
     */
    public boolean adminPending;
    /**
     * The logged-in user's username, read once from AppConfig. It is empty when there is no user,
     * and it is compared with the member's username to decide whether the exit button appears.
     */
    public final Lazy currentUsername$delegate = LazyKt.lazy(UsernameProvider.INSTANCE);
    /**
     * When true, the next response is handled as leaving the project. The observer checks it only
     * after adminPending and removePending are both false.
     */
    public boolean exitPending;
    /**
     * Built on first use with the fragment's context and 10000L. It must not be read before the
     * fragment is attached. It is shown before each role request and dismissed at the start of
     * every response.
     */
    public final Lazy loadingDialog$delegate = LazyKt.lazy(new LoadingDialogProvider());
    /**
     * Marks an outstanding remove-member request. The observer tests it only when adminPending is
     * false, and on success it navigates back.
     */
    public boolean removePending;
    /**
     * 填充界面数据时为 true，此时切换管理员开关不发起请求
     */
    public boolean bindingInProgress;
    /**
     * The store producer and the factory producer run only when the ViewModel is first read. That
     * happens through getViewModel.
     */
    public final Lazy viewModel$delegate;
    /**
     * Maps view ids to views found under the current root view. It is cleared when the view is
     * destroyed, so views from an old layout are not returned.
     */
    public HashMap viewCache;

    public MembersDetailFragment() {
        LazyKt.lazy(new ArgumentLongProvider(0, this));
        Function0 factoryProducer;
        // Uses the shared factory provider when its INSTANCE is set, and otherwise builds a
        // ViewModelFactoryProvider bound to this fragment.
        if (ProjectViewModelFactoryProvider.INSTANCE == null) {
            factoryProducer = new ViewModelFactoryProvider(this);
        } else {
            factoryProducer = ProjectViewModelFactoryProvider.INSTANCE;
        }
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProjectViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
    }

    /**
     * Returns null when there are no arguments or when the member entry is not a Member. The
     * dialogs, the admin switch and the data binding in onViewCreated all do nothing in that case.
     */
    public final Member getMember() {
        return (Member) member$delegate.getValue();
    }

    public static final Member getFragmentMember(MembersDetailFragment fragment) {
        return fragment.getMember();
    }

    /**
     * Resolves the user_id argument through ArgumentLongProvider type 1. The value is 0 when the
     * fragment has no arguments. It is passed as the last argument of every role update.
     */
    public static final long getUserId(MembersDetailFragment fragment) {
        return ((Number) fragment.userId$delegate.getValue()).longValue();
    }

    public static final ProjectViewModel getViewModel(MembersDetailFragment fragment) {
        return (ProjectViewModel) fragment.viewModel$delegate.getValue();
    }

    public static final LoadingDialog getLoadingDialog(MembersDetailFragment fragment) {
        return (LoadingDialog) fragment.loadingDialog$delegate.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is tied to the view lifecycle owner, so results stop arriving once the view
        // is destroyed. It is added again each time this callback runs.
        SingleLiveData operationResult = getViewModel(this).operationResult;
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // 根据等待中的操作（设置管理员、移除成员、退出项目）处理结果
        operationResult.observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                // Each response first closes the loading dialog. Then the first set flag, in the
                // order admin, remove, exit, is cleared and its result is reported. A response
                // with no flag set only closes the dialog.
                BaseResp resp = (BaseResp) value;
                getLoadingDialog(MembersDetailFragment.this).dismiss();
                String text;
                if (adminPending) {
                    adminPending = false;
                    // Any state other than STATE_SUCCESS counts as a failure. The server message
                    // is shown, or a string resource when the message is null.
                    if (resp.getDataState() != DataState.STATE_SUCCESS) {
                        text = resp.getMessage();
                        if (text == null) {
                            text = getString(2131821077);
                        }

                        // The shared ToastHolder text view gets the message and becomes the toast's
                        // view.
                        Toast failToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                        failToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView failView = ToastHolder.toastTextView;
                        failView.setText(text);
                        failView = ToastHolder.toastTextView;
                        failToast.setView(failView);
                        failToast.show();
                        // After a failed role change the switch goes back to its previous state
                        // without sending another request.
                        SwitchCompat adminSwitch = (SwitchCompat) findCachedView(R.id.sw_admin);
                        // bindingInProgress is raised around setChecked so the switch listener
                        // ignores this programmatic flip. Without it, reverting would send a new
                        // role request and set adminPending again.
                        bindingInProgress = true;
                        adminSwitch.setChecked(!adminSwitch.isChecked());
                        bindingInProgress = false;
                        return;
                    }

                    // On success the switch keeps the state the user chose, and only a
                    // confirmation toast is shown.
                    text = getString(2131821080);
                    Toast successToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                    successToast.setGravity(Gravity.CENTER, 0, 0);
                    TextView successView = ToastHolder.toastTextView;
                    successView.setText(text);
                    successView = ToastHolder.toastTextView;
                    successToast.setView(successView);
                    successToast.show();
                } else if (removePending) {
                    removePending = false;
                    if (resp.getDataState() == DataState.STATE_SUCCESS) {
                        text = getString(2131821067);
                        Toast successToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                        successToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView successView = ToastHolder.toastTextView;
                        successView.setText(text);
                        successView = ToastHolder.toastTextView;
                        successToast.setView(successView);
                        successToast.show();
                        // After a successful removal the member no longer belongs here, so the
                        // page leaves with navigateUp.
                        Navigation.findNavController(requireView()).navigateUp();
                    } else {
                        text = resp.getMessage();
                        if (text == null) {
                            text = getString(2131821066);
                        }

                        Toast failToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                        failToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView failView = ToastHolder.toastTextView;
                        failView.setText(text);
                        failView = ToastHolder.toastTextView;
                        failToast.setView(failView);
                        failToast.show();
                    }
                } else if (exitPending) {
                    exitPending = false;
                    if (resp.getDataState() == DataState.STATE_SUCCESS) {
                        // The shared ViewModel is marked as loading before this screen pops back
                        // to mainFragment.
                        getViewModel(MembersDetailFragment.this).setLoading(true);
                        text = requireContext().getString(2131820656);
                        Toast successToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                        successToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView successView = ToastHolder.toastTextView;
                        successView.setText(text);
                        successView = ToastHolder.toastTextView;
                        successToast.setView(successView);
                        successToast.show();
                        // popBackStack with inclusive false keeps mainFragment and pops everything
                        // above it.
                        Navigation.findNavController((Button) findCachedView(R.id.btn_exit_project))
                                .popBackStack(R.id.mainFragment, false);
                    } else {
                        text = resp.getMessage();
                        if (text == null) {
                            text = getString(2131820654);
                        }

                        Toast failToast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT);
                        failToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView failView = ToastHolder.toastTextView;
                        failView.setText(text);
                        failView = ToastHolder.toastTextView;
                        failToast.setView(failView);
                        failToast.show();
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here matters because the next onCreateView inflates new views under
        // the same ids. Stale entries would point at the destroyed layout.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners are wired before the data is bound. So the switch listener already exists
        // when the binding below calls setChecked(true), which is why the binding runs with
        // bindingInProgress raised.
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) this.findCachedView(R.id.iv_back)).setOnClickListener(BackClickListener.INSTANCE);
        ((Button) this.findCachedView(R.id.btn_delete_member)).setOnClickListener(new ActionClickListener(0, this));
        ((SwitchCompat) this.findCachedView(R.id.sw_admin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Does nothing without a member or while bindingInProgress is set, so only toggles
                // made by the user send requests.
                if (getFragmentMember(MembersDetailFragment.this) != null && !bindingInProgress) {
                    getLoadingDialog(MembersDetailFragment.this).show();
                    // The flag is set before the request so that the observer attributes the next
                    // response to this role change.
                    adminPending = true;
                    // Switching on sends role type 2, and switching off sends role type 1. Both
                    // also send the member's project id, the member's user id and the user_id
                    // argument. For example, checking the switch for a member of project 5 calls
                    // updateUserRole(5, 2, memberUserId, userId).
                    if (isChecked) {
                        ProjectViewModel viewModel = getViewModel(MembersDetailFragment.this);
                        long projectId = getMember().getProjectId();
                        int roleType = 2;
                        Member member = getMember();
                        viewModel.updateUserRole(projectId, roleType, member.getUserId(), getUserId(MembersDetailFragment.this));
                    } else {
                        ProjectViewModel viewModel = getViewModel(MembersDetailFragment.this);
                        long projectId = getMember().getProjectId();
                        int roleType = 1;
                        Member member = getMember();
                        viewModel.updateUserRole(projectId, roleType, member.getUserId(), getUserId(MembersDetailFragment.this));
                    }
                }

            }
        });
        ((Button) this.findCachedView(R.id.btn_transfer_project)).setOnClickListener(new ActionClickListener(1, this));
        ((Button) this.findCachedView(R.id.btn_exit_project)).setOnClickListener(new ActionClickListener(2, this));
        Member member = this.getMember();
        if (member != null) {
            // Raised so that the setChecked(true) calls below do not trigger role requests through
            // the switch listener.
            bindingInProgress = true;
            Glide.with(this.requireContext()).load(member.getAvatarUrl()).transform(new RoundedCornerTransformation(4))
                    .into((ImageView) this.findCachedView(R.id.iv_avatar));
            TextView usernameView = (MarqueeTextView) this.findCachedView(R.id.tv_username);
            String name = member.getName();
            // A null name is shown as empty text instead.
            usernameView.setText(name == null ? "" : name);
            TextView phoneView = (TextView) this.findCachedView(R.id.tv_phone);
            phoneView.setText(member.getUsername());
            RelativeLayout setAdminLayout;
            Button button;
            // A creator viewing a member of role type 3 sees no admin row and gets the transfer
            // button. For any other role type the creator gets the admin row and the delete
            // button, and a member of role type 2 also starts with the switch on.
            if (AppConfig.currentRole == Role.ROLE_CREATOR) {
                if (member.getRoleType() == 3) {
                    setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                    setAdminLayout.setVisibility(View.GONE);
                    button = (Button) this.findCachedView(R.id.btn_transfer_project);
                    button.setVisibility(View.VISIBLE);
                } else {
                    if (member.getRoleType() == 2) {
                        SwitchCompat adminSwitch = (SwitchCompat) this.findCachedView(R.id.sw_admin);
                        adminSwitch.setChecked(true);
                    }

                    setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                    setAdminLayout.setVisibility(View.VISIBLE);
                    button = (Button) this.findCachedView(R.id.btn_delete_member);
                    button.setVisibility(View.VISIBLE);
                }
            } else if (AppConfig.currentRole == Role.ROLE_ADMIN) {
                // An admin viewing a member of role type 2 sees the switch on and the admin row.
                // The exit button appears when the member's username equals the current user's,
                // and the delete button appears otherwise. For role type 1 the admin row and
                // delete are shown. For role type 3 the admin row is hidden.
                if (member.getRoleType() == 3) {
                    setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                    setAdminLayout.setVisibility(View.GONE);
                } else if (member.getRoleType() == 2) {
                    SwitchCompat adminSwitch = (SwitchCompat) this.findCachedView(R.id.sw_admin);
                    adminSwitch.setChecked(true);
                    setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                    setAdminLayout.setVisibility(View.VISIBLE);
                    if (Objects.equals((String) this.currentUsername$delegate.getValue(), member.getUsername())) {
                        button = (Button) this.findCachedView(R.id.btn_exit_project);
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button = (Button) this.findCachedView(R.id.btn_delete_member);
                        button.setVisibility(View.VISIBLE);
                    }
                } else if (member.getRoleType() == 1) {
                    setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                    setAdminLayout.setVisibility(View.VISIBLE);
                    button = (Button) this.findCachedView(R.id.btn_delete_member);
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other viewer role hides the admin row. Only a member of role type 1 whose
                // username equals the current user's gets the exit button.
                setAdminLayout = (RelativeLayout) this.findCachedView(R.id.rl_set_admin);
                setAdminLayout.setVisibility(View.GONE);
                if (member.getRoleType() == 1 && Objects.equals(member.getUsername(), (String) this.currentUsername$delegate.getValue())) {
                    button = (Button) this.findCachedView(R.id.btn_exit_project);
                    button.setVisibility(View.VISIBLE);
                }
            }
        }

        // Lowered after all the setChecked calls. This also runs when there is no member, so later
        // toggles by the user are never ignored.
        bindingInProgress = false;
    }

    /**
     * Reached from the delete button through ActionClickListener type 0. The confirm action is a
     * MemberRejectAction for this fragment, wrapped in a DialogClickListener. Nothing is shown
     * when the fragment has no member.
     */
    public static final void showRemoveDialog(MembersDetailFragment fragment) {
        if (fragment.getMember() != null) {
            Context context = fragment.requireContext();
            // All three dialog builders use the same title and button string resources. Only the
            // message resource and the action differ between them.
            String title = fragment.getString(2131820634);
            String content = fragment.getString(2131820633);
            String cancelText = fragment.getString(2131820625);
            String confirmText = fragment.getString(2131820628);
            MemberRejectAction confirmAction = new MemberRejectAction(fragment);
            DialogClickListener clickListener = new DialogClickListener(confirmAction);
            CommonDialog dialog = ChartViewUtils.createMessageDialog(context, 2131886314, title, false);
            TextView textView = dialog.messageView;
            // Each dialog text view is checked for null before its text is set, so a missing view
            // just keeps its default text.
            if (textView != null) {
                textView.setText(content);
            }

            textView = dialog.positiveButton;
            if (textView != null) {
                textView.setText(cancelText);
            }

            textView = dialog.negativeButton;
            if (textView != null) {
                textView.setText(confirmText);
            }

            dialog.setListener(clickListener);
            dialog.show();
        }

    }

    /**
     * Reached from the transfer button through ActionClickListener type 1. The dialog matches
     * showRemoveDialog, but with the transfer message and a TransferProjectClickListener as its
     * action.
     */
    public static final void showTransferDialog(MembersDetailFragment fragment) {
        if (fragment.getMember() != null) {
            Context context = fragment.requireContext();
            String title = fragment.getString(2131820634);
            String content = fragment.getString(2131820635);
            String cancelText = fragment.getString(2131820625);
            String confirmText = fragment.getString(2131820628);
            TransferProjectClickListener confirmAction = new TransferProjectClickListener(fragment);
            DialogClickListener clickListener = new DialogClickListener(confirmAction);
            CommonDialog dialog = ChartViewUtils.createMessageDialog(context, 2131886314, title, false);
            TextView textView = dialog.messageView;
            if (textView != null) {
                textView.setText(content);
            }

            textView = dialog.positiveButton;
            if (textView != null) {
                textView.setText(cancelText);
            }

            textView = dialog.negativeButton;
            if (textView != null) {
                textView.setText(confirmText);
            }

            dialog.setListener(clickListener);
            dialog.show();
        }

    }

    /**
     * Reached from the exit button through ActionClickListener type 2. It is the same dialog with
     * the exit message and a MemberAcceptAction as its action.
     */
    public static final void showExitDialog(MembersDetailFragment fragment) {
        if (fragment.getMember() != null) {
            Context context = fragment.requireContext();
            String title = fragment.getString(2131820634);
            String content = fragment.getString(2131820630);
            String cancelText = fragment.getString(2131820625);
            String confirmText = fragment.getString(2131820628);
            MemberAcceptAction confirmAction = new MemberAcceptAction(fragment);
            DialogClickListener clickListener = new DialogClickListener(confirmAction);
            CommonDialog dialog = ChartViewUtils.createMessageDialog(context, 2131886314, title, false);
            TextView textView = dialog.messageView;
            if (textView != null) {
                textView.setText(content);
            }

            textView = dialog.positiveButton;
            if (textView != null) {
                textView.setText(cancelText);
            }

            textView = dialog.negativeButton;
            if (textView != null) {
                textView.setText(confirmText);
            }

            dialog.setListener(clickListener);
            dialog.show();
        }

    }

    /**
     * Clears the view cache the same way onDestroyView does, whenever BaseFragment invokes this
     * override.
     */
    @Override
    public void onDestroyCleanup() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The fragment manager attaches the returned
        // root itself.
        return inflater.inflate(2131558493, container, false);
    }

    /**
     * Creates the cache on first use and looks each id up at most once while it is found. Returns
     * null without caching anything when the fragment has no view. An id missing from the layout
     * caches null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * 获取项目成员信息
     */
    final class MemberProvider extends Lambda implements Function0 {
        MemberProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Yields null when there are no arguments, no member entry, or a value of another
            // type. getMember passes that null on to its callers.
            Bundle arguments = MembersDetailFragment.this.getArguments();
            Object parcelable = null;
            Object member = null;
            if (arguments != null) {
                parcelable = arguments.getParcelable("member");
            }

            if (parcelable instanceof Member) {
                member = parcelable;
            }

            return member;
        }
    }

    final class LoadingDialogProvider extends Lambda implements Function0 {
        LoadingDialogProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // requireContext throws if the dialog is first requested before the fragment is
            // attached. The dialog is created only once per fragment.
            Context context = MembersDetailFragment.this.requireContext();
            return new LoadingDialog(context, 10000L);
        }
    }
}
