// Stand-in for the Anchors start-up task library (com.common.anchors): small working replacement written for this project; only the members the app calls.
package com.common.anchors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** 启动任务：dependOn 声明依赖；同步任务在调用线程执行，异步任务在后台线程执行 */
public abstract class Task {
    final String mName;
    final boolean mAsync;
    int mPriority;
    final List<Task> mDependTasks = new ArrayList<>();
    final List<Task> mBehindTasks = new ArrayList<>();
    private final CountDownLatch mDone = new CountDownLatch(1);

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean async) {
        mName = name;
        mAsync = async;
    }

    /** 同时可执行的任务中，优先级高的先执行 */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void dependOn(Task task) {
        if (task != this && !mDependTasks.contains(task)) {
            mDependTasks.add(task);
            task.mBehindTasks.add(this);
        }
    }

    protected abstract void run(String name);

    /** 等依赖全部完成后执行 run */
    void perform() {
        try {
            for (Task task : mDependTasks) {
                task.await();
            }
            run(mName);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            mDone.countDown();
        }
    }

    void await() throws InterruptedException {
        mDone.await();
    }
}
