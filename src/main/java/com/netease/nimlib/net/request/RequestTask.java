/*
 * Base for outgoing requests that are handed to TaskDispatcher. Retry bookkeeping lives in an
 * optional RequestCounter owned by this task. start() submits only when a counter exists whose
 * limit is at least -1, and it records whether remaining was -1. Subclasses supply the channel and
 * handle responses.
 */
package com.netease.nimlib.net.request;

import com.netease.nimlib.net.TaskDispatcher;
import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.packet.ErrorResponse;
import com.netease.nimlib.net.packet.Packet;

public abstract class RequestTask
{
  private final RequestCounter counter;
  private boolean infinite = false;

  public RequestTask(RequestCounter counter)
  {
    // A new RequestCounter is built from the argument, so this task keeps its own instance rather
    // than the caller's.
    this.counter = (counter == null ? null : new RequestCounter(counter));
  }

  public abstract void onResponse(Packet packet);

  public void sendError(short code)
  {
    ErrorResponse errorResp = ErrorResponse.create(getSession().getContext(), code);
    TaskDispatcher.getInstance().dispatch(errorResp);
  }

  public abstract Channel getSession();

  protected boolean submit()
  {
    getSession().getContext().release();
    TaskDispatcher.getInstance().dispatch(this);
    return true;
  }

  public final boolean hasRemaining()
  {
    return (counter != null) && (counter.getRemaining() > 0);
  }

  public final int getRetryCount()
  {
    return counter != null ? counter.getRetryCount() : 0;
  }

  public final boolean retry()
  {
    boolean success = false;
    if (counter != null)
    {
      int limit = counter.getLimit();
      // For limit -1, or when start() saw remaining -1, a 408 error is dispatched and false is
      // returned. For limit 3 the task is resubmitted and true is returned. A null counter or a
      // limit below -1 returns false without dispatching.
      if ((limit == -1) || (infinite))
      {
        sendError((short)408);
      }
      else if (limit >= -1)
      {
        success = submit();
      }
    }
    return success;
  }

  public final boolean start()
  {
    boolean success = false;
    if ((counter != null) && (counter.getLimit() >= -1))
    {
      // This flag is fixed at start time and later forces retry() to report a timeout instead of
      // resubmitting.
      infinite = (counter.getRemaining() == -1);
      success = submit();
    }
    return success;
  }
}
