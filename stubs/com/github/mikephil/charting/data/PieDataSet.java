// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which only JitPack serves:
// the slices of a pie chart with their colours and the gap between them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private boolean autoDisableSliceSpacing = false;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour of slice {@code index}; the colours repeat when there are fewer than slices. */
    public int getColor(int index) { return colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size()); }

    public float getSliceSpace() { return sliceSpace; }

    public void setSliceSpace(float space) { this.sliceSpace = space; }

    public boolean isAutomaticallyDisableSliceSpacingEnabled() { return autoDisableSliceSpacing; }

    public void setAutomaticallyDisableSliceSpacing(boolean autoDisable) { this.autoDisableSliceSpacing = autoDisable; }
}
