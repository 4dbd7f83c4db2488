// Stand-in for CheckVersionLib 2.0 under the name the first-commit EventBusHelper uses (v2.c.c):
// the event it posts on EventBus: an event type and whether it succeeded.
package com.allenliu.versionchecklib.v2.c;

public class c<T> {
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
