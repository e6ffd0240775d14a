package com.garvinex.inspector.widget.photo;

/**
 * ChoiceImageUtil 的结果回调。调用方以匿名子类覆写并先调用 super，所以这里是带空实现的类。
 *
 * path       选中/拍摄图片的本地文件路径
 * fromCamera true 表示来自相机，false 表示来自相册
 */
public class ChoiceImageCallBack {

    public void onChoiceImage(String path, boolean fromCamera) {
    }
}
