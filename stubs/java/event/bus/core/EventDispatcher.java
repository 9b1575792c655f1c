/* Stand-in for an event bus front end: hands on to the one de.greenrobot.event.EventBus.getDefault(). */
package event.bus.core;

import de.greenrobot.event.EventBus;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
