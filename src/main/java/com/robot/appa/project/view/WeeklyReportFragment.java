/*
 * Shows a weekly cleaning report for one project: totals for cleaned area and time, two stacked
 * bar charts with an average line, member and robot counts, and the change against an earlier
 * week. onResume asks the ProjectViewModel for users, robots and the week's chart data. The
 * observers set up in onActivityCreated render each reply into views, which are looked up through
 * a per-fragment id cache. Chart data arrives twice per load: first the selected week, whose
 * totals are kept in fields, and then an earlier week requested from inside the observer, whose
 * totals are subtracted from the kept ones. fetchingPreviousWeek tells the two replies apart, and
 * the calendar and share buttons hand their clicks to CalendarShareClickListener.
 */
package com.robot.appa.project.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.project.bean.ChartsData;
import com.robot.appa.project.bean.TaskData;
import com.robot.appa.project.bean.TotalData;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import com.umeng.analytics.MobclickAgent;

import kotlin.LazyKt;
import app.chart.AppConfig;
import app.chart.ChartStyler;
import app.project.listener.WeeklyDateSetListener;
import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;
import app.util.DateUtils;
import app.util2.ChartViewUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class WeeklyReportFragment extends BaseFragment {

  /**
   * Kept across view destruction, so onCreateView hands back the same inflated hierarchy instead
   * of inflating again.
   */
  public View contentView;

  /**
   * Maps a boxed view id to its View. _$_findCachedViewById fills it lazily, and onDestroyView
   * empties it.
   */
  public HashMap viewCache;

  /**
   * Built on first use, which needs an attached context because requireContext throws otherwise.
   * It styles both charts, builds the axis labels and creates the average limit lines.
   */
  public final Lazy reportHelper = LazyKt.lazy(new Function0<ChartStyler>() {
    @Override
    public ChartStyler invoke() {
      Context context = WeeklyReportFragment.this.requireContext();
      return new ChartStyler(context);
    }
  });

  /**
   * Area and time totals from the last selected-week reply. The comparison reply is subtracted
   * from these, so they must be set before it arrives.
   */
  public float totalCleaningArea;

  public float totalCleaningTime;

  /**
   * Monday of the current week in DateUtils' date format. It is the week key for every chart
   * request and for the axis labels, and the non-English header splits it on "-" and reads three
   * parts.
   */
  public String selectedDate = DateUtils.helper.getMondayOfWeek(
      DateUtils.helper.formatMillis(System.currentTimeMillis(), DateUtils.helper.getDateFormat()));

  /**
   * Sunday of the current week. Only its second and third "-" parts are shown.
   */
  public String selectedEndDate = DateUtils.helper.getSundayOfWeek(
      DateUtils.helper.formatMillis(System.currentTimeMillis(), DateUtils.helper.getDateFormat()));

  // Set while the response for the previous week (used for comparison) is awaited
  public boolean fetchingPreviousWeek;

  /**
   * Falls back to 0 when the fragment has no arguments. Bundle.getLong also returns 0 when the key
   * is absent.
   */
  public final Lazy projectId = LazyKt.lazy(new Function0<Long>() {
    @Override
    public Long invoke() {
      Bundle arguments = WeeklyReportFragment.this.getArguments();
      return arguments != null ? arguments.getLong("project_id") : 0L;
    }
  });

  /**
   * The store comes from ActivityViewModelStoreProvider. INSTANCE is a static final set when its
   * class loads, so the null test selects ProjectViewModelFactorySupplier.INSTANCE as the factory.
   */
  public final Lazy projectViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
      Reflection.getOrCreateKotlinClass(ProjectViewModel.class),
      new ActivityViewModelStoreProvider(this),
      ProjectViewModelFactorySupplier.INSTANCE == null
          ? new ActivityViewModelFactoryProvider(this) : ProjectViewModelFactorySupplier.INSTANCE);

  /**
   * Changes the process-wide default locale before showing the dialog, so the picker and later
   * default-locale formatting follow AppConfig.language. The dialog opens on today's date, and
   * WeeklyDateSetListener receives the pick.
   */
  public static final void showDatePicker(WeeklyReportFragment fragment) {
    Locale.setDefault("en".equals(AppConfig.language) ? Locale.ENGLISH : Locale.CHINA);
    Calendar calendar = Calendar.getInstance();
    new DatePickerDialog(fragment.requireContext(), new WeeklyDateSetListener(fragment),
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = contentView;
    if (view == null) {
      // attachToRoot is false because a fragment must return a view that is not yet attached to
      // the container.
      view = inflater.inflate(R.layout.fragment_week_report,
          container, false);
      contentView = view;
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((ImageView) _$_findCachedViewById(R.id.iv_back))
        .setOnClickListener(NavigateUpClickListener.INSTANCE);
    // Both charts are styled once per view creation, before any data arrives.
    getReportHelper().styleBarChart((BarChart) _$_findCachedViewById(R.id.area_bar_chat));
    getReportHelper().styleBarChart((BarChart) _$_findCachedViewById(R.id.time_bar_chat));
    TextView tv_clean_title = (TextView) _$_findCachedViewById(R.id.tv_clean_title);
    String string = getString(R.string.clean_week_report);
    // The clean title gets the report format with an empty argument. The report title below fills
    // the same resource with the project name instead.
    String scat0 = String.format(string, Arrays.copyOf(new Object[]{""}, 1));
    tv_clean_title.setText(scat0);
    Bundle arguments = getArguments();
    // Null when the fragment has no arguments or no "project_name" entry.
    String projectName = arguments != null ? arguments.getString("project_name") : null;
    TextView textView = (TextView) _$_findCachedViewById(R.id.tv_report_title);
    String titleFormat = getString(R.string.clean_week_report);
    ChartViewUtils.setFormattedText(new Object[]{projectName}, 1, titleFormat,
        "java.lang.String.format(format, *args)", textView);
    String endText;
    TextView tv_report_time;
    StringBuilder sb;
    // The English branch builds the range from the current time with a "MMMM dd, yyyy" pattern,
    // not from selectedDate. Other languages feed the parts of selectedDate and selectedEndDate
    // into the year/month/day and month/day resources.
    if ("en".equals(AppConfig.language)) {
      SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
      String formatted = DateUtils.helper
          .getMondayOfWeekFormatted(DateUtils.helper.formatMillis(System.currentTimeMillis(), format), format);
      endText = DateUtils.helper.getSundayOfWeekFormatted(formatted, format);
      tv_report_time = (TextView) _$_findCachedViewById(R.id.tv_report_time);
      sb = new StringBuilder();
      sb.append(formatted);
      sb.append('~');
    } else {
      // Both dates need at least three "-" separated parts, otherwise get(2) throws. Only month
      // and day of the end date are shown.
      List<String> startParts = StringsKt.split(selectedDate, new String[]{"-"}, false, 0);
      List<String> endParts = StringsKt.split(selectedEndDate, new String[]{"-"}, false, 0);
      tv_report_time = (TextView) _$_findCachedViewById(R.id.tv_report_time);
      String yearMonthDay = getString(R.string.year_month_day);
      String startText = String.format(yearMonthDay, Arrays.copyOf(new Object[]{
          startParts.get(0),
          startParts.get(1),
          startParts.get(2)
      }, 3));
      sb = ChartViewUtils.concatTwoStrings(startText, "~");
      String string2 = getString(R.string.month_day);
      endText = String.format(string2, Arrays.copyOf(new Object[]{endParts.get(1),
          endParts.get(2)}, 2));
    }
    // Both branches leave sb ending in "~", so the label reads start~end.
    tv_report_time.setText(sb.append(endText).toString());
    ((ImageView) _$_findCachedViewById(R.id.iv_calendar))
        .setOnClickListener(new CalendarShareClickListener(0, this));
    ((ImageView) _$_findCachedViewById(R.id.iv_share))
        .setOnClickListener(new CalendarShareClickListener(1, this));
    ((SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_week_report))
        .setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
    ((SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_week_report))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            // A pull only reloads chart data for selectedDate. Member and robot counts are
            // requested again only in onResume.
            ProjectViewModel viewModel = WeeklyReportFragment.viewModelOf(WeeklyReportFragment.this);
            viewModel.getCleanChartData(WeeklyReportFragment.this.getProjectId(), WeeklyReportFragment.this.selectedDate,
                ReportPeriod.WEEK);
          }
        });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The spinner is stopped while the cache still holds the view. The cached views are then
    // dropped, so later lookups go through getView() again.
    SwipeRefreshLayout refresh_week_report = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_week_report);
    refresh_week_report.setRefreshing(false);
    _$_clearFindViewByIdCache();
  }

  @Override public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name.
    MobclickAgent.onPageStart("周报");
    SwipeRefreshLayout refresh_week_report = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_week_report);
    // The spinner is turned off by the taskData observer on each reply, whether it succeeded or
    // not.
    refresh_week_report.setRefreshing(true);
    getProjectViewModel().getUserByProjectId(getProjectId());
    getProjectViewModel().getRobotListByProjectId(getProjectId());
    // This reply takes the full drawing path only while fetchingPreviousWeek is false.
    getProjectViewModel().getCleanChartData(getProjectId(), selectedDate, ReportPeriod.WEEK);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Observers are tied to the view lifecycle and stop with the view. onActivityCreated runs
    // after onViewCreated, so the views they touch already exist.
    SingleLiveData taskData = getProjectViewModel().taskData;
    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    taskData.observe(viewLifecycleOwner, new Observer<BaseResp>() {
      @Override
      public final void onChanged(BaseResp baseResp) {
        // Handles two responses in turn. The first is the selected week, which draws everything
        // and then requests the previous week. The second, marked by fetchingPreviousWeek, only
        // fills the comparison texts. Non-200 responses change no state but clear the flag.
        ReportPeriod reportPeriod = ReportPeriod.WEEK;
        // A null reply or a non-200 status goes to the outer else branch.
        if (baseResp != null && baseResp.getStatus() == 200) {
          if (!fetchingPreviousWeek) {
            TotalData totalData;
            TaskData taskData2 = (TaskData) baseResp.getData();
            if (taskData2 != null) {
              totalData = taskData2.getTotalData();
            } else {
              totalData = null;
            }
            if (totalData != null) {
              // Update cleaning metrics
              try {
                // Both totals are kept for the comparison step. When totalData is null, the fields
                // keep their earlier values.
                totalCleaningArea = (float) totalData.getActualCleaningArea() + (float) totalData.getManualCleaningArea();
                totalCleaningTime = (float) totalData.getManualCleaningTime() + (float) totalData.getCleaningTime();
                DecimalFormat decimalFormat = new DecimalFormat("#,###");

                TextView tvArea = (TextView) _$_findCachedViewById(R.id.tv_clean_area);
                // "#,###" groups and rounds to whole units, e.g. 12345.6 shows as "12,346". Zero
                // or a negative total shows "0".
                tvArea.setText(((float) totalData.getActualCleaningArea() + (float) totalData.getManualCleaningArea()) > 0 ?
                    decimalFormat.format(((float) totalData.getActualCleaningArea() + (float) totalData.getManualCleaningArea())) : "0");

                float cleaningTime = (float) totalData.getCleaningTime() + (float) totalData.getManualCleaningTime();

                TextView timeTextView = (TextView) _$_findCachedViewById(R.id.tv_clean_time);
                // Values in (0, 0.1), such as 0.04, would print as "0.0" with %.1f, so they show
                // "0.1". Larger values print one decimal, e.g. 2.46 as "2.5".
                if (cleaningTime <= 0) {
                  timeTextView.setText("0.0");
                } else if (cleaningTime > 0 && cleaningTime < 0.1) {
                  timeTextView.setText("0.1");
                } else {
                  String formattedTime = String.format("%.1f", Float.valueOf(cleaningTime));
                  timeTextView.setText(formattedTime);
                }
              } catch (Exception e) {
                // Only the text updates stop on an exception. The charts below are still drawn.
                e.printStackTrace();
              }
            }
            // Update area chart
            List<ChartsData> chartsData;
            // Each chart reads getData() again. A null TaskData or chart list skips only that
            // chart.
            TaskData taskData3 = (TaskData) baseResp.getData();
            if (taskData3 != null) {
              chartsData = taskData3.getChartsData();
            } else {
              chartsData = null;
            }

            if (chartsData != null) {
              BarChart barChart = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat);
              // The returned list receives one bar per ChartsData item, with the item index as x.
              ArrayList<BarEntry> row = ChartViewUtils.clearAndNewList(barChart.getAxisLeft().getLimitLines());
              double total1 = 0.0;
              for (int i = 0, size = chartsData.size(); i < size; i++) {
                Double actualCleaningArea = chartsData.get(i).getActualCleaningArea();
                float actualArea;
                if (actualCleaningArea != null) {
                  actualArea = (float) actualCleaningArea.doubleValue();
                } else {
                  actualArea = 0.0f;
                }
                Double manualCleaningArea = chartsData.get(i).getManualCleaningArea();
                float manualArea;
                if (manualCleaningArea != null) {
                  manualArea = (float) manualCleaningArea.doubleValue();
                } else {
                  manualArea = 0.0f;
                }
                // Stacked bar with actual and manual area as its two segments. Missing values
                // count as 0, and MPAndroidChart sets the entry's y to the sum of the stack.
                row.add(new BarEntry(i, new float[]{actualArea, manualArea}));
                total1 = total1 + (double) (actualArea + manualArea);
              }
              // Pad the chart with empty bars up to index 7
              for (int i = row.size(); i <= 7; i++) {
                row.add(new BarEntry(i, new float[]{0.0f, 0.0f}));
              }
              ChartViewUtils.configureXAxis((BarChart) _$_findCachedViewById(R.id.area_bar_chat),
                  "area_bar_chat", "area_bar_chat.xAxis", 1.0f);
              BarDataSet barDataSet = ChartViewUtils.createDataSet(row, ChartViewUtils.getXAxisChecked((BarChart) _$_findCachedViewById(R.id.area_bar_chat),
                  "area_bar_chat", "area_bar_chat.xAxis"), row, "");
              barDataSet.setDrawValues(false);
              List createColorList = ChartViewUtils.buildColoredList(barDataSet, new int[]{
                  ContextCompat.getColor(requireContext(), 2131099713),
                  ContextCompat.getColor(requireContext(), R.color.FE4F40)}, barDataSet);
              BarData barData = new BarData(createColorList);
              barData.setBarWidth(0.33f);
              // Only bars with a positive value count towards the average
              int count = row.size();
              for (Entry entry : row) {
                if (entry.getY() <= 0) {
                  --count;
                }
              }
              // Labels follow selectedDate and the WEEK period, so they match the week the bars
              // were requested for.
              ArrayList<String> axisLabels = WeeklyReportFragment.this.getReportHelper().getAxisLabels(reportPeriod, WeeklyReportFragment.this.selectedDate);
              AxisBase xAxisChecked = ChartViewUtils.getXAxisChecked((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat), "area_bar_chat", "area_bar_chat.xAxis");
              xAxisChecked.setValueFormatter(ChartViewUtils.createNodeData(reportPeriod, "chartTimeType", axisLabels, "xAxisValues", reportPeriod, axisLabels));
              barData.setHighlightEnabled(false);
              BarChart barChart2 = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat);
              barChart2.setData(barData);
              ChartViewUtils.getChartDescription((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat), "area_bar_chat", "area_bar_chat.description").setEnabled(false);
              ((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat)).animateY(1000);
              // Zero when nothing was cleaned or no bar is positive, which also avoids dividing by
              // a zero count.
              double average = total1 > 0 && count > 0 ? total1 / count : 0.0;

              BarChart barChart1 = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat);
              AxisBase yAxis = barChart1.getAxisLeft();
              ChartStyler reportHelperLocal = WeeklyReportFragment.this.getReportHelper();
              Context context = WeeklyReportFragment.this.requireContext();
              // The average becomes an AREA limit line on the left axis, drawn over the bars.
              LimitLine limitLine = reportHelperLocal.createLimitLine(context, CleanMetric.AREA, average);
              yAxis.addLimitLine(limitLine);
              yAxis.getLimitLines().size();
              ((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.area_bar_chat)).invalidate();
            }
            // Update time chart
            List<ChartsData> chartsData2;
            TaskData taskData4 = (TaskData) baseResp.getData();
            if (taskData4 != null) {
              chartsData2 = taskData4.getChartsData();
            } else {
              chartsData2 = null;
            }

            if (chartsData2 != null) {
              // Same steps as the area chart. Robot cleaning time and manual time are the two
              // segments, and the limit line uses DURATION.
              BarChart barChart3 = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat);
              ArrayList<BarEntry> row = ChartViewUtils.clearAndNewList(barChart3.getAxisLeft().getLimitLines());
              double total2 = 0.0;
              for (int i = 0, size = chartsData2.size(); i < size; i++) {
                Double cleaningTime = chartsData2.get(i).getCleaningTime();
                float robotTime;
                if (cleaningTime != null) {
                  robotTime = (float) cleaningTime.doubleValue();
                } else {
                  robotTime = 0.0f;
                }
                Double manualCleaningTime = chartsData2.get(i).getManualCleaningTime();
                float manualTime;
                if (manualCleaningTime != null) {
                  manualTime = (float) manualCleaningTime.doubleValue();
                } else {
                  manualTime = 0.0f;
                }
                row.add(new BarEntry(i, new float[]{robotTime, manualTime}));
                total2 = total2 + (double) (robotTime + manualTime);
              }
              // Pad the chart with empty bars up to index 7
              for (int i = row.size(); i <= 7; i++) {
                row.add(new BarEntry(i, new float[]{0.0f, 0.0f}));
              }
              ChartViewUtils.configureXAxis((BarChart) _$_findCachedViewById(R.id.time_bar_chat), "time_bar_chat", "time_bar_chat.xAxis", 1.0f);
              BarDataSet barDataSet = ChartViewUtils.createDataSet(row, ChartViewUtils.getXAxisChecked((BarChart) _$_findCachedViewById(R.id.time_bar_chat), "time_bar_chat", "time_bar_chat.xAxis"), row, "");
              barDataSet.setDrawValues(false);
              List createColorList = ChartViewUtils.buildColoredList(barDataSet, new int[]{
                  ContextCompat.getColor(requireContext(), 2131099713),
                  ContextCompat.getColor(requireContext(), R.color.FE4F40)}, barDataSet);
              BarData barData = new BarData(createColorList);
              barData.setBarWidth(0.33f);
              // Only bars with a positive value count towards the average
              int count = row.size();
              for (Entry entry : row) {
                if (entry.getY() <= 0) {
                  count--;
                }
              }
              ArrayList<String> axisLabels = WeeklyReportFragment.this.getReportHelper().getAxisLabels(reportPeriod, WeeklyReportFragment.this.selectedDate);
              AxisBase xAxisChecked = ChartViewUtils.getXAxisChecked((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat), "time_bar_chat", "time_bar_chat.xAxis");
              xAxisChecked.setValueFormatter(ChartViewUtils.createNodeData(reportPeriod, "chartTimeType", axisLabels, "xAxisValues", reportPeriod, axisLabels));
              barData.setHighlightEnabled(false);
              BarChart barChart = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat);
              barChart.setData(barData);
              ChartViewUtils.getChartDescription((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat), "time_bar_chat", "time_bar_chat.description").setEnabled(false);
              ((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat)).animateY(1000);
              double average = total2 > 0 && count > 0 ? total2 / count : 0.0;

              BarChart barChart4 = (BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat);
              AxisBase yAxis = barChart4.getAxisLeft();
              ChartStyler reportHelperLocal = WeeklyReportFragment.this.getReportHelper();
              Context context = WeeklyReportFragment.this.requireContext();
              LimitLine limitLine = reportHelperLocal.createLimitLine(context, CleanMetric.DURATION, average);
              yAxis.addLimitLine(limitLine);
              yAxis.getLimitLines().size();
              ((BarChart) WeeklyReportFragment.this._$_findCachedViewById(R.id.time_bar_chat)).invalidate();
            }
            // Request previous week data for comparison
            WeeklyReportFragment.this.fetchingPreviousWeek = true;
            DateUtils.DateHelper helper = DateUtils.helper;
            String date = WeeklyReportFragment.this.selectedDate;
            // Steps back from the parsed selectedDate by a fixed millisecond offset and formats it
            // with the full date-time format. The result is snapped to a Monday, and
            // getMondayOfWeek is applied once more when it is passed on.
            long result = helper.parseTime(date, helper.getDateFormat()) - 60480000L;
            Lazy fullDateTimeFormat = DateUtils.fullDateTimeFormat;
            String previousDate = helper.getMondayOfWeek(helper.formatMillis(result, (DateFormat) fullDateTimeFormat.getValue()));
            // selectedDate itself is unchanged, so axis labels and pull-to-refresh still use the
            // selected week.
            WeeklyReportFragment.this.getProjectViewModel().getCleanChartData(
                WeeklyReportFragment.this.getProjectId(),
                DateUtils.helper.getMondayOfWeek(previousDate),
                reportPeriod);
          } else {
            TotalData totalData = null;
            TaskData taskData2 = (TaskData) baseResp.getData();
            if (taskData2 != null) {
              totalData = taskData2.getTotalData();
            }
            if (totalData != null) {

              DecimalFormat decimalFormat = new DecimalFormat("#,###");
              // The difference is the kept total minus this reply's total, and zero counts as a
              // rise. For example, a kept 1500 and a previous 1200 give 300 on the '+' and '↑'
              // side.
              float areaDiff = totalCleaningArea - ((float) totalData.getActualCleaningArea() + (float) totalData.getManualCleaningArea());
              StringBuilder sb;
              TextView textDiff;
              if (areaDiff >= 0) {
                ((TextView) _$_findCachedViewById(R.id.tv_area_prev))
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.markLine));
                textDiff = (TextView) _$_findCachedViewById(R.id.tv_area_prev);
                sb = ChartViewUtils.createCharBuilder(textDiff, "tv_area_prev", '+');
                ChartViewUtils.appendFormattedFloat(areaDiff, decimalFormat, sb, '↑');
              } else {
                ((TextView) _$_findCachedViewById(R.id.tv_area_prev))
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.FE4F40));
                textDiff = (TextView) _$_findCachedViewById(R.id.tv_area_prev);
                sb = ChartViewUtils.createCharBuilder(textDiff, "tv_area_prev", '-');
                ChartViewUtils.appendFormattedFloat(Math.abs(areaDiff), decimalFormat, sb, '↓');
              }
              textDiff.setText(sb.toString());

              // Same rule for time. A kept 3.0 against 4.25 gives -1.25, which takes the '-'
              // branch; its absolute value formats as "1.3" before '↓'.
              float timeDiff = totalCleaningTime - ((float) totalData.getCleaningTime() + (float) totalData.getManualCleaningTime());

              TextView timePrev;
              StringBuilder timeBuilder;
              if (timeDiff >= 0) {
                ((TextView) _$_findCachedViewById(R.id.tv_time_prev))
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.markLine));
                timePrev = (TextView) _$_findCachedViewById(R.id.tv_time_prev);
                timeBuilder = ChartViewUtils.createCharBuilder(timePrev, "tv_time_prev", '+');
                String timeFormat = String.format("%.1f", Float.valueOf(timeDiff));
                timeBuilder.append(timeFormat);
                timeBuilder.append('↑');
              } else {
                ((TextView) _$_findCachedViewById(R.id.tv_time_prev))
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.FE4F40));
                timePrev = (TextView) _$_findCachedViewById(R.id.tv_time_prev);
                timeBuilder = ChartViewUtils.createCharBuilder(timePrev, "tv_time_prev", '-');
                String timeFormat = String.format("%.1f", Float.valueOf(Math.abs(timeDiff)));
                timeBuilder.append(timeFormat);
                timeBuilder.append('↓');
              }
              timePrev.setText(timeBuilder.toString());
            }

            // Reset here and on failure, so the next successful response is again read as a selected week.
            WeeklyReportFragment.this.fetchingPreviousWeek = false;
          }
        } else {
          WeeklyReportFragment.this.fetchingPreviousWeek = false;
        }
        // Runs for every emission, including comparison replies and failures. The spinner
        // therefore stops after the first reply while the comparison request may still be pending.
        SwipeRefreshLayout refresh_week_report = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_week_report);
        refresh_week_report.setRefreshing(false);
      }
    });
    SingleLiveData memberList = getProjectViewModel().memberList;
    viewLifecycleOwner = getViewLifecycleOwner();
    memberList.observe(viewLifecycleOwner, new Observer<BaseResp>() {
      @Override
      public final void onChanged(BaseResp baseResp) {
        // The list size is shown only for a successful, non-empty list. A failure, null data or an
        // empty list all show "0".
        if (baseResp.getDataState() == DataState.STATE_SUCCESS && !(baseResp.getData() == null || ((Collection) baseResp.getData()).isEmpty())) {
          final TextView textView = (TextView) _$_findCachedViewById(R.id.tv_member_count);
          textView.setText(String.valueOf(((List) baseResp.getData()).size()));
        } else {
          final TextView textView = (TextView) _$_findCachedViewById(R.id.tv_member_count);
          textView.setText("0");
        }
      }
    });
    SingleLiveData robotList = getProjectViewModel().robotList;
    viewLifecycleOwner = getViewLifecycleOwner();
    robotList.observe(viewLifecycleOwner, new Observer<BaseResp>() {
      @Override public final void onChanged(BaseResp baseResp) {
        // Same rule as the member count, applied to the robot list.
        if (baseResp.getDataState() == DataState.STATE_SUCCESS && !(baseResp.getData() == null || ((Collection) baseResp.getData()).isEmpty())) {
          final TextView textView = (TextView) _$_findCachedViewById(R.id.tv_robot_count);
          textView.setText(String.valueOf(((List) baseResp.getData()).size()));
        } else {
          final TextView textView = (TextView) _$_findCachedViewById(R.id.tv_robot_count);
          textView.setText("0");
        }
      }
    });
  }

  /**
   * Static accessor through which the refresh listener reaches the view model.
   */
  public static final ProjectViewModel viewModelOf(WeeklyReportFragment fragment) {
    return fragment.getProjectViewModel();
  }

  public void _$_clearFindViewByIdCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Each id is looked up once per cache lifetime. Without a view it returns null and stores
   * nothing, and a null from findViewById is stored but looked up again on the next call, since
   * get returns null.
   */
  public View _$_findCachedViewById(int id) {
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

  public final ChartStyler getReportHelper() {
    return (ChartStyler) this.reportHelper.getValue();
  }

  /**
   * Unboxes the lazily read project id. It is read once and fixed for the fragment's life.
   */
  public final long getProjectId() {
    return ((Number) this.projectId.getValue()).longValue();
  }

  public final ProjectViewModel getProjectViewModel() {
    return (ProjectViewModel) this.projectViewModel.getValue();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("周报");
  }
}
