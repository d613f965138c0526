package com.evmero.hband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import band.StandInBand;
import com.evmero.hband.activity.RealTabHost;

/**
 * The host's part of a start (README: mvn -B test -Pstart): the server and band stand-ins up, the
 * launcher intent, then each screen the app routes to is written to target/screens/ as its visible
 * texts and a PNG; the services it starts run. -Dtaps=a,b=text,... goes further: a view id name is
 * clicked (button1 is a dialog's positive button; a list row's text taps the row), id=text types
 * into it. Android's permission questions are answered Allow, and Android's notification-access
 * screen, when the app opens it, turns the app's listener on. zh-CN, where the app asks for the
 * privacy update.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartApp {
    private final File dir = new File("target/screens");
    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shot;
    private boolean changed;
    /** Android's last permission question answered. */
    private ShadowActivity.PermissionsRequest answered;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        TestEnv.server();
        System.setProperty("hband.ble.link", "band.StandInLink");
        // The phone's Bluetooth is on, so the band advertises to its scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInBand band = new StandInBand("D0:00:00:00:00:01", "Band", "0000");
        band.declareAll();
        StandInBand.put(band);
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        route();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || stack.isEmpty()) continue;
            tap(tap.trim());
            route();
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        write(stack.peek());
        changed = false;
    }

    /** Runs the app's delays, opens what it starts, returns results, and writes each screen. */
    private void route() throws Exception {
        for (int i = 0; i < 20; i++) {
            idle();
            Activity top = stack.peek();
            if (top != null && allow(top)) continue;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                start(service);
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            if (next != null && "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(next.getAction())) {
                // The system's settings screen: the user turns the app's listener on there and goes back.
                Settings.Secure.putString(top.getContentResolver(), "enabled_notification_listeners",
                        top.getPackageName() + "/.phone.MessageNotifyCollectService");
                System.out.println("settings: notification access on");
                continue;
            }
            if (top != null && top.isFinishing()) {
                stack.pop();
                changed = true;
                if (!stack.isEmpty()) {
                    shadowOf(stack.peek()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                continue;
            }
            if (top != null && changed) write(top);
            changed = false;
            return;
        }
    }

    /** Runs a service the app starts, as Android does: created once, then each start given to it. */
    private void start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
        }
        services.get(name).withIntent(intent).startCommand(0, services.size());
        System.out.println("service " + name);
    }

    /** Answers Android's permission question of the screen on top, as a user tapping Allow. */
    private boolean allow(Activity top) {
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked == null || asked == answered) return false;
        answered = asked;
        shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        System.out.println("allowed " + String.join(" ", asked.requestedPermissions));
        return true;
    }

    /** Five seconds of the app's time, and a second of real time for the server's replies. */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    private void tap(String tap) throws InterruptedException {
        String[] p = tap.split("=", 2);
        View v = find(p[0]);
        if (v == null) throw new IllegalArgumentException("no view " + p[0] + " on " + stack.peek().getLocalClassName());
        if (p.length == 2) ((EditText) v).setText(p[1]);
        else if (!v.hasOnClickListeners() && row(v) != null) {
            View row = row(v);
            AbsListView list = (AbsListView) row.getParent();
            // A list still filling takes no taps: wait for it, as a user does.
            for (int i = 0; i < 6 && list.getOnItemClickListener() == null; i++) idle();
            int at = list.getPositionForView(row);
            list.performItemClick(row, at, list.getItemIdAtPosition(at));
        } else v.performClick();
        changed = true;
    }

    /** The list row a view is in (a tap on its text taps the row, as a user's does), or null. */
    private static View row(View v) {
        while (v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v.getParent() instanceof AbsListView ? v : null;
    }

    private View find(String name) {
        Activity top = stack.peek();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        if (id == 0) id = top.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        return top.findViewById(id);
    }

    private void write(Activity top) throws Exception {
        String name = String.format("%02d-%s", ++shot, top.getClass().getSimpleName());
        View root = top.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        if (ShadowToast.getLatestToast() != null) texts.add("toast: " + ShadowToast.getTextOfLatestToast());
        Files.write(new File(dir, name + ".txt").toPath(), texts, StandardCharsets.UTF_8);
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        System.out.println("screen " + name + ": " + texts);
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
