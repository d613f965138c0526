/*
 * Bridges a connected watch and the phone's media players: it shows the current track and volume
 * in four text fields and pushes the same data to the watch through MusicHandler. Watch commands
 * arrive as local broadcasts with action "music_oprate"; MusicHandler decodes their "ble_cmd"
 * bytes and turns them back into OnMusicCallBack calls on this activity. Those calls either raise
 * or lower the music stream volume, or dispatch a media key down/up pair through AudioManager.
 * Each dispatched key event schedules a refresh one second later that pauses every active session
 * except the first and re-sends track, volume and play state to the watch.
 */
package com.evmero.hband.activity.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnMusicCallBack;
import com.evmero.hband.phone.MessageNotifyCollectService;

import java.util.Collections;
import java.util.List;

public class MusicActivityDemo extends BaseActivity implements OnMusicCallBack {

	Context mContext = this;
	String TAG = MusicActivityDemo.class.getSimpleName();
	String mStrHeadTitle = "音乐推送Demo";

	@BindView(R.id.music_ablum)
	EditText mEditAblum;
	@BindView(R.id.music_name)
	EditText mEditName;
	@BindView(R.id.music_singlename)
	EditText mEditSingleName;
	@BindView(R.id.music_voice_level)
	EditText mEditVoiceLevel;

	@BindString(R.string.command_setting_fail)
	String mSettingFail;
	@BindString(R.string.command_setting_success)
	String mSettingSuccess;
	/**
	 * Created in initData before the receiver is registered, because onReceive forwards every
	 * command to it; it holds this activity as its callback.
	 */
	MusicHandler mMusicHandler;

	@Override
	public View initVew() {
		return LayoutInflater.from(mContext).inflate(R.layout.activity_music_demo, null);
	}

	@Override
	public void initData() {
		initHeadView(mStrHeadTitle);
		// The order matters: the handler must exist before registerBroadcaseter lets commands in,
		// and getAudioManager must set mAudioManager before defaultMusic reads volume and play
		// state from it.
		mMusicHandler = new MusicHandler(this);
		mMusicHandler.setOnMusicCallBack(this);
		registerBroadcaseter();
		getAudioManager();
		defaultMusic();
	}

	/**
	 * Pushes the initial state to the watch once the screen is set up, using the same two steps
	 * that run after every key event.
	 */
	private void defaultMusic() {
		//检查当前处于激活状态的播放器列表
		getMeiaPackage();
		//获取当前的音乐信息
		getMusicInfo();
	}


	AudioManager mAudioManager;

	/**
	 * Also stores the service in mAudioManager, which the volume callbacks, dispatchAudio and
	 * getMusicInfo all read, so this must be called before any of them.
	 */
	public AudioManager getAudioManager() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		return mAudioManager;
	}


	/**
	 * The four buttons go through the same callback methods the watch commands use, so a tap and a
	 * watch command behave alike.
	 */
	@OnClick(R.id.music_playstatus_play)
	public void playMusic() {
		onMusicPlay();
	}

	@OnClick(R.id.music_playstatus_pause)
	public void pauseMusic() {
		onMusicPause();
	}

	@OnClick(R.id.music_playstatus_next)
	public void nextMusic() {
		onMusicNext();
	}

	@OnClick(R.id.music_playstatus_pre)
	public void preMusic() {
		onMusicPre();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData; after this, watch commands no longer reach
		// mMusicHandler.
		unregisterBroadcaseter();
	}

	private void registerBroadcaseter() {
		LocalBroadcastManager.getInstance(this).registerReceiver(mMusicBroadcaster, getFilter());
	}

	private IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("music_oprate");
		return filter;
	}

	public void unregisterBroadcaseter() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicBroadcaster);
	}

	private final BroadcastReceiver mMusicBroadcaster = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents matching getFilter's single action are delivered here; the byte array
			// goes to MusicHandler.handler, which ignores arrays shorter than 20 bytes.
			if (intent.getAction().equals("music_oprate")) {
				byte[] musicCmd = intent.getByteArrayExtra("ble_cmd");
				mMusicHandler.handler(musicCmd);
			}

		}
	};


	@Override
	public void onMusicNext() {
		sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	@Override
	public void onMusicPre() {
		sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	@Override
	public void onMusicPlay() {
		sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
	}

	@Override
	public void onMusicPause() {
		sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

	@Override
	public void onMusicVoiceUp() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		// Volume is reported as a percentage using integer division, e.g. level 7 of a maximum 15
		// gives 700 / 15 = 46.
		int voiceSteap = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mEditVoiceLevel.setText(String.valueOf(voiceSteap));
	}

	@Override
	public void onMusicVoiceDown() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		int voiceSteap = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mEditVoiceLevel.setText(String.valueOf(voiceSteap));
	}


	/**
	 * 通过事件的方式控制手机的音乐播放
	 */
	public boolean sendMusicKeyEvent(int keyCode) {
		Long eventtime = SystemClock.uptimeMillis();
		/**
		 * 模拟按键的按下,抬起过程
		 * 第一个是形成这个事件对象的时间，第二个是按键事件开始的时间，该例中按键一直按着，所以开始时间和事件时间都一样
		 * 第三个 action定义了按键的动作，可以是KeyEvent.ACTION_DOWN 或者KeyEvent.ACTION_UP
		 * 第四个 code定义了所模拟的按键,由keyCode指定
		 * 第五个 repeat表示重复的次数，此例不需要
		 * */
		KeyEvent keyEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, keyCode, 0);
		// Down and up share the same time stamps, and KeyEvent.changeAction copies the event with
		// only the action changed, so the pair reads as one press.
		dispatchAudio(keyEvent);
		keyEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
		// Each of the two dispatches schedules its own refresh, so one press leads to two
		// refreshes about one second later; the later send cancels the timer of the earlier one.
		dispatchAudio(keyEvent);
		// The result is always false, and the callers here ignore it.
		return false;
	}

	public void dispatchAudio(KeyEvent keyEvent) {
		mAudioManager.dispatchMediaKeyEvent(keyEvent);
		//延时刷新播放器与音乐信息，并告诉手表
		Handler mHander = new Handler();
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				getMeiaPackage();
				getMusicInfo();
			}
		}, time);

	}

	/**
	 * Delay in milliseconds before the refresh in dispatchAudio, read each time a runnable is
	 * posted.
	 */
	int time = 1000;

	/**
	 * 获取当前激活的播放器包名，并暂停除第一个以外的播放器
	 */
	private void getMeiaPackage() {
		List<MediaController> mControllers;
		MediaSessionManager msm = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
		try {
			// getActiveSessions needs the given component to be an enabled notification listener;
			// without notification access it throws SecurityException and nothing is paused.
			mControllers = msm.getActiveSessions(new ComponentName(this, MessageNotifyCollectService.class));
		} catch (SecurityException e) {
			Logger.t(TAG).i("no notification access: " + e.getMessage());
			return;
		}
		Logger.t(TAG).i(("found " + mControllers.size() + " controllers"));
		//当前播放器的列表信息
		StringBuffer sb = new StringBuffer();
		for (MediaController controller : mControllers) {
			String packageName = controller.getPackageName();
			Logger.t(TAG).i("packageName:" + packageName);
			sb.append(packageName);
			sb.append("\n");
		}
		Logger.t(TAG).i("当前的播放器有" + mControllers.size() + "个" + "\n" + sb.toString());

		if (mControllers.size() > 0) {
			String nextVoicePackageName = mControllers.get(0).getPackageName();
			Logger.t(TAG).i("上一个播放器为:" + "\n" + nextVoicePackageName);
		} else {
			Logger.t(TAG).i("上一个播放器null");
		}


		//除第一个以外的播放器需要执行暂停命令
		for (int i = 0; i < mControllers.size(); i++) {
			if (i == 0) {
				continue;
			}
			pausenEvent(mControllers.get(i));
		}

	}

	/**
	 * 获取当前播放的音乐信息，并告诉手表
	 */
	private void getMusicInfo() {

		//音乐当前音量与状态
		int voiceSteap = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// State code sent to the watch: 1 when any music stream is active, 2 otherwise.
		int musicState = 0;
		if (mAudioManager.isMusicActive()) {
			musicState = 1;
			Logger.t(TAG).i("状态:playing");
		} else {
			musicState = 2;
			Logger.t(TAG).i("状态:pause");
		}

		List<MediaController> mControllers;
		MediaSessionManager msm = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
		try {
			mControllers = msm.getActiveSessions(new ComponentName(this, MessageNotifyCollectService.class));
		} catch (SecurityException e) {
			Logger.t(TAG).i("no notification access: " + e.getMessage());
			// Unlike getMeiaPackage, missing notification access does not stop here: the watch
			// still gets volume and play state, with all three text fields empty.
			mControllers = Collections.emptyList();
		}

		String ablumName = "";
		String musicName = "";
		String singerName = "";

		if (mControllers.size() > 0) {
			// Only the first session's metadata is used, the same session that getMeiaPackage
			// leaves unpaused.
			MediaController mControllerNow = mControllers.get(0);
			//以当前处于活动的上一个播放器的信息为准
			MediaMetadata metadata = mControllerNow.getMetadata();
			if (metadata != null) {
				metadata.keySet().iterator();
				MediaDescription description = metadata.getDescription();
				if (description != null) {
					// Description maps to album, subtitle to singer and title to track name; any
					// null part becomes an empty string, which MusicHandler leaves out of the
					// packet.
					CharSequence mediaDescription = description.getDescription();
					ablumName = (mediaDescription != null ? mediaDescription.toString() : "");
					Log.i(TAG, "getMeiaPackage description.getDescription: " + ablumName);
					CharSequence mediaSubtitle = description.getSubtitle();
					singerName = (mediaSubtitle != null ? mediaSubtitle.toString() : "");
					Log.i(TAG, "getMeiaPackage description.getSubtitle: " + singerName);
					CharSequence mediaTitle = description.getTitle();
					musicName = (mediaTitle != null ? mediaTitle.toString() : "");
					Log.i(TAG, "getMeiaPackage description.getTitle: " + musicName);
				}

			}
			Logger.t(TAG).i("当前音乐:" +
					"\nablumName:" + ablumName +
					"\nsingerName:" + singerName.toString() +
					"\nmusicName:" + musicName.toString());
		} else {
			Logger.t(TAG).i("当前音乐null");
		}

		mEditAblum.setText(ablumName);
		mEditName.setText(musicName);
		mEditSingleName.setText(singerName);
		mEditVoiceLevel.setText(String.valueOf(voiceSteap));
		// MusicBean takes its arguments in the order singer, name, album, volume, state.
		MusicBean musicBean = new MusicBean(singerName, musicName, ablumName, voiceSteap, musicState);
		//告诉手表
		mMusicHandler.tellTheWatch(musicBean);
	}


	/**
	 * 执行暂停命令
	 */
	private void pausenEvent(MediaController controller) {

		//添加暂停事件
		Long eventtime = SystemClock.uptimeMillis();
		KeyEvent keyEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
		// The pause press goes straight to this controller's session rather than through
		// AudioManager, so only that player gets it and no refresh is scheduled.
		controller.dispatchMediaButtonEvent(keyEvent);
		keyEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
		controller.dispatchMediaButtonEvent(keyEvent);
	}

}
