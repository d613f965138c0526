/*
 * Shows ECG finding codes as text rows with a right arrow. Each row is a plain TextView built in
 * code, and binding maps the code at that position to its title through getTitle. The code list is
 * read by reference. A tap reports the current position to the callback only when one was set with
 * setItemOnclick, so without one the rows do nothing.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;

import java.util.List;

/**
 * The findings of an ECG result, one row per finding code (code / 10 of the result bits, e.g. 12
 * for sinus bradycardia) with its title and an arrow. A row tap goes to the callback, when one is
 * set, to open the glossary for that code.
 */
public class EcgGloassAdapter extends RecyclerView.Adapter<EcgGloassAdapter.TextHolder> {
    private final Context mContext;
    private final List<Integer> mData;
    /**
     * Optional: it may stay null, and the row listener checks for that.
     */
    private OnRecycleViewClickCallback mCallback;

    public EcgGloassAdapter(Context context, List<Integer> data) {
        mContext = context;
        mData = data;
    }

    public void setItemOnclick(OnRecycleViewClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is 16 raw pixels on each side, not dp, so it looks smaller on dense screens.
        textView.setPadding(16, 16, 16, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Only the end (right) slot gets a drawable; 0 leaves the other three empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.analysis_arrow_right, 0);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(getTitle(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The same codes as the ECG detail screens; an unknown code gives no text.
     */
    private String getTitle(int type) {
        // Thirteen codes map to a title resource; for example, 21 maps to
        // ai_ventricular_premature_contraction_title. Any other code returns "" before getString,
        // so it shows an empty row that is still tappable.
        int res;
        switch (type) {
            case 11:
                res = R.string.ai_sinus_tachycardia_title;
                break;
            case 12:
                res = R.string.ai_sinus_bradycardia_title;
                break;
            case 13:
                res = R.string.ai_sinus_arrhythmia_title;
                break;
            case 14:
                res = R.string.ai_sinus_arrest_title;
                break;
            case 21:
                res = R.string.ai_ventricular_premature_contraction_title;
                break;
            case 22:
                res = R.string.ai_bigeminy_title;
                break;
            case 23:
                res = R.string.ai_trigeminy_title;
                break;
            case 33:
                res = R.string.ai_paroxysmal_ventricular_tachycardia_title;
                break;
            case 34:
                res = R.string.ai_atrial_flutter_title;
                break;
            case 42:
                res = R.string.ai_ventricular_flutter_title;
                break;
            case 52:
                res = R.string.ai_myocardialz_ischemia_title;
                break;
            case 63:
                res = R.string.ai_ventricular_escape_title;
                break;
            case 64:
                res = R.string.ai_atrial_escape_title;
                break;
            default:
                return "";
        }
        return mContext.getString(res);
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(TextView view) {
            super(view);
            // One listener per holder, created once. It reads the position at tap time, so rows
            // that have moved report their new index.
            view.setOnClickListener(v -> {
                // PTTResultActivity sets no callback: its rows are not tappable.
                if (mCallback != null) mCallback.OnRecycleViewClick(getAdapterPosition());
            });
        }
    }
}
