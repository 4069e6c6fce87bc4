// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which only JitPack serves:
// the chart's description, which the spending screen switches off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
