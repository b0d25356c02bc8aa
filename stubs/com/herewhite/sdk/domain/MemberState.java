// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.MemberState: the drawing
// tool, stroke color and sizes of this member.
package com.herewhite.sdk.domain;

public class MemberState {
    private String currentApplianceName;
    private int[] strokeColor;
    private double strokeWidth;
    private double textSize;

    public void setCurrentApplianceName(String currentApplianceName) {
        this.currentApplianceName = currentApplianceName;
    }

    public int[] getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }
}
