/*
 * A lazily created singleton whose run step submits the event queue kept by KinesisEventLog.
 */
package com.albelix.utils;

import android.content.Context;

public class PendingTasksManager {

    private static PendingTasksManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PendingTasksManager getInstance() {
        if (instance == null) {
            instance = new PendingTasksManager();
        }
        return instance;
    }

    // sends the events still queued on this device
    public void run(Context context) {
        KinesisEventLog.submitQueue();
    }
}
