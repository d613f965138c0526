/*
 * Keeps a list of up to 10 contacts, stored as JSON under "contact_list", and supports drag
 * reordering, tap to delete, and adding a contact from the system phone picker. Each change is
 * also sent through ContactHandler: a new contact goes to settingSingleContect, a drag goes to
 * moveContactList and a delete goes to deleteContactList, with positions passed 1-based.
 * saveContact renumbers the contacts, rewrites the JSON and stores a CRC16 of the list contents
 * under "contact_crc_form_app". mListData is given to ContactAdapter, and each change is followed
 * by an adapter notification.
 */
package com.evmero.hband.activity.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.adapter.ContactAdapter;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.handler.ContactHandler;
import com.evmero.hband.modle.Contact;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ContactActivity extends BaseActivity implements OnRecycleViewClickCallback {

	private String TAG = ContactActivity.class.getSimpleName();
	@BindString(R.string.please_contact)
    String mContact;
	@BindString(R.string.multialarm_over_count)
    String mLimitStr;
	private Context mContext;
	@BindView(R.id.home_contact_head)
    RelativeLayout mHomeLayout;
	/**
	 * 添加新联系人按钮
	 */
	@BindView(R.id.contact_add_person)
    ImageView mAddPersonImg;

	private List<Contact> mListData;
	private ContactAdapter adapter;
	private RecyclerView recyclerView;
	private ContactHandler mContactHandler;
	@Override
	public View initVew() {
		// mContext is set only here, to the application context. getContactList, saveContact and
		// the toasts therefore depend on initVew having run first.
		LayoutInflater inflate = LayoutInflater.from(mContext = getApplicationContext());
		return inflate.inflate(R.layout.activity_contact, null);
	}

	@Override
	public void initData() {
		// The order matters: initHeadView creates mContactHandler, and initListData must fill
		// mListData before initAdapter hands it to the adapter.
		initHeadView();
		initListData();
		initAdapter();
	}
	@BindString(R.string.ai_nick_null_tip)
    String mStrNameNull;
	@BindString(R.string.ai_phone_number_null_tip)
    String mStrPhoneNull;
	@BindString(R.string.ai_phone_number_long_tip)
    String mStrPhoneLengthLimit;
	private void initHeadView() {
		mContactHandler = new ContactHandler(this);
		baseHeadTv.setText(mContact);
		// The save image is assigned but kept hidden.
		baseImgRight.setVisibility(View.GONE);
		baseImgRight.setImageResource(R.drawable.multi_alarm_save);

		dynamicAddView(mHomeLayout, "background", R.color.app_background);
		
		// The skinned drawable replaces the layout image only when the skin supplies one.
		Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.cotact_add);
		if (drawable != null) {
			mAddPersonImg.setImageDrawable(drawable);
		}
	}

	private void initAdapter() {
		recyclerView = (RecyclerView) findViewById(R.id.home_coustom_contact);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ContactAdapter(getApplicationContext(), mListData,this);
		recyclerView.setAdapter(adapter);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
				1, false);
		recyclerView.addItemDecoration(itemDecoration);

		// 拖动排序
		helper.attachToRecyclerView(recyclerView);
	}

	private void initListData() {
		// mListData is never null after this. Gson returns null for an empty saved string, which
		// leaves the list empty.
		mListData = new ArrayList<>();
		List<Contact> contactList = getContactList();
		if (contactList != null) {
			mListData.addAll(contactList);
		}
	}

	private List<Contact> getContactList() {
		String string = SpUtil.getString(mContext, "contact_list", "");
		Gson gson = new Gson();
		Type type = new TypeToken<List<Contact>>() {
		}.getType();
		return gson.fromJson(string, type);
	}

	// 保存时 转成json保存，顺序即为本地顺序
	private void saveContact() {
		StringBuffer crcCode = new StringBuffer();
		// Contact ids are rewritten as 1..n in list order, so position i always has id i+1. For
		// example, after deleting the second of three contacts, the remaining ones become 1 and 2.
		// Each contact adds id, nickname and tel to the CRC input, so contact 1 "Ann" "123"
		// contributes "1Ann123".
		for (int i = 0; i < mListData.size(); i++) {
			mListData.get(i).setContactId(i + 1);
			Contact contact = mListData.get(i);
			crcCode.append(contact.getContactId());
			crcCode.append(contact.getNickname());
			crcCode.append(contact.getTel());
		}
		Gson gson = new Gson();
		String string = gson.toJson(mListData);
		SpUtil.saveString(mContext, "contact_list", string);
		//crc 校验
		byte[] bytes = crcCode.toString().getBytes();
		int alarmCrc16 = AlarmCrcUtil.getAlarmCrc16(bytes);
		SpUtil.saveInt(mContext, "contact_crc_form_app", alarmCrc16);
	}

	/**
	 * -1 means no drag is in progress; both positions are reset once the drag goes idle.
	 */
	int mFirstAdapterPosition=-1;
	int mLastAdapterPosition=-1;
	/**
	 * 拖动排序
	 */
	ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			Logger.t(TAG).i("getMovementFlags");
		    // Only vertical drag is enabled; no swipe directions are given.
		    return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0);
		}
		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			Logger.t(TAG).i("onSwiped");
			mListData.remove(viewHolder.getAdapterPosition());
			adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolderTarget) {
			int adapterPosition = viewHolder.getAdapterPosition();
			int targetAdapterPosition = viewHolderTarget.getAdapterPosition();
			
			// The first onMove of a drag records the start position, and each later call updates
			// the target. For example, moving 0→1 and then 1→2 leaves first=0 and last=2, so
			// moveContactList(1, 3) is sent.
			if(mFirstAdapterPosition==-1) {
				mFirstAdapterPosition= adapterPosition;
			}
			mLastAdapterPosition = targetAdapterPosition; 
			
			Logger.t(TAG).i("onMove:adapterPosition="+adapterPosition+",targetAdapterPosition="+targetAdapterPosition);
			// Each step swaps neighbours, so a chain of swaps carries the item to its new slot.
			Collections.swap(mListData, adapterPosition, targetAdapterPosition);
			adapter.notifyItemMoved(adapterPosition, targetAdapterPosition);
			return false;
		}
		 @Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			super.onSelectedChanged(viewHolder, actionState);
			Logger.t(TAG).i("onSelectedChanged:"+actionState);
			// When the drag ends, the whole move is reported once rather than once per step.
			if(actionState==ItemTouchHelper.ACTION_STATE_IDLE) {//停滞不动了
				Logger.t(TAG).i("onSelectedChanged:"+actionState+",mFirstAdapterPosition="+mFirstAdapterPosition+",mLastAdapterPosition="+mLastAdapterPosition);
				// A touch that never moved leaves the position at -1, so no move is sent, but the
				// list is still saved.
				if (mFirstAdapterPosition != -1) {
					mContactHandler.moveContactList(mFirstAdapterPosition+1, mLastAdapterPosition+1);
				}
				saveContact();
				mFirstAdapterPosition=-1;
				mLastAdapterPosition=-1;
			}
		}
	});

	/**
	 * 点击删除
	 */
	@Override
	public void OnRecycleViewClick(int position) {
		Logger.t(TAG).i("OnRecycleViewClick position delete="+position);
		// The position is 0-based, while the handler receives it 1-based. The list is saved, and
		// ids are renumbered, before the delete is sent.
		mListData.remove(position);
		saveContact();
		adapter.notifyDataSetChanged();
		mContactHandler.deleteContactList(position+1);
	}

	@OnClick(R.id.contact_add_person)
	public void onAddPerson() {
		// At 10 contacts the picker is not opened.
		if (mListData != null && mListData.size() >= 10) {
			Toast.makeText(mContext, mLimitStr, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		// Opens the system picker for phone entries, using request code 1.
		intent.setType("vnd.android.cursor.dir/phone_v2");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick can return no intent, so nothing is changed or saved.
		if (data == null) {
			return;
		}
		Uri uri = data.getData();
		ContentResolver cr = getContentResolver();
		Logger.t(TAG).i("onActivityResult");
		// The projection order fixes the column indexes: 0 is the number and 1 is the name.
		Cursor cursor = cr.query(uri, new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
		if (cursor.moveToFirst()) {
			String name = cursor.getString(1);
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(mContext, mStrNameNull, Toast.LENGTH_SHORT).show();
				cursor.close();
				return;
			}
			name=ConvertHelper.getNickString(name, 20);
			String phoneNum = cursor.getString(0);
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(mContext, mStrPhoneNull, Toast.LENGTH_SHORT).show();
				cursor.close();
				return;
			}
			// Only keypad characters survive, so "(555) 123-4567" becomes "5551234567". A number
			// made entirely of other characters becomes empty and is rejected below.
			phoneNum = changePhone(phoneNum);
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(mContext, mStrPhoneNull, Toast.LENGTH_SHORT).show();
				cursor.close();
				return;
			}
			
			// The limit applies after cleanup; 22 is also inserted into the warning text.
			if (phoneNum.length()>22) {
				Toast.makeText(mContext, String.format(mStrPhoneLengthLimit,22), Toast.LENGTH_SHORT).show();
				cursor.close();
				return;
			}
			
			// The new contact is appended, so size+1 matches the id saveContact would assign to
			// it.
			int id = mListData.size() + 1;
			Contact contact = new Contact(id, name, phoneNum);
			mListData.add(contact);
			mContactHandler.settingSingleContect(contact);
			adapter.notifyDataSetChanged();
			Logger.t(TAG).i("phone:"+phoneNum+",name="+name);
		}
		// This also runs when the cursor is empty, rewriting the unchanged list and its CRC.
		saveContact();
		cursor.close();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private String changePhone(String fromPhone){
		char[] charArray = fromPhone.toCharArray();
		StringBuffer sb = new StringBuffer();
		for(int i =0;i<charArray.length;i++){
			boolean beyondPhoneKeyBoard = isBeyondPhoneKeyBoard(charArray[i]);
			if(beyondPhoneKeyBoard){
				sb.append(charArray[i]);
			}
		}
		return sb.toString();
	}
	/**
	 * Returns true only for digits, '+', '*' and '#'.
	 */
	private boolean isBeyondPhoneKeyBoard(char character){
		if(character=='0'||character=='1'||character=='2'||character=='3'||
				character=='4'||character=='5'||character=='6'||character=='7'||character=='8'||character=='9'||
				character=='+'||character=='*'||character=='#')
		{
			return true;
		}
		return false;
	}
}
