/*
 * Builds the startup task graph for the main process. Three named tasks are grouped into one
 * project, the project is made to depend on a start task, and the task manager is started from
 * that start task. The two other process hooks have empty bodies.
 */
package com.garvinex.inspector.service;

import com.common.anchors.AnchorsManager;
import com.common.anchors.Project;

/****
 * App启动任务管理
 */
public class HsyxTask {

    public static final String Project = "PROJECT_1";
    public static final String UI_THREAD_TASK = "UI_THREAD_TASK";
    public static final String ThirdTask = "ThirdTask";
    public static final String UiStatusTask = "UiStatusTask";
    public static final String UserTask = "UserTask";


    public void initOnMainProcess() {
        // 初始化任务
        HsyxTaskFactory taskFactory = new HsyxTaskFactory();
        // 定义 Application 启动过程使用的任务依赖关系
        Project.Builder builder = new Project.Builder(Project, taskFactory);
        // Names passed to add are turned into Task objects by HsyxTaskFactory, so each must match
        // one of its cases.
        builder.add(UiStatusTask);
        builder.add(UserTask);
        builder.add(ThirdTask);
        Project project = builder.build();
        HsyxTaskFactory.StartTask startTask = new HsyxTaskFactory.StartTask();
        project.dependOn(startTask);
        AnchorsManager.getInstance()
                .debuggable(false)
                .start(startTask);
    }

    public void initOnPublicProcess() {

    }

    public void initOnPrivateProcess() {

    }

}
