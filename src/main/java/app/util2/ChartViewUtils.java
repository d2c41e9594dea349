/*
 * Static helpers for the app's views, charts, view models and strings; the class has no fields, so
 * no state carries between calls. Many helpers take a value and a label string and pass both to a
 * Kotlin Intrinsics check before using the value; the check throws an exception naming that label
 * when the value is null. The chart helpers work on MPAndroidChart bar charts: they read axes and
 * descriptions, set granularity and label counts, and build data sets and the x-axis formatter.
 * The string helpers build text with StringBuilder. Several of them append to a builder the caller
 * passes in, so that builder still holds the appended text after the call.
 */
package app.util2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.ChartXAxisFormatter;
import app.controller.CommonDialog;
import app.report.model.ReportPeriod;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.exoplayer2.util.Log;
import com.robot.appa.my.view.RegisterFragment;
import com.robot.appa.project.view.ProjectFragment2;
import com.robot.appa.schedule.view.TaskScheduleAddFragment;
import com.tencent.android.tpush.logging.TLogger;
import com.umeng.commonsdk.debug.UMLogUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public class ChartViewUtils {
  /**
   * Sets the smallest step between x-axis labels. For example, a value of 1f keeps labels on
   * whole-number steps, so fractional positions are not labelled when the chart zooms.
   */
  public static void configureXAxis(BarChart chart, String chartExpression, String axisExpression, float value) {
    Intrinsics.checkNotNullExpressionValue((Object)chart, (String)chartExpression);
    AxisBase xAxis = chart.getXAxis();
    Intrinsics.checkNotNullExpressionValue((Object)xAxis, (String)axisExpression);
    xAxis.setGranularity(value);
    // MPAndroidChart applies the granularity only while this flag is on, so setting the value
    // alone has no effect.
    xAxis.setGranularityEnabled(true);
  }

  public static CommonDialog createMessageDialog(Context context, int style, String message, boolean cancelable) {
    CommonDialog dialog = new CommonDialog(context, style);
    // The dialog's titleView field may be null. In that case the message is dropped without any
    // error and the dialog is still returned.
    TextView textView = dialog.titleView;
    if (textView != null) {
      textView.setText((CharSequence)message);
    }
    // This controls only taps outside the dialog. It does not change whether the back key can
    // cancel the dialog.
    dialog.setCanceledOnTouchOutside(cancelable);
    return dialog;
  }

  /**
   * The append helpers return the builder's whole content, not just the appended part. For
   * example, a builder holding "id=" with 7 and ';' returns "id=7;", and the builder keeps that
   * text.
   */
  public static String appendIntAndChar(StringBuilder builder, int number, char suffix) {
    builder.append(number);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
    builder.append(number);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendLongAndString(StringBuilder builder, long number, String suffix) {
    builder.append(number);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendTwoStrings(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }

  public static StringBuilder newBuilderFromChar(char first) {
    return new StringBuilder().append(first);
  }

  /**
   * The capacity only sizes the builder's initial buffer. The builder still grows if the four
   * strings together are longer.
   */
  public static StringBuilder newBuilderWithCapacityFour(int capacity, String first, String second, String third, String fourth) {
    return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
  }

  public static StringBuilder createCharBuilder(TextView textView, String viewExpression, char first) {
    Intrinsics.checkNotNullExpressionValue((Object)textView, (String)viewExpression);
    return new StringBuilder().append(first);
  }

  /**
   * The attachToRoot value decides what inflate returns. When it is true and parent is non-null,
   * the result is the parent rather than the inflated layout root.
   */
  public static View inflateView(LayoutInflater layoutInflater, String inflaterName, int layoutId, ViewGroup parent, boolean attachToRoot, String viewExpression) {
    Intrinsics.checkNotNullParameter((Object)layoutInflater, (String)inflaterName);
    View view = layoutInflater.inflate(layoutId, parent, attachToRoot);
    Intrinsics.checkNotNullExpressionValue((Object)view, (String)viewExpression);
    return view;
  }

  public static StringBuilder newBuilderFromString(String first) {
    return new StringBuilder().append(first);
  }

  public static StringBuilder concatStringIntString(String prefix, int number, String suffix) {
    return new StringBuilder().append(prefix).append(number).append(suffix);
  }

  public static StringBuilder concatStringIntStringIntString(String prefix, int first, String middle, int second, String suffix) {
    return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
  }

  public static StringBuilder concatTwoStrings(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  public static StringBuilder concatThreeStrings(String first, String second, String third) {
    return new StringBuilder().append(first).append(second).append(third);
  }

  /**
   * The colors are applied to coloredDataSet, but the returned list holds only dataSet. Both roles
   * are the same set only when the caller passes the same object twice.
   */
  public static ArrayList buildColoredList(BarDataSet coloredDataSet, int[] colors, BarDataSet dataSet) {
    coloredDataSet.setColors(colors);
    ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
    dataSets.add(dataSet);
    return dataSets;
  }

  /**
   * Empties the list it was given, which the caller's reference also sees. It then returns a
   * separate, new empty list.
   */
  public static ArrayList clearAndNewList(List list) {
    list.clear();
    return new ArrayList();
  }

  public static JSONObject newJsonObject(String key, long value) {
    try {
      JSONObject jsonObject = new JSONObject();
      // The put call declares the checked JSONException. The catch turns any failure into an
      // unchecked throw.
      jsonObject.put((String)key, value);
      return jsonObject;
    }
    catch (Throwable throwable) {
      // sneakyRethrow always throws. The throw keyword here only satisfies the compiler's rule
      // that the method must return or throw on this path.
      throw sneakyRethrow((Throwable)throwable);
    }
  }

  public static void appendFormattedFloat(float value, DecimalFormat decimalFormat, StringBuilder builder, char suffix) {
    // The output follows the DecimalFormat pattern. For example, pattern "0.0", value 12.34f and
    // suffix '%' append "12.3%".
    builder.append(decimalFormat.format(Float.valueOf((float)value)));
    builder.append(suffix);
  }

  public static void logWarningWithCapacity(int capacity, String message, int number, String tag) {
    // The message and number are joined with no separator. For example, "retry " and 3 log "retry
    // 3" under the given tag.
    Log.w((String)tag, (String)new StringBuilder(capacity).append(message).append(number).toString());
  }

  public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, String activityExpression, String factoryExpression) {
    // requireActivity throws IllegalStateException if the fragment is not attached to an activity.
    // Call this only while the fragment is attached.
    ComponentActivity componentActivity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue((Object)componentActivity, (String)activityExpression);
    ViewModelProvider.Factory factory = componentActivity.getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue((Object)factory, (String)factoryExpression);
    return factory;
  }

  public static void setTextFromResource(TextView textView, String viewExpression, ProjectFragment2 projectFragment2, int resId) {
    Intrinsics.checkNotNullExpressionValue((Object)textView, (String)viewExpression);
    textView.setText((CharSequence)projectFragment2.getString(resId));
  }

  public static void formatError(String message, Throwable throwable) {
    new StringBuilder().append(message).append(throwable);
  }

  public static void logError(Throwable throwable, StringBuilder builder, String tag) {
    // Appends the throwable's toString (class name and message, not the stack trace) to the
    // caller's builder. The builder then keeps that text after logging.
    builder.append(throwable.toString());
    TLogger.e((String)tag, (String)builder.toString());
  }

  public static void setFormattedText(Object[] args, int count, String format, String textExpression, TextView textView) {
    // Arrays.copyOf trims the arguments to count, or pads them with nulls that format as "null".
    // String.format uses the default locale, so numbers may format differently on each device.
    String text = String.format(format, Arrays.copyOf(args, count));
    Intrinsics.checkExpressionValueIsNotNull((Object)text, (String)textExpression);
    textView.setText((CharSequence)text);
  }

  public static boolean matchesPattern(String pattern, String input) {
    // Kotlin Regex.matches requires the whole input to match. For example, "\\d+" matches "123"
    // but not "a123".
    return new Regex(pattern).matches((CharSequence)input);
  }

  public static boolean contentEquals(StringBuilder builder, String suffix, String expected) {
    // The suffix stays appended to the builder even when the comparison fails. areEqual also
    // handles a null expected value.
    builder.append(suffix);
    return Intrinsics.areEqual((Object)expected, builder.toString());
  }

  public static float interpolate(float value, float offset, float scale, float base) {
    // Shifts, scales, then offsets the value. For example, value 5, offset 2, scale 3 and base 1
    // give (5 − 2) × 3 + 1 = 10.
    return (value - offset) * scale + base;
  }

  public static ViewModelStore getActivityViewModelStore(Fragment fragment, String activityExpression, String storeExpression) {
    // The store belongs to the activity, so view models taken from it are shared by that
    // activity's fragments and outlive any single fragment.
    ComponentActivity componentActivity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue((Object)componentActivity, (String)activityExpression);
    ViewModelStore viewModelStore = componentActivity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue((Object)viewModelStore, (String)storeExpression);
    return viewModelStore;
  }

  public static int getTextLength(EditText editText, String viewExpression, String textExpression) {
    Intrinsics.checkNotNullExpressionValue((Object)editText, (String)viewExpression);
    CharSequence charSequence = editText.getText();
    Intrinsics.checkNotNullExpressionValue((Object)charSequence, (String)textExpression);
    // An empty field gives 0. The text is checked for null before its length is read.
    return charSequence.length();
  }

  public static Description getChartDescription(BarChart barChart, String chartExpression, String descriptionExpression) {
    Intrinsics.checkNotNullExpressionValue((Object)barChart, (String)chartExpression);
    Description description = barChart.getDescription();
    Intrinsics.checkNotNullExpressionValue((Object)description, (String)descriptionExpression);
    return description;
  }

  /**
   * Only formatterPeriod and labels reach the formatter. reportPeriod and arrayList are used only
   * in the checkNotNullParameter calls.
   */
  public static ChartXAxisFormatter createNodeData(ReportPeriod reportPeriod, String periodName, ArrayList arrayList, String listName, ReportPeriod formatterPeriod, ArrayList labels) {
    Intrinsics.checkNotNullParameter((Object)reportPeriod, (String)periodName);
    Intrinsics.checkNotNullParameter((Object)arrayList, (String)listName);
    return new ChartXAxisFormatter(formatterPeriod, labels);
  }

  public static XAxis getXAxisChecked(BarChart barChart, String chartExpression, String axisExpression) {
    Intrinsics.checkNotNullExpressionValue((Object)barChart, (String)chartExpression);
    XAxis xAxis = barChart.getXAxis();
    Intrinsics.checkNotNullExpressionValue((Object)xAxis, (String)axisExpression);
    return xAxis;
  }

  public static BarDataSet createDataSet(ArrayList labels, XAxis xAxis, ArrayList entries, String label) {
    // One label is set per entry in labels. MPAndroidChart clamps the label count to the range 2
    // to 25, so longer label lists are not all shown as separate labels.
    xAxis.setLabelCount(labels.size());
    return new BarDataSet(entries, label);
  }

  public static Object getFromEnd(List list, int offset) {
    // An offset of 1 gives the last element; for example, [a, b, c] with offset 1 returns c. An
    // offset of 0, or one larger than the list size, throws IndexOutOfBoundsException.
    return list.get(list.size() - offset);
  }

  public static String charWithIndex(char prefix, int index) {
    // The empty string makes this string concatenation. Without it, char + int would be numeric
    // addition, so 'A' and 3 give "A3" here instead of the number 68.
    return prefix + "" + index;
  }

  public static String concatWithCapacity(int capacity, String prefix, int number) {
    return new StringBuilder(capacity).append(prefix).append(number).toString();
  }

  public static String concatThreeWithCapacity(int capacity, String first, String second, String third) {
    return new StringBuilder(capacity).append(first).append(second).append(third).toString();
  }

  public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
    builder.append(context.getPackageName());
    builder.append(suffix);
    return builder.toString();
  }

  public static String getTextString(EditText editText, String viewExpression) {
    Intrinsics.checkNotNullExpressionValue((Object)editText, (String)viewExpression);
    return editText.getText().toString();
  }

  public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
    // Builds a description starting with a space. Any null adapter or layout manager prints as
    // "null".
    builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
    return builder.toString();
  }

  public static String getRegisterString(RegisterFragment registerFragment, int resId, String stringExpression, String stringName) {
    String text = registerFragment.getString(resId);
    Intrinsics.checkNotNullExpressionValue((Object)text, (String)stringExpression);
    // The same string is checked twice: first as an expression result, then as a parameter value.
    Intrinsics.checkNotNullParameter((Object)text, (String)stringName);
    return text;
  }

  public static int lengthPlus(String text, int extra) {
    // Casting to String selects String.valueOf(Object), which turns null into "null". So a null
    // text gives 4 + extra, while "abc" with 2 gives 5.
    return String.valueOf((String)text).length() + extra;
  }

  public static String getScheduleString(TaskScheduleAddFragment taskScheduleAddFragment, int resId, String stringExpression, String stringName) {
    String text = taskScheduleAddFragment.getString(resId);
    Intrinsics.checkNotNullExpressionValue((Object)text, (String)stringExpression);
    Intrinsics.checkNotNullParameter((Object)text, (String)stringName);
    return text;
  }

  public static String concatStringInt(String prefix, int number) {
    return prefix + number;
  }

  public static String concatStringIntStr(String prefix, int number, String suffix) {
    return prefix + number + suffix;
  }

  public static String concatMixedFive(String prefix, int first, String middle, int second, String suffix) {
    return prefix + first + middle + second + suffix;
  }

  public static String concatStringLong(String prefix, long number) {
    return prefix + number;
  }

  public static String concatUri(String prefix, Uri uri) {
    return prefix + uri;
  }

  public static String concatFragment(String prefix, Fragment fragment, String suffix) {
    return prefix + fragment + suffix;
  }

  public static String concatObject(String prefix, Object object) {
    return prefix + object;
  }

  public static String concatStrings(String first, String second) {
    return first + second;
  }

  public static int hashMix(String text, int offset, int factor) {
    // Integer overflow wraps silently. A null text throws NullPointerException when hashCode is
    // called.
    return (offset + text.hashCode()) * factor;
  }

  public static String concatThreeText(String first, String second, String third) {
    return first + second + third;
  }

  public static String concatFourStrings(String first, String second, String third, String fourth) {
    return first + second + third + fourth;
  }

  public static String appendUrl(String url, StringBuilder builder) {
    // The URL is passed through UMLogUtils.makeUrl before it is appended. The caller's builder
    // keeps the result.
    builder.append(UMLogUtils.makeUrl((String)url));
    return builder.toString();
  }

  // Rethrows any throwable without declaring it as a checked exception.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
