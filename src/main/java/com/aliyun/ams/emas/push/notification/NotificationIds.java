/*
 * Records notification ids in a lazily created shared instance so they can all be cancelled at
 * once. add appends an id; cancelAll cancels and removes the ids from the last added back to the
 * first, which leaves the list empty.
 */
package com.aliyun.ams.emas.push.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NotificationIds {

    private static NotificationIds instance = null;

    private static List<Integer> ids;

    private NotificationIds() {
        ids = new ArrayList<Integer>();
    }

    public static NotificationIds getInstance() {
        if (instance == null) {
            instance = new NotificationIds();
        }
        return instance;
    }

    public void add(int id) {
        ids.add(id);
    }

    public void cancelAll(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        while (!ids.isEmpty()) {
            manager.cancel(ids.get(ids.size() - 1));
            ids.remove(ids.size() - 1);
        }
    }
}
