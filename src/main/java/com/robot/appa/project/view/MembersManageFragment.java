/*
 * Shows a project's member list with pull-to-refresh, item clicks, a back button and an invite
 * button. Project id, user id and role are read lazily from the fragment arguments, and the shared
 * ProjectViewModel is created lazily from the store and factory providers. onResume asks the
 * ViewModel for the members, and the observer registered in onActivityCreated stops the spinner
 * and fills the members list, which the adapter was built on. Views are found through
 * findCachedView, whose cache is cleared when the view is destroyed.
 */
package com.robot.appa.project.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.project.adapter.MembersAdapter;
import com.robot.appa.project.bean.Member;
import com.robot.appa.project.viewmodel.ProjectViewModel;

import app.project.listener.MemberItemClickListener;
import app.project.listener.MembersRefreshListener;
import kotlin.LazyKt;
import app.util.ToastHolder;
import app.util2.ChartViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class MembersManageFragment extends BaseFragment {

    /**
     * Maps view ids to views found in the current view hierarchy. It is created on the first
     * findCachedView call and cleared in onDestroyView and onDestroyCleanup.
     */
    public HashMap viewCache;

    /**
     * 项目id
     */
    public final Lazy projectId = LazyKt.lazy(new ProjectOrUserIdProvider(0, this));

    /**
     * 项目角色
     */
    public final Lazy userRole = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            // Runs once, on the first getValue of userRole. The result is null when there are no
            // arguments, and 0 when the arguments lack "user_role", since Bundle.getInt defaults
            // to 0.
            Bundle arguments = getArguments();
            Integer num = null;
            if (arguments != null) {
                num = Integer.valueOf(arguments.getInt("user_role"));
            }

            return num;
        }
    });

    /**
     * 用户id
     */
    public final Lazy userId = LazyKt.lazy(new ProjectOrUserIdProvider(1, this));

    /**
     * 项目ViewModel
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProjectViewModel.class), new ActivityViewModelStoreProvider(this), ProjectViewModelFactoryProvider.INSTANCE == null ? new ActivityViewModelFactoryProvider(this) : ProjectViewModelFactoryProvider.INSTANCE);

    /**
     * 成员列表数据
     */
    public final ArrayList<Member> members = new ArrayList<>();

    /**
     * 成员列表Adapter
     */
    public final Lazy<MembersAdapter> membersAdapter = LazyKt.lazy(new Function0<MembersAdapter>() {
        @Override
        public MembersAdapter invoke() {
            // requireContext throws unless the fragment is attached, so the adapter must first be
            // requested while attached; here that happens in onViewCreated. The adapter gets the
            // same list instance that the observer later refills.
            Context requireContext = requireContext();
            ArrayList<Member> members = MembersManageFragment.this.members;
            return new MembersAdapter(requireContext, members);
        }
    });

    /**
     * 获取项目id
     *
     * @return 项目id
     */
    public final long getProjectId() {
        // ProjectOrUserIdProvider returns a boxed long, so the value is read through Number. For
        // example, project_id 42 gives 42, while missing arguments give 0 and make onResume skip
        // loading.
        return ((Number) projectId.getValue()).longValue();
    }

    /**
     * 获取ViewModel
     *
     * @return ViewModel实例
     */
    public final ProjectViewModel getViewModel() {
        // The lazy created by createViewModelLazy uses the store from
        // ActivityViewModelStoreProvider and the factory ProjectViewModelFactoryProvider.INSTANCE,
        // falling back to ActivityViewModelFactoryProvider when INSTANCE is null.
        return (ProjectViewModel) viewModel.getValue();
    }

    /**
     * 获取成员列表Adapter
     *
     * @return Adapter实例
     */
    public final MembersAdapter getMembersAdapter() {
        return membersAdapter.getValue();
    }

    /**
     * 视图创建完成
     *
     * @param view 视图对象，非空类型
     * @param savedInstanceState 保存的实例状态，可空类型
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView is already set when onViewCreated runs, so the findCachedView lookups below can
        // find these views.
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) findCachedView(R.id.refresh_members)).setColorSchemeColors(ContextCompat.getColor(requireContext(), 2131099722));

        ((SwipeRefreshLayout) findCachedView(R.id.refresh_members)).setOnRefreshListener(new MembersRefreshListener(this));

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_member);
        // This first getMembersAdapter call builds the adapter over the members list.
        recyclerView.setAdapter(getMembersAdapter());

        ((RecyclerView) findCachedView(R.id.rv_member)).setHasFixedSize(true);

        ((RecyclerView) findCachedView(R.id.rv_member)).addItemDecoration(new LineaLayoutItemDecoration(ContextCompat.getDrawable(requireContext(), 2131231114)));

        // Item clicks are handled by MemberItemClickListener, which holds this fragment.
        getMembersAdapter().setOnItemClickListener(new MemberItemClickListener(this));

        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(MembersNavigateUpListener.INSTANCE);

        ((TextView) findCachedView(R.id.tv_invite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Forwards this screen's user_id and project_id to the destination. Each is 0 when
                // the fragment arguments lack it.
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", ((Number) userId.getValue()).longValue());
                bundle.putLong("project_id", getProjectId());
                Navigation.findNavController(view).navigate((int) 2131362141, bundle);
            }
        });
    }

    /**
     * 创建视图
     *
     * @param inflater 布局扩展器，非空类型
     * @param container 视图容器，可空类型
     * @param savedInstanceState 保存的实例状态，可空类型
     * @return 创建的视图对象
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the inflated layout detached from container, because the fragment framework
        // attaches the returned view itself.
        return ChartViewUtils.inflateView(inflater, "inflater", 2131558495, container, false, "inflater.inflate(R.layou…manage, container, false)");
    }

    /**
     * 恢复Fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the screen reloads the list. The spinner is
        // turned on before the request and turned off by the observer in onActivityCreated.
        if (getProjectId() > 0) {
            ((SwipeRefreshLayout) findCachedView(R.id.refresh_members)).setRefreshing(true);
            getViewModel().getUserByProjectId(getProjectId());
        }
    }

    /**
     * 活动创建完成
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SingleLiveData memberList = getViewModel().memberList;
        // Observing with the view lifecycle owner ends the observer when the view is destroyed,
        // and a recreated view registers a new one.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        memberList.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object obj) {
                BaseResp baseResp = (BaseResp) obj;
                ((SwipeRefreshLayout) findCachedView(R.id.refresh_members)).setRefreshing(false);
                // The spinner was already stopped above, before this null check, so any emission
                // ends it, even one with no DataState.
                DataState dataState = (DataState) baseResp.getDataState();
                if (dataState == null) {
                    return;
                }
                // Ordinal 2 replaces the list with the response data, ordinals 5 and 6 show the
                // failure toast, and any other ordinal changes nothing beyond stopping the
                // spinner.
                int ordinal = dataState.ordinal();

                if (ordinal == 2) {
                    // The list is cleared before data is checked, so when data is null the list
                    // stays empty, a NullPointerException is thrown and the adapter is not
                    // updated.
                    members.clear();
                    ArrayList<Member> members = MembersManageFragment.this.members;
                    Object data = baseResp.getData();
                    if (data == null) {
                        throw new NullPointerException();
                    }
                    // The response data is cast to a Collection, and its elements are added to the
                    // list of Member objects.
                    members.addAll((Collection) data);
                    getMembersAdapter().updateData(members);

                } else if (ordinal == 5 || ordinal == 6) {
                    String string = getString(R.string.toast_data_fail);
                    // The toast uses ToastHolder's context and shared text view as its custom
                    // view, centred on screen.
                    Toast toast = Toast.makeText(ToastHolder.context, string, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(string);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                }
            }
        });
    }

    /**
     * 销毁视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this clear, lookups after the view is recreated would return views from the
        // destroyed hierarchy.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * 构建函数
     */
    public MembersManageFragment() {
    }

    /**
     * Static accessor that returns getProjectId for the given fragment.
     */
    public static final long projectIdOf(MembersManageFragment membersManageFragment) {
        return membersManageFragment.getProjectId();
    }

    /**
     * 清除缓存的视图。
     */
    @Override
    public void onDestroyCleanup() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks a view up once per id and returns the cached view after that. For example, the first
     * call with R.id.rv_member searches getView, and later calls read the map until it is cleared.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            // With no view yet, or none any more, null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null from findViewById is stored too, but the lookup repeats on the next call
            // because get returns null.
            viewCache.put(i, view);
        }
        return view;
    }
}
