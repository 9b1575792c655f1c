/*
 * Runs tasks on a ThreadPoolExecutor whose queue orders work by priority. Each task is wrapped in
 * a PriorityTask, with plain execute using priority 0, and QueueComparator orders the queue.
 * start() creates the executor, either from the constructor when init is true or later. shutdown()
 * detaches it, so a later start() builds a fresh one. Tasks submitted while there is no live
 * executor are silently dropped. The instance monitor guards executorService.
 */
package com.netease.nimlib.concurrent.pool;

import android.os.Build;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool
  implements Executor
{
  public static final Executor sharedExecutor = new SerialExecutor();
  /**
   * The comparator casts every queued entry to PriorityTask, so only wrapped tasks may enter the
   * queue; both submit paths wrap before calling executeTask.
   */
  Comparator<Runnable> queueComparator = new QueueComparator(this);

  public static PoolConfig cpuPool = new PoolConfig(3, 5, true);
  public static PoolConfig singlePool = new PoolConfig(1, 1, false);
  private final PoolConfig config;
  private ExecutorService executorService;
  private final String threadName;

  public PriorityThreadPool(String name, PoolConfig config, boolean init)
  {
    this.threadName = name;
    this.config = config;
    if(init)
      start();
  }

  private void executeTask(Runnable task)
  {
    synchronized (this) 
    {
      if ((executorService != null) && (!executorService.isShutdown()))
        executorService.execute(task);
    }
  }

  public final void start()
  {
    synchronized (this) 
    {
      if ((executorService == null) || (executorService.isShutdown()))
      {
        ThreadFactory factory = new NamedThreadFactory(this.threadName);
        // The PriorityBlockingQueue (initial capacity 11) is unbounded and never refuses an offer.
        // The executor therefore never starts threads beyond the core size, and DiscardPolicy only
        // drops tasks that arrive after shutdown.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(config.corePoolSize, 
          config.maxPoolSize, 
          config.keepAliveTime, 
          TimeUnit.MILLISECONDS, 
          new PriorityBlockingQueue(11, queueComparator), 
          factory, 
          new ThreadPoolExecutor.DiscardPolicy());
        boolean allowCoreThreadTimeOut = config.allowCoreTimeout;
        // allowCoreThreadTimeOut exists only from API 9, so on older releases core threads stay
        // alive regardless of the config.
        if (Build.VERSION.SDK_INT >= 9)
          pool.allowCoreThreadTimeOut(allowCoreThreadTimeOut);//API 9
        executorService = pool;
      }
    }
  }

  public final void executeWithPriority(Runnable task, int priority)
  {
    executeTask(new PriorityTask(task, priority));
  }

  public final void shutdown()
  {
    ExecutorService p = null;
    synchronized (this) 
    {
      // The reference is cleared under the lock, so concurrent submits see null and drop their
      // tasks. The actual shutdown call then runs outside the lock.
      if (executorService != null)
      {
        p = executorService;
        executorService = null;
      }
    }
    if ((p != null) && (!p.isShutdown()))
      p.shutdown();
  }

  @Override
  public final void execute(Runnable command)
  {
    executeTask(new PriorityTask(command, 0));
  }
}
