// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.v2.eventbus.CommonEvent: the event
// the first-commit EventBusHelper posts on EventBus: an event type and whether it succeeded.
package com.allenliu.versionchecklib.v2.eventbus;

public class CommonEvent<T> {
    private boolean successful;
    private int eventType;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
