// Stand-in for MPAndroidChart 3.1.0: small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.components;

/** 图表右下角的说明文字 */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
