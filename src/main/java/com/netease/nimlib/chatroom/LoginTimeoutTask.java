/*
 * Once run, this task checks whether the given room is still logging in. If so, it logs a timeout,
 * dispatches a 408 error response tagged with the room id, and removes the room from
 * ChatRoomManager. Any other status means the login already finished, and nothing happens.
 */
package com.netease.nimlib.chatroom;

import com.netease.nimlib.chatroom.channel.ChatRoomChannel;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.packet.ErrorResponse;
import com.netease.nimlib.sdk.StatusCode;

final class LoginTimeoutTask
  implements Runnable
{
  final StoryActivity activity;
  private String roomId;
  private ChatRoomChannel channel;

  public LoginTimeoutTask(StoryActivity activity, String roomId, ChatRoomChannel channel) {
    this.activity = activity;
    this.roomId = roomId;
    this.channel = channel;
  }

  @Override
  public final void run()
  {
    StatusCode status = LoginStatusCache.instance.getStatus(this.roomId);
    if (status == StatusCode.LOGINING)
    {
      Logger.warn("chat room login request timeout");
      // The error response is built from this channel's context, so it goes back on the same
      // channel the login was sent on.
      ErrorResponse errorResp = ErrorResponse.create(this.channel.getContext(), (short)408);
      errorResp.payload.setRoomId(this.roomId);
      ResponseDispatcher.instance.dispatch(errorResp);
      ChatRoomManager.getInstance().remove(this.roomId);
    }
  }
}
