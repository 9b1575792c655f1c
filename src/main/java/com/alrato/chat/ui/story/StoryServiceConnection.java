package com.alrato.chat.ui.story;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alrato.chat.service.RoomServiceBinder;

final class StoryServiceConnection implements ServiceConnection {

    final StoryGroundActivity activity;


    StoryServiceConnection(final StoryGroundActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The presenter gets the binder, registers the room listener, then enters the room;
        // serviceBound lets onDestroy leave the room and unbind.
        activity.userService = (RoomServiceBinder) service;
        activity.chatRoomPresenter.setRoomService(activity.userService);
        activity.chatRoomPresenter.subscribeRoomStatus();
        activity.chatRoomPresenter.enterRoom();
        activity.serviceBound = true;
    }


    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
