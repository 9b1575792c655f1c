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
        // The presenter gets the binder before initialize and start. onServiceBound runs last,
        // after the presenter has started.
        activity.userService = (RoomServiceBinder) service;
        activity.chatRoomPresenter.setService(activity.userService);
        activity.chatRoomPresenter.initialize();
        activity.chatRoomPresenter.start();
        activity.onServiceBound();
    }


    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
