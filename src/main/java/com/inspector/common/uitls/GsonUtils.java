/*
 * Holds one shared Gson instance, which RetrofitManager passes to its JSON converter.
 */
package com.inspector.common.uitls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

public class GsonUtils {
    // 无类型的数字（如 ResponseBean.data 里的）整数读成 Long，再转 JSON 时仍是 1 而不是 1.0
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static Gson getInstance() {
        return GSON;
    }
}
