/*
 * Shows a new-message indicator on an ImageView and routes taps on it to the chat or ask page. A
 * BroadcastReceiver listening for "com.answer.servive" posts haveNewMessage to
 * updateNotifyHandler, which swaps the icon, vibrates and plays the sound loaded in the
 * constructor. A tap posts noNewMessage to reset the icon, then opens ChatActivity when a chat
 * username is stored, or AskPageActivity otherwise. The host calls init once, and pairs
 * registerMessageNotify with unRegisterMessageNotify.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.SharedPreferenceService;
import com.android.base.service.SoundService;
import com.android.base.service.VibratorService;
import com.android.base.service.handler.HandlerService;
import com.fendafen.AskPageActivity;
import com.fendafen.LoginActivity;
import com.fendafen.R;
import com.example.familycollege.ask.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class NotifyHintService {
    /**
     * Every call to registerMessageNotify adds its receiver here, but only the latest one is kept
     * in receiver, so call register once per unregister.
     */
    List<Receiver> receivers = new ArrayList<Receiver>();

    private ImageView notifyView;
    private Receiver receiver;
    private Activity activity;
    public final static int haveNewMessage = 1;
    public final static int noNewMessage = 2;

    /**
     * Sound and vibration are prepared here so the handler can play them on each new-message
     * broadcast.
     */
    public NotifyHintService(Activity activity, ImageView notifyView) {
        this.activity = activity;
        this.notifyView = notifyView;
        soundService = new SoundService(activity);
        soundService.initSound(R.raw.w);

        vibratorService = new VibratorService(activity);

    }

    public void init() {
        notifyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting the icon happens before navigation, so the indicator is cleared
                // whichever page opens.
                sendUpdateStatusNotify(noNewMessage);
                LoginCheckService loginCheckService = new LoginCheckService(activity);
                String toChatUsername = getToChatUsername();
                // An empty stored name, including the "" default when the key is absent, means
                // there is no chat partner to open.
                if ("".equals(toChatUsername)) {
                    Bundle bundle = new Bundle();
                    loginCheckService.nextPage(bundle, AskPageActivity.class, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("toChatUserName", toChatUsername);
                    loginCheckService.nextPage(bundle, ChatActivity.class, LoginActivity.class);
                }

            }
        });
    }

    private String getToChatUsername() {
        SharedPreferenceService sp = new SharedPreferenceService(activity);
        return sp.getValue("charUsername", "");
    }

    public void registerMessageNotify() {

        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.answer.servive");
        activity.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    /**
     * Exceptions from unregistering, such as when no receiver is currently registered, are printed
     * and swallowed, so the caller is never interrupted.
     */
    public void unRegisterMessageNotify() {
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construct the service on the UI thread for the image update to be legal.
     */
    Handler updateNotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value other than the two constants keeps this default, so it shows the
            // new-message icon without sound or vibration.
            int id = R.drawable.have_message;
            switch (msg.what) {
                case haveNewMessage:
                    id = R.drawable.have_message;
                    vibratorService.Vibrate(1000);
                    soundService.playSound();
                    break;
                case noNewMessage:
                    id = R.drawable.no_message;
                    break;
            }
            notifyView.setImageResource(id);

        }
    };


    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendUpdateStatusNotify(haveNewMessage);
        }
    }


    /**
     * Both the click path and the receiver go through the handler, so all icon changes run on the
     * handler's thread.
     */
    private void sendUpdateStatusNotify(int what) {


        HandlerService handlerService = new HandlerService(updateNotifyHandler);
        handlerService.sendMessage2Handler(what);


    }

    /**
     * These null initializers run before the constructor body, so the objects created in the
     * constructor are not overwritten.
     */
    SoundService soundService = null;
    VibratorService vibratorService = null;

}
