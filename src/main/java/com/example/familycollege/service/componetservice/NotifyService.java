/*
 * Android service that owns one chat listener for its lifetime: onCreate builds it with this
 * service as its context, each start request registers it, and onDestroy unregisters it before the
 * service stops. notifyAction is the action of the broadcast the listener sends.
 */
package com.example.familycollege.service.componetservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotifyService extends Service {
    public static final String notifyAction = "com.answer.servive";
    ComponetServiceChatMessage componetServiceChatMessage;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        componetServiceChatMessage = new ComponetServiceChatMessage();
        componetServiceChatMessage.setContext(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        componetServiceChatMessage.register();
    }

    @Override
    public void onDestroy() {
        componetServiceChatMessage.unregister();
        super.onDestroy();
    }
}
