/*
 * Listens for posted status-bar notifications, decides per source package and stored preference
 * flags whether each one should be relayed, and turns accepted ones into 20-byte packets for a
 * paired watch. onNotificationPosted applies quick drops on the calling thread and then starts a
 * short-lived thread that runs handlerNotification. handlerNotification picks a type code with
 * isNeedAndCanSendMsg, rewrites the sender name and text, and splits the result in
 * getMessageByteList. send() puts the packets on mCmdQueue, and the SendContentRunable thread
 * started in onCreate takes them in order, broadcasts each through sendContentToWatch and paces
 * them with sleeps. Queued packets only leave once that thread is running, and it stops when
 * onDestroy interrupts it.
 */
package com.evmero.hband.phone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.RegexUtil;
import com.evmero.hband.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * As a NotificationListenerService, the system delivers callbacks here only after the user grants
 * notification access; several callbacks can run while the sender thread and per-notification
 * threads are active.
 */
public class MessageNotifyCollectService extends NotificationListenerService  {
    private static final String TAG = MessageNotifyCollectService.class.getSimpleName();
    /**
     * Initialised with the service itself, so preference reads, string lookups and local
     * broadcasts all use the service context.
     */
    private Context mContext = MessageNotifyCollectService.this;
    String mFilePath,mFilePathWrite;

    public static final String NOTIFY_PACKAGE_WECHAT = "com.tencent.mm";
    public static final String NOTIFY_PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String NOTIFY_PACKAGE_QQ_LITE = "com.tencent.qqlite";
    public static final String NOTIFY_PACKAGE_QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    public static final String NOTIFY_PACKAGE_MESSAGE = "com.android.mms";
    public static final String NOTIFY_PACKAGE_MESSAGE_CONTACT = "com.android.contacts";//联系人App
    public static final String NOTIFY_PACKAGE_PHONE = "com.android.phone";//拨号程序
    public static final String NOTIFY_PACKAGE_PHONE_INCALLUI = "com.android.incallui";//拨号界面
    public static final String NOTIFY_PACKAGE_PHONE_TELECOM = "com.android.server.telecom";//电信
    public static final String NOTIFY_PACKAGE_SINA = "com.sina.weibo";
    public static final String NOTIFY_PACKAGE_FACEBOOK_SOCAI = "com.facebook.katana";
    public static final String NOTIFY_PACKAGE_TWIITER = "com.twitter.android";
    public static final String NOTIFY_PACKAGE_FLICKR = "com.yahoo.mobile.client.android.flickr";
    public static final String NOTIFY_PACKAGE_LINKIN = "com.linkedin.android";
    public static final String NOTIFY_PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String NOTIFY_PACKAGE_LINE = "jp.naver.line.android";
    public static final String NOTIFY_PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String NOTIFY_PACKAGE_SNAPCHAT = "com.snapchat.android";
    public static final String NOTIFY_PACKAGE_SKYPE_RAIDER = "com.skype.raider";
    public static final String NOTIFY_PACKAGE_SKYPE_ROVER = "com.skype.rover";
    public static final String NOTIFY_PACKAGE_SKYPE_POLARIS = "com.skype.polaris";
    public static final String NOTIFY_PACKAGE_SKYPE_OFFIC = "com.microsoft.office.lync";
    public static final String NOTIFY_PACKAGE_GMAIL = "com.google.android.gm";
    public static final String NOTIFY_PACKAGE_DING_DING = "com.alibaba.android.rimet";
    public static final String NOTIFY_PACKAGE_WECHAT_WORK = "com.tencent.wework";
    public static final String NOTIFY_PACKAGE_TIKTOK = "com.ss.android.ugc.aweme";
    public static final String NOTIFY_PACKAGE_TIKTOK_LITE = "com.ss.android.ugc.aweme.lite";
    public static final String NOTIFY_PACKAGE_TIKTOK_INTERNATIONAL = "com.zhiliaoapp.musically";
    public static final String NOTIFY_PACKAGE_TELEGRAM = "org.telegram.messenger";
    public static final String NOTIFY_PACKAGE_CONNECTED2_ME = "com.connected2.ozzy.c2m";
    public static final String NOTIFY_PACKAGE_MESSENGER = "com.facebook.orca";
    public static final String NOTIFY_PACKAGE_KAKAO_TALK = "com.kakao.talk";


    @SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS", Locale.CHINA);
    /**
     * Payload bytes carried by one packet: a 20-byte packet minus the 6 header bytes written in
     * getMessageByteList.
     */
    final int ONE_PACKAGE_CONNECT_LENGHT = 14;
    /**
     * Time of the last accepted notification from NOTIFY_PACKAGE_WHATSAPP; it moves only when a
     * notification passes the 200 ms check, so a burst is measured from its first accepted entry.
     */
    long lastTimeMsgWhatapp=0l;
    /**
     * Title and text of the last accepted NOTIFY_PACKAGE_LINE or NOTIFY_PACKAGE_LINKIN
     * notification; both packages share these fields, so a repeat is detected across either
     * source.
     */
    String lastTitle="",lastContext="";
    /**
     * Packet count of the most recent message built by handlerNotification or getNoftymsg, before
     * send() caps it.
     */
    int lastSize=0 ;
    private static final String MSG_SUFFIX = "...";
    /**
     * Cap on packets per message; static, and reloaded from the "msgPostNumber" preference in
     * onCreate and in every send(), so getRealMessageContent and getMessageByteList use whatever
     * value was stored last.
     */
    private static int MAX_SEND_PACKAGE = 4;
    /**
     * Shared hand-off between the per-notification threads that fill it in send() and the single
     * sender thread that drains it; packets leave in insertion order.
     */
    BlockingQueue<byte[]> mCmdQueue = new LinkedBlockingQueue<>();

    /**
     * Known messaging package names checked by isContainsOrEndWithMMS; filled once in onCreate.
     */
    private List<String> mmsPackages = new ArrayList<String>();

    private Thread mSendThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).e("onStartCommand");
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).e("onCreate");

        // Packet cap defaults to 4 when the preference was never written, giving 4 × 14 = 56
        // payload bytes per message.
        MAX_SEND_PACKAGE= SpUtil.getInt(mContext,"msgPostNumber",4);
        mFilePath = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hband();
        mFilePathWrite =   new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands_write_txt();
        // The SMS package list is filled before the sender thread starts, so it is ready before
        // any notification is classified.
        initSMSPackageList();
        // One long-lived sender thread per service instance; it blocks on mCmdQueue and is
        // interrupted in onDestroy.
        mSendThread = new Thread(new SendContentRunable());
        mSendThread.start();
    }

    private  void initNotify(){
        // Android O and later require a notification channel before a foreground notification can
        // be posted, so the two paths differ only in that setup.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotifyO();
        }else{
            initNotify26();
        }
    }
    
    private void initNotify26() {
       String packageName = this.getPackageName();
       Intent notificationIntent = new Intent(mContext, MainActivity.class);
       notifyApp(this.getString(R.string.app_name), notificationIntent, R.drawable.app_logo24, 274);
    }

    /**
     * Builds a foreground notification that opens the given intent when tapped and promotes the
     * service with the given id; the content text comes from the notify_hband_record format with
     * the title filled in.
     */
    private void notifyApp(String title, Intent intent, int resId, int id) {
        PendingIntent pendingIntent ;
        // From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
        // there; older releases use FLAG_UPDATE_CURRENT so a repeated request updates the existing
        // intent's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String context = String.format(this.getString(R.string.notify_hband_record), title);
        Notification notify = (new Notification.Builder(mContext)).setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(resId).
                setTicker("").setContentTitle(title).setContentText(context).setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent).build();
        // startForeground keeps the service in the foreground with this notification; a second
        // call with the same id replaces the shown notification.
        startForeground(id, notify);
    }
    
    /**
     * Registers a high-importance channel keyed by the package name and posts the foreground
     * notification on it; re-creating a channel with an existing id does not add a second channel.
     */
    private void initNotifyO() {
        String packageName = this.getPackageName();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the id given to Notification.Builder below, or the
            // notification is posted to a channel that does not exist.
            String channelId = packageName;
            String channelName = packageName + ".phone.MessageNotifiCollectService";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            String f = this.getString(R.string.notify_hband_record);
            String appName = this.getString(R.string.app_name);
            String notifyText = String.format(f, appName);
            ((NotificationManager)this.getSystemService(NOTIFICATION_SERVICE))
                    .createNotificationChannel(notificationChannel);
            Notification notification = (new Notification.Builder(this.getApplicationContext(), packageName)).
                    setSmallIcon(R.drawable.ic_h_band).setContentTitle(appName).setContentText(notifyText).build();
            // Uses foreground id 3, distinct from the 274 used on the pre-O path.
            this.startForeground(3, notification);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the foreground notification from the status bar.
        stopForeground(true);
        // Interrupting wakes the sender thread from take() or sleep(); the InterruptedException
        // makes its run() return, ending the loop.
        if (mSendThread != null) {
            mSendThread.interrupt();
        }
        Logger.t(TAG).i("------------onDestroy------------------");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Delegating to the superclass returns the listener binder the system needs; returning
        // anything else would stop notification callbacks from arriving.
        return super.onBind(intent);
    }

    /**
     * Runs for every posted notification; the filters here are cheap and run before any thread is
     * created, while classification and packet building happen on a new thread per accepted
     * notification.
     */
    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        Logger.t(TAG).i("onNotificationPosted");
        // While the watch is busy with a data read or a UI transfer, notifications are discarded
        // rather than queued, so nothing posted during that time is sent later.
        if (MainActivity.isReadTenMinuteData || HBandApplication.isUpdatingUI) {
            Logger.t(TAG).i("消息读取中，不接受推送。");
            return;
        }
        if(HBandApplication.isUpdatingUI){
            Logger.t(TAG).i("表盘传输中，不接受推送。");
            return;
        }

        try {
            final Notification notification = sbn.getNotification();
            final String packageName = sbn.getPackageName();
            final int id = sbn.getId();
            String notodypp = "packgername:"+packageName+",id:"+id;
            // Notifications from NOTIFY_PACKAGE_WHATSAPP arriving within 200 ms of the last
            // accepted one are logged and dropped.
            if(packageName.equals(NOTIFY_PACKAGE_WHATSAPP)){
                long ctime= System.currentTimeMillis();
                // Example: accepted at 1000 ms, next at 1150 ms is dropped (150 < 200) and the
                // timestamp stays at 1000, so one at 1210 ms is accepted (210).
                if(ctime-lastTimeMsgWhatapp<200){
                    if (notification != null) {
                        Bundle extars = notification.extras;
                        String[] notificationTitle = {extars.getString(Notification.EXTRA_TITLE)};
                        CharSequence[] notificationText = {extars.getCharSequence(Notification.EXTRA_TEXT)};
                        CharSequence subtitle=extars.getCharSequence(Notification.EXTRA_SUB_TEXT);
                        Logger.t(TAG).i(notodypp+"过滤"+" extars->title:"+notificationTitle[0]+",extars->Text:"+notificationText[0]);
                    }
                    return;
                }
                lastTimeMsgWhatapp=ctime;
            }
            if (notification != null) {
                Bundle extars = notification.extras;
                String[] notificationTitle = {extars.getString(Notification.EXTRA_TITLE)};
                CharSequence[] notificationText = {extars.getCharSequence(Notification.EXTRA_TEXT)};
                CharSequence subtitle=extars.getCharSequence(Notification.EXTRA_SUB_TEXT);
                Logger.t(TAG).i(notodypp+",extars->title:"+notificationTitle[0]+",extars->Text:"+notificationText[0]);
                // For the two packages with non-empty text, a notification with the same title and
                // text as the previous one is dropped as a repost; TextUtils.equals treats two
                // null titles as equal.
                if((packageName.equals(NOTIFY_PACKAGE_LINE)||packageName.equals(NOTIFY_PACKAGE_LINKIN))&&!TextUtils.isEmpty(notificationText[0])) {
                    String content=notificationText[0].toString();
                    String title=notificationTitle[0];
                    if(TextUtils.equals(title,lastTitle)&&content.equals(lastContext)){
                        Logger.t(TAG).i("linkedin or line 重复内容");
                        return;
                    }
                    lastTitle=title;
                    lastContext=content;
                }
                // Notifications from NOTIFY_PACKAGE_GMAIL with id 0 are dropped.
                if(packageName.equals(NOTIFY_PACKAGE_GMAIL)&&id==0){
                    return;
                }

                // When the watch is connected and the "fuction_music" preference is on, each
                // notification that reaches this point also triggers a local "music_change"
                // broadcast, even if it is later rejected.
                boolean is_ble_connected= SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                boolean isvibrater = SpUtil.getBoolean(mContext, "fuction_music", false);
                if(is_ble_connected && isvibrater && !HBandApplication.isUpdatingUI){
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("music_change"));
                }
                // Classification reads several preferences and send() may wait on its lock, so
                // this work is moved off the callback thread; the runnable reads the one-element
                // arrays captured above.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A notification with neither title nor text is not handled at all; one
                        // with only one of them still goes on to handlerNotification.
                        if(TextUtils.isEmpty(notificationText[0])&&TextUtils.isEmpty(notificationTitle[0]))
                        {
                            return;
                        }
                        handlerNotification(sbn);
                    }
                }).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one notification into packets and queues them: it needs the stored connection flag,
     * fills missing text and title with defaults, asks isNeedAndCanSendMsg for a type code, shapes
     * the sender name and body, and hands the packets to send().
     */
    private void handlerNotification(StatusBarNotification msgNotification) {
        boolean is_ble_connected= SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        // Rechecked here because the connection flag can change between the callback and this
        // worker thread.
        if (!is_ble_connected) {
            return;
        }
        Notification notification = msgNotification.getNotification();
        String packageName = msgNotification.getPackageName();
        int id = msgNotification.getId();
        Bundle extars = notification.extras;
        String[] notificationTitle = {extars.getString(Notification.EXTRA_TITLE)};
        String realNotificationTitle = notificationTitle[0] == null?"":notificationTitle[0];
        CharSequence[] notificationText = {extars.getCharSequence(Notification.EXTRA_TEXT)};
        String realNotificationText = notificationText[0] == null?"":notificationText[0].toString();

        // Missing text becomes the msg_setting_getnewmsg string and a missing title becomes "xx",
        // so later steps never see null; changenickContentMsg compares against that same default
        // string.
        if(TextUtils.isEmpty(realNotificationText)){
            realNotificationText = mContext.getString(R.string.msg_setting_getnewmsg);
        }
        if(TextUtils.isEmpty(realNotificationTitle)){
            realNotificationTitle = "xx";
        }
        // The notification text, not the title, is passed as the fourth argument;
        // isNeedAndCanSendMsg uses it for the QQ call filter.
        byte typeCmd = isNeedAndCanSendMsg(notification, packageName, id, realNotificationText);

        if (typeCmd == -1) {
            return;
        }


        // The "nickname_post_number" preference chooses the limit passed to getNickString: 0 gives
        // 12, any other value n gives 14 × n (n = 2 gives 28), matching the 14-byte packet
        // payload.
        int postNickNameNumber= SpUtil.getInt(mContext,"nickname_post_number",0);
        Logger.t(TAG).e("NICKNAME_POST_NUMBER="+postNickNameNumber);
        realNotificationTitle = changeNickNameText(packageName, realNotificationTitle);

        String nickName,content,contentMsg;
        if(postNickNameNumber==0) {
            nickName=ConvertHelper.getNickString(realNotificationTitle,12);
        }else{
            nickName=ConvertHelper.getNickString(realNotificationTitle,14*postNickNameNumber);
        }
        // The emoji and like replacements run on the body before it is joined as "name:body", and
        // changenickContentMsg may then replace the joined result.
        content = changeNotifcationText(packageName, realNotificationText,nickName);
        contentMsg=nickName+":"+content;
        contentMsg=changenickContentMsg(packageName,content,contentMsg,nickName);
        Logger.t(TAG).i("contentMsg->"+contentMsg);

        // contentMsg cannot be empty for most packages because a name and ":" are always present,
        // but the Instagram and Snapchat rewrites can return the bare body or name.
        if (TextUtils.isEmpty(contentMsg)) {
            return;
        }
        try {
            // Packets are built with the cap read at the last send(), then send() reloads the cap
            // and queues at most that many.
            List<byte[]> cmdList = getMessageByteList(typeCmd, contentMsg);
            lastSize=cmdList.size();
            send(cmdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pipeline as handlerNotification but takes title and text as plain strings and does no
     * default filling; the type code is chosen before the connection flag is read.
     */
    private void getNoftymsg(Notification notification,String packageName,int id,String notificationTitle,String notificationText) {
        Logger.t(TAG).i("getNoftymsg,packageName="+packageName+",id="+id+",notificationTitle="+notificationTitle+",notificationText="+notificationText);
        byte typeCmd = isNeedAndCanSendMsg(notification, packageName, id, notificationText);

        if (typeCmd == -1) {
            return;
        }

        boolean is_ble_connected= SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (!is_ble_connected) {
            return;
        }

        int postNickNameNumber= SpUtil.getInt(mContext,"nickname_post_number",0);
        Logger.t(TAG).e("NICKNAME_POST_NUMBER="+postNickNameNumber);
        notificationTitle = changeNickNameText(packageName, notificationTitle);

        String nickName,content,contentMsg;
        if(postNickNameNumber==0) {
            nickName=ConvertHelper.getNickString(notificationTitle,12);
        }else{
            nickName=ConvertHelper.getNickString(notificationTitle,14*postNickNameNumber);
        }
        content = changeNotifcationText(packageName, notificationText,nickName);
        contentMsg=nickName+":"+content;
        contentMsg=changenickContentMsg(packageName,content,contentMsg,nickName);
        Logger.t(TAG).i("contentMsg->"+contentMsg);

        if (TextUtils.isEmpty(contentMsg)) {
            return;
        }
        try {
            List<byte[]> cmdList = getMessageByteList(typeCmd, contentMsg);
            lastSize=cmdList.size();
            send(cmdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last rewrite of the joined message for two packages; the fourth argument receives the
     * shortened sender name from the callers, not the raw title.
     */
    private String changenickContentMsg(String packageName,String content,String contetMsg,String realNotificationTitle) {
        if(packageName.equals(NOTIFY_PACKAGE_INSTAGRAM)){
            // For NOTIFY_PACKAGE_INSTAGRAM, a body containing ❤ keeps the text before its first
            // ":" and appends the heart label, e.g. "Ann: ❤" becomes "Ann:[<ai_heart>]"; the
            // sender name is not added.
            if(content.contains("❤")){
                String[] datas=content.split(":");
                if(datas!=null&&datas.length>0) {
                    String replace = String.format(":[%s]", mContext.getResources().getString(R.string.ai_heart));
                    contetMsg = datas[0] + replace;
                }else{
                    contetMsg = content;
                }
            }else{
                // Without the heart, the result is the body alone, so this package's messages
                // never carry the "name:" prefix.
                contetMsg = content;
            }
        }

        // When NOTIFY_PACKAGE_SNAPCHAT sent no text and the default new-message string was filled
        // in, only the sender name is sent.
        if(packageName.equals(NOTIFY_PACKAGE_SNAPCHAT)){
            if(content.equals(mContext.getString(R.string.msg_setting_getnewmsg))){
                return realNotificationTitle;
            }
        }
        return contetMsg;
    }

    /**
     * For NOTIFY_PACKAGE_SKYPE_RAIDER titles containing a full-width colon, keeps the second
     * segment, e.g. "A：B" gives "B" and "A：B：C" also gives "B"; other titles pass through
     * unchanged.
     */
    private String changeNickNameText(String packageName, String realNotificationTitle) {
        if(packageName.equals(NOTIFY_PACKAGE_SKYPE_RAIDER)){
            if(realNotificationTitle.contains("：")){
                String[] nickesplit=realNotificationTitle.split("：");
               if(nickesplit!=null&&nickesplit.length>=2)
               {
                   realNotificationTitle=nickesplit[1];
               }
            }
        }

        return realNotificationTitle;
    }

    /**
     * Replaces the whole body with a bracketed label: a 👍 from NOTIFY_PACKAGE_MESSENGER becomes
     * the ai_good label, and any body RegexUtil.isEmonji accepts becomes the ai_emoji label; the
     * emoji check runs second, so it wins when both apply.
     */
    private String changeNotifcationText(String packageName, String content,String realNotificationTitle) {
        if(packageName.equals(NOTIFY_PACKAGE_MESSENGER)){
            if(content.contains("👍")){
                String replace = String.format("[%s]", mContext.getResources().getString(R.string.ai_good));
                content = replace;
            }
        }
        if(RegexUtil.isEmonji(content)){
            String replace = String.format("[%s]", mContext.getResources().getString(R.string.ai_emoji));
            content = replace;
        }

        return content;
    }


    /**
     * synchronized so packets from two notifications handled at once are not interleaved on the
     * queue; an empty or null list queues nothing.
     */
    private synchronized void send(final List<byte[]> cmdList) throws InterruptedException {
        if (cmdList == null || cmdList.isEmpty()) {
            return;
        }
        int currPackageCount = cmdList.size();
        // Extra packets past the cap are dropped, never queued later; the total byte in the queued
        // packets already equals this cap, so the last one queued is the one SendContentRunable
        // sees as final.
        int msgNumber=SpUtil.getInt(mContext,"msgPostNumber",4);
        MAX_SEND_PACKAGE=msgNumber;
        if(currPackageCount > msgNumber){
            currPackageCount = msgNumber;
        }
        for (int i = 0; i < currPackageCount; i++) {
            byte[] currentPackage = cmdList.get(i);
            // LinkedBlockingQueue lets the per-notification threads add packets while the sender
            // thread takes them. send() is synchronized so one message's packets stay together.
            mCmdQueue.put(currentPackage);
            Logger.t(TAG).i("cmdlist->currentPackage="+ ConvertHelper.byte2HexForShow(currentPackage)+",content="+i);

        }

        Logger.t(TAG).e("MAX_SEND_PACKAGE="+MAX_SEND_PACKAGE+",sendpackCount："+currPackageCount);

    }

    /**
     * Sends one packet as a local broadcast with action "bbc_batter_server" and the bytes under
     * "ble_cmd"; only receivers registered with this app's LocalBroadcastManager get it.
     */
    public void sendContentToWatch(byte[] StrContent) {
        Logger.t(TAG).e("发内容给手表 isUpdatingUI = " + HBandApplication.isUpdatingUI);
        Intent sendMesg = new Intent("bbc_batter_server");
        sendMesg.putExtra("ble_cmd", StrContent);
        sendMesg.putExtra("ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendMesg);
    }

    /**
     * Shortens text so its byte length fits MAX_SEND_PACKAGE × 14, ending it with "..." when cut;
     * text that already fits is returned unchanged.
     */
    private String getRealMessageContent(String messageContent) {
        int lenghtbyte = messageContent.getBytes().length;
        // Example with the default cap 4: 56 bytes allowed and "..." costs 3, so a cut prefix may
        // use at most 53 bytes.
        int maxBytesLenght = MAX_SEND_PACKAGE * ONE_PACKAGE_CONNECT_LENGHT;
        int msgSuffixBytesLenght = (MSG_SUFFIX).getBytes().length;
        if (lenghtbyte <= maxBytesLenght) {
            return messageContent;
        }

        // Walks cut points from the end toward the start and stops at the first, and so longest,
        // prefix that fits. Example: 30 three-byte characters (90 bytes); 18 characters need 54 +
        // 3 = 57 > 56, 17 need 51 + 3 = 54, so 17 characters plus "..." are returned.
        for (int i = messageContent.length() - 1; i > 0; i--) {
            // A cut right after a high surrogate would split a surrogate pair and leave half an
            // emoji, so that position is skipped.
            if (Character.isHighSurrogate(messageContent.charAt(i - 1))) {
                continue;
            }
            String newContent = messageContent.substring(0, i);
            int newBytesLenght = newContent.getBytes().length;
            if (newBytesLenght + msgSuffixBytesLenght <= maxBytesLenght) {
                return newContent + MSG_SUFFIX;
            }
        }
        // Reached only when no prefix of at least one character fits, in which case the text comes
        // back unshortened.
        return messageContent;
    }

    /**
     * Splits the shortened message into 20-byte packets. Layout: byte 0 the command head, 1 the
     * type code, 2 payload length in this packet, 3 total packets, 4 the 1-based index, 5 the
     * fixed value 2, and bytes 6–19 up to 14 payload bytes; unused tail bytes stay 0.
     */
    private List<byte[]> getMessageByteList(byte typeCmd, String messageContent) throws Exception {

        messageContent = getRealMessageContent(messageContent);
        byte[] messageContentByte = messageContent.getBytes("UTF-8");
        int byteLength = messageContentByte.length;

        // 需要发包的数量是多少
        int allPackage = byteLength / ONE_PACKAGE_CONNECT_LENGHT;
        // Ceiling division: 54 bytes gives 54 / 14 = 3 remainder 12, so 4 packets.
        if (byteLength % ONE_PACKAGE_CONNECT_LENGHT != 0) {
            allPackage += 1;
        }
        // Byte 3 carries the capped count, so the watch sees the number of packets it will
        // actually receive, while this loop still builds all packets and send() drops the extra
        // ones.
        int canSendAll =  allPackage;
        if(allPackage > MAX_SEND_PACKAGE){
            canSendAll = MAX_SEND_PACKAGE;
        }
        Logger.t(TAG).i("cmdlist->"+messageContent + ",byteLenght=" + byteLength+",allPackage="+allPackage + ",content="+ ConvertHelper.byte2HexForShow(messageContentByte));
        List<byte[]> allCohntent = new ArrayList<>(allPackage);
        for (int i = 1; i <= allPackage; i++) {
            int ONE_PROTOCOL_LENGTH = 20;//一包的长度
            byte[] regest = new byte[ONE_PROTOCOL_LENGTH];
            regest[0] = BleProfile.HEAD_SEND_CONTENT_TO_WATCH;//CMD_SYSTEM_PHONE
            regest[1] = typeCmd;
            // 总包数与当前包索引
            regest[3] = ConvertHelper.loUint16((short) canSendAll);
            regest[4] = ConvertHelper.loUint16((short) (i));

            // 信息来源
            regest[5] = 2;

            // The final packet takes whatever remains; in the 54-byte example it starts at offset
            // 42 and carries 12 bytes, so byte 2 is 12 instead of 14.
            if (i == allPackage) {
                //最后一包不足
                int sourcePos = (i-1)*ONE_PACKAGE_CONNECT_LENGHT;
                short currentNeedSend = (short) (byteLength - sourcePos);

                regest[2] = ConvertHelper.loUint16(currentNeedSend);
                // Only the remaining bytes are copied, so the array copy never reads past the end
                // of the message.
                System.arraycopy(messageContentByte, sourcePos, regest, 6, ConvertHelper.loUint16(currentNeedSend));
            }else{
                regest[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(messageContentByte, (i-1)*ONE_PACKAGE_CONNECT_LENGHT, regest, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            allCohntent.add(regest);
        }
        // The list holds allPackage packets in index order; the sender relies on bytes 3 and 4 to
        // spot the last one.
        return allCohntent;
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
    }

    /**
     * Messaging-app package names and the name suffixes used to recognise system SMS
     * notifications.
     */
    public interface SMSNotification {

        String TAG_MESSAGING = "messaging";
        String TAG_MMS = "mms";

        String SYSTEM = "com.android.mms";

        String GOOGLE = "com.google.android.apps.messaging";

        String ONE_PLUS = "com.oneplus.mms";

        String SAMSUNG = "com.samsung.android.messaging";

        String VIVO_X50 = "com.android.mms.service";

        String LG_G6 = "com.android.systemui";
    }

    /**
     * Cleared first so a second call does not add duplicates.
     */
    private void initSMSPackageList(){
        mmsPackages.clear();
        mmsPackages.add(SMSNotification.SYSTEM);
        mmsPackages.add(SMSNotification.GOOGLE);
        mmsPackages.add(SMSNotification.ONE_PLUS);
        mmsPackages.add(SMSNotification.SAMSUNG);
        mmsPackages.add(SMSNotification.VIVO_X50);
        mmsPackages.add(SMSNotification.LG_G6);
    }

    /**
     * Matches listed packages exactly, or any package whose lowercased name ends in "mms" or
     * "messaging", e.g. "com.example.mms" matches.
     */
    private boolean isContainsOrEndWithMMS(String packageName){

        if (mmsPackages.contains(packageName)){
            return true;
        }

        if (packageName.endsWith(SMSNotification.TAG_MMS)){
            return true;
        }

        if (packageName.endsWith(SMSNotification.TAG_MESSAGING)){
            return true;
        }

        return false;
    }

    /**
     * Only notifications whose category is CATEGORY_MESSAGE count as SMS; a null or empty category
     * is rejected.
     */
    private boolean isSMSNotification(Notification notification){
        if (notification.category==null||notification.category.equals("")){
            return false;
        }else{
            return notification.category.equals(Notification.CATEGORY_MESSAGE);
        }
    }

    /**
     * Sole consumer of mCmdQueue: sends one packet at a time and spaces them so a message's
     * packets arrive in order and with a pause between messages.
     */
    class SendContentRunable implements Runnable {

        @Override
        public void run() {
            // The interrupted flag ends the loop between iterations; an interrupt during take() or
            // sleep() ends it through the catch below.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // While a UI transfer runs, no packet is taken, so queued packets wait until
                    // the flag clears.
                    if (!HBandApplication.isUpdatingUI) {
                        // take() blocks this thread until a packet is queued. The loop runs until
                        // the thread is interrupted when the service is destroyed.
                        byte[] currentPackage = mCmdQueue.take();
                        sendContentToWatch(currentPackage);
                        Logger.t(TAG).i("cmdlist->currentPackage take="+ ConvertHelper.byte2HexForShow(currentPackage));
                        // Bytes 3 and 4 are the total and index written by getMessageByteList;
                        // they are equal on the last queued packet of a message.
                        byte current = currentPackage[4];
                        byte total = currentPackage[3];
                        // Example: a 4-packet message sleeps 50 ms after packets 1–3 and 4 × 100 =
                        // 400 ms after packet 4; the 1500 ms cap applies only when a message would
                        // have more than 15 packets.
                        int sleepTime = currentPackage[4]*100;

                        // 一条消息的最后一包发完后等待更久
                        if(current==total){
                            Logger.t(TAG).i("-----currentPackage take----");
                            if(sleepTime>1500)
                            {
                                sleepTime=1500;
                            }
                            Thread.sleep(sleepTime);
                        }else {
                            Thread.sleep(50);
                        }
                    }


                } catch (InterruptedException e) {
                    // An interrupt means the service is being destroyed, so the thread exits
                    // instead of looping again.
                    e.printStackTrace();
                    return;
                }
            }

        }
    }


    /**
     * Returns the packet type code for a notification, or -1 to skip it. Call-related packages are
     * always skipped; SMS can return 1 directly; each listed app needs both its "msg_is_open_*"
     * and "msg_is_support_*" preferences; a final check for user-chosen apps can still turn the
     * result into 17.
     */
    private byte isNeedAndCanSendMsg(Notification notification,String packageName, int Id,String title) {
        String packageNLoCase = packageName.toLowerCase();
        byte typeCmd = -1;
        boolean isOpenPhoneNote = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);

        // Contacts, dialer, in-call and telecom notifications are rejected here; the comparison
        // uses the lowercased name, so case differences do not matter.
        if (TextUtils.isEmpty(packageNLoCase)||TextUtils.equals(NOTIFY_PACKAGE_MESSAGE_CONTACT, packageNLoCase)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE_INCALLUI, packageNLoCase)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE_TELECOM, packageNLoCase)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE, packageNLoCase)) {
            return typeCmd;
        }

        //若是系统短信，直接按短信类型推送
        if (isOpenPhoneNote
                && HBandApplication.isEnableSMSWithNotification()
                && !HBandApplication.isEnableSMSPermission()
                && isContainsOrEndWithMMS(packageNLoCase)
                && isSMSNotification(notification)) {
            // Messages are sent as type 1 only when the phone-note preference is on,
            // notification-based SMS is enabled, the separate SMS permission path is not enabled,
            // the package looks like a messaging app and the category is a message; otherwise the
            // package checks continue.
            return 1;
        }

        // Each branch stores the two preference values into the fields below and sets its code
        // only when both are true; otherwise the code stays -1.
        if (packageNLoCase.equals(NOTIFY_PACKAGE_WECHAT)) {
            // For NOTIFY_PACKAGE_WECHAT, the listed notification ids are never relayed regardless
            // of preferences.
            if(Id!=Integer.MAX_VALUE&&Id!=-1119860829&&Id!=-1213&&Id!=419430&&Id!=99) {
                isOpenWechat=SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
                isSupportWechat=SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
                if(isOpenWechat && isSupportWechat) {
                    typeCmd = 2;
                }
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_QQ)
                ||packageNLoCase.equals(NOTIFY_PACKAGE_QQ_LITE)
                ||packageNLoCase.equals(NOTIFY_PACKAGE_QQ_INTERNATIONAL)) {
            // The three QQ packages share code 3; the two listed ids are rejected outright.
            if(Id!=275&&Id!=537060921) {
                isOpenQQ=SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
                isSupportQQ=SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
                if(isSupportQQ && isOpenQQ ) {
                    // Id 235 passes only when the text passed in contains one of the two listed
                    // phrases; every other id passes without that check.
                    if(Id!=235 || title.contains("邀请你视频通话") || title.contains("正在呼叫你")) {
                        typeCmd = 3;
                    }
                }
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_SINA)) {
            // For NOTIFY_PACKAGE_SINA, only id 10004 is relayed.
            if( Id == 10004) {
                isOpenSina=SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
                isSupportSina=SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
                if(isOpenSina && isSupportSina) {
                    typeCmd = 4;
                }
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_FACEBOOK_SOCAI)) {
            isOpenFackbook=SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
            isSupportFacebook=SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
            if(isSupportFacebook && isOpenFackbook) {
                typeCmd = 5;
            }

        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_TWIITER)) {
            isOpenTwitter=SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
            isSupportTwiiter=SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
            if(isSupportTwiiter && isOpenTwitter) {
                typeCmd = 6;
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_FLICKR)) {
            isOpenFlickr=SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
            isSupportFlickr=SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
            if(isSupportFlickr && isOpenFlickr) {
                typeCmd = 7;
            }
        } else if ((packageNLoCase.equals(NOTIFY_PACKAGE_LINKIN))) {
            // For NOTIFY_PACKAGE_LINKIN, any of the listed ids is rejected immediately, which also
            // skips the "other app" check at the end.
            if(Id==-1706746728||Id==-1986681143||Id==-1508523138||Id==1977945494||Id==-1727474979||Id==-508645803||
                    Id==-34236012||Id==1155228064||Id==2077027524||Id==1984221386||Id==-1206582798||Id==1767739520
                    ||Id==2122740179||Id==139761667||Id==999241452||Id==1646936598
            ) {
                return typeCmd;
            }
            isOpenLinkedIn=SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
            isSupportLinkedIn=SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
            if(isSupportLinkedIn && isOpenLinkedIn) {
                typeCmd = 8;
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_WHATSAPP)) {
            isOpenWhatsApp=SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
            isSupportWhatsApp=SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
            if(isSupportWhatsApp && isOpenWhatsApp) {
                typeCmd = 9;
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_LINE)) {
            isOpenLines=SpUtil.getBoolean(mContext, "msg_is_open_line", false);
            isSupportLines=SpUtil.getBoolean(mContext, "msg_is_support_line", false);
            if(isSupportLines && isOpenLines) {
                typeCmd = 10;
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_INSTAGRAM)) {
            isOpenInstagram=SpUtil.getBoolean(mContext, "msg_is_open_instagram", false);
            isSupportInstagram=SpUtil.getBoolean(mContext, "msg_is_support_instagram", false);
            if(isSupportInstagram && isOpenInstagram) {
                typeCmd = 11;
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_SNAPCHAT)) {
            // For NOTIFY_PACKAGE_SNAPCHAT, the one listed id is rejected but, unlike the LinkedIn
            // branch, the method still reaches the "other app" check.
            if( Id != 1431325696 ) {
                isOpenSnapChat=SpUtil.getBoolean(mContext, "msg_is_open_snapchat", false);
                isSupportSnaChat=SpUtil.getBoolean(mContext, "msg_is_support_snapchat", false);
                if(isSupportSnaChat && isOpenSnapChat) {
                    typeCmd = 12;
                }
            }
        } else if (packageNLoCase.equals(NOTIFY_PACKAGE_SKYPE_RAIDER)
                    ||packageNLoCase.equals(NOTIFY_PACKAGE_SKYPE_ROVER)
                    ||packageNLoCase.equals(NOTIFY_PACKAGE_SKYPE_POLARIS)
                    ||packageNLoCase.equals(NOTIFY_PACKAGE_SKYPE_OFFIC)
                ) {
            //过滤一个未知的skype无用通知
            if(packageNLoCase.equals(NOTIFY_PACKAGE_SKYPE_RAIDER)&&Id==595162591)
                return typeCmd;

            isOpenSkype=SpUtil.getBoolean(mContext, "msg_is_open_skype", false);
            isSupportSkype=SpUtil.getBoolean(mContext, "msg_is_support_skype", false);
            if(isSupportSkype && isOpenSkype) {
                typeCmd = 13;
            }
        } else if(packageNLoCase.equals(NOTIFY_PACKAGE_GMAIL)){
            isOpenGmail=SpUtil.getBoolean(mContext, "msg_is_open_gmail", false);
            isSupportGmail=SpUtil.getBoolean(mContext, "msg_is_support_gmail", false);
            if(isOpenGmail && isSupportGmail) {
                typeCmd = 14;
            }
        }else if(packageNLoCase.equals(NOTIFY_PACKAGE_DING_DING)){
            isOpenDingDing=SpUtil.getBoolean(mContext, "msg_is_open_dingding", false);
            isSupportDingDing=SpUtil.getBoolean(mContext, "msg_is_support_dingding", false);
            if(isOpenDingDing && isSupportDingDing) {
                typeCmd = 15;
            }
        }else if(packageNLoCase.equals(NOTIFY_PACKAGE_WECHAT_WORK)){
            isOpenWXWork=SpUtil.getBoolean(mContext, "msg_is_open_wxwork", false);
            isSupportWXWork=SpUtil.getBoolean(mContext, "msg_is_support_wxwork", false);
            if(isOpenWXWork && isSupportWXWork) {
                typeCmd = 16;
            }
        }else if(packageNLoCase.equals(NOTIFY_PACKAGE_TIKTOK)||packageNLoCase.equals(NOTIFY_PACKAGE_TIKTOK_LITE)||packageNLoCase.equals(NOTIFY_PACKAGE_TIKTOK_INTERNATIONAL)){
            isOpenTiktok=SpUtil.getBoolean(mContext, "msg_is_open_tiktok", false);
            isSupportTiktok=SpUtil.getBoolean(mContext, "msg_is_support_tiktok", false);
            Logger.t(TAG).e("---isOpenTiktok = "+isOpenTiktok+"   isSupportTiktok = "+isSupportTiktok);
            if(isOpenTiktok && isSupportTiktok) {
                typeCmd = 18;
            }
        } else if(packageNLoCase.equals(NOTIFY_PACKAGE_TELEGRAM)){
            isOpenTelegram=SpUtil.getBoolean(mContext, "msg_is_open_telegram", false);
            isSupportTelegram=SpUtil.getBoolean(mContext, "msg_is_support_telegram", false);
            if(isOpenTelegram && isSupportTelegram) {
                typeCmd = 19;
            }
        }  else if(packageNLoCase.equals(NOTIFY_PACKAGE_CONNECTED2_ME)){
            isOpenConnected=SpUtil.getBoolean(mContext, "msg_is_open_connected", false);
            isSupportConnected=SpUtil.getBoolean(mContext, "msg_is_support_connected", false);
            if(isOpenConnected && isSupportConnected) {
                typeCmd = 20;
            }
        }else if(packageNLoCase.equals(NOTIFY_PACKAGE_KAKAO_TALK)){
            isOpenKakaoTalk=SpUtil.getBoolean(mContext, "msg_is_open_KakaoTalk", false);
            isSupportKakaoTalk=SpUtil.getBoolean(mContext, "msg_is_support_KakaoTalk", false);
            if(isOpenKakaoTalk && isSupportKakaoTalk) {
                typeCmd = 21;
            }
        }else if(packageNLoCase.equals(NOTIFY_PACKAGE_MESSENGER)){
            // filterFacebook rejects two specific Messenger ids before the preferences are read.
            if(filterFacebook(packageNLoCase,Id)) {
                isSupportMessenger=SpUtil.getBoolean(mContext, "msg_is_support_messenger", false);
                isOpenMessenger=SpUtil.getBoolean(mContext, "msg_is_open_messenger", false);
                if(isOpenMessenger && isSupportMessenger) {
                    typeCmd = 23;
                }
            }
        }

        // Runs after every branch except the early returns, so a package listed in
        // "notify_other_app" gets 17 when "msg_is_open_other" is on, replacing any code set above,
        // including -1.
        isSupportOther=SpUtil.getBoolean(mContext, "msg_is_support_other", false);
        isOpenOther=SpUtil.getBoolean(mContext, "msg_is_open_other", false);
        if(isOpenOther && isContainOpenApp(packageNLoCase)) {
            typeCmd = 17;
        }

        Logger.t(TAG).e("  typeCmd = "+ ConvertHelper.byte2HexForShow(new byte[]{typeCmd})+" packageName = "+packageNLoCase);
        return typeCmd;
    }

    /**
     * Returns false only for NOTIFY_PACKAGE_MESSENGER with id 20001 or 20009; all other inputs
     * return true.
     */
    private boolean filterFacebook(String packageName,int Id) {
        if(packageName.equals(NOTIFY_PACKAGE_MESSENGER)){
            return Id != 20001 && Id != 20009;
        }

        return true;
    }

    /**
     * Looks up the package in the comma-separated "notify_other_app" preference, ignoring case and
     * empty entries, e.g. "com.a.b,,COM.X.Y" matches "com.x.y"; an empty or unset preference
     * matches nothing.
     */
    private boolean isContainOpenApp(String packagename){
        String otherApps = SpUtil.getString(mContext,"notify_other_app","");
        Logger.t(TAG).e("其他app支持："+otherApps);
        if(!TextUtils.isEmpty(otherApps)){
            String[] pnames = otherApps.split(",");
            for(String pname:pnames){
                if(!TextUtils.isEmpty(pname) && pname.equalsIgnoreCase(packagename)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Last preference values read by isNeedAndCanSendMsg, written on whichever worker thread
     * classified the most recent notification; each call reads them again before using them.
     */
    boolean isOpenKakaoTalk,isOpenMessenger,isOpenConnected,isOpenTelegram,isOpenTiktok,isOpenWXWork,isOpenDingDing,isOpenGmail,isOpenOther,isOpenLines,isOpenInstagram,isOpenSnapChat,isOpenSkype,isOpenFlickr,isOpenLinkedIn,isOpenWhatsApp,isOpenTwitter,isOpenFackbook,isOpenSina,isOpenWechat,isOpenQQ;
    boolean isSupportKakaoTalk,isSupportMessenger,isSupportConnected,isSupportTelegram,isSupportTiktok,isSupportWXWork,isSupportDingDing,isSupportGmail,isSupportOther, isSupportLines, isSupportInstagram,isSupportSnaChat, isSupportSkype, isSupportWhatsApp, isSupportLinkedIn, isSupportFlickr, isSupportTwiiter, isSupportFacebook, isSupportSina,
            isSupportWechat, isSupportQQ;
}
