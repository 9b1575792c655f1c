/* Stand-in for an event bus front end: hands on to the one de.greenrobot.event.EventBus.getDefault(). */
package event.bus.core;

import de.greenrobot.event.EventBus;

public final class EventHub {
    private EventHub() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
