/*
 * Shows pending bids as rows of number and amount, lets the user delete any row, and keeps a bid
 * button visible only while bids remain. number and amount are parallel lists shared with the
 * caller. Tapping a row's remove icon deletes that index from both lists, redraws the whole list,
 * then calls update.success so the owner can react. getNumber and getAmount hand back those same
 * lists.
 */
package com.garnovex.userapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class adapterbetting extends RecyclerView.Adapter<adapterbetting.ViewHolder> {
    ArrayList<String> number;
    ArrayList<String> amount;
    Context context;
    private ArrayList<String> list = new ArrayList<>();
    update update;
    TextView bidNow;

    /**
     * bidNow is the caller's bid button, whose visibility this adapter toggles. update is the
     * callback run after each removal.
     */
    public adapterbetting(Context context, ArrayList<String> number, ArrayList<String> amount, TextView bidNow, update update) {
        this.context = context;
        this.number = number;
        this.amount = amount;
        this.update = update;
        this.bidNow = bidNow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.betlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (number.isEmpty()) {
            bidNow.setVisibility(View.GONE);
        } else {
            bidNow.setVisibility(View.VISIBLE);
        }

        list.add(amount.get(position));

        // The visible count is one-based: position 0 shows "1".
        holder.count.setText(String.valueOf(position + 1));
        holder.number.setText(number.get(position));
        holder.amount.setText(amount.get(position));

        // Backgrounds alternate by index: rows 0, 2, 4 get the first color and rows 1, 3, 5 get
        // the second.
        if (position % 2 == 0) {
            holder.betBG.setBackgroundColor(Color.parseColor("#f8a8a3"));
        } else {
            holder.betBG.setBackgroundColor(Color.parseColor("#fddad8"));
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists lose the same index, so each number stays paired with its amount.
                // notifyDataSetChanged rebinds every row, which refreshes the counts and colors
                // shifted by the removal.
                number.remove(position);
                amount.remove(position);
                notifyDataSetChanged();
                update.success();

                // Hides the bid button once the last bid is gone, since no row is left to be bound
                // and update it.
                if (number.isEmpty()) {
                    bidNow.setVisibility(View.GONE);
                } else {
                    bidNow.setVisibility(View.VISIBLE);
                }
            }
        });

        // Marks the holder non-recyclable, so RecyclerView inflates a fresh one instead of reusing
        // this view for another position.
        holder.setIsRecyclable(false);
    }

    public ArrayList<String> getAmount() {
        return amount;
    }

    public ArrayList<String> getNumber() {
        return number;
    }

    @Override
    public int getItemCount() {
        return number.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView count, number, amount;
        LinearLayout betBG;
        ImageView remove;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            count = itemView.findViewById(R.id.bid_count);
            number = itemView.findViewById(R.id.bid_number);
            amount = itemView.findViewById(R.id.amount_bid_item);
            betBG = itemView.findViewById(R.id.bet_bg);
            remove = itemView.findViewById(R.id.bid_remove_btn);
        }
    }

    public interface update{
        void success();
    }
}
