package com.evmero.hband.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.modle.GpsInfo;
import com.evmero.kotlin.model.GpsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A GPS point as sent to the band: states, distance, direction and hemisphere bits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsConvertUtilTest {

    @Test
    public void pointFrameCarriesStatesDistanceAndHemispheres() {
        GpsConvertUtil util = new GpsConvertUtil();
        GpsInfo info = new GpsInfo(-116.5, 39.9, 12.34, GpsInfo.GPS_STATE.HIGH, GpsInfo.GPS_SPORT_STATE.RUNING,
                GpsInfo.GPS_DATA_HEAD_STATE.MIDDLE_NORMAL);
        byte[] bytes = util.getGpsInfoByteArr(info);
        assertEquals(112, bytes[0]);
        assertEquals(11, bytes[1]);
        assertEquals(2, bytes[2]);
        assertEquals(123, (bytes[3] & 0xFF) | (bytes[4] & 0xFF) << 8);
        assertEquals((byte) (3 << 5 | 1 << 4), bytes[5]);
        // The band's log carries the hemispheres in the same head bits.
        GpsData point = util.parseGpsData(Arrays.copyOfRange(bytes, 5, 16));
        assertTrue(point.getLongitude() < 0);
        assertTrue(point.getLatitude() > 0);
    }

    /** A record read from the band's log is kept once its transfer ends, and the read ends as a GPS read. */
    @Test
    public void logRecordIsKeptAfterItsTransfer() {
        GpsDataOprate oprate = new GpsDataOprate();
        List<OnReadFinishCallBack.Oprate> finished = new ArrayList<>();
        oprate.setContent(null, finished::add, null);
        byte[] content = new byte[20];
        content[0] = 0x70;
        content[1] = 3;
        content[2] = 1;
        // A summary block holding 100 steps.
        System.arraycopy(new byte[]{(byte) 0xA0, 3, 0, (byte) 0xA3, 1, 100}, 0, content, 4, 6);
        oprate.handleByte(content);
        byte[] end = new byte[20];
        end[0] = 0x70;
        end[1] = 4;
        oprate.handleByte(end);
        assertEquals(100, oprate.getMSportDateInfoList().get(0).getSportSumData().getSumStep());
        assertEquals(Arrays.asList(OnReadFinishCallBack.Oprate.GPS_DATA), finished);
    }
}
