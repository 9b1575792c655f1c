package com.alrato.chat.testsupport;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Activities a test opens as the app starts them, closed after the test so they hear no later events. */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds the activity from the intent (null: a plain intent naming it) and sets it up. */
    public <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }
}
