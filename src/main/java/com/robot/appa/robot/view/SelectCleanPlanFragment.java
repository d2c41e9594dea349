/*
 * Shows a robot's clean plans in a selectable list and sends the chosen plan to the robot as a
 * remote task. When the view is created, it starts a fetch through the activity-scoped
 * RobotViewModel. Results come back through the view model's cleanPlans live data, observed from
 * onActivityCreated; the observer refills the shared plan list, switches between the list and an
 * empty-state panel, and stops the refresh spinner. The adapter and the fragment read the same
 * ArrayList, and the adapter's selectedPosition marks which entry the start button sends. The
 * robot serial and user name are read lazily from the arguments and the current user.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.R;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.robot.adapter.CleanPlanAdapter2;
import com.robot.appa.robot.bean.CleanPlan;
import com.robot.appa.robot.bean.RemoteControl;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import app.robot.core.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SelectCleanPlanFragment extends Fragment {

    /**
     * Maps resource id to view for _$_findCachedViewById. It is cleared in onDestroyView so that
     * lookups after the view is recreated hit the new hierarchy rather than the old one.
     */
    public HashMap _$_findViewCache;
    /**
     * Robot serial from the "robotSn" argument, or an empty string when the arguments or the key
     * are absent.
     */
    public final Lazy robotSn$delegate;
    /**
     * Backing list shared by this fragment and the adapter; it is created empty and refilled in
     * place rather than replaced.
     */
    public final Lazy cleanPlans$delegate;
    public final Lazy username$delegate;
    /**
     * RobotViewModel kept in the hosting activity's ViewModelStore, so other fragments of that
     * activity get the same instance and the same live data.
     */
    public final Lazy viewModel$delegate;
    /**
     * Created on first use with requireContext, so it must not be read before the fragment is
     * attached.
     */
    public final Lazy cleanPlanAdapter$delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View inflate = inflater.inflate(2131558531, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026n_plan, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.instance);
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.sw_clean_plan)).setColorSchemeColors(ContextCompat.getColor(requireContext(), 2131099722));
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.sw_clean_plan)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull to refresh re-requests the list. The result lands in the cleanPlans
                // observer, which also stops the spinner.
                getViewModel().getCleanPlanList((String) robotSn$delegate.getValue());
            }
        });
        ((Button) _$_findCachedViewById(R.id.btn_start_task)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no plans loaded the tap does nothing, so selectedPosition is not used to
                // index an empty list.
                if (!getCleanPlans(SelectCleanPlanFragment.this).isEmpty()) {
                    // selectedPosition must lie within the list's range or get throws; the item
                    // click listener below moves it.
                    Object item = getCleanPlans(SelectCleanPlanFragment.this).get(getCleanPlanAdapter().selectedPosition);
                    Intrinsics.checkNotNullExpressionValue(item, "cleanPlans[cleanPlanAdapter2.selectPosition]");
                    CleanPlan plan = (CleanPlan) item;
                    // Only the user name, serial, plan name and map name are given. The remaining
                    // fields keep the bean's defaults.
                    RemoteControl command = new RemoteControl((String) username$delegate.getValue(), (String) robotSn$delegate.getValue(), plan.getPlanName(), plan.getMapName());
                    // Both calls go to the activity-scoped view model, which stays alive after
                    // navigateUp removes this screen.
                    getViewModel().addRemoteTask(command);
                    getViewModel().setSubscribed(true);
                    Navigation.findNavController(view).navigateUp();
                }
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.sw_clean_plan);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "sw_clean_plan");
        // The spinner is shown before the first fetch and is turned off only by the cleanPlans
        // observer, whatever the outcome.
        swipeRefreshLayout.setRefreshing(true);
        getViewModel().getCleanPlanList((String) robotSn$delegate.getValue());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_clean_plan);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_clean_plan");
        // This first access creates the adapter over the shared plan list, which stays empty until
        // the observer fills it.
        recyclerView.setAdapter(getCleanPlanAdapter());
        getCleanPlanAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                // Tapping the selected row again does nothing. Otherwise both rows are rebound:
                // with row 0 selected, tapping row 2 notifies row 0, sets 2, then notifies row 2,
                // so the old mark clears and the new one shows.
                if (getCleanPlanAdapter().selectedPosition != position) {
                    getCleanPlanAdapter().notifyItemChanged(getCleanPlanAdapter().selectedPosition);
                    getCleanPlanAdapter().selectedPosition = position;
                    getCleanPlanAdapter().notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and a new one is added for the next view.
        SingleLiveData singleLiveData = getViewModel().cleanPlans;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        singleLiveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                BaseResp baseResp = (BaseResp) value;
                // Only a successful, non-empty response replaces the list; a failure or an empty
                // result keeps whatever plans were shown before. For example, if three plans are
                // loaded and a refresh returns an empty list, the three stay visible.
                if (baseResp.getDataState() == DataState.STATE_SUCCESS) {
                    Collection data = (Collection) baseResp.getData();
                    if (!(data == null || data.isEmpty())) {
                        // Cleared and refilled in place because the adapter was built over this
                        // same list object.
                        getCleanPlans(SelectCleanPlanFragment.this).clear();
                        ArrayList<CleanPlan> arrayList = getCleanPlans(SelectCleanPlanFragment.this);
                        Object data2 = baseResp.getData();
                        if (data2 != null) {
                            arrayList.addAll((Collection) data2);
                            getCleanPlanAdapter().updateData(getCleanPlans(SelectCleanPlanFragment.this));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                // The empty state depends on the list, not on this response. A first load that
                // fails leaves the list empty, so the empty panel with its message appears and the
                // recycler is hidden.
                if (getCleanPlans(SelectCleanPlanFragment.this).isEmpty()) {
                    TextView textView = (TextView) _$_findCachedViewById(R.id.tv_empty_title);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_empty_title");
                    textView.setText(getString(2131820644));
                    LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_empty_data);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_empty_data");
                    linearLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_clean_plan);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_clean_plan");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.ll_empty_data);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "ll_empty_data");
                    linearLayout2.setVisibility(View.GONE);
                    RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rv_clean_plan);
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_clean_plan");
                    recyclerView2.setVisibility(View.VISIBLE);
                }
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.sw_clean_plan);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "sw_clean_plan");
                // Runs for every response, success or not, ending both the initial load and any
                // pull to refresh.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with this id from the current fragment view and caches hits in
     * _$_findViewCache. Returns null while there is no fragment view. A lookup that finds nothing
     * stores null, which reads as a miss, so that id is searched again on the next call.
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

    public final CleanPlanAdapter2 getCleanPlanAdapter() {
        return (CleanPlanAdapter2) this.cleanPlanAdapter$delegate.getValue();
    }

    /**
     * Static accessor used by the inner listeners and providers to reach the shared list.
     */
    public static final ArrayList<CleanPlan> getCleanPlans(SelectCleanPlanFragment fragment) {
        return (ArrayList) fragment.cleanPlans$delegate.getValue();
    }

    public static final CleanPlanAdapter2 getCleanPlanAdapterOf(SelectCleanPlanFragment fragment) {
        return fragment.getCleanPlanAdapter();
    }

    public static final RobotViewModel getViewModelOf(SelectCleanPlanFragment fragment) {
        return fragment.getViewModel();
    }

    public final RobotViewModel getViewModel() {
        return (RobotViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Only sets up lazy delegates. Context, arguments and activity are not touched until a value
     * is first read.
     */
    public SelectCleanPlanFragment() {
        final class RobotSnProvider extends Lambda implements Function0 {
            public RobotSnProvider() {
                super(0);
            }

            @Override
            public String invoke() {
                Bundle arguments = getArguments();
                String string;
                if (arguments != null && (string = arguments.getString("robotSn")) != null) {
                    return string;
                }
                return "";
            }
        }
        this.robotSn$delegate = kotlin.LazyKt.lazy(new RobotSnProvider());

        this.cleanPlans$delegate =
                kotlin.LazyKt.lazy(CleanPlanListFactory.instance);

        this.username$delegate = kotlin.LazyKt.lazy(UsernameProvider.instance);

        final class CleanPlanAdapterProvider extends Lambda implements Function0 {
            public CleanPlanAdapterProvider() {
                super(0);
            }

            @Override
            public CleanPlanAdapter2 invoke() {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The same list is later passed to updateData in the cleanPlans observer.
                ArrayList<CleanPlan> cleanPlans = getCleanPlans(SelectCleanPlanFragment.this);
                return new CleanPlanAdapter2(requireContext, cleanPlans);
            }
        }

        this.cleanPlanAdapter$delegate = kotlin.LazyKt.lazy(
                (new CleanPlanAdapterProvider()));

        // Supplies the hosting activity's ViewModelStore, which makes the view model
        // activity-scoped. requireActivity throws if the fragment is detached when the view model
        // is first read.
        final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
            public final Fragment fragment;

            public ActivityViewModelStoreProvider(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public ViewModelStore invoke() {
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ViewModelStore viewModelStore = requireActivity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            }
        }

        // Fallback factory: the activity's default factory, used only when the custom producer is
        // null.
        final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
            public final Fragment fragment;

            public ActivityViewModelFactoryProvider(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        }
        Function0<ViewModelProvider.Factory> factoryProducer =
                RobotViewModelFactoryProvider.instance;
        // On the first read, the view model is taken from the activity's store, or created there
        // with the chosen factory if absent.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class),
                new ActivityViewModelStoreProvider(this),
                factoryProducer == null ? new ActivityViewModelFactoryProvider(this) : factoryProducer);
    }
}
