// Stand-in for the Anchors start-up task library (com.common.anchors): small working replacement written for this project; only the members the app calls.
package com.common.anchors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 一组任务：自身作为一个任务执行时按依赖和优先级启动内部任务 */
public class Project extends Task {
    final List<Task> mTasks = new ArrayList<>();

    Project(String name) {
        super(name);
    }

    @Override
    protected void run(String name) {
        AnchorsManager.getInstance().execute(mTasks);
    }

    public interface TaskCreator {
        Task createTask(String taskName);
    }

    /** 按名字创建任务，同名只创建一次 */
    public static class TaskFactory {
        private final Map<String, Task> mCache = new HashMap<>();
        private final TaskCreator mCreator;

        public TaskFactory(TaskCreator creator) {
            mCreator = creator;
        }

        public synchronized Task getTask(String taskName) {
            Task task = mCache.get(taskName);
            if (task == null) {
                task = mCreator.createTask(taskName);
                if (task == null) {
                    throw new IllegalArgumentException("no task named " + taskName);
                }
                mCache.put(taskName, task);
            }
            return task;
        }
    }

    public static class Builder {
        private final Project mProject;
        private final TaskFactory mFactory;

        public Builder(String projectName, TaskFactory factory) {
            mProject = new Project(projectName);
            mFactory = factory;
        }

        public Builder add(String taskName) {
            Task task = mFactory.getTask(taskName);
            if (!mProject.mTasks.contains(task)) {
                mProject.mTasks.add(task);
            }
            return this;
        }

        public Project build() {
            return mProject;
        }
    }
}
