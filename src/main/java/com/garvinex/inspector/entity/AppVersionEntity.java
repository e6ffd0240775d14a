package com.garvinex.inspector.entity;

/**
 * This is the update check result. There are no SerializedName annotations, so each field name
 * must equal its JSON key exactly.
 */
public class AppVersionEntity {

    /**
     * versions : 1.1.0
     * vcon : 更新获得了ThinkPHP6.0.3LTS的进一步完善，包括但不限于：
     * 1.减少了内置任务，去除了视图和模型的事件触发；
     * 2.错误页面调整和增加自定义异常模板；
     * 3.增加Facade的IDE支持；
     * 4.命令行下的环境变量配置文件支持以及调试模式配置；
     * 5.应用生成目录支持子目录，并取消空的控制器创建；
     * 6.日志缓存时层级目录的创建权限设置无效问题修复；
     * 7.模型覆盖主键为0时的addAll方法修复；
     * 8.单独的控制器或路由自定义异常处理；
     * 9.关闭路由后URL生成问题修复。
     * version_code : 1
     * status : 1
     */

    public String versions;
    public String android;
    public String vcon;
    public int version_code;
    public int status;
}
