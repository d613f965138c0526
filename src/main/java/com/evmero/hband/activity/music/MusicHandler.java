/*
 * Encodes the current track, play state and volume into fixed-size packets for the watch and
 * decodes control commands coming back from it. Each text or number becomes a type byte, a length
 * byte and its payload. The items are joined behind a -16 lead byte and a length, then cut into
 * 20-byte packets with a 4-byte header and up to 16 data bytes. send schedules the packets 120 ms
 * apart on a shared Timer, and each one goes out as a local broadcast "bbc_batter_server"; handler
 * reads bytes 1 and 2 of an incoming command and calls the matching OnMusicCallBack method.
 */
package com.evmero.hband.activity.music;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.activity.callback.OnMusicCallBack;
import com.evmero.hband.util.ConvertHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicHandler {
    private static final String TAG = MusicHandler.class.getSimpleName();
    private Context mContext;
    /**
     * Replaced on every non-empty send; cancelling the old Timer drops any packets of an earlier
     * send that have not run yet.
     */
    private Timer mTimer;
    /**
     * Set through setOnMusicCallBack; handler calls it for command types 0x02 and 0x03.
     */
    private OnMusicCallBack mOnMusicCallBack;
    public void setOnMusicCallBack(OnMusicCallBack onMusicCallBack){
        this.mOnMusicCallBack=onMusicCallBack;
    }
    public MusicHandler(Context context) {
        this.mContext = context ;
    }

    public void tellTheWatch(MusicBean musicBean) {
        // A null bean gives an empty list, and send then returns without touching the timer.
        List<byte[]> byteList = getMusicByteList(musicBean);
        //发送命令给手表
        try {
            send(byteList);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void tellTheWatchVolume(int voiceLevel) {
        // Builds the same -16 wrapper as getMusicContentByte but holds only the volume item: 3
        // item bytes plus 2 wrapper bytes give 5 bytes, one packet.
        List<Byte> musicVoiceList = getMusicVoiceLevel(voiceLevel);
        int len = musicVoiceList.size();
        byte[] contentByte = new byte[len + 2];
        contentByte[0] = -16;
        contentByte[1] = ConvertHelper.loUint16((short) len);
        for (int i = 0; i < len; i++) {
            contentByte[i + 2] = musicVoiceList.get(i);
        }
        List<Byte> byteFormArr = getByteFormArr(contentByte);
        List<byte[]> byteList = new ArrayList<byte[]>();
        int sum = byteFormArr.size();
        int packageTotal = sum % 16 == 0 ? sum / 16 : sum / 16 + 1;
        for (int currentPackage = 1; currentPackage <= packageTotal; currentPackage++) {
            byte[] arr20 = getByteArr(currentPackage, packageTotal, byteFormArr);
            byteList.add(arr20);
        }
        try {
            send(byteList);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    public List<byte[]> getMusicByteList(MusicBean musicBean) {
        List<byte[]> byteList = new ArrayList<byte[]>();
        if (null == musicBean)
            return byteList;
        List<Byte> musicAllContent = getMusicContentByte(getMusicAlbum(musicBean.getMusicAlbum()),
                getMusicName(musicBean.getMusicName()), getSingerName(musicBean.getSingerName()),
                getPalyStatus(musicBean.getPalyStatus()), getMusicVoiceLevel(musicBean.getMusicVoiceLevel()));
        int sum = musicAllContent.size();
        //总共几包数据
        int packageTotal = sum % 16 == 0 ? sum / 16 : sum / 16 + 1;
        for (int currentPackage = 1; currentPackage <= packageTotal; currentPackage++) {
            byte[] arr20 = getByteArr(currentPackage, packageTotal, musicAllContent);
            byteList.add(arr20);
        }
        return byteList;
    }

    /**
     * Packet numbers are 1-based, and packet n carries content bytes (n - 1) * 16 to n * 16 - 1;
     * unused positions stay 0, e.g. with 35 bytes packet 3 fills positions 4 to 6 and leaves 7 to
     * 19 zero.
     */
    private byte[] getByteArr(int currentPackage, int packageTotal, List<Byte> musicAllContent) {
        byte[] arr20 = new byte[20];//包头4字节加16个数据
        // Bytes 0 and 1 are fixed header values, followed by the packet number and the packet
        // total.
        arr20[0] = -103;
        arr20[1] = 1;
        arr20[2] = ConvertHelper.loUint16((short) currentPackage);
        arr20[3] = ConvertHelper.loUint16((short) (packageTotal));
        for (int i = 0; i < 16; i++) {
            int combine = (currentPackage - 1) * 16 + i;
            if (combine >= musicAllContent.size())
                break;
            arr20[i + 4] = musicAllContent.get(combine);
        }
        return arr20;
    }

    private List<Byte> getMusicContentByte(List<Byte> albumList, List<Byte> nameList,
                                           List<Byte> singerList, List<Byte> playStatusList,
                                           List<Byte> voiceList) {
        List<Byte> all = new ArrayList<Byte>();
        // Items always go in the order album, name, singer, play state, volume; an empty string
        // adds nothing, so positions shift and only each item's type byte identifies it.
        all.addAll(albumList);
        all.addAll(nameList);
        all.addAll(singerList);
        all.addAll(playStatusList);
        all.addAll(voiceList);
        int len = all.size();
        byte[] contentByte = new byte[len + 2];
        contentByte[0] = -16;
        // The wrapper length counts item bytes only, not its own two bytes; e.g. album "ab" (4
        // bytes), play state (3) and volume (3) give 10.
        contentByte[1] = ConvertHelper.loUint16((short) len);
        for (int i = 0; i < len; i++) {
            contentByte[i + 2] = all.get(i);
        }
        return getByteFormArr(contentByte);
    }


    private List<Byte> getMusicAlbum(String musicAlbum) {
        return getStringAndType(musicAlbum, (byte) 0xA0);
    }

    private List<Byte> getMusicName(String musicName) {
        return getStringAndType(musicName, (byte) 0xA1);
    }

    private List<Byte> getSingerName(String singerName) {
        return getStringAndType(singerName, (byte) 0xA2);
    }

    private List<Byte> getStringAndType(String str, byte type) {
        // Null or empty text gives an empty immutable list, which addAll in getMusicContentByte
        // accepts.
        if (isEmpty(str))
            return Collections.emptyList();
        try {
            // Text is UTF-8 encoded, so the length counts bytes, not characters; one CJK character
            // takes 3 bytes.
            byte[] arr = str.getBytes("UTF-8");
            int len = arr.length;
            byte[] contentByte = new byte[len + 2];
            contentByte[0] = type;
            contentByte[1] = ConvertHelper.loUint16((short) len);
            for (int i = 0; i < len; i++) {
                contentByte[i + 2] = arr[i];
            }
            return getByteFormArr(contentByte);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    private boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    private List<Byte> getPalyStatus(int palyStatus) {
        byte[] contentByte = new byte[3];
        contentByte[0] = (byte) 0xA3;
        contentByte[1] = 1;
        // Play state and volume each carry exactly one payload byte, so their length byte is fixed
        // at 1.
        contentByte[2] = ConvertHelper.loUint16((short) palyStatus);
        return getByteFormArr(contentByte);
    }

    private List<Byte> getMusicVoiceLevel(int musicVoiceLevel) {
        byte[] contentByte = new byte[3];
        contentByte[0] = (byte) 0xA4;
        contentByte[1] = 1;
        contentByte[2] = ConvertHelper.loUint16((short) musicVoiceLevel);
        return getByteFormArr(contentByte);
    }

    private List<Byte> getByteFormArr(byte[] arr) {
        List<Byte> result = new ArrayList<Byte>();
        for (int i = 0; i < arr.length; i++) {
            result.add(arr[i]);
        }
        return result;
    }

    private void send(List<byte[]> byteList) throws InterruptedException {
        // Nothing to send leaves any pending packets of the previous send untouched.
        if (null == byteList || byteList.isEmpty()) {
            return;
        }
        int len = byteList.size();
        if (null == mTimer) {
            mTimer = new Timer();
        } else {
            try {
                mTimer.cancel();
                mTimer = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mTimer = new Timer();
            }
        }
        for (int i = 0; i < len; i++) {
            byte[] content = byteList.get(i);
            SendContent sendcontent = new SendContent(content);
            // Packet i runs 120 * (i + 1) ms after scheduling, i.e. at 120, 240, 360 ms, so even
            // the first packet is delayed.
            mTimer.schedule(sendcontent, 120 * (i + 1));
            Logger.t(TAG).i("cmdlist->currentPackage=" + i + ",content=" + ConvertHelper.byte2HexForShow(content));
        }
    }

    //定时发送一包音乐数据给手表
    class SendContent extends TimerTask {
        private byte[] smgCmd;

        public SendContent(byte[] smgCmd) {
            this.smgCmd = smgCmd;
        }

        /**
         * Runs on the Timer's thread; while HBandApplication.isUpdatingUI is true the packet is
         * dropped, not retried, so the watch can receive only part of a set.
         */
        @Override
        public void run() {
            //不更新表盘UI时才发数据
            if (!HBandApplication.isUpdatingUI) {
                sendContentToWatch(smgCmd);
                Logger.t(TAG).e(" 非表盘UI传输过程中  | 发送音乐数据给手表");
            }else{
                Logger.t(TAG).e(" 表盘UI传输过程中  | 不发送音乐数据给手表");
            }
        }
    }


    private void sendContentToWatch(byte[] content) {
        // The packet leaves this class as a local broadcast; the extra key "ble_cmd" is the same
        // one the activity reads for incoming commands.
        Intent server = new Intent("bbc_batter_server");
        server.putExtra("ble_cmd", content);
        server.putExtra("ble_optinon", "发音乐信息给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(server);
    }

    public void handler(byte[] bytes){
        // Commands shorter than 20 bytes are ignored; byte 1 is the type and byte 2 the command,
        // e.g. bytes[1] = 0x02 with bytes[2] = 0x04 calls onMusicNext, while type 0x01 and unknown
        // values do nothing.
        if(bytes.length<20){
            return;
        }
        int type = bytes[1];
        int command = bytes[2];
        switch (type){
            case 0x01:

                break;
            case 0x02: //播放 暂停 上一首 下一首
                // Without a callback, type 0x02 commands are dropped.
                if (null == mOnMusicCallBack) {
                    return;
                }
                if (command == 0x01) {
                    //播放音乐
                    mOnMusicCallBack.onMusicPlay();
                } else if (command == 0x02) {
                    //暂停音乐
                    mOnMusicCallBack.onMusicPause();
                } else if (command == 0x03) {
                    //上一首
                    mOnMusicCallBack.onMusicPre();
                } else if (command == 0x04) {
                    //下一首
                    mOnMusicCallBack.onMusicNext();
                }
                break;
            case 0x03:
                if (command == 0x05) {
                    //增加音量
                    mOnMusicCallBack.onMusicVoiceUp();
                } else if (command == 0x06) {
                    //减少音量
                    mOnMusicCallBack.onMusicVoiceDown();
                }
                break;
        }
    }
}
