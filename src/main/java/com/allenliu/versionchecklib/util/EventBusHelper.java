/*
 * Posts a CommonEvent to the default EventBus; it is always marked successful and carries only the
 * given event type, with no data.
 */
package com.allenliu.versionchecklib.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void sendEventBus(int type)
    {
        com.allenliu.versionchecklib.v2.eventbus.CommonEvent message= new com.allenliu.versionchecklib.v2.eventbus.CommonEvent<>();
        message.setSuccessful(true);
        message.setEventType(type);
        EventBus.getDefault().post(message);


    }
}
