// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which only JitPack serves:
// the chart's legend, which the spending screen switches off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
