/*
 * Listens for chat events from the EMChatManager singleton and turns each new-message event into a
 * broadcast whose action is NotifyService.notifyAction, sent through the context from getContext.
 * register subscribes the listener and unregister removes it. The context has to be set before
 * events arrive, because onEvent uses it.
 */
package com.example.familycollege.service.componetservice;

import android.content.Intent;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;

/**
 * 聊天消息通知
 *
 */
public class ComponetServiceChatMessage extends AbstractComponetService implements EMEventListener {


    public void register() {
        registerNewMessageEvent();
    }

    /**
     * 取消注册消息监听
     */
    public void unregister() {
        unregisterNewMessageEvent();
    }

    private void registerNewMessageEvent() {
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck});
    }

    private void unregisterNewMessageEvent() {
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Offline, delivery-ack and read-ack events are subscribed too, but they reach the default
        // branch and do nothing.
        switch (event.getEvent()) {
            case EventNewMessage:
                Intent intent = new Intent();
                intent.setAction(NotifyService.notifyAction);
                getContext().sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

}
