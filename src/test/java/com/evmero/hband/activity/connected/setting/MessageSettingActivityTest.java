/*
 * Checks the message alert screen against the band's alert switches. One test checks which rows
 * show and that switching one alert is answered by the band. The other checks that the DingTalk
 * switch reaches the band's 0xAD setting.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ToggleButton;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void bandsAlertsShowAndASwitchedOneComesBackFromTheBand() {
        SettingBand.connect();
        // After the password the band told its alerts: WeChat and QQ off; no Facebook.
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        ToggleButton wechat = activity.findViewById(R.id.msg_setting_wechattoggle);
        ToggleButton qq = activity.findViewById(R.id.msg_setting_qqtoggle);
        // Rows show only for alerts the band reported, so Facebook is hidden while WeChat shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_setting_wechat_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.msg_setting_facebook_lay).getVisibility());
        assertFalse(wechat.isChecked());

        wechat.performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_longseat_open_success), ShadowToast.getTextOfLatestToast());
        // The band's answer is saved in SpUtil and sets the toggle, so both show WeChat on.
        assertTrue(SpUtil.getBoolean(activity, "msg_is_open_wechat", false));
        assertTrue(wechat.isChecked());
        // The default of true here means false proves QQ was stored off, not just missing.
        assertFalse(SpUtil.getBoolean(activity, "msg_is_open_qq", true));
        assertFalse(qq.isChecked());
    }

    @Test
    public void dingTalkSwitchGoesToTheBand() {
        // The band is set up with a DingTalk alert through setMessage before the screen reads it.
        StandInBand band = SettingBand.connect(b -> b.setMessage(17, 2));
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        ToggleButton dingDing = activity.findViewById(R.id.msg_setting_dingding);
        assertFalse(dingDing.isChecked());

        dingDing.performClick();
        SettingBand.idle(1);
        // Byte 17 of the band's 0xAD setting becomes 1 after the switch.
        assertEquals(1, band.getSetting((byte) 0xAD)[17]);
        assertTrue(SpUtil.getBoolean(activity, "msg_is_open_dingding", false));
    }
}
