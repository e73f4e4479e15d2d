/*
 * Runs a LoopBody once per worker range, or each StateBody of an array, on the calling thread or
 * spread over WorkerPool threads, and returns the caught exceptions after the ExceptionFilter.
 * invoke fixes a worker count from the ThreadPolicy, and runFiltered picks the sequential or
 * parallel path. On the parallel path runTask registers a task, the calling thread claims items
 * one by one, and tryScheduleWorkers hands further items to pool threads within the activeCount
 * budget. Each TaskRunner runs one item, records it, frees its slot, and the last to finish
 * signals done.
 */
package com.aspose.barcode.internal.parallel;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.threading.ObjectAction;
import com.aspose.barcode.internal.threading.SignaledEvent;
import com.aspose.barcode.internal.threading.WorkerPool;

/**
 * Для внутреннего использования
 */
public class ParallelLoop {
    /**
     * Shared default instance; every TaskBase.scheduleWorkers drains this instance's task list,
     * whichever loop owns the task.
     */
    public static ParallelLoop instance = new ParallelLoop(new DataBarExpandedEncoder(BarCodeReader.getProcessorSettings()), new IdentityFilter());
    public static final ParallelLoop INSTANCE = instance;
    public static final ParallelLoop DEFAULT = instance;
    protected final ThreadPolicy policy;
    protected final ExceptionFilter filter;
    protected final Object lockObject = new Object();
    /**
     * Pool threads reserved by all tasks of this loop, raised by reserve and lowered by release,
     * both under lockObject.
     */
    protected volatile int activeCount = 0;

    /**
     * Grants up to requested threads from the remaining budget and counts them as active. Example:
     * limit 3, 1 active, 5 requested gives 2 and leaves 3 active; the next call gets 0.
     */
    protected int reserve(int requested) {
        int result = 0;
        int limit = policy.getMaxAdditionalThreads();
        synchronized (lockObject) {
            if (limit <= this.activeCount) {
                return result;
            }

            result = MathUtil.min(limit - this.activeCount, requested);
            this.activeCount += result;
        }
        return result;
    }

    /**
     * Each granted thread is returned once; TaskRunner.run releases 1 after its item.
     */
    protected void release(int count) {
        synchronized (lockObject) {
            this.activeCount -= count;
        }
    }

    protected final Object taskLock = new Object();

    /**
     * Offers freed threads to queued tasks in insertion order and stops at the first task that
     * gets none, so later tasks wait behind it; tasks with nothing left to hand out report true
     * and are passed over.
     */
    protected void drainTasks() {
        synchronized (taskLock) {
            int index = 0;
            while (index < tasks.size()) {
                if (tasks.get(index).tryScheduleWorkers()) {
                    index += 1;
                } else {
                    break;
                }
            }
        }
    }

    protected void addTask(TaskBase task) {
        synchronized (taskLock) {
            tasks.add(task);
        }
    }

    protected void removeTask(TaskBase task) {
        synchronized (taskLock) {
            tasks.remove(task);
        }
    }

    protected ObjectList<Exception> runTask(TaskBase task) {
        ObjectList<Exception> result = new ObjectList<Exception>();
        task.owner = this;
        this.addTask(task);
        // Вызывающий поток сам обрабатывает элементы, пока они не закончатся
        for (; ; ) {
            int next;
            next = -1;

            synchronized (task.lock) {
                // A claim by the caller counts as completed at once, since the caller runs that
                // item before checking again; items given to pool threads count only when their
                // runner finishes.
                if (task.nextIndex < task.itemCount()) {
                    next = task.nextIndex;
                    task.nextIndex += 1;
                    task.completed += 1;
                }
            }

            task.scheduleWorkers();

            if (0 <= next) {
                Exception error = task.runItem(next);

                if (null != error)
                    result.add(error);
            }

            SignaledEvent done = null;
            synchronized (task.lock) {
                if (task.itemCount() <= task.completed)
                    break;

                // Everything is handed out but pool items still run, so the caller waits for done,
                // which the runner finishing the last item signals. Example: 4 items, the caller
                // ran 1 and the pool took 3, so the caller waits until completed reaches 4.
                if (task.itemCount() <= task.nextIndex)
                    done = task.done;
            }
            // Все элементы розданы: ждём завершения фоновых исполнителей
            if (null != done) {
                done.waitOne();
                break;
            }
        }
        // The caller's own errors come first, then the pool errors in the order the runners
        // recorded them.
        this.removeTask(task);
        result.addRange((Iterable) task.errors);

        return result;
    }

    protected ObjectList<Exception> runParallel(LoopBody body, int workers) {
        ObjectList<Exception> result = new ObjectList<Exception>();

        if (workers < 1) {
            workers = 1;
        }

        RangeTask task = new RangeTask();
        task.workerCount = workers;
        task.body = body;
        // One range per worker, all sharing one lock and each carrying its index and the worker
        // count, so the body splits the work itself: 3 workers give ranges (0,3), (1,3) and (2,3).
        task.ranges = new LoopRange[workers];

        Object sharedLock = new Object();
        for (int index = 0; index < task.ranges.length; index++) {
            task.ranges[index] = new LoopRange(sharedLock, index, workers);
        }

        result.addRange((Iterable) this.runTask(task));
        return result;
    }

    protected ObjectList<Exception> runSequential(LoopBody body) {
        ObjectList<Exception> result = new ObjectList<Exception>();

        // A single range 0 of 1 lets the body cover all the work on the calling thread; its
        // exception is returned, not thrown.
        LoopRange range = new LoopRange(new Object(), 0, 1);

        try {
            body.run(range);
        } catch (Exception err) {
            result.addItem(err);
        }

        return result;
    }

    protected ObjectList<Exception> runFiltered(LoopBody body, int workers) {
        ObjectList<Exception> result;

        if (1 < workers) {
            result = this.runParallel(body, workers);
        } else {
            result = this.runSequential(body);
        }

        result = this.filter.filter(result);
        return result;
    }

    protected ObjectList<Exception> runParallel(StateBody[] bodies, int workers) {
        ObjectList<Exception> result = new ObjectList<Exception>();

        if (workers < 1) {
            workers = 1;
        }

        // An empty array returns an empty list without creating a task.
        if (bodies.length <= 0)
            return result;

        if (bodies.length < workers) {
            workers = bodies.length;
        }

        ActionTask task = new ActionTask();
        task.actions = bodies;
        task.workerCount = workers;
        result.addRange((Iterable) this.runTask(task));

        return result;
    }

    protected ObjectList<Exception> runSequential(StateBody[] bodies) {
        ObjectList<Exception> result = new ObjectList<Exception>();

        // All bodies share one StateHolder and run in order; an exception from one is recorded and
        // the next body still runs.
        StateHolder state = new StateHolder(new Object());
        for (int index = 0; index < bodies.length; index++) {
            try {
                bodies[index].run(state);
            } catch (Exception err) {
                result.addItem(err);
            }
        }

        return result;
    }

    protected ObjectList<Exception> runFiltered(StateBody[] bodies, int workers) {
        ObjectList<Exception> result;

        if (1 < workers && 1 < bodies.length) {
            result = this.runParallel(bodies, workers);
        } else {
            result = this.runSequential(bodies);
        }

        result = this.filter.filter(result);
        return result;
    }

    ObjectList<TaskBase> tasks = new ObjectList<TaskBase>();

    public ParallelLoop(ThreadPolicy policy, ExceptionFilter filter) {
        this.policy = policy;
        this.filter = filter;
    }

    public ObjectList<Exception> invoke(LoopBody body) {
        return runFiltered(body, MathUtil.max(policy.getMaxParallelism(), 1));
    }

    public ObjectList<Exception> invoke(int maxThreads, LoopBody body) {
        // The request is capped by the policy and raised to at least 1: maxThreads 8 with
        // parallelism 4 gives 4, and 0 gives 1, which takes the sequential path.
        return runFiltered(body, MathUtil.max(MathUtil.min(maxThreads, policy.getMaxParallelism()), 1));
    }

    public ObjectList<Exception> invoke(StateBody... bodies) {
        return runFiltered(bodies, MathUtil.max(policy.getMaxParallelism(), 1));
    }

    public ObjectList<Exception> invoke(int maxThreads, StateBody... bodies) {
        return runFiltered(bodies, MathUtil.max(MathUtil.min(maxThreads, policy.getMaxParallelism()), 1));
    }

    public ObjectList<Exception> run(int maxThreads, LoopBody body) {
        return invoke(maxThreads, body);
    }

    public ObjectList<Exception> run(StateBody... bodies) {
        return invoke(bodies);
    }

    protected static class RangeTask extends TaskBase {
        public RangeTask() {
        }

        public LoopBody body;
        public LoopRange[] ranges;

        @Override
        public int itemCount() {
            return this.ranges.length;
        }

        @Override
        public Exception runItem(int index) {
            Exception error = null;
            try {
                body.run(this.ranges[index]);
            } catch (Exception err) {
                error = err;
            }

            return error;
        }
    }

    /**
     * Every action receives the same StateHolder, including actions running at the same time on
     * pool threads.
     */
    protected static class ActionTask extends TaskBase {
        public ActionTask() {
        }

        public StateBody[] actions;
        public StateHolder state = new StateHolder(new Object());

        @Override
        public int itemCount() {
            return this.actions.length;
        }

        @Override
        public Exception runItem(int index) {
            Exception error = null;
            try {
                actions[index].run(this.state);
            } catch (Exception err) {
                error = err;
            }

            return error;
        }
    }

    protected static abstract class TaskBase {
        public abstract int itemCount();

        public abstract Exception runItem(int index);

        public TaskBase() {
        }

        /**
         * lock guards nextIndex, completed and errors; done is signalled once completed reaches
         * itemCount.
         */
        public final Object lock = new Object();
        public final SignaledEvent done = new SignaledEvent(false);
        public int nextIndex = 0;
        public int completed = 0;
        public ObjectList<Exception> errors = new ObjectList<Exception>();
        public ParallelLoop owner;
        public int workerCount;

        /**
         * When this task got threads or has nothing left to hand out, the shared instance's queue
         * is drained as well; when no thread was free, it returns at once.
         */
        public void scheduleWorkers() {
            if (!this.tryScheduleWorkers()) {
                return;
            }

            ParallelLoop.instance.drainTasks();
        }

        /**
         * Returns false only when items remain and reserve grants no thread. The check is repeated
         * under the lock because another thread may claim items in between. Each granted thread
         * takes the next index and runs only that item: with 5 items, nextIndex 1 and 2 threads
         * granted, indices 1 and 2 are scheduled and nextIndex becomes 3.
         */
        public boolean tryScheduleWorkers() {
            if (this.itemCount() - this.nextIndex <= 0) {
                return true;
            }

            synchronized (this.lock) {
                int activeWork = this.itemCount() - this.nextIndex;
                if (activeWork <= 0) {
                    return true;
                }

                int reservedWorkers = owner.reserve(activeWork);
                if (reservedWorkers <= 0) {
                    return false;
                }

                for (int index = 0; index < reservedWorkers; index++) {
                    this.scheduleWorker(this.nextIndex++);
                }
            }

            return true;
        }

        protected void scheduleWorker(int workerIndex) {
            TaskRunner runner = new TaskRunner(this.owner, this, workerIndex);
            WorkerPool.execute(new ObjectAction() {
                @Override
                public void invoke(Object argument) {
                    runner.run(argument);
                }
            }, runner);
        }
    }

    protected static class TaskRunner {
        protected TaskBase task;
        protected int index;
        protected ParallelLoop owner;

        public TaskRunner(ParallelLoop owner, TaskBase task, int index) {
            this.owner = owner;
            this.task = task;
            this.index = index;
        }

        /**
         * The item runs outside the lock; the recording, count, release and signal happen together
         * under the task lock, so the caller's checks see a consistent count. Rescheduling
         * afterwards lets the freed slot take another unclaimed item.
         */
        public void run(Object state) {
            Exception result = this.task.runItem(this.index);
            synchronized (this.task.lock) {
                if (null != result) {
                    this.task.errors.add(result);
                }

                this.task.completed += 1;

                this.task.owner.release(1);

                if (this.task.itemCount() <= this.task.completed) {
                    this.task.done.signal();
                }
            }

            this.task.scheduleWorkers();
        }
    }
}
