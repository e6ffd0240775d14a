/*
 * Maps the task names declared in HsyxTask to new Task instances and defines those tasks.
 * UiStatusTask calls UiStateManager's init, UserInfoTask calls UserInfoManager.initInstance, and
 * StartTask is the node the startup project depends on. Each lookup creates a new instance, and
 * three of the four get a fixed priority.
 */
package com.garvinex.inspector.service;

import com.common.anchors.Project;
import com.common.anchors.Task;
import com.inspector.common.helper.UiStateManager;
import com.garvinex.inspector.model.UserInfoManager;

public class HsyxTaskFactory extends Project.TaskFactory {

    public HsyxTaskFactory() {
        super((task) -> {
            // A name with no matching case falls through to return null, so a misspelled name in
            // HsyxTask.add gets no task from this factory.
            switch (task) {
                //启动使用的任务
                case HsyxTask.ThirdTask:
                    ThirdTask thirdTask = new ThirdTask();
                    thirdTask.setPriority(1);
                    return thirdTask;
                case HsyxTask.UserTask:
                    UserInfoTask userInfoTask = new UserInfoTask();
                    userInfoTask.setPriority(8);
                    return userInfoTask;
                case HsyxTask.UiStatusTask:
                    UiStatusTask uiStatusTask = new UiStatusTask();
                    uiStatusTask.setPriority(9);
                    return uiStatusTask;
                case HsyxTask.UI_THREAD_TASK:
                    // StartTask is returned without a priority, unlike the other three tasks.
                    return new StartTask();
                default:
                    break;
            }
            return null;
        });
    }

    public static class UiStatusTask extends Task {
        public UiStatusTask() {
            super(HsyxTask.UiStatusTask);
        }
        @Override
        protected void run(String name) {
            //初始化UI
            UiStateManager.getInstance().init();
        }
    }

    public static class UserInfoTask extends Task{

        public UserInfoTask() {
            super(HsyxTask.UserTask);
        }
        @Override
        protected void run(String name) {

            // 初始化获取用户相关信息
            UserInfoManager.initInstance();
        }
    }

    public static class ThirdTask extends Task {
        public ThirdTask() {
            // ThirdTask passes an extra true argument to the Task constructor, which the other
            // tasks leave out.
            super(HsyxTask.ThirdTask, true);
        }
        @Override
        protected void run(String name) {

        }
    }

    public static class StartTask extends Task {
        public StartTask() {
            super(HsyxTask.UI_THREAD_TASK);
        }
        @Override
        protected void run(String name) {

        }
    }
}
