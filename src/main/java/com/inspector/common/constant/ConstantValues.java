package com.inspector.common.constant;

public class ConstantValues {
    /** 压缩图片的输出目录（应用缓存目录下 images），由 SharedPreferencesHelper.init 设置 */
    public static String IMAGE_PATH;
}
