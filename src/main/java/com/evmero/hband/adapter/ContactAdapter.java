/*
 * Shows a contact list as rows with nickname and phone number, reading the caller's list by
 * reference at each bind. The delete callback is fixed at construction, and only a row's delete
 * icon reports that row's position to it. The caller removes the contact and refreshes the list.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.modle.Contact;

import java.util.List;

/**
 * The band's contacts in list order: nickname and phone number. The delete icon of a row hands
 * its position to the callback, which removes the contact.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<Contact> itemData;
    /**
     * Required at construction and never replaced, so every holder's delete icon reports to the
     * same callback.
     */
    private final OnRecycleViewClickCallback mDeleteCallback;

    public ContactAdapter(Context context, List<Contact> itemData, OnRecycleViewClickCallback deleteCallback) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mDeleteCallback = deleteCallback;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mLayoutInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = itemData.get(position);
        holder.mName.setText(contact.getNickname());
        holder.mTel.setText(contact.getTel());
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    class ContactHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mTel;

        ContactHolder(View v) {
            super(v);
            mName = v.findViewById(R.id.contact_item_name);
            mTel = v.findViewById(R.id.contact_item_tel);
            // Only the delete icon listens, not the whole row. The position is read at tap time
            // and can be NO_POSITION (−1) while the layout is changing.
            v.findViewById(R.id.contact_item_delete).setOnClickListener(view ->
                    mDeleteCallback.OnRecycleViewClick(getAdapterPosition()));
        }
    }
}
