// Stand-in for MPAndroidChart 3.1.0: small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.components;

/** 图例（LineChart 不画，只记录开关） */
public class Legend extends ComponentBase {
}
