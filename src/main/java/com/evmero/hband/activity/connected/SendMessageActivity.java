/*
 * Lets the user type a title and a message, pick a notification type from a spinner, and push it
 * to the watch as 20-byte packets. sendSocail picks the phone, SMS or social builder from the
 * selected position. Each builder splits the text's bytes into payloads of up to 14 bytes behind a
 * 6-byte header: 0xC2, the type, the payload length, the total packets, a 1-based index, and a
 * flag. send and sendMessage schedule those packets on the shared Timer, 120 ms apart, and each
 * one leaves through sendContentToWatch as a local broadcast. sendSocailMult repeats sendSocail on
 * a single-thread scheduler, and stopPool ends that loop.
 */
package com.evmero.hband.activity.connected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SendMessageActivity extends Activity {
	private static final String TAG = SendMessageActivity.class.getSimpleName();
	@BindView(R.id.title_socail)
	EditText editSocailText;
	@BindView(R.id.content_socail)
	EditText contentSocailText;
	@BindView(R.id.spinner1)
	Spinner spinner;
	@BindView(R.id.ed_loop_count)
	EditText mEdLoopCount;
	@BindView(R.id.ed_loop_diff)
	EditText mEdLoopDiff;

	Context mContext = this;
	Timer timer;
	/**
	 * Payload bytes per packet: the 20-byte packet minus its 6 header bytes.
	 */
	private final int ONE_PACKAGE_CONNECT_LENGHT = 14;
	/**
	 * Static, so every instance shares it. It is loaded in onCreate and reloaded in send, and it
	 * caps both the header's total-packet byte and how many packets are actually sent.
	 */
	private static int MAX_SEND_PACKAGE = 4;// 默认最大发送多少包数据
	/**
	 * Gap in milliseconds between scheduled packets: packet i goes out at i * 120 ms.
	 */
	final int DIFF_TIME = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmessage);
		ButterKnife.bind(this);
		// The value must be loaded before any builder runs, because getMsgByteList0,
		// getMsgByteListn and getMessageByteList all read it.
		MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);
		initSpinner();
	}

	private void initSpinner() {
		String datas[] = new String[]{"phone", "msg", "Wechat", "QQ", "Sina", "Facebook",
				"Twiiter", "Flickr", "Linkin", "Whatsapp", "Line", "Instagram", "Snapchat", "Skype", "Gmail", "other"};
		ArrayAdapter arrayAapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, datas);
		spinner.setAdapter(arrayAapter);
	}

	@OnClick(R.id.head_back)
	public void onBack() {
		finish();
	}

	/**
	 * Spinner index that sendSocail dispatches on: 0 is phone, 1 is msg, 15 is other, and
	 * everything else is a social app.
	 */
	int selectPosition = 0;

	public void onItem(AdapterView<?> adapterview, View view, int i, long l) {
		//根据上面定义的datas集合来取得选中项
		selectPosition = i;
	}

	@OnClick(R.id.button_close_phone)
	public void onClose() {
		// Sends the prebuilt close command once, with no packet splitting and no timer.
		sendContentToWatch(BleProfile.MSG_PHONE_CLOSE_CMD);
	}

	@OnClick(R.id.btn_stop)
	public void stop() {
		stopPool();
	}

	@OnClick(R.id.btn_send_moreone)
	public void sendSocailMult() {
		// Both limits are read again from the fields on every tap, so a new tap restarts the loop
		// with the values shown at that moment.
		int maxCount = 0;
		int timeDiff = 0;
		try {
			maxCount = Integer.valueOf(mEdLoopCount.getText().toString());
			timeDiff = Integer.valueOf(mEdLoopDiff.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			// If either field fails to parse, the period falls back to 1000 ms. If the count
			// failed, it stays 0 and the first run stops the loop. A period of zero or less also
			// falls back to 1000 ms.
			timeDiff = 1000;
		}
		if (timeDiff <= 0) {
			timeDiff = 1000;
		}

		final int finalMaxCount = maxCount;
		// Shuts down any earlier loop before starting a new one, so only one repeating task sends
		// at a time.
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdown();
		}
		// count is shared between this thread and the executor thread, and it is reset here before
		// the new task can read it.
		count = 0;
		scheduledThreadPool = Executors.newScheduledThreadPool(1);
		// The initial delay is 0, so the first send happens at once and the next ones follow every
		// timeDiff ms. For example, a count of 3 and 500 ms send at 0, 500 and 1000 ms, and the
		// run at 1500 ms stops the pool.
		scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// The connection flag is read from stored preferences on each run. If it turns
				// false, the loop stops even when sends remain.
				boolean isDeviceConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
				if (isDeviceConnect && count < finalMaxCount) {
					sendSocail();
					count++;
				} else {
					stopPool();
				}
			}
		}, 0, timeDiff, TimeUnit.MILLISECONDS);

	}

	ScheduledExecutorService scheduledThreadPool;
	int count = 0;

	/**
	 * shutdown stops future periodic runs but lets a run that is in progress finish. count goes
	 * back to 0 so the next loop starts fresh.
	 */
	private void stopPool() {
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdown();
		}
		count = 0;
	}

	/**
	 * Reads both fields each time, so repeated calls from the loop pick up edits made while it
	 * runs.
	 */
	@OnClick(R.id.button_iconsend)
	public void sendSocail() {
		String phonenumber = editSocailText.getText().toString();
		String msgconstent = contentSocailText.getText().toString();

		if (selectPosition == 0) {
			sendPhone(phonenumber, msgconstent);
		} else if (selectPosition == 1) {
			sendMsg(phonenumber, msgconstent);
		} else {
			// The last entry, "other", is sent with type byte 17 instead of its index.
			if (selectPosition == 15) {
				sendSocialMessage(phonenumber, msgconstent, (byte) 17);
			} else {
				// Positions 2 to 14 become the type byte directly. For example, "Facebook" at
				// index 5 is sent as type 5.
				sendSocialMessage(phonenumber, msgconstent, ConvertHelper.loUint16((short) selectPosition));
			}
		}
	}

	private void sendSocialMessage(String phonenumber, String msgconstent, byte cmdNet) {
		int NICKNAME_POST_NUMBER = SpUtil.getInt(mContext, "nickname_post_number", 0);
		Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + NICKNAME_POST_NUMBER);
		// With no nickname packet count stored, the name is limited to 12 bytes. Otherwise it is
		// limited to 14 bytes per configured packet, for example 28 bytes for 2.
		String contentMsg = NICKNAME_POST_NUMBER == 0 ?
				ConvertHelper.getNickString(phonenumber, ONE_PACKAGE_CONNECT_LENGHT - 2)
				: ConvertHelper.getNickString(phonenumber, ONE_PACKAGE_CONNECT_LENGHT * NICKNAME_POST_NUMBER);
		// The social payload is one string, name:message, split by getMessageByteList with every
		// packet flagged as content.
		contentMsg = contentMsg + ":" + msgconstent.toString();
		Logger.t(TAG).i("contentMsg->" + contentMsg);

		if (TextUtils.isEmpty(contentMsg)) {
			return;
		}
		try {
			List<byte[]> cmdlist = getMessageByteList(cmdNet, contentMsg);
			send(cmdlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendPhone(String phonenumber, String msgconstent) {
		int NICKNAME_POST_NUMBER2 = SpUtil.getInt(mContext, "nickname_post_number", 0);
		// The phone command goes out immediately. The name packets follow either 500 ms later or,
		// with a packet count set, starting at 0 ms on the shared timer.
		sendContentToWatch(BleProfile.PHONE_CMD);
		// True when the title is empty. In that case the message text is sent as the caller name,
		// and the flag byte records that no contact name was given.
		boolean isHavePhoneName = TextUtils.isEmpty(phonenumber);
		if (isHavePhoneName) {
			phonenumber = msgconstent;
		}
		boolean realIsHavePhoneName = !isHavePhoneName;
		try {
			Logger.t(TAG).e("取发送内容：" + phonenumber);
			Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + NICKNAME_POST_NUMBER2);
			if (NICKNAME_POST_NUMBER2 == 0) {//单包12字节来电昵称
				byte[] phoneByte = getPhoneByte(realIsHavePhoneName, phonenumber);
				sendPhoneOne(phoneByte);
				Logger.t(TAG).e("最终发送byte:" + ConvertHelper.byte2HexForShow(phoneByte));
			} else {
				// The configured nickname packet count also limits how many name packets
				// sendMessage sends.
				List<byte[]> phonelistByte = getPhoneListByte(realIsHavePhoneName, phonenumber, NICKNAME_POST_NUMBER2);
				sendMessage(phonelistByte, NICKNAME_POST_NUMBER2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendMsg(String phonenumber, String msgconstent) {
		// Same emptiness test as sendPhone. Its negation becomes the has-name flag in the first
		// packet.
		boolean isHavePhoneName = TextUtils.isEmpty(phonenumber);
		try {
			//如果序号为0，则使用12字节昵称的单包标题
			int NICKNAME_POST_NUMBER3 = SpUtil.getInt(mContext, "nickname_post_number", 0);
			Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + NICKNAME_POST_NUMBER3);
			if (NICKNAME_POST_NUMBER3 == 0) {
				List<byte[]> cmdlist = getMsgByteList0(!isHavePhoneName, phonenumber, msgconstent);
				sendMessage(cmdlist, MAX_SEND_PACKAGE);
			} else {
				List<byte[]> cmdlist = getMsgByteListn(!isHavePhoneName, phonenumber, msgconstent, NICKNAME_POST_NUMBER3);
				sendMessage(cmdlist, MAX_SEND_PACKAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one title packet, flagged 1 or 0, followed by content packets flagged 2. The title is
	 * limited to 12 bytes.
	 */
	private List<byte[]> getMsgByteList0(boolean isHavePhoneName, String title, String content) throws Exception {
		byte[] byteTitleArray = ConvertHelper.getNickByte(title, ONE_PACKAGE_CONNECT_LENGHT - 2);
		int byteTitleLenght = byteTitleArray.length;

		byte[] byteContentArray = content.getBytes("UTF-8");
		int byteContentLenght = byteContentArray.length;

		// One packet for the title plus one per full or partial 14-byte slice of content. For
		// example, 30 content bytes give 30/14 + 1 = 3, plus 1 for the remainder, so 4 packets.
		// Empty content gives a title packet only.
		int allPackage = byteContentLenght / ONE_PACKAGE_CONNECT_LENGHT + 1;
		if (byteContentLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {
			allPackage += 1;
		}

		// Every packet is built, but the header reports at most MAX_SEND_PACKAGE, and sendMessage
		// sends only that many.
		int total = allPackage > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : allPackage;

		Logger.t(TAG).e("cmdlist->" + "byteTitleLenght=" + byteTitleLenght
				+ ",byteContentLenght=" + byteContentLenght
				+ ",allPackage=" + allPackage);
		Logger.t(TAG).e("cmdlist->"
				+ "byteTitle="
				+ title
				+ ",byteTitleArray=" + ConvertHelper.byte2HexForShow(byteTitleArray));
		Logger.t(TAG).e("cmdlist->"
				+ "byteContent="
				+ content
				+ ",byteContentArray=" + ConvertHelper.byte2HexForShow(byteContentArray));

		List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
		for (int i = 1; i <= allPackage; i++) {
			//分包
			byte[] cmd = new byte[20];
			cmd[0] = (byte) 0xC2;
			cmd[1] = 1;
			cmd[3] = ConvertHelper.loUint16((short) total);
			cmd[4] = ConvertHelper.loUint16((short) i);
			cmd[5] = 2;

			// This check comes before the last-packet check, so a title-only message still
			// produces a title packet.
			if (i == 1) {
				if (isHavePhoneName) {
					cmd[5] = 1;
				} else {
					cmd[5] = 0;
				}
				cmd[2] = ConvertHelper.loUint16((short) byteTitleLenght);
				System.arraycopy(byteTitleArray, 0, cmd, 6, byteTitleLenght);
			} else if (i == allPackage) {
				// Content packet i starts at offset 14 * (i - 2), because packet 1 holds the
				// title. With 30 bytes, packet 4 starts at 28 and carries 2 bytes.
				cmd[2] = ConvertHelper.loUint16((short) (byteContentLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 2)));
				System.arraycopy(byteContentArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 2), cmd, 6, ConvertHelper.loUint16((short) (byteContentLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 2))));
			} else {
				System.arraycopy(byteContentArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 2), cmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
				cmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
			}
			cmdlist.add(cmd);
		}
		for (int i = 0; i < cmdlist.size(); i++) {
			Logger.t(TAG).e("cmdlist->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
		}
		return cmdlist;
	}

	//如果序号为n，则表示支持消息拆包大小
	public List<byte[]> getMsgByteListn(boolean isHavePhoneName, String phonenumber, String msgconstent, int nickNameTitleNumber) throws Exception {
		// Splits the title across up to nickNameTitleNumber packets, then fills the remaining
		// packet budget with content. With 2 title packets allowed, a limit of 4, a 20-byte title
		// and 40 content bytes, the result is title packets of 14 and 6 bytes and content packets
		// 3 and 4 carrying bytes 0 to 27.
		Logger.t(TAG).i("***************************************");
		Logger.t(TAG).i("nickNameTitleNumber=" + nickNameTitleNumber);
		Logger.t(TAG).i("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE);
		Logger.t(TAG).i("isHaveContactName=" + isHavePhoneName);
		Logger.t(TAG).i("title=" + phonenumber);
		Logger.t(TAG).i("content=" + msgconstent);
		Logger.t(TAG).i("***************************************");

		//设置昵称长度
		byte[] titleBytes = ConvertHelper.getNickByte(phonenumber, nickNameTitleNumber * ONE_PACKAGE_CONNECT_LENGHT);
		int titleLength = titleBytes.length;
		// Rounds up, so 20 title bytes need 2 packets.
		int titlePackage = titleLength / ONE_PACKAGE_CONNECT_LENGHT;
		if (titleLength % ONE_PACKAGE_CONNECT_LENGHT != 0) {
			titlePackage += 1;
		}
		//然后判断最大能拆包的数量
		if (titlePackage > nickNameTitleNumber) {
			// Cap title packets at the configured nickname count.
			titlePackage = nickNameTitleNumber;
		}
		Logger.t(TAG).i("titlePackage=" + titlePackage);
		Logger.t(TAG).i("ti=" + new String(titleBytes, "UTF-8"));

		byte[] contentByte = msgconstent.getBytes("UTF-8");
		int contentByteLength = contentByte.length;
		int contentPackage = contentByteLength / ONE_PACKAGE_CONNECT_LENGHT;
		if (contentByteLength % ONE_PACKAGE_CONNECT_LENGHT != 0) {
			contentPackage += 1;
		}
		Logger.t(TAG).i("contentPackage=" + contentPackage);


		// For the count of 2 and the limit of 4 above, 2 + 3 = 5 packets are needed, and only 4
		// are reported and built.
		int allPackage = titlePackage + contentPackage;
		//这里应该考虑最大发送多少包
		int readsendAllPackage = allPackage > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : allPackage;
		//如果标题包数大于等于总包数
		if (titlePackage >= readsendAllPackage) {
			// The title is never cut by the send limit: if its packets alone reach or exceed the
			// limit, the total becomes the title count and no content packets are built.
			readsendAllPackage = titlePackage;
		}
		Logger.t(TAG).i("readsendAllPackage=" + readsendAllPackage);

		Logger.t(TAG).i("titleByte->" + ConvertHelper.byte2HexForShow(titleBytes));

		//字节拼接
		List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
		for (int i = 1; i <= titlePackage; i++) {
			byte[] cmdn = new byte[20];
			cmdn[0] = (byte) 0xC2;
			cmdn[1] = 1;
			cmdn[3] = ConvertHelper.loUint16((short) readsendAllPackage);
			cmdn[4] = ConvertHelper.loUint16((short) i);
			if (isHavePhoneName) {
				cmdn[5] = 1;
			} else {
				cmdn[5] = 0;
			}
			if (i == titlePackage) {
				short lastLength = (short) (titleLength - ONE_PACKAGE_CONNECT_LENGHT * (i - 1));
				if (lastLength > ONE_PACKAGE_CONNECT_LENGHT) {
					lastLength = ONE_PACKAGE_CONNECT_LENGHT;
				}
				cmdn[2] = ConvertHelper.loUint16(lastLength);
				System.arraycopy(titleBytes, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmdn, 6, ConvertHelper.loUint16(lastLength));
			} else {
				cmdn[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
				System.arraycopy(titleBytes, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmdn, 6, ONE_PACKAGE_CONNECT_LENGHT);
			}
			cmdlist.add(cmdn);
		}


		for (int i = 0; i < cmdlist.size(); i++) {
			Logger.t(TAG).i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
		}
		Logger.t(TAG).i("----------");
		Logger.t(TAG).i("contentByte->" + ConvertHelper.byte2HexForShow(contentByte));

		// Content packets continue the numbering after the title. position is the 0-based content
		// slice, so content packet i reads from offset 14 * (i - titlePackage - 1).
		for (int i = 1 + titlePackage; i <= readsendAllPackage; i++) {
			Logger.t(TAG).i("position->" + (i - titlePackage - 1));
			//除去title的包的下标
			int position = i - titlePackage - 1;
			byte[] cmdn = new byte[20];
			cmdn[0] = (byte) 0xC2;
			cmdn[1] = 1;
			cmdn[3] = ConvertHelper.loUint16((short) readsendAllPackage);
			cmdn[4] = ConvertHelper.loUint16((short) i);
			cmdn[5] = 2;

			if (i == readsendAllPackage) {
				Logger.t(TAG).i("contentByteLength->" + contentByteLength);
				Logger.t(TAG).i("titlePackage->" + titlePackage);
				// The remaining bytes are capped at 14, so a message truncated by the packet limit
				// fills the last packet. In the example, 40 - 1 * 14 = 26 is capped to 14.
				int lastLength = contentByteLength - (readsendAllPackage - titlePackage - 1) * ONE_PACKAGE_CONNECT_LENGHT;
				if (lastLength > ONE_PACKAGE_CONNECT_LENGHT) {
					lastLength = ONE_PACKAGE_CONNECT_LENGHT;
				}
				cmdn[2] = ConvertHelper.loUint16((short) lastLength);
				Logger.t(TAG).i("lastPackageLenght->" + lastLength);
				System.arraycopy(contentByte, ONE_PACKAGE_CONNECT_LENGHT * position, cmdn, 6, ConvertHelper.loUint16((short) lastLength));
			} else {
				cmdn[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
				System.arraycopy(contentByte, ONE_PACKAGE_CONNECT_LENGHT * position, cmdn, 6, ONE_PACKAGE_CONNECT_LENGHT);
			}
			cmdlist.add(cmdn);
		}
		for (int i = 0; i < cmdlist.size(); i++) {
			Logger.t(TAG).i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdlist.get(i)));
		}
		return cmdlist;
	}

	/**
	 * Splits the whole string into rounded-up 14-byte slices, each flagged as content, with the
	 * given type in byte 1. Empty input gives an empty list, and send ignores it.
	 */
	private List<byte[]> getMessageByteList(byte cmdNom, String contentMsgold) throws Exception {
		//获取内容字节，判断发送包数
		byte[] byteArray = contentMsgold.getBytes("UTF-8");
		int byteLenght = byteArray.length;
		int allPackage = byteLenght / ONE_PACKAGE_CONNECT_LENGHT;
		if (byteLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {
			allPackage += 1;
		}

		// For example, 50 bytes give 4 packets, reported as at most the current limit.
		int total = allPackage > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : allPackage;

		Logger.t(TAG).i("cmdlist->" + contentMsgold + ",byteLenght=" + byteLenght
				+ ",allPackage=" + allPackage
				+ ",content=" + ConvertHelper.byte2HexForShow(byteArray));

		//字节拼接
		List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
		for (int i = 1; i <= allPackage; i++) {
			//分包
			byte[] cmd = new byte[20];
			cmd[0] = (byte) 0xC2;
			cmd[1] = cmdNom;
			cmd[3] = ConvertHelper.loUint16((short) total);
			cmd[4] = ConvertHelper.loUint16((short) i);
			cmd[5] = 2;
			if (i == allPackage) {
				cmd[2] = ConvertHelper.loUint16((short) (byteLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 1)));
				System.arraycopy(byteArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmd, 6, ConvertHelper.loUint16((short) (byteLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 1))));
			} else {
				cmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
				System.arraycopy(byteArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
			}
			cmdlist.add(cmd);
		}
		return cmdlist;
	}

	/**
	 * Builds a single phone packet, type 0 and 1 of 1, with the name limited to 12 bytes.
	 */
	private byte[] getPhoneByte(boolean isHaveContactName, String phonenumber) throws Exception {
		//设置昵称长度
		byte[] phoneByte = ConvertHelper.getNickByte(phonenumber, 12);
		int phoneLength = phoneByte.length;

		byte[] cmd = new byte[20];
		cmd[0] = (byte) 0xC2;
		cmd[1] = 0;
		cmd[2] = ConvertHelper.loUint16((short) phoneLength);
		cmd[3] = 1;
		cmd[4] = 1;
		if (isHaveContactName) {
			cmd[5] = 1;
		} else {
			cmd[5] = 0;
		}
		Logger.t(TAG).e("最终发送内容[byte]：" + ConvertHelper.byte2HexForShow(phoneByte));
		Logger.t(TAG).e("最终发送内容[byte],byteLenght：" + phoneLength);
		System.arraycopy(phoneByte, 0, cmd, 6, phoneLength);
		return cmd;
	}

	/**
	 * Used by the social path. The limit is re-read from storage here, and only the first
	 * MAX_SEND_PACKAGE packets are scheduled.
	 */
	private void send(List<byte[]> cmdlist) throws InterruptedException {
		if (cmdlist == null || cmdlist.isEmpty()) {
			return;
		}
		int sendpackCount = cmdlist.size();
		//限制一次发送的包数
		MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);
		if (sendpackCount > MAX_SEND_PACKAGE) {
			sendpackCount = MAX_SEND_PACKAGE;
		}
		Logger.t(TAG).e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount：" + sendpackCount);
		//定时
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

		for (int i = 0; i < sendpackCount; i++) {
			byte[] cmd = cmdlist.get(i);
			//延迟发送
			timer.schedule(new sendContent(cmd), i * DIFF_TIME);
			Logger.t(TAG).i("cmdlist->" + "currentPackage=" + i
					+ ",content=" + ConvertHelper.byte2HexForShow(cmd));
		}
	}

	/**
	 * Uses its own Timer, so the 500 ms delay is not affected by cancellations of the shared
	 * timer.
	 */
	private void sendPhoneOne(final byte[] smgPhoneCmd) {
		Timer timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				sendContentToWatch(smgPhoneCmd);
			}
		}, 500);
	}

	/**
	 * Used by the phone and SMS paths. Unlike send, it keeps the existing shared timer, so new
	 * packets are queued next to any still pending. The parameter hides the static field of the
	 * same name.
	 */
	private void sendMessage(List<byte[]> cmdlist, int MAX_SEND_PACKAGE) throws InterruptedException {
		if (cmdlist == null || cmdlist.isEmpty()) {
			return;
		}
		int sendpackCount = cmdlist.size();
		if (sendpackCount > MAX_SEND_PACKAGE) {
			sendpackCount = MAX_SEND_PACKAGE;
		}
		Logger.t(TAG).e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount：" + sendpackCount);
		if (timer == null) {
			timer = new Timer();
		}
		for (int i = 0; i < sendpackCount; i++) {
			byte[] cmd = cmdlist.get(i);
			//延迟发送
			timer.schedule(new sendContent(cmd), i * DIFF_TIME);
		}
	}

	private List<byte[]> getPhoneListByte(boolean isHaveContactName, String phonenumber, int NICKNAME_POST_NUMBER) throws UnsupportedEncodingException {
		byte[] byteArray = phonenumber.getBytes("UTF-8");
		int byteLenght = byteArray.length;
		int allPackage = byteLenght / ONE_PACKAGE_CONNECT_LENGHT;
		if (byteLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {
			allPackage += 1;
		}
		// The reported total is capped at the configured nickname count, and sendMessage sends
		// only that many of the built packets. An empty name produces no packets.
		int total = allPackage > NICKNAME_POST_NUMBER ? NICKNAME_POST_NUMBER : allPackage;

		Logger.t(TAG).i("cmdlist->" + phonenumber + ",byteLenght=" + byteLenght
				+ ",allPackage=" + allPackage
				+ ",content=" + ConvertHelper.byte2HexForShow(byteArray));

		//字节拼接
		List<byte[]> cmdlist = new ArrayList<byte[]>(allPackage);
		for (int i = 1; i <= allPackage; i++) {
			//分包
			byte[] cmd = new byte[20];
			cmd[0] = (byte) 0xC2;
			cmd[1] = 0;
			cmd[3] = ConvertHelper.loUint16((short) total);
			cmd[4] = ConvertHelper.loUint16((short) i);
			if (isHaveContactName) {
				cmd[5] = 1;
			} else {
				cmd[5] = 0;
			}
			if (i == allPackage) {
				cmd[2] = ConvertHelper.loUint16((short) (byteLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 1)));
				System.arraycopy(byteArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmd, 6, ConvertHelper.loUint16((short) (byteLenght - ONE_PACKAGE_CONNECT_LENGHT * (i - 1))));
			} else {
				cmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
				System.arraycopy(byteArray, ONE_PACKAGE_CONNECT_LENGHT * (i - 1), cmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
			}
			cmdlist.add(cmd);
		}
		return cmdlist;
	}

	/**
	 * Runs on Timer threads, so the toast is posted to the UI thread. While the ten-minute data
	 * read flag is set, the packet is discarded rather than queued.
	 */
	public void sendContentToWatch(final byte[] cmdd) {
		if (MainActivity.isReadTenMinuteData) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(SendMessageActivity.this, "正在读取数据，一会发", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}

		Logger.t(TAG).e("发内容给手表");
		// The packet travels as the ble_cmd extra of a local broadcast with action
		// bbc_batter_server, so only receivers registered for that action in this process get it.
		Intent BatteryIntent = new Intent("bbc_batter_server");
		BatteryIntent.putExtra("ble_cmd", cmdd);
		BatteryIntent.putExtra("ble_optinon", "发内容给手表");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(BatteryIntent);
	}

	/**
	 * Same as the one-argument version, but broadcasts through the given context.
	 */
	public void sendContentToWatch(Context context, final byte[] cmddcontext) {
		if (MainActivity.isReadTenMinuteData) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(SendMessageActivity.this, "正在读取数据，一会发", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		Logger.t(TAG).e("发内容给手表");
		Intent BatteryIntent = new Intent("bbc_batter_server");
		BatteryIntent.putExtra("ble_cmd", cmddcontext);
		BatteryIntent.putExtra("ble_optinon", "发内容给手表");
		LocalBroadcastManager.getInstance(context).sendBroadcast(BatteryIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the repeat loop when the screen closes.
		stopPool();
	}

	/**
	 * Timer task that forwards one prebuilt packet to sendContentToWatch when its delay expires.
	 */
	class sendContent extends TimerTask {

		private byte[] smgCmd;

		public sendContent(byte[] cmd) {
			super();
			this.smgCmd = cmd;
		}

		@Override
		public void run() {
			sendContentToWatch(smgCmd);
		}

	}

	/**
	 * Like sendContent, but routes the packet through the overload that takes an explicit context.
	 */
	class sendContent0 extends TimerTask {
		private byte[] smgCmd;
		Context contexts;

		public sendContent0(Context context, byte[] cmd) {
			super();
			this.contexts = context;
			this.smgCmd = cmd;
		}

		@Override
		public void run() {
			sendContentToWatch(contexts, smgCmd);
		}

	}

}
