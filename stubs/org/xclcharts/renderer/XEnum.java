/* Stand-in for XCL-Charts' XEnum (not served by the registry): the label options the app sets on its doughnut chart. */
package org.xclcharts.renderer;

public final class XEnum {

    private XEnum() {
    }

    /** Where slice labels are drawn. */
    public enum SliceLabelStyle {
        INSIDE
    }

    /** Which label positions the chart keeps after drawing. */
    public enum LabelSaveType {
        ALL
    }
}
