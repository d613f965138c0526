/*
 * Checks that the notification monitor service, once the app has started it as the process comes
 * up, runs in the foreground and asks once for the notification listener to be rebound. The test
 * takes the start intent Robolectric recorded on the application, builds the service from that
 * intent, runs create and one start command, and then inspects the shadows.
 */
package com.evmero.hband.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorMonitorServiceTest {

    @Test
    public void startedWithTheAppItStaysInFrontAndRebindsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // HBandApplication starts it as the process comes up.
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, the service's first start.
        NotificationCollectorMonitorService service = Robolectric.buildService(NotificationCollectorMonitorService.class, started)
                .create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // One create plus one start command must produce exactly one rebind request.
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount());
    }
}
