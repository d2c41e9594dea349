/*
 * Report time spans; the listeners use them to choose lists and data requests.
 */
package app.report.model;

public enum ReportPeriod {
    DAY("日数据"),
    WEEK("周数据"),
    MONTH("月数据"),
    YEAR("年数据");

    private ReportPeriod(String label) {
    }
}
