/*
 * The metrics a clean report can chart; the tab listener selects AREA or DURATION.
 */
package app.report.model;

public enum CleanMetric {
    AREA("清洁面积") ,
    DURATION("清洁时长") ,
    EFFICIENCY("清洁效率") ;

    private CleanMetric(String label) {
    }
}
