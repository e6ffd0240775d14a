/*
 * Supplies the server base url from a system property and makes sure it ends in a slash.
 */
package com.inspector.common.net;

public class NetUtils {

    /** 服务器地址来自系统属性 inspector.baseUrl（默认本机 8080），总以 "/" 结尾 */
    public static String getBaseUrl() {
        String url = System.getProperty("inspector.baseUrl", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
