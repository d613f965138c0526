/*
 * Bridges a connected watch and the phone's media playback. Commands arrive as local
 * "music_oprate" broadcasts carrying BLE bytes; mMusicHandler decodes them and calls back into
 * this service's OnMusicCallBack methods, which change the media volume or send media key events.
 * After each key event, and on a "music_change" broadcast, the current track, volume and play
 * state are read from the first active media session and sent to the watch through mMusicHandler,
 * with repeats suppressed by comparing against the last JSON stored with SpUtil. Music-stream
 * volume changes are also pushed to the watch as a percentage. Every path is gated by the
 * "fuction_music" flag, and session access additionally requires this app to be an enabled
 * notification listener.
 */
package com.evmero.hband.activity

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.evmero.hband.activity.callback.OnMusicCallBack
import com.evmero.hband.activity.music.MusicBean
import com.evmero.hband.activity.music.MusicHandler
import com.evmero.hband.phone.MessageNotifyCollectService
import com.evmero.hband.util.SpUtil

/**
 * 实现手表端音乐控制功能
 */
class MusicOpraterService : Service(), OnMusicCallBack {
    val TAG: String = MusicOpraterService::class.java.simpleName
    lateinit var mAudioManager: AudioManager
    lateinit var mMusicHandler: MusicHandler
    override fun onBind(intent: Intent?): IBinder? {
        return TODO("Not yet implemented")
    }

    /**
     * Delay in milliseconds before getInfo queries the player.
     */
    var time: Int = 1000


    override fun onCreate() {
        super.onCreate()
        Logger.t(TAG).i("onCreate")
        // initParam must run before the receivers are registered, because both receivers use the
        // lateinit mAudioManager and mMusicHandler and would throw if a broadcast arrived first.
        initParam()
        registerBroadcaseter()
        registerVolunmeBroadcaster()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.t(TAG).i("onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    fun initParam() {
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        mMusicHandler = MusicHandler(this)
        mMusicHandler.setOnMusicCallBack(this)
    }

    /**
     * 音量同步到手表
     * 添加音量广播
     */
    private val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    private val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    /**
     * Registered with the global registerReceiver (not LocalBroadcastManager) so it receives the
     * system volume broadcast; it only forwards changes of the music stream while the watch is
     * connected.
     */
    private val mVolunmeBroadcaster: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SpUtil.getBoolean(applicationContext, "fuction_music", false)) {
                val action = intent.action
                val streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
                if (action == VOLUME_CHANGED_ACTION && streamType == AudioManager.STREAM_MUSIC) {
                    Logger.t(TAG).i("音量发现变化")
                    val volume: Int = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maxVolume: Int = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // Integer percentage, truncated: for example, a volume of 7 with a maximum of
                    // 15 gives 700 / 15 = 46.
                    val percentVolume = volume * 100 / maxVolume
                    val connected = SpUtil.getBoolean(context, "ble_is_connect_device_success", false)
                    val isSupport = SpUtil.getBoolean(context, "fuction_music", false)
                    if (connected && isSupport && isNotifyEnabled()) {
                        mMusicHandler.tellTheWatchVolume(percentVolume)
                    }
                }

            } else {
                Logger.t(TAG).i("mVolunmeBroadcaster 不支持音乐功能")
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so "music_oprate" and "music_change" must be sent
     * with LocalBroadcastManager from inside this app; system-wide broadcasts with these actions
     * are not received.
     */
    private val mMusicBroadcaster: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SpUtil.getBoolean(context, "fuction_music", false)) {
                val action = intent.action
                if (action == "music_oprate") {
                    val cmd = intent.getByteArrayExtra("ble_cmd")
                    // The raw command bytes go to mMusicHandler; this service is its
                    // OnMusicCallBack, so the methods below are the ones that carry the command
                    // out.
                    mMusicHandler.handler(cmd)
                } else if (action == "music_change") {
                    if (isNotifyEnabled()) {
                        getInfo()
                    }
                }
            } else {
                Logger.t(TAG).i("mMusicBroadcaster 不支持音乐功能")
            }
        }
    }

    //手表调节手机媒体音量
    override fun onMusicVoiceUp() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
    }

    override fun onMusicVoiceDown() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
    }

    //控制音乐播放
    override fun onMusicPause() {
        Logger.t(TAG).i("MusicInfo 手机要求app暂停")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    override fun onMusicPre() {
        Logger.t(TAG).i("MusicInfo 手机要求app切换上一首")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    override fun onMusicNext() {
        Logger.t(TAG).i("MusicInfo 手机要求app切换下一首 ")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    //播放
    override fun onMusicPlay() {
        Logger.t(TAG).i("MusicInfo 手机要求app播放")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY)
    }

    /**
     * Sends a full key press (ACTION_DOWN, then the same event as ACTION_UP). Because
     * dispatchAudio calls getInfo for each half, two delayed queries are scheduled; the duplicate
     * filter in getMusicInfo drops the second if nothing changed. The return value is always
     * false.
     */
    fun sendMusicKeyEvent(keyCode: Int): Boolean {
        if (SpUtil.getBoolean(applicationContext, "fuction_music", false)) {
            val eventTime = SystemClock.uptimeMillis()
            val mKeyEvent: KeyEvent = KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0)
            dispatchAudio(mKeyEvent)
            dispatchAudio(KeyEvent.changeAction(mKeyEvent, KeyEvent.ACTION_UP))
        } else {
            Logger.t(TAG).i("sendMusicKeyEvent 不支持音乐功能")
        }
        return false
    }

    /**
     * Dispatching is skipped entirely without notification-listener access, because the follow-up
     * getInfo reads media sessions and needs that access.
     */
    fun dispatchAudio(mKeyEvent: KeyEvent) {
        if (isNotifyEnabled()) {
            mAudioManager.dispatchMediaKeyEvent(mKeyEvent)
            getInfo()
        } else {
            Logger.t(TAG).i("dispatchAudio nofity不可用")
        }
    }

    /**
     * The Handler is created on the calling thread's looper, and the query runs time ms later
     * rather than right after the key event is dispatched.
     */
    private fun getInfo() {
        //查询最近的播放器，再获取当前音乐信息
        var handler = Handler()
        handler.postDelayed({
            val appId = getMeiaPackage()
            getMusicInfo(appId)
        }, time.toLong())
    }

    /**
     * Returns the package of the first controller returned by getActiveSessions, or "" when there
     * is no session. lastAppId starts as "", so the !! never sees null.
     */
    private fun getMeiaPackage(): String {
        val musicManager = getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager
        val controllers =
                musicManager.getActiveSessions(ComponentName(this, MessageNotifyCollectService::class.java))
        val sb = StringBuffer()
        for (mediaController in controllers) {
            sb.append(mediaController.packageName)
            sb.append("\n")
        }
        Logger.t(TAG).i(("当前的播放器有" + controllers.size + "个" + sb).trimIndent())
        var lastMediaController: MediaController? = null
        var lastAppId: String? = ""
        if (controllers.size > 0) {
            lastMediaController = controllers[0]
            lastAppId = lastMediaController.packageName
            Logger.t(TAG).i("上一个播放器为:" + lastAppId)
        } else {
            Logger.t(TAG).i("上一个播放器null")
        }
        return lastAppId!!
    }

    /**
     * Builds a MusicBean from the volume percentage, a play state (1 when isMusicActive is true,
     * otherwise 2) and the first session's metadata. Text fields stay "" when there is no session
     * or no metadata.
     */
    private fun getMusicInfo(appId: String) {
        val audioInfo = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val percentVolume = audioInfo * 100 / maxVolume
        val music_status: Int
        if (mAudioManager.isMusicActive()) {
            music_status = 1
            Logger.t(TAG).i("状态:playing")
        } else {
            music_status = 2
            Logger.t(TAG).i("状态:pause")
        }
        val musicManager = getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager
        val controllers = musicManager.getActiveSessions(ComponentName(this, MessageNotifyCollectService::class.java))
        var singerName: String = ""
        var ablumName: String = ""
        var musicName: String = ""
        if (controllers.size > 0) {
            val mediaController = controllers[0]
            val metadata = mediaController.metadata
            if (metadata != null) {
                val description = metadata.description
                //专辑、歌手、歌名分别取自 description、subtitle、title
                ablumName = description.description?.toString() ?: ""
                singerName = description.subtitle?.toString() ?: ""
                musicName = description.title?.toString() ?: ""
            }
            Logger.t(TAG).i("当前音乐:\n" + "ablumName:" + ablumName + "\n" + "singerName:" + singerName + "\n" + "musicName:" + musicName)
        } else {
            Logger.t(TAG).i("当前音乐null")
        }
        // The constructor order is singer, song, album, volume, status, which differs from the
        // order the values are read in above.
        val musicBean = MusicBean(singerName, musicName, ablumName, percentVolume, music_status)
        musicBean.setMusicAppId(appId)
        val gson = Gson()
        val json = gson.toJson(musicBean)


        //过滤重复信息
        val json_last = SpUtil.getString(applicationContext, "music_json_last", "lastMusicInfo")
        if (json_last != json) {
            Logger.t(TAG).i("sending MusicInfo:" + json)
            mMusicHandler.tellTheWatch(musicBean)
            SpUtil.saveString(applicationContext, "music_json_last", json)
        } else {
            Logger.t(TAG).i("playing MusicInfo:" + json_last)
        }
    }

    private fun pausenEvent(mediaController: MediaController) {
        val eventTime = SystemClock.uptimeMillis()
        val mKeyEvent: KeyEvent = KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0)
        mediaController.dispatchMediaButtonEvent(mKeyEvent)
        mediaController.dispatchMediaButtonEvent(KeyEvent.changeAction(mKeyEvent, KeyEvent.ACTION_UP))
    }

    /**
     * Reads the colon-separated list of enabled notification listener components from secure
     * settings and returns true if any entry belongs to this app's package. It returns false when
     * the setting is empty or null, or when no entry parses or matches.
     */
    private fun isNotifyEnabled(): Boolean {
        val pkgName = packageName
        val flat = Settings.Secure
                .getString(contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names: Array<String> = flat.split(":").toTypedArray()
            for (i in names.indices) {
                val cn: ComponentName? = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters each receiver with the same manager it was registered with: the local one
        // for music commands and the global one for volume.
        unregisterBroadcaseter()

        unRegisterVolunmeBroadcaster()
    }


    ///注册广播
    private fun registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMusicBroadcaster, filter)
    }

    private fun unRegisterVolunmeBroadcaster() {
        unregisterReceiver(mVolunmeBroadcaster)
    }

    private fun registerVolunmeBroadcaster() {
        Logger.t(TAG).i("registerVolunmeBroadcaster")
        val filter = IntentFilter()
        filter.addAction(VOLUME_CHANGED_ACTION)
        registerReceiver(mVolunmeBroadcaster, filter)
    }


    /**
     * A new IntentFilter is built on each access; it is only read once, in registerBroadcaseter.
     */
    private val filter: IntentFilter
        private get() {
            val filter = IntentFilter()
            filter.addAction("music_oprate")
            filter.addAction("music_change")
            return filter
        }

    fun unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicBroadcaster)
    }
}
