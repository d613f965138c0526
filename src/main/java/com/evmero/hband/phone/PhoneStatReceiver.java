/*
 * Turns phone-call and SMS broadcasts into 20-byte packets for a BLE watch, hands them to a local
 * broadcast channel, and appends a timestamped text log of each step. onReceive routes by action.
 * Outgoing calls clear the ringing flag, SMS goes through getMessage when message alerts are
 * enabled, a "pnone_message" action is only logged, and any other action is treated as a
 * call-state change handled by inCallNumber. Names and texts are split into 14-byte payloads
 * behind a 6-byte header, and sendMessage or sendPhoneOne schedule them on a Timer so packets
 * leave 400 ms after the trigger and 120 ms apart. Static fields carry the ringing flag, caller
 * number, saved ringer mode and packet cap between broadcasts, and the last call state is
 * persisted in preferences.
 */
package com.evmero.hband.phone;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.SpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拨打或者接听电话监听
 */
public class PhoneStatReceiver extends BroadcastReceiver {

    //是否响铃
    private static boolean incomingFlag = false;
    //来电号码
    private static String inPhoneNumber = null;
    private static final String TAG = PhoneStatReceiver.class.getSimpleName();
    /**
     * Set on every onReceive; sendContent0 tasks and resetPhoneModel read it later, so they use
     * the context of the latest broadcast handled by this instance.
     */
    Context contexts;
    /**
     * Holds the state loaded from the "phone_laster_state" preference before inCallNumber runs.
     * inCallNumber returns it unchanged on its early exits, so the saved value only moves once a
     * state gets past the connection and alert checks.
     */
    public int lastCallstate = TelephonyManager.CALL_STATE_IDLE;


    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.contexts = context;
        // The log paths must be assigned before the first writeFile call below, because writeFile
        // builds File objects from them.
        FileUtilQ fileUtilQ = new FileUtilQ(context);
        mFilePath = fileUtilQ.get_pack_files_hband();
        mFilePathWrite = fileUtilQ.get_pack_files_hbands_write_txt();
        // resetPhoneModel needs this manager for its notification-policy check on newer Android
        // versions.
        notificationManager = (NotificationManager) contexts.getSystemService(Context.NOTIFICATION_SERVICE);

        String action = intent.getAction();
        Logger.t(TAG).e("action state:" + action);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //外拨电话广播
            writeFile("接收到电话监听[外打]");
            outCallNumber(intent);
        } else if (action.equals("android.provider.Telephony.SMS_RECEIVED")
                || action.equals("android.provider.Telephony.SMS_DELIVER")) {
            //短信广播：打开短信提醒时发给手表
            if (SpUtil.getBoolean(context, "msg_is_open_phonenote", false)) {
                // The message is forwarded only when "msg_is_open_phonenote" is true; it defaults
                // to off.
                getMessage(context, intent);
            }
        } else if (action.equals("pnone_message")) {
            // Nothing is sent and no state changes for this action.
            Logger.t(TAG).e("来电静音");
        } else {
            //其余就是来电广播
            writeFile("接收到电话监听[来电]");
            // The persisted state is loaded first so that inCallNumber's early returns hand back
            // the previous value, and the save below stores it again unchanged.
            lastCallstate = SpUtil.getInt(context, "phone_laster_state", TelephonyManager.CALL_STATE_IDLE);
            Logger.t(TAG).e("上last callState=" + lastCallstate);
            lastCallstate = inCallNumber(context, intent);
            SpUtil.saveInt(context, "phone_laster_state", lastCallstate);
            Logger.t(TAG).e("下last callState=" + lastCallstate);
        }
    }

    //通知Activity有来电
    private void sendToCamerActivity(Context context) {
        // Carries no extras; listeners only learn that a call broadcast got past the connection
        // check.
        Intent intent = new Intent("get_in_call");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 外拨电话
     */
    private void outCallNumber(Intent intent) {
        // Clearing the static flag keeps later IDLE or OFFHOOK broadcasts from sending the close
        // command or restoring the ringer mode, until a new RINGING state sets it again.
        incomingFlag = false;
        // The dialled number is only logged; nothing is sent to the watch for outgoing calls.
        String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        Logger.t(TAG).e("you are call the number:" + phoneNumber);
    }


    // 定时器
    Timer timer = null;
    // 第一个延迟400ms
    final int DIFF_TIME_FIRST = 400;
    // 后续每包间隔120ms
    final int DIFF_TIME = 120;

    /**
     * 来电电话
     */
    private int inCallNumber(Context context, Intent intent) {
        writeFile("-----------inCallNumber start---------------");
        writeFile("往手表发来电命令[inCallNumber]");
        int callState = 0;
        try {
            // resetPhoneModel runs before the connection and alert checks, so the ringer mode is
            // restored when a ringing call ends even if the watch is disconnected or call alerts
            // are off.
            callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
            resetPhoneModel(context, callState);
        } catch (Exception e) {
            // If getCallState throws, callState stays 0, which equals CALL_STATE_IDLE, so the
            // switch below takes the idle branch.
            writeFile("往手表发来电命令[inCallNumber],resetPhoneModel fail");
        }


        // Call alerts default to on, while a missing connection flag is read as disconnected.
        boolean isOpenPhoneCall = SpUtil.getBoolean(context, "msg_is_open_phonecall", true);
        boolean isConnectSuccess = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        // The disconnected exit comes before the "get_in_call" broadcast and the alerts-off exit
        // comes after it, so listeners hear of calls even when the watch itself is not alerted.
        if (!isConnectSuccess) {
            writeFile("往手表发来电命令[电话响铃]-未连接");
            return lastCallstate;
        }
        //向Activity发送来电广播
        sendToCamerActivity(context);

        if (!isOpenPhoneCall) {
            writeFile("往手表发来电命令[电话响铃]-未打开来电");
            return lastCallstate;
        }
        Logger.t(TAG).e("callState=" + callState);
        // From here on, the returned and persisted state is the current one, including the early
        // return when neither a name nor a number is known.
        lastCallstate = callState;
        //1、分状态，{@link TelephonyManager}的CALL_STATE_IDLE=0代表无任何状态;
        //CALL_STATE_OFFHOOK=2代表拨打或者通话中;CALL_STATE_RINGING=1代表来电;
        writeFile("往手表发来电命令[switch]");
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:// 电话响铃，拨入状态，但是不代表通话
                writeFile("往手表发来电命令[电话响铃]");
                {

                    // Set before anything is sent, so the later IDLE or OFFHOOK broadcast for this
                    // call sends the close command and restores the ringer mode.
                    incomingFlag = true;
                    // 取得来电号码
                    inPhoneNumber = intent.getStringExtra("incoming_number");
                    Logger.t(TAG).e("state:RINGING-->来电,the number:" + inPhoneNumber);

                }
                // TelephonyManager.EXTRA_INCOMING_NUMBER
                //判断，如果没有电话和联系人,退出
                String contactname = getContactName(context, inPhoneNumber);
                writeFile("联系人：" + contactname + ",电话:" + inPhoneNumber);
                Logger.t(TAG).e("联系人：" + contactname + ",电话:" + inPhoneNumber);
                // Gives up only when both are empty; a known number with no matching contact still
                // alerts the watch and shows the number.
                if (TextUtils.isEmpty(contactname) && TextUtils.isEmpty(inPhoneNumber)) {
                    return lastCallstate;
                }

                // PHONE_CMD goes out at once, ahead of the name packets, which the timers delay by
                // at least 400 ms.
                sendPhoneMessage(context, BleProfile.PHONE_CMD);


                boolean hasContact;
                // hasContact sets header byte 5 to 1 for a contact name or 0 for a raw number.
                if (TextUtils.isEmpty(contactname)) {
                    contactname = inPhoneNumber;
                    hasContact = false;
                } else {
                    hasContact = true;
                }
                try {
                    writeFile("电话内容：" + contactname);
                    Logger.t(TAG).e("取发送内容：" + contactname);
                    // nickname_post_number selects the format. With 0, one packet is sent, holding
                    // the name bytes from getNickByte(name, 12). Any other value k splits the
                    // whole UTF-8 name into 14-byte packets and sends at most k of them.
                    int k = SpUtil.getInt(context, "nickname_post_number", 0);
                    String nickName_postNumber = "" + k;
                    Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + nickName_postNumber);
                    if (nickName_postNumber.equals("0")) {
                        byte[] phoneByte = getPhoneByte(hasContact, contactname);
                        sendPhoneOne(context, phoneByte);
                        Logger.t(TAG).e("最终发送byte:" + ConvertHelper.byte2HexForShow(phoneByte));
                    } else {
                        // For a 30-byte name and k = 2, this builds three packets of 14, 14 and 2
                        // bytes whose header total reads 2, and sendMessage sends only the first
                        // two.
                        List<byte[]> smgphoneCmdList = getPhoneListByte(hasContact, contactname, Integer.parseInt(nickName_postNumber));
                        sendMessage(context, smgphoneCmdList, Integer.parseInt(nickName_postNumber));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:// 无任何状态
                writeFile("往手表发来电命令[CALL_STATE_IDLE]");
                // incomingFlag is not cleared here; only outCallNumber resets it, so each later
                // IDLE or OFFHOOK broadcast with no outgoing call in between also sends the close
                // command.
                if (incomingFlag)//取消,挂断
                {
                    writeFile("往手表发关闭震动命令[挂断电话]:" + inPhoneNumber);
                    Logger.t(TAG).e("state:IDLE-->挂了，the  number:" + inPhoneNumber);

                    // Cancelling drops name packets still pending on this instance's timer. The
                    // single packet from sendPhoneOne runs on its own local Timer and is not
                    // affected.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    sendPhoneMessage(context, BleProfile.MSG_PHONE_CLOSE_CMD);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:// 拨打或者通话中
                writeFile("往手表发来电命令[CALL_STATE_OFFHOOK]");
                // OFFHOOK after ringing means the call was answered; the watch gets the same close
                // command as for a hang-up.
                if (incomingFlag)//来电被接起
                {
                    writeFile("往手表发关闭震动命令[接起电话]:" + inPhoneNumber);

                    Logger.t(TAG).e("state:OFFHOOK-->接电话,the number:" + inPhoneNumber);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    sendPhoneMessage(context, BleProfile.MSG_PHONE_CLOSE_CMD);
                }
                break;
        }

        writeFile("-----------inCallNumber end---------------");
        return lastCallstate;
    }

    /**
     * -1 means no saved ringer mode. The value is mirrored under the "previousMuteMode" preference
     * so it outlives the receiver instance and the process.
     */
    private static int previousMuteMode = -1;

    private void resetPhoneModel(Context context, int callState) {
        // Restores the ringer only when a call that rang has ended or been answered: the state is
        // IDLE or OFFHOOK and incomingFlag is still set from RINGING.
        if (callState == TelephonyManager.CALL_STATE_IDLE || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (incomingFlag) {
                try {
                    resetPhoneModel(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Uses a fresh local Timer, separate from the timer field, to send one packet after
     * DIFF_TIME_FIRST (400 ms).
     */
    private void sendPhoneOne(final Context context, final byte[] phoneCmd) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendContentToWatch(context, phoneCmd);
            }
        }, DIFF_TIME_FIRST);
    }

    /**
     * Shared packet cap. getMessage overwrites it from the "msgPostNumber" preference (default 4),
     * and getMsgByteList0, getMsgByteListn and sendNullMessage read it, so each sees the value
     * from the most recent SMS.
     */
    private static int MAX_SEND_PACKAGE = 4;

    /**
     * 获取短信信息
     */
    private void getMessage(Context context, Intent intent) {
        MAX_SEND_PACKAGE = SpUtil.getInt(context, "msgPostNumber", 4);

        Bundle bundle = intent.getExtras();// 获得SMS包含的所有内容
        if (null == bundle) {
            writeFile("Bundle为空，内容发空");
            // A missing bundle still sends a placeholder message, so the watch is alerted even
            // without content.
            sendNullMessage(context);
        } else {
            // "pdus" holds the raw PDU byte arrays of a possibly multi-part SMS.
            Object[] myOBJpoints = (Object[]) bundle.get("pdus");
            Logger.t(TAG).e("getMessage");
            if (myOBJpoints == null) {
                writeFile("pdus为空，内容发空");
                sendNullMessage(context);
            } else {
                writeFile("依次发送C2");
                SmsMessage[] message = new SmsMessage[myOBJpoints.length];
                StringBuffer sb = new StringBuffer();

                String phoneNumber = "";
                // The bodies of all parts are joined in order, while phoneNumber ends up holding
                // the sender of the last part.
                for (int i = 0; i < myOBJpoints.length; i++) {
                    message[i] = SmsMessage.createFromPdu((byte[]) myOBJpoints[i]);
                    phoneNumber = message[i].getDisplayOriginatingAddress();
                    sb.append(message[i].getDisplayMessageBody());
                }
                String ms = sb.toString();
                String contactname = getContactName(context, phoneNumber);
                Logger.t(TAG).e("getMessage:phoneNumber->" + phoneNumber + ",contactName-->" + contactname + ",msgContent-->" + ms);
                boolean hasContact;
                if (TextUtils.isEmpty(contactname)) {
                    // With no contact, the sender address with all whitespace removed becomes the
                    // title. For example, "12 34" becomes "1234", because "\\s*" matches each
                    // whitespace run and replaces it with nothing.
                    contactname = phoneNumber.trim().replaceAll("\\s*", "");
                    hasContact = false;
                } else {
                    hasContact = true;
                }
                writeFile("短信内容：" + ms);
                try {
                    // With 0, packet 1 holds a title from getNickByte(title, 12) and the content
                    // follows. Any other k lets the title span up to k packets before the content.
                    String k = "" + SpUtil.getInt(context, "nickname_post_number", 0);
                    Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + k);
                    if (k.equals("0")) {

                        List<byte[]> msgCmdList = getMsgByteList0(hasContact, contactname, ms);
                        sendMessage(context, msgCmdList, MAX_SEND_PACKAGE);
                    } else {
                        List<byte[]> msgCmdList = getMsgByteListn(hasContact, contactname, ms, Integer.parseInt(k));
                        sendMessage(context, msgCmdList, MAX_SEND_PACKAGE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the literal text "null" as both title and content, using whatever cap is currently in
     * MAX_SEND_PACKAGE.
     */
    private void sendNullMessage(Context context) {
        try {
            List<byte[]> msgCmdList = getMsgByteList0(false, "null", "null");
            sendMessage(context, msgCmdList, MAX_SEND_PACKAGE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the static MAX_SEND_PACKAGE. Only packets up to this cap are
     * scheduled; the rest of cmdList is dropped.
     */
    private void sendMessage(Context context, List<byte[]> cmdList,int MAX_SEND_PACKAGE) throws InterruptedException {
        if (cmdList == null || cmdList.isEmpty()) return;
        int sendpackCount = cmdList.size();
        if (sendpackCount > MAX_SEND_PACKAGE) {
            sendpackCount = MAX_SEND_PACKAGE;
        }
        Logger.t(TAG).e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount：" + sendpackCount);
        // Any existing timer is cancelled and replaced, so a new message discards the unsent
        // packets of an earlier one on this instance.
        if (timer == null) {
            timer = new Timer();
        } else {
            try {
                timer.cancel();
                timer = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                timer = new Timer();
            }
        }
        // Packet i fires at 400 + 120·i ms, giving 400, 520, 640 and 760 ms for four packets; the
        // i == 0 branch gives the same 400 ms.
        for (int i = 0; i < sendpackCount; i++) {
            byte[] smgCmd = cmdList.get(i);
            if (i == 0)
                timer.schedule(new sendContent0(smgCmd), DIFF_TIME_FIRST);
            else
                timer.schedule(new sendContent0(smgCmd), DIFF_TIME * i + DIFF_TIME_FIRST);
            Logger.t(TAG).e("cmdlist->currentPackage=" + i + ",content=" + ConvertHelper.byte2HexForShow(smgCmd));
        }
    }

    /**
     * TimerTask that runs on the Timer thread and sends one packet through the receiver's contexts
     * field.
     */
    class sendContent0 extends TimerTask {
        private byte[] smgCmd;

        public sendContent0(byte[] smgCmd) {
            this.smgCmd = smgCmd;
        }

        @Override
        public void run() {
            sendContentToWatch(contexts, smgCmd);
        }
    }

    public void sendContentToWatch(Context context, byte[] smgCmd) {
        // The whole send is skipped while HBandApplication.isUpdatingUI is true, so packets that
        // fire in that window are not sent. The local broadcast carries the raw packet in
        // "ble_cmd" and a label in "ble_optinon".
        if (!HBandApplication.isUpdatingUI) {
            Logger.t(TAG).e("发内容给手表");
            Intent intent = new Intent("bbc_batter_server");
            intent.putExtra("ble_cmd", smgCmd);
            intent.putExtra("ble_optinon", "发内容给手表");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Same broadcast as sendContentToWatch with a different label; it carries the immediate
     * PHONE_CMD and the close commands.
     */
    public void sendPhoneMessage(Context context, byte[] smgCmd) {
        if (!HBandApplication.isUpdatingUI) {
            Intent intent = new Intent("bbc_batter_server");
            intent.putExtra("ble_cmd", smgCmd);
            intent.putExtra("ble_optinon", "来电信息模块");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Splits the whole UTF-8 name into packets and returns all of them. Header byte 3 holds
     * min(packet count, cap), because the parameter is lowered to the packet count when that is
     * smaller.
     */
    private List<byte[]> getPhoneListByte(boolean isHaveContactName, String phonenumber, int MAX_SEND_PACKAGE) throws UnsupportedEncodingException {
        byte[] bytetemp = phonenumber.getBytes("UTF-8");
        int byteLenght = bytetemp.length;

        // allPackage = ceil(length / 14). An empty name gives zero packets and an empty list,
        // which sendMessage ignores.
        int allPackage = byteLenght / ONE_PACKAGE_CONNECT_LENGHT;
        if (byteLenght % ONE_PACKAGE_CONNECT_LENGHT != 0)
            allPackage++;
        // 包头中的总包数不超过allPackage
        if (allPackage <= MAX_SEND_PACKAGE)
            MAX_SEND_PACKAGE = allPackage;
        Logger.t(TAG).i("cmdlist->" + phonenumber + ",byteLenght=" + byteLenght + ",allPackage=" + allPackage + ",content=" + ConvertHelper.byte2HexForShow(bytetemp));
        List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
        for (int i = 1; i <= allPackage; i++) {
            // Layout used by every builder: byte 0 is -62 (0xC2); byte 1 is 0 here and 1 in the
            // message builders; byte 2 is the payload length; byte 3 is the total count; byte 4 is
            // the 1-based index; byte 5 is the kind; bytes 6–19 hold up to 14 payload bytes.
            byte[] nickCount = new byte[20];
            nickCount[0] = -62;
            nickCount[1] = 0;
            nickCount[3] = ConvertHelper.loUint16((short) MAX_SEND_PACKAGE);
            nickCount[4] = ConvertHelper.loUint16((short) i);
            if (isHaveContactName)
                nickCount[5] = 1;// Phone Contact Name
            else
                nickCount[5] = 0;
            if (i == allPackage) {
                // The last packet carries the remainder, e.g. 30 − 2·14 = 2 bytes for a 30-byte
                // name.
                int lastPackageLenght = byteLenght - (i - 1) * ONE_PACKAGE_CONNECT_LENGHT;
                //valuelenght
                nickCount[2] = ConvertHelper.loUint16((short) lastPackageLenght);
                System.arraycopy(bytetemp, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, nickCount, 6, ConvertHelper.loUint16((short) lastPackageLenght));
            } else {
                nickCount[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(bytetemp, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, nickCount, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            cmdlist.add(nickCount);
        }

        return cmdlist;
    }

    /**
     * Builds the single-packet call form, with total and index both 1. The bytes from getNickByte
     * must fit in 14, or the arraycopy into the 20-byte array throws.
     */
    private byte[] getPhoneByte(boolean isContactName, String phonenumber) throws Exception {
        byte[] bytetemp = ConvertHelper.getNickByte(phonenumber, 12);
        int byteLenght = bytetemp.length;
        byte[] nickCount = new byte[20];
        nickCount[0] = -62;
        nickCount[1] = 0;
        nickCount[2] = ConvertHelper.loUint16((short) byteLenght);
        nickCount[3] = 1;
        nickCount[4] = 1;
        if (isContactName)
            nickCount[5] = 1;
        else
            nickCount[5] = 0;
        Logger.t(TAG).e("最终发送内容[byte]：" + ConvertHelper.byte2HexForShow(bytetemp));
        Logger.t(TAG).e("最终发送内容[byte],byteLenght：" + byteLenght);
        //valuelenght
        System.arraycopy(bytetemp, 0, nickCount, 6, byteLenght);
        return nickCount;
    }

    /**
     * 14 is the 20-byte packet minus its 6-byte header.
     */
    final int ONE_PACKAGE_CONNECT_LENGHT = 14;// 每包内容长度

    /**
     * The title takes up to nickNameTitleNumber packets and the content fills the rest up to the
     * static MAX_SEND_PACKAGE; the title itself is never cut to fit that cap.
     */
    public List<byte[]> getMsgByteListn(boolean isHaveContactName, String title, String msgcontent
            , int nickNameTitleNumber) throws Exception {
        Logger.t(TAG).i("***************************************");
        Logger.t(TAG).i("nickNameTitleNumber=" + nickNameTitleNumber);
        Logger.t(TAG).i("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE);
        Logger.t(TAG).i("isHaveContactName=" + isHaveContactName);
        Logger.t(TAG).i("title=" + title);
        Logger.t(TAG).i("content=" + msgcontent);
        Logger.t(TAG).i("***************************************");
        byte[] titlebyte = ConvertHelper.getNickByte(title, nickNameTitleNumber * ONE_PACKAGE_CONNECT_LENGHT);
        int titleByteLength = titlebyte.length;
        int strNumber = ONE_PACKAGE_CONNECT_LENGHT;
        int allPackageTitle = titleByteLength / strNumber;
        if (titleByteLength % strNumber != 0)
            allPackageTitle++;
        // The title packet count is ceil(title bytes / 14) capped at nickNameTitleNumber; a
        // 20-byte title with k = 2 gives 2 packets of 14 and 6 bytes.
        if (allPackageTitle > nickNameTitleNumber)
            allPackageTitle = nickNameTitleNumber;
        Logger.t(TAG).i("titlePackage=" + allPackageTitle);
        String titlestr = new String(titlebyte, "UTF-8");
        Logger.t(TAG).i("ti=" + titlestr);
        //Name Packege End
        byte[] contentbyte = msgcontent.getBytes("UTF-8");

        int byteContentLength = contentbyte.length;


        int allPackageContent = byteContentLength / 14;
        if (byteContentLength % 14 != 0)
            allPackageContent = allPackageContent + 1;

        Logger.t(TAG).i("contentPackage=" + allPackageContent);
        int realTotalPackage = allPackageTitle + allPackageContent;
        int readsendAllPackage = 0;
        // The total is min(title + content packets, cap) but never below the title count. A
        // 2-packet title plus 40 content bytes (3 packets) gives 5, which a cap of 4 reduces to 4.
        if (realTotalPackage <= MAX_SEND_PACKAGE) {
            readsendAllPackage = realTotalPackage;
        } else {
            readsendAllPackage = MAX_SEND_PACKAGE;
        }
        if (allPackageTitle > readsendAllPackage) {
            readsendAllPackage = allPackageTitle;
        }
        Logger.t(TAG).i("readsendAllPackage=" + readsendAllPackage);
        Logger.t(TAG).i("titleByte->" + ConvertHelper.byte2HexForShow(titlebyte));
        List<byte[]> cmdlist = new ArrayList<byte[]>(realTotalPackage);
        // title
        int j = 1;
        for (int i = j; i <= allPackageTitle; i++) {
            byte[] nickCount = new byte[20];
            nickCount[0] = -62;
            nickCount[1] = 1;
            nickCount[3] = ConvertHelper.loUint16((short) readsendAllPackage);
            nickCount[4] = ConvertHelper.loUint16((short) i);
            if (isHaveContactName)
                nickCount[5] = 1;
            else
                nickCount[5] = 0;
            if (i == allPackageTitle) {
                int _14Number = 14;
                int lastPackageLenght = titleByteLength - (i - 1) * _14Number;
                int length = (lastPackageLenght > _14Number) ? _14Number : lastPackageLenght;
                //valuelenght
                nickCount[2] = ConvertHelper.loUint16((short) length);
                System.arraycopy(titlebyte, (i - 1) * _14Number, nickCount, 6, ConvertHelper.loUint16((short) length));
            } else {
                nickCount[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(titlebyte, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, nickCount, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            cmdlist.add(nickCount);
            // j ends as the title count plus one and is the first content index; with no title
            // packets it stays 1.
            j = i + 1;
        }
        for (int i = 0; i < cmdlist.size(); i++) {
            Logger.t(TAG).i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
        }
        Logger.t(TAG).i("----------");
        Logger.t(TAG).i("contentByte->" + ConvertHelper.byte2HexForShow(contentbyte));
        // content
        for (int i = j; i <= readsendAllPackage; i++) {
            Logger.t(TAG).i("position->" + (i - j));
            byte[] nickCount = new byte[20];
            nickCount[0] = -62;
            nickCount[1] = 1;
            nickCount[3] = ConvertHelper.loUint16((short) readsendAllPackage);
            nickCount[4] = ConvertHelper.loUint16((short) i);
            // Kind 2 marks content; title packets use 1 for a contact name or 0 for a number.
            nickCount[5] = 2;
            if (i == readsendAllPackage) {
                Logger.t(TAG).i("contentByteLength->" + byteContentLength);
                Logger.t(TAG).i("titlePackage->" + allPackageTitle);
                int maxPackageNumber = readsendAllPackage;
                int _14Number = 14;
                int lastPackageLenght = byteContentLength - (maxPackageNumber - allPackageTitle - 1) * _14Number;
                int length = (lastPackageLenght > _14Number) ? _14Number : lastPackageLenght;
                //valuelenght
                nickCount[2] = ConvertHelper.loUint16((short) length);
                Logger.t(TAG).i("lastPackageLenght->" + length);
                System.arraycopy(contentbyte, (i - j) * _14Number, nickCount, 6, ConvertHelper.loUint16((short) length));
            } else {
                nickCount[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(contentbyte, (i - j) * ONE_PACKAGE_CONNECT_LENGHT, nickCount, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            cmdlist.add(nickCount);
        }
        for (int i = 0; i < cmdlist.size(); i++) {
            Logger.t(TAG).i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
        }
        return cmdlist;
    }

    private List<byte[]> getMsgByteList0(boolean isContactName, String title, String msgcontent) throws Exception {
        // Packet 1 always holds the title, from getNickByte(title, 12), which must fit in 14
        // bytes; the content follows in 14-byte packets from index 2.
        byte[] titlebyte = ConvertHelper.getNickByte(title, 12);
        int byteTitleLength = titlebyte.length;
        byte[] contentbyte = msgcontent.getBytes("UTF-8");
        int byteContentLength = contentbyte.length;
        // allPackage = 1 + ceil(length / 14): 28 bytes give 2 + 1 = 3, 30 bytes give 2 + 1 + 1 =
        // 4, and empty content gives 1.
        int allPackage = byteContentLength / ONE_PACKAGE_CONNECT_LENGHT + 1;
        if (byteContentLength % ONE_PACKAGE_CONNECT_LENGHT != 0) {
            allPackage = allPackage + 1;
        }
        // Header byte 3 shows min(allPackage, MAX_SEND_PACKAGE), but every packet is still built;
        // sendMessage trims the list to the same cap.
        int sendPackage = MAX_SEND_PACKAGE;
        if (allPackage <= sendPackage) {
            sendPackage = allPackage;
        }
        Logger.t(TAG).e("cmdlist->byteTitleLenght=" + byteTitleLength + ",byteContentLenght=" + byteContentLength + ",allPackage=" + allPackage);
        Logger.t(TAG).e("cmdlist->byteTitle=" + title + ",byteTitleArray=" + ConvertHelper.byte2HexForShow(titlebyte));
        Logger.t(TAG).e("cmdlist->byteContent=" + msgcontent + ",byteContentArray=" + ConvertHelper.byte2HexForShow(contentbyte));
        List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
        for (int i = 1; i <= allPackage; i++) {
            byte[] nickCount = new byte[20];
            nickCount[0] = -62;
            nickCount[1] = 1;
            nickCount[3] = ConvertHelper.loUint16((short) sendPackage);
            nickCount[4] = ConvertHelper.loUint16((short) i);
            nickCount[5] = 2;
            // This case is checked first, so a one-packet list holds only the title.
            if (i == 1) {
                if (isContactName) {
                    nickCount[5] = 1;
                } else {
                    nickCount[5] = 0;
                }
                nickCount[2] = ConvertHelper.loUint16((short) byteTitleLength);
                System.arraycopy(titlebyte, 0, nickCount, 6, byteTitleLength);
            } else if (i == allPackage) {
                int _14Number = 14;
                // The content index is i − 2 because packet 1 is the title. For 30 bytes, packet 4
                // carries 30 − 2·14 = 2 bytes from offset 28.
                int lastPackageLenght = byteContentLength - (i - 2) * _14Number;
                //valuelenght
                nickCount[2] = ConvertHelper.loUint16((short) lastPackageLenght);
                System.arraycopy(contentbyte, (i - 2) * _14Number, nickCount, 6, ConvertHelper.loUint16((short) lastPackageLenght));
            } else {
                System.arraycopy(contentbyte, (i - 2) * ONE_PACKAGE_CONNECT_LENGHT, nickCount, 6, ONE_PACKAGE_CONNECT_LENGHT);
                nickCount[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);// length= _14Number
            }
            cmdlist.add(nickCount);
        }
        for (int i = 0; i < cmdlist.size(); i++) {
            Logger.t(TAG).e("cmdlist->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
        }
        return cmdlist;
    }

    /**
     * 根据号码获取联系人姓名
     */
    public String getContactName(Context myContext, String PhoneNum) {
        // Returns the display name of the first PhoneLookup match. It returns null when there is
        // no match, the cursor is null, or any exception occurs, such as a SecurityException when
        // contacts permission is missing.
        String name = null;
        try {
            Cursor help_cursor = myContext.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(PhoneNum)),
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    null, null, null);

            if (help_cursor == null) {
                return null;
            }

            if (help_cursor.moveToFirst()) {
                name = help_cursor.getString(help_cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }

            if (help_cursor != null && !help_cursor.isClosed()) {
                help_cursor.close();
            }
        } catch (Exception e) {
        }
        return name;
    }

    private String mFilePath;
    private String mFilePathWrite;

    private void writeFile(String info) {
        // Creates the log directory on demand, then appends a line stamped "yyyy-MM-dd
        // HH:mm:ss||SSS" plus a blank line. The file is opened and closed on each call, and write
        // errors are ignored.
        File path = new File(mFilePath);
        if (!path.exists()) {// 若此目录不存在，则创建之
            path.mkdirs();
        }
        File mFile = new File(mFilePathWrite);//append
        try {
            long subTime = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS");
            String date = simpleDateFormat.format(new Date(subTime));
            // The true flag makes FileWriter append instead of overwrite.
            PrintWriter mWriter = new PrintWriter(new BufferedWriter(new FileWriter(mFile, true)));
            mWriter.println(date+":-->" + info);
            mWriter.println();
            mWriter.close();
        } catch (Exception e) {
        }

    }

    /**
     * Created lazily by resetPhoneModel and reused on later calls to this instance.
     */
    AudioManager audioManager;
    /**
     * Assigned in onReceive and dereferenced by resetPhoneModel on Android 6.0 and later.
     */
    NotificationManager notificationManager = null;

    /**
     * Applies a saved ringer mode at most once, then clears it to -1 in both the static field and
     * preferences so a later call cannot restore it again.
     */
    private void resetPhoneModel(Context context) {
        Logger.t(TAG).i("来电静音 resetPhoneModel");
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The preference wins over the static value, which serves only as the default when the key
        // is absent.
        previousMuteMode = SpUtil.getInt(contexts, "previousMuteMode", previousMuteMode);
        if (previousMuteMode != -1) {
            //target >= 23 的权限问题，没有权限时跳转获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contexts.startActivity(intent);
            } else {
                audioManager.setRingerMode(previousMuteMode);
            }
        }
        previousMuteMode = -1;
        SpUtil.saveInt(contexts, "previousMuteMode", previousMuteMode);
    }
}
