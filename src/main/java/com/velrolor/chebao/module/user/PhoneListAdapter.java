/*
 * Lists the phone numbers linked to one plate, each row with a delete button. Edit mode, switched
 * by showDeleteButtons and hideDeleteButtons, shows the button on every row except the current
 * user's own phone. A click hands the row's phone and position to DeleteClickListener, which runs
 * DeletePhoneTask. That task reads currentPlate and, after a successful delete, removes from
 * phones and refreshes this adapter, so those fields are package-visible.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PhoneListAdapter extends BaseAdapter {
    static final String TAG = PhoneListAdapter.class.getSimpleName();
    List<String> phones = new ArrayList<String>();
    Context context;
    String currentPlate;
    private boolean editMode;

    public PhoneListAdapter(Context context, List<String> phones, String currentPlate) {
        this.context = context;
        this.phones = phones;
        this.currentPlate = currentPlate;
    }

    public final void showDeleteButtons() {
        editMode = true;
        notifyDataSetChanged();
    }

    public final void hideDeleteButtons() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Adds a phone only when no equal entry exists, so adding the same phone twice leaves the list
     * and the display unchanged.
     */
    public final void addPhone(String phone){
        if (!phones.contains(phone)) {
            phones.add(phone);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String phone = phones.get(position);
        View view = null;
        Button deleteButton = null;
        TextView phoneText = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.phone_list_item, null);
            deleteButton = (Button) view.findViewById(R.id.delete_phone_btn);
            phoneText = (TextView) view.findViewById(R.id.phone_number);
            PhoneViewHolder holder = new PhoneViewHolder();
            holder.deleteButton = deleteButton;
            holder.phoneText = phoneText;
            view.setTag(holder);
        } else {
            view = convertView;
            PhoneViewHolder holder = (PhoneViewHolder) view.getTag();
            deleteButton = holder.deleteButton;
            phoneText = holder.phoneText;
        }
        phoneText.setText(phone);
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled button acts on this row's phone and position.
        deleteButton.setOnClickListener(new DeleteClickListener(this, phone, position));
        if (editMode) {
            // The row's phone part (before "（name）") is compared. StringUtils.equals is null-safe,
            // so two nulls count as equal and the button stays hidden.
            if (!StringUtils.equals(StringUtils.substringBefore(phone, "（"), AppPreferences.getCurrentUserPhone())) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            // Outside edit mode every row hides its button.
            deleteButton.setVisibility(View.GONE);
        }
        return view;
    }

}
