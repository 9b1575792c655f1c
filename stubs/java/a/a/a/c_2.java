/*
 * Stand-in for an event bus front end (obfuscated name a.a.a.c_2, greenrobot EventBus style):
 * every call is handed on to de.greenrobot.event.EventBus.getDefault(), so all front ends share
 * one bus.
 */
package a.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return DEFAULT;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
