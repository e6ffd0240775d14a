// Stand-in for MPAndroidChart 3.1.0: small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.components;

/** 图表说明文字（LineChart 不画，只记录） */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
