/*
 * Checks adding a contact through the system picker. The test answers the pick request with a URI
 * served by a local content provider that holds one contact, Ann, with a formatted number. After
 * the timed pages go out, the band must hold Ann's name and the number reduced to digits and a
 * leading plus. The same cleaned number must also be saved on the phone under contact_list.
 */
package com.evmero.hband.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The phone's one contact, Ann, as the picker's answer (number, name) and PhoneLookup by her number read it. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so the rows below assume two columns
            // (number, name) for the picker query and one (name) for the lookup.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any path outside /phone_lookup/ is treated as the picked contact.
            if (!uri.getPath().startsWith("/phone_lookup/")) {
                cursor.addRow(new Object[]{"+1 (555) 010-2030", "Ann"});
            } else if ("+15550102030".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Ann"});
            }
            return cursor;
        }

        /**
         * The remaining provider methods do nothing, since the flow only reads.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactGoesToTheBandWithItsNumberCleaned() throws InterruptedException {
        StandInBand band = SettingBand.connect();
        // Registered under test.contacts, the authority of the URI handed back as the picker's
        // result below.
        Robolectric.setupContentProvider(PhoneContacts.class, "test.contacts");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();

        activity.findViewById(R.id.contact_add_person).performClick();
        // The add tap starts the picker for a result, and receiveResult then answers it as the
        // picker would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.contacts/1")));
        // The pages go out 120 ms apart from a timer thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The band's contact bytes are decoded as UTF-8. The raw +1 (555) 010-2030 must appear as
        // +15550102030, with spaces, brackets and dashes removed.
        String kept = new String(band.getContacts(), StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("Ann"));
        assertTrue(kept, kept.contains("+15550102030"));
        // The same cleaned number is kept on the phone.
        assertTrue(SpUtil.getString(activity, "contact_list", "").contains("+15550102030"));
    }
}
