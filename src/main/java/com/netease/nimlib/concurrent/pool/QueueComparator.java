/*
 * Orders the priority pool's queue by delegating to PriorityTask.compare. It casts both arguments,
 * so any other queued type throws ClassCastException.
 */
package com.netease.nimlib.concurrent.pool;

import java.util.Comparator;

final class QueueComparator
  implements Comparator
{
  final PriorityThreadPool pool;

  QueueComparator(PriorityThreadPool pool)
  {
    this.pool = pool;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    return PriorityTask.compare((PriorityTask)first, (PriorityTask)second);
  }
}
