/*
 * Tests the watch-face editors from picking a photo through to the band keeping it. Each test
 * connects a band whose own dial has a given shape, picks a PNG from the cache through the picker
 * intent and answers the crop intent by hand. The crop is answered by writing a file at the
 * gallery entry's DATA path. Rgb565Bitmap lets the editors' RGB565 pixel copy work, so the bytes
 * the band receives have the real size. The helpers cropped, keepsThePreviewAfterAnEmptyCrop and
 * uploadsOnceOnASecondBatteryReport are shared by the square, 240x280, round and shared editors.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.modle.UIDataCustom;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.SpUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditWatchUiTest.Rgb565Bitmap.class)
public class EditWatchUiTest {

    /** Robolectric's bitmaps, copying out RGB565 pixels (in memory order, low byte first) as well as 4-byte ones. */
    @Implements(Bitmap.class)
    public static class Rgb565Bitmap extends ShadowLegacyBitmap {
        /**
         * Set by Robolectric to the bitmap this shadow belongs to, so getConfig and getPixel read
         * the real object.
         */
        @RealObject
        private Bitmap bitmap;

        @Implementation
        @Override
        protected void copyPixelsToBuffer(Buffer dst) {
            // Every config other than RGB_565 keeps Robolectric's own copy.
            if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
                super.copyPixelsToBuffer(dst);
                return;
            }
            // Rows go top to bottom and pixels left to right, so the buffer holds the same order a
            // device copy would give, two bytes per pixel.
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int c = bitmap.getPixel(x, y);
                    // Takes the top 5 red, top 6 green and top 5 blue bits of the ARGB int and
                    // drops alpha. For opaque red, 0xFFFF0000 gives 0xF800, written as 0x00 then
                    // 0xF8. dst is cast to ByteBuffer, so other Buffer types fail here.
                    int rgb565 = (c >> 8 & 0xF800) | (c >> 5 & 0x07E0) | (c >> 3 & 0x001F);
                    ((ByteBuffer) dst).put((byte) rgb565).put((byte) (rgb565 >> 8));
                }
            }
        }
    }

    @Test
    public void sendsThePickedPictureToTheBandWhole() throws Exception {
        // The picker asks the storage permission through Dexter: start with none pending.
        TestAccount.appStarted(ApplicationProvider.getApplicationContext());
        // The static flag is cleared before any screen is built.
        MainActivity.isReadTenMinuteData = false;
        // A band whose own dial is a 240x240 square (type 2).
        StandInBand band = SettingBand.connect(b -> b.setCustomDial(1, 0x300000, 0x40000, 2));
        Context context = ApplicationProvider.getApplicationContext();
        ScreenStyleActivity styles = Robolectric.buildActivity(ScreenStyleActivity.class).setup().get();
        // The test idles once so the styles screen has the band's dial data before a row is
        // clicked.
        SettingBand.idle(1);
        // Its four styles, then the DIY row, which opens the square editor.
        ListView list = styles.findViewById(R.id.screen_style_list);
        list.performItemClick(null, 4, 4);
        // Clicking the DIY row only starts an intent; its class name shows the band's dial type
        // chose the square editor.
        Intent editor = shadowOf(styles).getNextStartedActivity();
        assertEquals(EditWatchUi_240240Activity.class.getName(), editor.getComponent().getClassName());
        // Storage permission is granted before the editor exists, so the photo picker is not held
        // up by a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A picture in the gallery.
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // A blank 240x240 PNG in the cache serves as the gallery picture the picker returns.
        File file = new File(context.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The editor is built from the intent the styles screen started, so it gets the same
        // extras.
        EditWatchUi_240240Activity activity = Robolectric.buildActivity(EditWatchUi_240240Activity.class, editor).setup().get();
        activity.findViewById(R.id.select_relative).performClick();
        activity.menuWindow.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        SettingBand.idle(1);
        // The pick is answered with the file's Uri, and the editor then starts the crop intent
        // read on the next line.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The crop app writes the cut picture (here the whole one) to the gallery entry it was given.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        File cut;
        // The crop intent's EXTRA_OUTPUT names a media entry; its DATA column gives the file path
        // the editor will read the cut picture from.
        try (Cursor entry = context.getContentResolver().query(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            entry.moveToFirst();
            cut = new File(entry.getString(0));
        }
        // The folder of that path may not exist yet, so it is made before copying.
        cut.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws if the path already holds a file.
        Files.copy(file.toPath(), cut.toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        activity.findViewById(R.id.reset_tv).performClick();
        // reset_tv starts the upload; five idles give the transfer time to finish before the
        // band's copy is read.
        SettingBand.idle(5);

        // The band kept it (its own CRC matched the app's): the screen in RGB565, then the 188x188 preview.
        byte[] dial = band.getDial(1);
        // Two bytes per RGB565 pixel: 240*240*2 = 115200 for the screen plus 188*188*2 = 70688 for
        // the preview, 185888 bytes in all.
        assertEquals(240 * 240 * 2 + 188 * 188 * 2, dial.length);
        // The progress popup is read through the activity's mUiProgressPopupWindow field; its
        // state text shows the finished message.
        TextView state = activity.mUiProgressPopupWindow.getContentView().findViewById(R.id.ui_states);
        assertEquals(activity.getString(R.string.ai_ui_loading_finish), state.getText().toString());
        assertNotEquals(activity.getString(R.string.command_setting_fail), ShadowToast.getTextOfLatestToast());
        // The band's answer to the settings names the picture shown, as the app keeps it.
        UIDataCustom shown = new Gson().fromJson(SpUtil.getString(context, "ui_coustom_baseinfo", ""), UIDataCustom.class);
        // The CRC saved from the band's answer must equal the CRC of the bytes the band holds, so
        // the band is showing the uploaded picture.
        assertEquals(AlarmCrcUtil.getAlarmCrc16(dial), shown.getCrc());
        assertEquals(0, shown.getIsDefalutUI());
    }

    @Test
    public void roundEditorsSendButtonSendsTheSettings() {
        // Unlike the first test, no picture is picked: the save button is pressed on the round
        // editor as it opens.
        MainActivity.isReadTenMinuteData = false;
        // A band whose own dial is round (type 1), on its default face.
        SettingBand.connect(b -> b.setCustomDial(1, 0x300000, 0x40000, 1));
        // The styles screen is set up and idled first, as in the other tests, before the editor is
        // built.
        Robolectric.buildActivity(ScreenStyleActivity.class).setup();
        SettingBand.idle(1);

        EditWatchUiRoundActivity activity = Robolectric.buildActivity(EditWatchUiRoundActivity.class).setup().get();
        activity.findViewById(R.id.save_ui_config).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.ai_save_success), ShadowToast.getTextOfLatestToast());
    }

    /** An editor of a band whose own dial is of the given type, a picture picked and the crop app ended. */
    private static <T extends Activity> T cropped(Class<T> editor, int dialType, boolean cropWritten) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        TestAccount.appStarted(context);
        MainActivity.isReadTenMinuteData = false;
        SettingBand.connect(b -> b.setCustomDial(1, 0x300000, 0x40000, dialType));
        Robolectric.buildActivity(ScreenStyleActivity.class).setup();
        SettingBand.idle(1);
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(context.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(240, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        T activity = Robolectric.buildActivity(editor).setup().get();
        // The square editor opens its photo menu from select_relative, the others from
        // img_select_but.
        activity.findViewById(editor == EditWatchUi_240240Activity.class ? R.id.select_relative : R.id.img_select_but).performClick();
        // The menu is taken from the latest popup window rather than an editor field, so the same
        // line works for all four editors.
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        SettingBand.idle(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        try (Cursor entry = context.getContentResolver().query(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            entry.moveToFirst();
            File cut = new File(entry.getString(0));
            cut.getParentFile().mkdirs();
            // Files.write creates or truncates the file, so an empty crop leaves a zero-length
            // file rather than none.
            Files.write(cut.toPath(), cropWritten ? Files.readAllBytes(file.toPath()) : new byte[0]);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return activity;
    }

    /** An empty crop file decodes to no bitmap, as on a device: the editor keeps its preview. */
    private static void keepsThePreviewAfterAnEmptyCrop(Class<? extends Activity> editor, int dialType) throws Exception {
        // With invalid data refused, decoding the zero-length crop gives null, as on a device,
        // instead of an empty bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The preview must still have a drawable after that null decode.
        assertNotNull(((ImageView) cropped(editor, dialType, false).findViewById(R.id.img_select)).getDrawable());
    }

    @Test
    public void cropThatLeftAnEmptyFileKeepsThePreview() throws Exception {
        // Dial types paired with editors: 3 for 240x280, 2 for the square one, 1 for the round
        // one.
        keepsThePreviewAfterAnEmptyCrop(EditWatchUi_240280Activity.class, 3);
    }

    @Test
    public void squareEditorKeepsThePreviewAfterAnEmptyCrop() throws Exception {
        keepsThePreviewAfterAnEmptyCrop(EditWatchUi_240240Activity.class, 2);
    }

    @Test
    public void roundEditorKeepsThePreviewAfterAnEmptyCrop() throws Exception {
        keepsThePreviewAfterAnEmptyCrop(EditWatchUiRoundActivity.class, 1);
    }

    /** Saves a cropped picture while another screen reads the battery too: the upload runs once, to its end. */
    private static void uploadsOnceOnASecondBatteryReport(Activity activity, int saveButton) {
        // The app's requests to take a custom dial (0x50, set, custom).
        int[] requests = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                // The length check keeps short commands from indexing past their end; only
                // commands starting 0x50, 1, 2 are counted.
                if (cmd.length > 2 && cmd[0] == 0x50 && cmd[1] == 1 && cmd[2] == 2) {
                    requests[0]++;
                }
            }
        }, new IntentFilter("bbc_batter_server"));

        // The save click is sent before the second battery read, so that read lands while the
        // upload is starting.
        activity.findViewById(saveButton).performClick();
        // Another screen reads the battery too, as the upload starts.
        new BatteryHandler(activity).readBattery();
        // Five idles let both battery answers and the whole upload run.
        SettingBand.idle(5);
        // Exactly one request means the second battery answer did not start the upload again.
        assertEquals(1, requests[0]);
        // The finished text shows the single upload also reached its end.
        TextView state = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ui_states);
        assertEquals(activity.getString(R.string.ai_ui_loading_finish), state.getText().toString());
    }

    @Test
    public void aSecondBatteryReportDoesNotRestartTheUpload() throws Exception {
        // Each editor is passed the id of its own send button, which differs between editors.
        uploadsOnceOnASecondBatteryReport(cropped(EditWatchUi_240280Activity.class, 3, true), R.id.head_img_right_tv);
    }

    @Test
    public void squareEditorUploadsOnceOnASecondBatteryReport() throws Exception {
        uploadsOnceOnASecondBatteryReport(cropped(EditWatchUi_240240Activity.class, 2, true), R.id.reset_tv);
    }

    @Test
    public void roundEditorUploadsOnceOnASecondBatteryReport() throws Exception {
        uploadsOnceOnASecondBatteryReport(cropped(EditWatchUiRoundActivity.class, 1, true), R.id.head_img_right_tv);
    }

    @Test
    public void sharedEditorUploadsOnceOnASecondBatteryReport() throws Exception {
        // The app's own folder, which this editor expects other screens to have made.
        new File(new FileUtilQ(ApplicationProvider.getApplicationContext()).get_pack_files_hband()).mkdirs();
        // The shared editor runs with dial type 3, the same as the 240x280 one.
        uploadsOnceOnASecondBatteryReport(cropped(EditWatchUiActivity.class, 3, true), R.id.head_img_right_tv);
    }
}
