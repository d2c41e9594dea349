/*
 * Shows cleaning statistics for one robot: cumulative and today's totals, a horizontal list of
 * clean reports, and a stacked bar chart of automatic against manual values. The bar chart has one
 * bar per slot of the chosen period. The robot serial, project id and nickname come lazily from
 * the fragment arguments. onViewCreated wires the date pager, tabs, buttons and refresh layout to
 * listener objects and sends two requests to RobotViewModel. The two LiveData observers registered
 * in onActivityCreated write the answers into the views. updateDate re-reads the pager's date and
 * requests chart data, and that data reaches updateCharts through the chart observer. All view
 * access goes through findViewCached, whose cache onDestroyView empties.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.notices.bean.CleanReport;
import com.robot.appa.project.adapter.CleanReportAdapter;
import com.robot.appa.project.adapter.DateAdapter;
import com.robot.appa.robot.bean.RobotChartData;
import com.robot.appa.robot.bean.RobotCleanChart;
import com.robot.appa.robot.bean.RobotDataInfo;
import com.robot.appa.robot.viewmodel.RobotViewModel;
import com.robot.appa.widget.BarMarkerView;

import app.chart.ChartStyler;
import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;
import app.util.DateUtils;
import app.util2.ChartViewUtils;
import app.robot.listener.DateItemClickListener;
import unnamed.DateNavClickListener;
import app.robot.listener.DatePagerTabListener;
import app.robot.listener.NavigateUpClickListener;
import app.robot.listener.ReportItemClickListener;
import app.robot.listener.RobotDataRefreshListener;
import app.robot.listener.RobotDataTabListener;
import kotlin.LazyKt;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RobotDataFragment
        extends Fragment {
    /**
     * Inflated once in onCreateView and handed back on every later call, so the same view tree is
     * reused when the fragment's view is recreated.
     */
    public View contentView;
    /**
     * Maps a view id to the view found under getView(). It is created on the first lookup and
     * emptied in onDestroyView.
     */
    public HashMap findViewCache;

    /**
     * Case 1 of ArgumentStringProvider, read on first use and then kept for the fragment's
     * lifetime.
     */
    public final Lazy robotSn = LazyKt.lazy(new ArgumentStringProvider(1, this));

    /**
     * Case 0 of ArgumentStringProvider. onViewCreated shows it as the title.
     */
    public final Lazy nickname = LazyKt.lazy(new ArgumentStringProvider(0, this));
    /**
     * Read from the "project_id" argument on first use. It is 0 when the fragment has no
     * arguments.
     */
    public final Lazy projectId = LazyKt.lazy(new ProjectIdProvider());
    /**
     * The ViewModel is created on the first getViewModel call, in the store given by
     * ViewModelStoreProvider. The factory producer is RobotViewModelFactoryProvider.INSTANCE, with
     * ViewModelFactoryProvider used only if INSTANCE is null.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class), new ViewModelStoreProvider(this), RobotViewModelFactoryProvider.INSTANCE == null ? new ViewModelFactoryProvider(this) : RobotViewModelFactoryProvider.INSTANCE);

    /**
     * Backing list for the report adapter. The summary observer clears it on each successful
     * response and refills it when reports are present.
     */
    public final List<CleanReport> cleanReports = (List) new ArrayList();

    /**
     * Built on first use with requireContext(), so it must not be read before the fragment is
     * attached.
     */
    public final Lazy cleanReportAdapter = LazyKt.lazy(new CleanReportAdapterProvider());

    /**
     * Built from DateUtils.helper.buildDayList for the time of first use. updateDate later changes
     * its dateType and reads its dataList.
     */
    public final Lazy dateAdapter = LazyKt.lazy(new DateAdapterProvider());

    public final Lazy currentDate = LazyKt.lazy(DateStringProvider.INSTANCE);

    /**
     * Reading the lazy here forces it during construction, so selectedDate starts as the day the
     * fragment was created, in yyyy-MM-dd form.
     */
    public String selectedDate = (String) currentDate.getValue();

    /**
     * Period of the chart. updateCharts pads DAY to 24 slots, WEEK to 7, MONTH to the days of the
     * selected month and YEAR to 12.
     */
    public ReportPeriod timeType = ReportPeriod.DAY;

    public int selectedTabPosition, dayPagerPosition, weekPagerPosition, monthPagerPosition, yearPagerPosition;

    /**
     * Metric of the chart. updateCharts uses the area values for AREA and the time values for
     * DURATION, and adds no data bars for any other value.
     */
    public CleanMetric chartType = CleanMetric.AREA;

    /**
     * Styles both charts, supplies the x-axis labels for a period and date, and builds the average
     * limit line. It needs an attached context on first use.
     */
    public final Lazy chartHelper = LazyKt.lazy(new ChartStylerProvider());

    public final RobotViewModel getViewModel() {
        return (RobotViewModel)this.viewModel.getValue();
    }

    /**
     * Copies timeType into the date adapter and takes the date string at the pager's current item
     * as selectedDate. It then asks the ViewModel for chart data for that date and period. The
     * answer reaches updateCharts through the chartData observer registered in onActivityCreated.
     */
    public static final void updateDate(RobotDataFragment uu)
    {
        DateAdapter adapter = (DateAdapter)uu.dateAdapter.getValue();
        ReportPeriod type = uu.timeType;
        if (adapter == null) {
            throw null;
        }
        // A null timeType is rejected with an exception before it is stored in the adapter.
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        adapter.dateType = type;
        List<? extends String> dataList = ((DateAdapter)uu.dateAdapter.getValue()).dataList;
        ViewPager2 datePager = (ViewPager2)uu.findViewCached(R.id.datePager);

        Intrinsics.checkNotNullExpressionValue(datePager, "datePager");
        // The pager's current item indexes the adapter's dataList directly, so that list must
        // already cover the position.
        uu.selectedDate = ((String)dataList.get(datePager.getCurrentItem()));
        ViewPager2 datePager2 = (ViewPager2)uu.findViewCached(R.id.datePager);
        Intrinsics.checkNotNullExpressionValue(datePager2, "datePager");
        int position = datePager2.getCurrentItem();

        // The request is sent only when the position lies inside the adapter's list.
        if (position < ((DateAdapter)uu.dateAdapter.getValue()).dataList.size()) {
            uu.getViewModel().robotCleanDataByTime(uu.getProjectId(), uu.getRobotSn(), uu.selectedDate, uu.timeType);
        }
    }

    /**
     * Rebuilds the bar chart from a list of RobotCleanChart items. Each item becomes one stacked
     * bar holding its automatic and manual values, and empty bars pad the list to the period's
     * slot count. Labels, the marker and a limit line at the average of the non-empty bars are
     * then added. A null list leaves the chart and its axis untouched.
     */
    public static final void updateCharts(RobotDataFragment uu, List charts)
    {
        if (charts != null) {
            int i3;

            View chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");
            // A visibility of 0 is View.VISIBLE. The bar chart is shown if it was hidden, and
            // below the line chart is hidden if shown, so only the bar chart carries the data.
            if (((BarChart)chat).getVisibility() == 0) {
                i3 = 1;
            } else {
                i3 = 0;
            }
            if (i3 == 0) {
                ViewGroup chats = (BarChart)uu.findViewCached(R.id.bar_chat);
                Intrinsics.checkNotNullExpressionValue(chats, "bar_chat");
                chats.setVisibility(View.VISIBLE);
            }
            chat = uu.findViewCached(R.id.line_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "line_chat");
            if (((LineChart)chat).getVisibility() == 0) {
                i3 = 1;
            } else {
                i3 = 0;
            }
            if (i3 != 0) {
                ViewGroup chats = (LineChart)uu.findViewCached(R.id.line_chat);
                Intrinsics.checkNotNullExpressionValue(chats, "line_chat");
                chats.setVisibility(View.GONE);
            }

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");
            // The left axis's limit lines are handed to ChartViewUtils.clearAndNewList. The
            // returned list collects this call's bar entries, and the average line is added to the
            // same axis at the end.
            ArrayList entries = ChartViewUtils.clearAndNewList(((BarChart)chat).getAxisLeft().getLimitLines());

            int size3 = charts.size();
            double total = 0.0D;
            // Each bar's x is its item index, so items fill slots 0, 1, 2 and so on in list order.
            // A missing value counts as 0: an item with automatic 12.5 and no manual value becomes
            // BarEntry(0, [12.5, 0]) and adds 12.5 to total.
            for (i3 = 0; i3 < size3; i3++)
            {

                float auto;
                float manual;
                BarEntry entry;
                // chartType is read on every pass. The legend texts set below depend only on it,
                // so they end up the same for every item.
                CleanMetric type = uu.chartType;
                if (type == CleanMetric.AREA) {
                    TextView autoText = (TextView) uu.findViewCached(R.id.tv_auto_clean);
                    Intrinsics.checkNotNullExpressionValue(autoText, "tv_auto_clean");
                    autoText.setText(uu.getString(R.string.auto_clean_text_value));
                    TextView manualText = (TextView) uu.findViewCached(R.id.tv_manual_clean);
                    Intrinsics.checkNotNullExpressionValue(manualText, "tv_manual_clean");
                    manualText.setText(uu.getString(R.string.manual_clean_text_value));

                    auto = 0.0F;
                    manual = 0.0F;
                    Float actualCleaningArea = ((RobotCleanChart)charts.get(i3)).getActualCleaningArea();
                    if (actualCleaningArea != null) {
                        auto = actualCleaningArea.floatValue();
                    }
                    Float manualCleaningArea = ((RobotCleanChart)charts.get(i3)).getManualCleaningArea();
                    if (manualCleaningArea != null) {
                        manual = manualCleaningArea.floatValue();
                    }

                    float[] yValues = new float[] { auto, manual };
                    entry = new BarEntry((float)i3, yValues);
                    entries.add(entry);
                    total += (auto + manual);
                } else if (type == CleanMetric.DURATION) {
                    TextView autoText = (TextView) uu.findViewCached(R.id.tv_auto_clean);
                    Intrinsics.checkNotNullExpressionValue(autoText, "tv_auto_clean");
                    autoText.setText(uu.getString(R.string.auto_clean_time));
                    TextView manualText = (TextView) uu.findViewCached(R.id.tv_manual_clean);
                    Intrinsics.checkNotNullExpressionValue(manualText, "tv_manual_clean");
                    manualText.setText(uu.getString(R.string.manual_clean_time));

                    auto = 0.0F;
                    manual = 0.0F;
                    Float autoCleaningTime = ((RobotCleanChart)charts.get(i3)).getAutoCleaningTime();
                    if (autoCleaningTime != null) {
                        auto = autoCleaningTime.floatValue();
                    }
                    Float manualCleanTime = ((RobotCleanChart)charts.get(i3)).getManualCleanTime();
                    if (manualCleanTime != null) {
                        manual = manualCleanTime.floatValue();
                    }

                    float[] yValues = new float[] { auto, manual };
                    entry = new BarEntry((float)i3, yValues);
                    entries.add(entry);
                    total += (auto + manual);
                }

            }

            // pad the chart with empty bars up to the full period
            if ((uu.timeType == ReportPeriod.DAY) && (entries.size() < 24))
            {
                // New empty bars continue from the current count: with 20 data bars, IntRange(20,
                // 23) adds x = 20, 21, 22 and 23. This lines up only because the loop above used x
                // = 0 to n-1.
                IntProgression range = new IntRange(entries.size(), 23);
                int startX = range.getFirst();
                int endX = range.getLast();
                if (startX <= endX) {
                    while (true) {
                        float[] yValues = new float[] { 0.0F, 0.0F };
                        BarEntry emptyEntry = new BarEntry(startX, yValues);
                        entries.add(emptyEntry);
                        if (startX == endX) {
                            break;
                        }
                        startX++;
                    }
                }
            }
            else if ((uu.timeType == ReportPeriod.WEEK) && (entries.size() < 7))
            {
                // With 5 data bars, x = 5 and 6 are added to make 7.
                IntProgression range = new IntRange(entries.size(), 6);
                int startX = range.getFirst();
                int endX = range.getLast();
                if (startX <= endX) {
                    while (true) {
                        float[] yValues = new float[] { 0.0F, 0.0F };
                        BarEntry emptyEntry = new BarEntry(startX, yValues);
                        entries.add(emptyEntry);
                        if (startX == endX) {
                            break;
                        }
                        startX++;
                    }
                }
            }
            else if (uu.timeType == ReportPeriod.MONTH)
            {
                // The slot count is the number of days in the month of selectedDate, parsed with
                // yyyy-MM. For a 30-day month with 10 data bars, x = 10 to 29 are added.
                size3 = DateUtils.helper.getMaxDayOfMonth(uu.selectedDate, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
                if (entries.size() < size3)
                {
                    for (i3 = entries.size(); i3 < size3; i3++) {
                        float[] yValues = new float[] { 0.0F, 0.0F };
                        BarEntry tempEntry = new BarEntry(i3, yValues);
                        entries.add(tempEntry);
                    }
                }
            }
            else if ((uu.timeType == ReportPeriod.YEAR) && (entries.size() < 12))
            {
                // With 9 data bars, x = 9, 10 and 11 are added to make 12.
                for (i3 = entries.size(); i3 < 12; i3++) {
                    float[] yValues = new float[] { 0.0F, 0.0F };
                    BarEntry monthEntry = new BarEntry(i3, yValues);
                    entries.add(monthEntry);
                }
            }

            ChartViewUtils.configureXAxis((BarChart)uu.findViewCached(R.id.bar_chat), "bar_chat", "bar_chat.xAxis", 1.0F);

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");

            XAxis xAxis = ChartViewUtils.getXAxisChecked((BarChart)chat, "bar_chat", "bar_chat.xAxis");
            BarDataSet barDataSet = ChartViewUtils.createDataSet(entries, xAxis, entries, "");


            barDataSet.setDrawValues(false);

            // The coral pink and blue gray colors are passed in that order for the two stacked
            // values, automatic first and manual second.
            ArrayList coloredList = ChartViewUtils.buildColoredList(barDataSet, new int[] { ContextCompat.getColor(uu.requireContext(), R.color.coral_pink), ContextCompat.getColor(uu.requireContext(), R.color.blue_gray) }, barDataSet);


            float barWidth;
            // The width depends on the ordinal of timeType: ordinals 1 and 2 use 0.4, 3 uses 0.52,
            // and any other, including 0, uses 0.33. Widths are in x units, where neighbouring
            // bars are one unit apart.
            switch (uu.timeType.ordinal()) {
                case 1:
                case 2:
                    barWidth = 0.4F;
                    break;
                case 3:
                    barWidth = 0.52F;
                    break;
                default:
                    barWidth = 0.33F;
            }

            BarData byData = new BarData(coloredList);
            byData.setBarWidth(barWidth);
            // entries without a value are left out of the average
            int barCount = entries.size();
            for (Object item : entries)
            {
                BarEntry entry = (BarEntry) item;
                Intrinsics.checkNotNullExpressionValue(entry, "entry");
                // For a stacked BarEntry, getY() is the sum of its parts, so padded bars and items
                // whose values are both 0 drop out. For example, 24 entries of which 6 hold data
                // leave barCount at 6.
                if (entry.getY() <= 0)
                {
                    barCount = barCount - 1;
                }
            }
            // The same label list feeds the x-axis value formatter and the marker, so the axis and
            // a selected bar show the same text.
            ArrayList xLabels = (ArrayList)uu.getChartHelper().getAxisLabels(uu.timeType, uu.selectedDate);

            xAxis = ChartViewUtils.getXAxisChecked((BarChart)uu.findViewCached(R.id.bar_chat), "bar_chat", "bar_chat.xAxis");
            xAxis.setValueFormatter(ChartViewUtils.createNodeData(uu.timeType, "chartTimeType", xLabels, "xAxisValues", uu.timeType, xLabels));
            byData.setDrawValues(false);

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");


            ((BarChart)chat).setData(byData);

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");

            // Turns off the chart's description text.
            ChartViewUtils.getChartDescription((BarChart)chat, "bar_chat", "bar_chat.description").setEnabled(false);

            ((BarChart)uu.findViewCached(R.id.bar_chat)).setFitBars(true);
            ((BarChart)uu.findViewCached(R.id.bar_chat)).animateX(1000);

            Context table = uu.requireContext();

            // BarMarkerView gets the same labels and entries as the chart, plus the period and
            // metric in use when this chart was built.
            MarkerView marker = (MarkerView)new BarMarkerView(table, xLabels, entries, uu.timeType, uu.chartType);


            marker.setChartView((BarChart)uu.findViewCached(R.id.bar_chat));

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");
            ((BarChart)chat).setMarker(marker);

            double limit;



            // Average over non-empty bars: a total of 90 over a barCount of 6 gives 15. When there
            // is no data, both checks fail and the line sits at 0, so nothing is divided by zero.
            if ((barCount > 0 ) && (total > 0)) {
                limit = total / barCount;
            } else {
                limit = 0.0D;
            }

            chat = uu.findViewCached(R.id.bar_chat);
            Intrinsics.checkNotNullExpressionValue(chat, "bar_chat");

            AxisBase leftAxis = ((BarChart)chat).getAxisLeft();
            ChartStyler lineHelper = uu.getChartHelper();
            Context requireContext = uu.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

            // ChartStyler builds the line for the current metric at the average, and it is added
            // to the left axis. invalidate then redraws the chart with the new data and line.
            LimitLine line = lineHelper.createLimitLine(requireContext, uu.chartType, limit);
            leftAxis.addLimitLine(line);
            leftAxis.getLimitLines().size();

            ((BarChart)uu.findViewCached(R.id.bar_chat)).invalidate();
        }
    }

    /**
     * Registers one observer for the summary and one for the chart data, both tied to the view
     * lifecycle owner. LiveData therefore removes them when the view is destroyed, and each
     * recreated view gets its own pair.
     */
    @Override // androidx.fragment.app.Fragment

    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);
        SingleLiveData liveData = getViewModel().robotDataInfo;
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");

        liveData.observe(owner, new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                SwipeRefreshLayout refreshLayout;
                BaseResp result = (BaseResp) obj;
                // Every response, successful or not, ends the pull-to-refresh spinner turned on in
                // onViewCreated.
                refreshLayout = (SwipeRefreshLayout) RobotDataFragment.this.findViewCached(R.id.refresh_data);
                Intrinsics.checkNotNullExpressionValue(refreshLayout, "refresh_data");
                refreshLayout.setRefreshing(false);
                // Success with a body fills the summary and the report list. Any other state, or a
                // null body, shows the empty-report image and text and hides the list.
                if ((result.getDataState() == DataState.STATE_SUCCESS) && (result.getData() != null)) {
                    RobotDataFragment robotDataFragment = RobotDataFragment.this;
                    Object data = result.getData();
                    if (data != null) {
                        RobotDataInfo robotDataInfo = (RobotDataInfo) data;
                        // Cleared first, so each response replaces the previous reports instead of
                        // appending to them.
                        robotDataFragment.cleanReports.clear();
                        DecimalFormat decimalFormat = new DecimalFormat("0.000");
                        // Cumulative area is divided by 10000 and cut, not rounded, to three
                        // decimals: 123456 gives 12.3456, shown as 12.345.
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        TextView textView = (TextView) robotDataFragment.findViewCached(R.id.tv_total_area);
                        Intrinsics.checkNotNullExpressionValue(textView, "tv_total_area");
                        textView.setText(decimalFormat.format(robotDataInfo.getCumulativeCleaningArea() / 10000.0F));
                        String str;
                        DecimalFormat decimalFormat2 = new DecimalFormat("#,###");
                        TextView textView2 = (TextView) robotDataFragment.findViewCached(R.id.tv_total_time);
                        Intrinsics.checkNotNullExpressionValue(textView2, "tv_total_time");
                        // Cumulative time is shown with one decimal, rounded half up, using the
                        // default locale's separator: 7.25 shows as 7.3.
                        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(robotDataInfo.getCumulativeCleaningTime())}, 1));
                        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                        textView2.setText(format);
                        double cleanAreaToday = (double) robotDataInfo.getCleanAreaToday();
                        boolean z = false;
                        // Today's area is rounded to a whole number and grouped in thousands, so
                        // 12345.6 shows as 12,346. Zero or a negative value shows 0.
                        if (cleanAreaToday > 0) {
                            z = true;
                        }
                        TextView textView3 = (TextView) robotDataFragment.findViewCached(R.id.tv_today_area);
                        Intrinsics.checkNotNullExpressionValue(textView3, "tv_today_area");
                        if (z) {
                            str = decimalFormat2.format(Integer.valueOf(kotlin.math.MathKt.roundToInt(robotDataInfo.getCleanAreaToday())));
                        } else {
                            str = "0";
                        }
                        textView3.setText(str);
                        TextView textView4 = (TextView) robotDataFragment.findViewCached(R.id.tv_today_time);
                        Intrinsics.checkNotNullExpressionValue(textView4, "tv_today_time");
                        // Today's time uses the same one-decimal format as the cumulative time.
                        String format2 = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(robotDataInfo.getCleanTimeToday())}, 1));
                        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
                        textView4.setText(format2);
                        // A null or empty report list shows the empty image and text and hides the
                        // list.
                        Collection reports = robotDataInfo.getCleanReports();
                        if (reports == null || reports.isEmpty()) {
                            ImageView imageView = (ImageView) robotDataFragment.findViewCached(R.id.iv_empty_report);
                            Intrinsics.checkNotNullExpressionValue(imageView, "iv_empty_report");
                            imageView.setVisibility(View.VISIBLE);
                            TextView textView5 = (TextView) robotDataFragment.findViewCached(R.id.tv_empty_report);
                            Intrinsics.checkNotNullExpressionValue(textView5, "tv_empty_report");
                            textView5.setVisibility(View.VISIBLE);
                            RecyclerView recyclerView = (RecyclerView) robotDataFragment.findViewCached(R.id.rv_clean_report);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_clean_report");
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            RecyclerView recyclerView = (RecyclerView) robotDataFragment.findViewCached(R.id.rv_clean_report);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_clean_report");
                            recyclerView.setVisibility(View.VISIBLE);
                            ImageView imageView = (ImageView) robotDataFragment.findViewCached(R.id.iv_empty_report);
                            Intrinsics.checkNotNullExpressionValue(imageView, "iv_empty_report");
                            imageView.setVisibility(View.GONE);
                            TextView textView5 = (TextView) robotDataFragment.findViewCached(R.id.tv_empty_report);
                            Intrinsics.checkNotNullExpressionValue(textView5, "tv_empty_report");
                            textView5.setVisibility(View.GONE);
                            List<CleanReport> cleanReports = robotDataInfo.getCleanReports();
                            // The refilled list is passed to the adapter so it redraws with the
                            // new reports.
                            robotDataFragment.cleanReports.addAll(cleanReports);
                            ((CleanReportAdapter) robotDataFragment.cleanReportAdapter.getValue()).updateData(robotDataFragment.cleanReports);
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    ImageView imageView3 = (ImageView) RobotDataFragment.this.findViewCached(R.id.iv_empty_report);
                    Intrinsics.checkNotNullExpressionValue(imageView3, "iv_empty_report");
                    imageView3.setVisibility(View.VISIBLE);
                    TextView textView7 = (TextView) RobotDataFragment.this.findViewCached(R.id.tv_empty_report);
                    Intrinsics.checkNotNullExpressionValue(textView7, "tv_empty_report");
                    textView7.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView3 = (RecyclerView) RobotDataFragment.this.findViewCached(R.id.rv_clean_report);
                    Intrinsics.checkNotNullExpressionValue(recyclerView3, "rv_clean_report");
                    recyclerView3.setVisibility(View.GONE);
                }
            }
        });
        SingleLiveData liveData2 = getViewModel().chartData;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner2, "viewLifecycleOwner");
        liveData2.observe(owner2, new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                BaseResp baseResp = (BaseResp) obj;
                // Only successful responses redraw the chart, so a failure leaves the previous
                // chart in place. A null body or null chart list passes null, which updateCharts
                // ignores.
                if (baseResp.getDataState() == DataState.STATE_SUCCESS) {
                    RobotDataFragment robotDataFragment = RobotDataFragment.this;
                    RobotChartData data = (RobotChartData) baseResp.getData();
                    RobotDataFragment.updateCharts(robotDataFragment, data != null ? data.getChartsData() : null);
                }
            }
        });
    }

    /**
     * Emptying the cache makes later lookups search the current getView() again instead of
     * returning views remembered from the old one.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The block guarded by the adapter check runs only while the date pager has no adapter.
     * Because onCreateView returns the same content view after recreation, the adapter is already
     * set on later calls, so tabs and listeners are not added twice. The title, chart styling and
     * the two initial requests run on every call.
     */
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ViewPager2 viewPager2 = (ViewPager2) findViewCached(R.id.datePager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "datePager");
        if (viewPager2.getAdapter() == null) {
            ViewPager2 viewPager22 = (ViewPager2) findViewCached(R.id.datePager);
            Intrinsics.checkNotNullExpressionValue(viewPager22, "datePager");
            viewPager22.setAdapter((DateAdapter) this.dateAdapter.getValue());
            ((DateAdapter) this.dateAdapter.getValue()).updateData(DateUtils.helper.buildDayList(System.currentTimeMillis()));
            ViewPager2 viewPager24 = (ViewPager2) findViewCached(R.id.datePager);
            Intrinsics.checkNotNullExpressionValue(viewPager24, "datePager");
            // Starts in the middle of the day list: with 31 items, the current item is 15.
            viewPager24.setCurrentItem(((DateAdapter) this.dateAdapter.getValue()).getItemCount() / 2);
            ViewPager2 viewPager25 = (ViewPager2) findViewCached(R.id.datePager);
            Intrinsics.checkNotNullExpressionValue(viewPager25, "datePager");
            // Swiping is turned off, so the pager moves only through setCurrentItem calls from
            // code.
            viewPager25.setUserInputEnabled(false);
            ((DateAdapter) this.dateAdapter.getValue()).setOnItemClickListener(new DateItemClickListener(this));
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_clean_report);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_clean_report");
            recyclerView.setAdapter((CleanReportAdapter) this.cleanReportAdapter.getValue());
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rv_clean_report);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_clean_report");
            // Orientation 0 is horizontal, so the reports scroll sideways.
            recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
            ((CleanReportAdapter) this.cleanReportAdapter.getValue()).setOnItemClickListener(new ReportItemClickListener(this));
            // One tab is added per string of each array: the first array labels tabs_clean and the
            // second labels tabs_date.
            String[] stringArray = getResources().getStringArray(2130903050);
            String[] stringArray2 = getResources().getStringArray(2130903051);
            Intrinsics.checkNotNullExpressionValue(stringArray, "tabCleans");
            int length2 = stringArray.length;
            for (int i = 0; i < length2; i++) {
                ((TabLayout) findViewCached(R.id.tabs_clean)).addTab(((TabLayout) findViewCached(R.id.tabs_clean)).newTab());
                TabLayout.Tab tabAt = ((TabLayout) findViewCached(R.id.tabs_clean)).getTabAt(i);
                if (tabAt != null) {
                    tabAt.setText(stringArray[i]);
                }
            }
            Intrinsics.checkNotNullExpressionValue(stringArray2, "tabDate");
            int length4 = stringArray2.length;
            for (int i2 = 0; i2 < length4; i2++) {
                ((TabLayout) findViewCached(R.id.tabs_date)).addTab(((TabLayout) findViewCached(R.id.tabs_date)).newTab());
                TabLayout.Tab tabAt2 = ((TabLayout) findViewCached(R.id.tabs_date)).getTabAt(i2);
                if (tabAt2 != null) {
                    tabAt2.setText(stringArray2[i2]);
                }
            }
            ((TabLayout) findViewCached(R.id.tabs_clean)).addOnTabSelectedListener(new RobotDataTabListener(this));
            ((TabLayout) findViewCached(R.id.tabs_date)).addOnTabSelectedListener(new DatePagerTabListener(this));
            ((ImageView) findViewCached(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.instance);
            ((ImageView) findViewCached(R.id.iv_prev)).setOnClickListener(new DateNavClickListener(0, this));
            ((ImageView) findViewCached(R.id.iv_next)).setOnClickListener(new DateNavClickListener(1, this));
            ((TextView) findViewCached(R.id.tv_more_report)).setOnClickListener(new DateNavClickListener(2, this));
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewCached(R.id.refresh_data);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "refresh_data");
            // The spinner stays on until the summary observer receives a response and turns it
            // off.
            swipeRefreshLayout.setRefreshing(true);
            ((SwipeRefreshLayout) findViewCached(R.id.refresh_data)).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.teal_blue));
            ((SwipeRefreshLayout) findViewCached(R.id.refresh_data)).setOnRefreshListener(new RobotDataRefreshListener(this));
        }
        TextView textView = (TextView) findViewCached(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
        textView.setText((String) this.nickname.getValue());
        ChartStyler chartObj = getChartHelper();
        BarChart uiBarChart = (BarChart) findViewCached(R.id.bar_chat);
        Intrinsics.checkNotNullExpressionValue(uiBarChart, "bar_chat");
        // Both charts are styled on every view creation, before any data arrives.
        chartObj.styleBarChart(uiBarChart);
        ChartStyler chartlineObj = getChartHelper();
        LineChart uiLineChart = (LineChart) findViewCached(R.id.line_chat);
        Intrinsics.checkNotNullExpressionValue(uiLineChart, "line_chat");
        chartlineObj.styleLineChart(uiLineChart);
        // Initial load: the summary for this robot, plus chart data for selectedDate and timeType,
        // which start as today and DAY. Both answers arrive through the observers registered in
        // onActivityCreated.
        getViewModel().robotDataInfo(getProjectId(), getRobotSn());
        getViewModel().robotCleanDataByTime(getProjectId(), getRobotSn(), this.selectedDate, this.timeType);
    }

    /**
     * Static form of getProjectId, callable with a fragment reference.
     */
    public static final long accessProjectId(RobotDataFragment fragment) {
        return fragment.getProjectId();
    }

    /**
     * Static form of getViewModel, callable with a fragment reference.
     */
    public static final RobotViewModel accessViewModel(RobotDataFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Looks up a view by id under getView() and remembers it by id. It returns null when the
     * fragment has no view. A failed find is stored as null and read back as a miss, so that id is
     * searched again next time. Callers check the result with checkNotNullExpressionValue, which
     * throws when it is null.
     */
    public View findViewCached(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view2 = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view2 == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            view2 = view.findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view2);
        }
        return view2;
    }

    public final ChartStyler getChartHelper() {
        return (ChartStyler) this.chartHelper.getValue();
    }

    public final CleanReportAdapter getCleanReportAdapter() {
        return (CleanReportAdapter) this.cleanReportAdapter.getValue();
    }

    public final DateAdapter getDateAdapter() {
        return (DateAdapter) this.dateAdapter.getValue();
    }

    /**
     * Unboxes the lazy project id, which is 0 when no arguments were set.
     */
    public final long getProjectId() {
        return ((Number) this.projectId.getValue()).longValue();
    }

    /**
     * Null when the fragment has no arguments or no "robotSn" entry.
     */
    public final String getRobotSn() {
        return (String) this.robotSn.getValue();
    }

    /**
     * Inflates the layout once, without attaching it to the container, and keeps it in
     * contentView. Later calls return that same view, so state set on it, such as the pager
     * adapter, survives view recreation.
     */
    @Override // androidx.fragment.app.Fragment

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = this.contentView;
        if (view == null) {
            view = layoutInflater.inflate(2131558522, viewGroup, false);

            this.contentView = view;
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…   contentView = it\n    }");
        }
        return view;
    }

    /**
     * Reads "project_id" from the arguments. No arguments gives 0L, and Bundle.getLong also gives
     * 0 for a missing key.
     */
    private final class ProjectIdProvider extends Lambda implements Function0 {
        ProjectIdProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            Bundle arguments = RobotDataFragment.this.getArguments();
            return arguments != null ? arguments.getLong("project_id") : 0L;
        }
    }

    /**
     * Builds the report adapter around the fragment's own cleanReports list. It needs an attached
     * context.
     */
    private final class CleanReportAdapterProvider extends Lambda implements Function0 {
        CleanReportAdapterProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            Context context = RobotDataFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            List<CleanReport> reports = RobotDataFragment.this.cleanReports;
            return new CleanReportAdapter(context, reports);
        }
    }

    /**
     * Builds the date adapter from a day list for the current time. onViewCreated later replaces
     * the list through updateData.
     */
    private final class DateAdapterProvider extends Lambda implements Function0 {
        DateAdapterProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            Context context = RobotDataFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            List<String> list = DateUtils.helper.buildDayList(System.currentTimeMillis());
            return new DateAdapter(context, list);
        }
    }

    /**
     * Creates the ChartStyler with the fragment's context. This is read through getChartHelper in
     * onViewCreated and updateCharts.
     */
    private final class ChartStylerProvider extends Lambda implements Function0 {
        ChartStylerProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            Context context = RobotDataFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            return new ChartStyler(context);
        }
    }
}
