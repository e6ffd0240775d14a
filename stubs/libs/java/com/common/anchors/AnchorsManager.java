// Stand-in for the Anchors start-up task library (com.common.anchors): small working replacement written for this project; only the members the app calls.
package com.common.anchors;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/** 从起始任务出发按依赖顺序（同批内按优先级）启动整张任务图 */
public class AnchorsManager {
    private static final AnchorsManager INSTANCE = new AnchorsManager();
    private boolean mDebuggable;

    public static AnchorsManager getInstance() {
        return INSTANCE;
    }

    public AnchorsManager debuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return this;
    }

    public void start(Task task) {
        execute(Collections.singletonList(task));
    }

    /** 拓扑排序：入度为 0 的任务按优先级出队；同步任务当场执行，异步任务交给新线程（执行前等待其依赖） */
    void execute(Collection<Task> roots) {
        Set<Task> all = new LinkedHashSet<>();
        ArrayDeque<Task> queue = new ArrayDeque<>(roots);
        while (!queue.isEmpty()) {
            Task task = queue.poll();
            if (all.add(task)) {
                queue.addAll(task.mBehindTasks);
            }
        }
        Map<Task, Integer> inDegree = new HashMap<>();
        List<Task> order = new ArrayList<>(all);
        PriorityQueue<Task> ready = new PriorityQueue<>((a, b) -> a.mPriority != b.mPriority
                ? Integer.compare(b.mPriority, a.mPriority) : Integer.compare(order.indexOf(a), order.indexOf(b)));
        for (Task task : all) {
            int degree = 0;
            for (Task depend : task.mDependTasks) {
                if (all.contains(depend)) {
                    degree++;
                }
            }
            inDegree.put(task, degree);
            if (degree == 0) {
                ready.add(task);
            }
        }
        while (!ready.isEmpty()) {
            Task task = ready.poll();
            if (mDebuggable) {
                Log.d("Anchors", "start task " + task.mName + (task.mAsync ? " (async)" : ""));
            }
            if (task.mAsync) {
                new Thread(task::perform, "anchors-" + task.mName).start();
            } else {
                task.perform();
            }
            for (Task behind : task.mBehindTasks) {
                if (all.contains(behind) && inDegree.merge(behind, -1, Integer::sum) == 0) {
                    ready.add(behind);
                }
            }
        }
    }
}
