/*
 * Handles callbacks from UpGradeService for an app upgrade: it asks the user, shows download
 * progress in the status bar and installs the downloaded package. On confirm,
 * onUpgradeDownLoadBefore sends START_DOWNLOAD with the version to the service's handler. It then
 * builds the progress notification with id 0 and registers a receiver for its cancel button.
 * Progress callbacks update that notification. Success removes it, posts a completion notification
 * with id 1 and launches the installer, while failure only shows a toast and unregisters the
 * receiver.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.base.entity.Version;
import com.android.base.service.PopDialogService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandlerService;
import com.android.base.upgradeService.UpGradeService;
import com.android.base.upgradeService.Upgrade;
import com.android.base.utils.AppUtils;
import com.fendafen.R;
import com.java.common.service.Service;
import com.java.common.service.UrlService;
import com.java.common.service.download.DownLoadInfo;

public class UpGradeListener implements UpGradeService.OnUpGradeListener {
    private final String tag = this.getClass().getName();
    private PopDialogService popDialogService;
    private Activity activity;

    public UpGradeListener(Activity context) {
        activity = context;
        popDialogService = new PopDialogService(context);
    }

    @Override
    public void onUpgradeDownLoadBefore(final Version version, final Handler handler) {
        // A null version means there is nothing to offer, so no dialog appears and no download
        // starts.
        if (version == null) {
            Log.i(tag, "没有得到版本信息。");
            return;
        }
        // The cancel button passes no callback, so declining simply closes the dialog and nothing
        // is sent to the handler.
        popDialogService.popDialog("有新版本可以升级,您是否方便执行升级？", "确定", "取消", new Service() {

            @Override
            public Object service(Object object) throws Exception {
                UrlService urlService = new UrlService();
                // A relative package path is turned into a full URL and stored back in the
                // version, so the downloader receives the resolved address.
                String upGradePackUrl = urlService.makeUrlByPre(version.getContentUrl());
                version.setContentUrl(upGradePackUrl);
                HandlerService handlerService = new HandlerService(handler);
                handlerService.sendMessage2Handler(Upgrade.START_DOWNLOAD.getValue(), version);
                Log.i(tag, "发送开始升级的请求");
                // The notification is created here, after the download request is sent. Progress
                // callbacks need mNotification and mNotificationManager to exist, so they must
                // only arrive after confirmation.
                notificationInit();
                ToastService.showMsg(activity, "开始升级了，升级进度请查看状态栏!!");
                return null;
            }
        }, null);

    }

    @Override
    public void onUpgradeProgressUpdate(Integer... values) {
        // Expects the percentage in values[0]. For 42, the text reads "42%" and the bar shows 42
        // of a maximum of 100.
        System.out.println("progress = " + values[0]);
        mNotification.contentView.setTextViewText(R.id.content_view_text1, values[0] + "%");
        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, values[0], false);

        // Re-posting with the same id 0 replaces the existing notification rather than stacking
        // new ones.
        mNotificationManager.notify(0, mNotification);
    }

    @Override
    public void onNoUpgrade() {
        popDialogService.popDialog("您的版本是最新的，不需要升级!!!", "确定", null, null, null);
    }


    @Override
    public void onUpgradeDownLoadSuccess(DownLoadInfo info) {
        ToastService.showMsgLong(activity, "升级包下载成功！！");
        // The receiver exists only if the download was confirmed, because notificationInit creates
        // it.
        if (onClickReceiver != null) {
            activity.unregisterReceiver(onClickReceiver);
        }
        mNotificationManager.cancel(0);
        UpdatenotificationInit();
        // The package path is savePath plus "/" plus saveFileName. For example, "/sdcard/dl" and
        // "app.apk" give "/sdcard/dl/app.apk".
        AppUtils.installApp(activity, info.savePath + "/" + info.saveFileName);

    }


    @Override
    public void onUpgradeDownLoadFailure(DownLoadInfo info) {
        // The progress notification with id 0 is not cancelled on failure, so it stays at its last
        // percentage.
        ToastService.showMsgLong(activity, "升级包下载失败!!！");
        if (onClickReceiver != null) {
            activity.unregisterReceiver(onClickReceiver);
        }
    }

    /**
     * These fields stay null until the user confirms the upgrade.
     */
    private NotificationManager mNotificationManager = null;
    private Notification mNotification;
    private Notification mUpNotification;


    private void notificationInit() {
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        mNotification.flags = mNotification.flags | Notification.FLAG_AUTO_CANCEL;
        mNotification.icon = R.drawable.ic_launcher_push;
        mNotification.tickerText = "开始下载";
        mNotification.contentView = new RemoteViews(activity.getPackageName(), R.layout.view_upgrade);
        setButtonBroadCast(mNotification.contentView);

    }

    private BroadcastReceiver onClickReceiver;

    /**
     * The notification's button sends a broadcast carrying STATUS_BAR_COVER_CLICK_ACTION through a
     * PendingIntent. Because this receiver is registered on the activity, it only works while that
     * registration lasts.
     */
    private void setButtonBroadCast(RemoteViews views) {
        onClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The button only removes notification 0; nothing here tells the handler or
                // downloader to stop.
                if (action.equals(STATUS_BAR_COVER_CLICK_ACTION)) {
                    mNotificationManager.cancel(0);
                    Log.e("mylog", "按钮执行了");
                }
            }
        };
        IntentFilter intRecFil = new IntentFilter();
        intRecFil.addAction(STATUS_BAR_COVER_CLICK_ACTION);
        activity.registerReceiver(onClickReceiver, intRecFil);
        Intent buttonIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
        PendingIntent pendButtonIntent = PendingIntent.getBroadcast(activity, 0, buttonIntent,
                0);
        // 按钮的点击事件 PendingIntent
        views.setOnClickPendingIntent(R.id.quxiao_download_bt, pendButtonIntent);
    }

    private final String STATUS_BAR_COVER_CLICK_ACTION = "quxiaodownload";

    /**
     * Builds the download-finished notification under id 1, separate from the progress id 0 that
     * was just cancelled. Its contentIntent wraps an empty Intent, and auto-cancel removes it when
     * tapped.
     */
    private void UpdatenotificationInit() {
        Intent intent = new Intent();
        PendingIntent pIntent = PendingIntent
                .getActivity(activity, 0, intent, 0);
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        mUpNotification = new Notification();
        mUpNotification.flags = mUpNotification.flags | Notification.FLAG_AUTO_CANCEL;
        mUpNotification.icon = R.drawable.ic_launcher_push;
        mUpNotification.tickerText = "下载完成";
        mUpNotification.contentView = new RemoteViews(activity.getPackageName(), R.layout.view_upgrade2);
        mUpNotification.contentIntent = pIntent;
        mUpNotification.contentView.setTextViewText(R.id.content_view_text2, "升级包下载成功！！");
        mNotificationManager.notify(1, mUpNotification);
    }
}
