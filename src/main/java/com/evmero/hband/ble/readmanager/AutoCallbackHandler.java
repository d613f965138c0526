/*
 * Acts on control packets the band sends on its own. handler stores the context and reads the
 * command from position 1 of a 20-byte packet. Music commands become media key presses sent
 * through AudioManager. After each key press, on Android 5.0 and later, every active media session
 * except the first listed is sent a pause. The push-to-talk command is broadcast locally as
 * "ptt_model_state". A one-second guard drops repeated music commands, using lastOnclickTime
 * shared across calls on one instance.
 */
package com.evmero.hband.ble.readmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.phone.MessageNotifyCollectService;
import com.evmero.hband.util.ConvertHelper;

import java.util.List;

public class AutoCallbackHandler {
    private static final String TAG = AutoCallbackHandler.class.getSimpleName();
    /**
     * Replaced on each handler call, so one instance can serve different contexts; the private
     * methods assume it is set.
     */
    Context mContext;
    AudioManager mAudioManager;

    /**
     * Wall-clock time of the last processed music command, used for the one-second guard; the
     * initial 0 lets the first command through.
     */
    long lastOnclickTime = 0;

    public void handler(Context context, byte[] value) {
        if (value.length < 20) {
            return;
        }
        this.mContext = context;
        int[] intArr = ConvertHelper.byte2HexToIntArr(value);
        int cmd = intArr[1];

        switch (cmd) {
            case 0x01:
                // The audio manager is fetched only on the music path; dispatchAudio does nothing
                // while it is still null.
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Exceptions from music handling are caught and printed here, so they do not
                // escape handler.
                try {
                    musicControl(intArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x02:
                // The PTT state is raw byte 3: 0x01 broadcasts "open", 0x02 "close", and anything
                // else "unknow".
                sendPttState(value[3]);
                break;
            default:
                break;
        }
    }

    private void sendPttState(byte b) {
        Intent intent = new Intent("ptt_model_state");
        if (b == 0x01) {
            intent.putExtra("state", "open");
        } else if (b == 0x02) {
            intent.putExtra("state", "close");
        } else {
            intent.putExtra("state", "unknow");
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    private void musicControl(int[] intArr) {
        int isMusic = intArr[2];
        // Only packets with 0x01 at position 2 are treated as music; other packets with command
        // 0x01 are ignored.
        if (isMusic == 0x01) {
            musicOprate(intArr[3]);
        }
    }

    private void musicOprate(int type) {
        //防止频繁点击
        if (System.currentTimeMillis() - lastOnclickTime < 1000) {
            return;
        }
        int playFlag = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        int lastFlag = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        int nextFlag = KeyEvent.KEYCODE_MEDIA_NEXT;
        switch (type) {
            case 0x01:
                Logger.t(TAG).i("下一曲");
                sendMusicKeyEvent(nextFlag);
                break;

            case 0x02:
                Logger.t(TAG).i("播放或暂停");
                sendMusicKeyEvent(playFlag);
                break;
            case 0x04:
                Logger.t(TAG).i("上一曲");
                sendMusicKeyEvent(lastFlag);
                break;

            default:
                break;
        }
        // The timestamp is updated even when type matches no case, so an unknown type still blocks
        // real commands for the next second.
        lastOnclickTime = System.currentTimeMillis();
    }

    public boolean sendMusicKeyEvent(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        // A down event followed by its up copy forms one complete key press.
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchAudio(downEvent);
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchAudio(upEvent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                cancleOtherMeia();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false in every case, so the result does not report whether dispatch worked.
        return false;
    }

    //android 5.0以上操作
    private void cancleOtherMeia() {
        MediaSessionManager mediaSession = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);
        ComponentName componentName = new ComponentName(mContext, MessageNotifyCollectService.class);
        // getActiveSessions requires the given component to be an enabled notification listener,
        // otherwise it throws SecurityException, which sendMusicKeyEvent catches. The session at
        // index 0 is left alone and every later one is paused, so with fewer than two sessions
        // nothing happens.
        List<MediaController> mediaList = mediaSession.getActiveSessions(componentName);
        if (null == mediaList || mediaList.size() < 2) {
            return;
        }
        for (int i = 1; i < mediaList.size(); i++) {
            pausenEvent(mediaList.get(i));
        }
    }

    private void pausenEvent(MediaController mediaController) {
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
        mediaController.dispatchMediaButtonEvent(downEvent);
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        mediaController.dispatchMediaButtonEvent(upEvent);
    }

    public void dispatchAudio(KeyEvent keyEvent) {
        if (mAudioManager != null) {
            mAudioManager.dispatchMediaKeyEvent(keyEvent);
        }
    }
}
