/*
 * Lets the user fill in a friend's name, phone and nickname, either by typing them or by picking a
 * phone entry from the system contacts. Tapping the header's right image starts the pick. On API
 * levels above 22 the READ_CONTACTS runtime permission is checked first and requested if it is
 * missing. onRequestPermissionsResult then opens the picker when the permission is granted, or
 * shows a dialog leading to system settings when the denial is permanent. The picker's result
 * comes back through onActivityResult, which copies the chosen row's number and display name into
 * the phone and nickname fields.
 */
package com.evmero.hband.activity.connected;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.SettingUtil;

public class DrinkFriendActivity extends BaseActivity {
    private static final String TAG = DrinkFriendActivity.class.getSimpleName();
    private Context mContext = DrinkFriendActivity.this;

    /**
     * Label passed with this activity to the base class's two-argument onResume and onPause
     * overloads.
     */
    private static final String TAG_UMENT = "重置密码界面";

    /**
     * The header title is a literal here, not a string resource, so it does not follow the device
     * language.
     */
    String mStrHeadTitle = "添加好友";
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.profile_dialog_contentf)
    String mStringContentF;
    @BindString(R.string.profile_dialog_contentm)
    String mStringContentM;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;

    /**
     * Request code for the contact picker; onActivityResult acts only on results carrying it, and
     * it is distinct from the permission request code 111.
     */
    private static final int REQUEST_CODE_CONTACT = 102;
    @BindView(R.id.drink_addfriend_name)
    EditText mEdFriendName;
    @BindView(R.id.drink_addfriend_phone)
    EditText mEdFriendPhone;
    @BindView(R.id.drink_addfriend_nickname)
    EditText mEdFriendNickName;
    String mFriendName;
    String mFriendPhone;
    String mFriendNickName;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_drink_addfriend, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The right header image is made visible because it is the control bound to selectPhone,
        // the only way to open the contact picker.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.womendetail_back_to_today);
    }


    @OnClick(R.id.drink_addfriend_but)
    public void onClick(View view) {
        // trim drops leading and trailing whitespace, so " 138 " becomes "138", and an empty field
        // gives "".
        mFriendName = mEdFriendName.getText().toString().trim();
        mFriendPhone = mEdFriendPhone.getText().toString().trim();
        mFriendNickName = mEdFriendNickName.getText().toString().trim();

    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**********************************************************选择联系人****************************************************************/
    @OnClick(R.id.head_img_right)
    public void selectPhone() {
        // Runtime permissions apply only above LOLLIPOP_MR1 (API 22); on older systems the
        // install-time grant suffices, so the picker opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int mPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
            // Only PERMISSION_DENIED takes the request path, and the picker opens only after the
            // grant arrives in onRequestPermissionsResult.
            if (mPermission == PackageManager.PERMISSION_DENIED) {
                Logger.t(TAG).i("requestPermission,存储权限没有被开启");
                requestPermission();
                return;
            }
            toContactListView();
        } else {
            toContactListView();
        }
    }

    private void toContactListView() {
        // ACTION_PICK on the phone-data URI lists individual phone rows, so the returned URI
        // points to one row whose NUMBER and DISPLAY_NAME columns getPhoneName reads.
        Intent selectcontact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(selectcontact, REQUEST_CODE_CONTACT);
    }

    private static final int RC_READ_CONTACTS = 111;

    /**
     * Re-checks the permission itself, so a call made after it was granted goes straight to the
     * picker instead of prompting.
     */
    private void requestPermission() {
        int mPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (mPermission != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied the permission once. The prompt is shown again; a
            // permanent denial is detected in onRequestPermissionsResult, which shows the dialog
            // pointing to system settings.
            boolean mIsResetPermission = ActivityCompat.shouldShowRequestPermissionRationale(DrinkFriendActivity.this,
                    Manifest.permission.READ_CONTACTS);
            // The rationale flag is only logged; the permission is requested again whether or not
            // it was denied before.
            if (mIsResetPermission) {
                Logger.t(TAG).i("requestPermission,权限被拒绝过");
            }
            Logger.t(TAG).i("requestPermission,请求权限");
            // The answer arrives in onRequestPermissionsResult under code 111, not through this
            // method.
            ActivityCompat.requestPermissions(DrinkFriendActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, RC_READ_CONTACTS);
            return;

        }
        Logger.t(TAG).i("requestPermission,权限被允许");
        toContactListView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted; returning here avoids reading
        // index 0. Only one permission is requested, so index 0 is READ_CONTACTS.
        if (requestCode != RC_READ_CONTACTS || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toContactListView();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(DrinkFriendActivity.this,
                Manifest.permission.READ_CONTACTS)) {
            Logger.t(TAG).i("requestPermission,权限被永久拒绝过");
            settingReadContact();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.t(TAG).i("resultCode：" + resultCode + "requestCode=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick is ignored, and its data may be null.
        if (requestCode == REQUEST_CODE_CONTACT && resultCode == RESULT_OK) {
            getPhoneName(data);
        }
    }

    /**
     * Queries the picked row with a null projection (all columns) and reads its first row. The
     * display name goes into the nickname field, not the name field. Any exception, such as a null
     * cursor or an empty result, is caught and printed before either setText runs, so both fields
     * stay as they were.
     */
    private void getPhoneName(Intent data) {
        Cursor cursor = null;
        try {
            Uri contactData = data.getData();
            cursor = getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            int num = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int name = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phoneNum = cursor.getString(num);
            String phoneName = cursor.getString(name);
            mEdFriendNickName.setText(phoneName);
            mEdFriendPhone.setText(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the success and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void settingReadContact() {
        String mString = getResources().getString(R.string.camera_no_permission);
        // The dialog cannot be cancelled and has only a positive button, so the user must tap it,
        // which opens system settings through SettingUtil.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("通讯录受限")
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage("请打开通讯录权限！ ")
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SettingUtil(DrinkFriendActivity.this).toSettingUI();
                    }
                });
        builder.create().show();

    }

}
