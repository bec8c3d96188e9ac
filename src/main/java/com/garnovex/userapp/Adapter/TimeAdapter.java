/*
 * Shows each time of a round as a one-line row, in 12-hour form. A tap opens the betting screen
 * with a copy of the hosting Activity's extras plus the raw, unconverted time as "time", so
 * betting sees every earlier choice along with this one.
 */
package com.garnovex.userapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.betting;

import java.util.ArrayList;

/**
 * The times a round can be played at. A tap opens the betting screen with the extras of the
 * hosting screen and the time.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
    private final Context context;
    /**
     * The list is kept as passed, so the hosting screen can fill it later and then call
     * notifyDataSetChanged.
     */
    private final ArrayList<String> time;

    public TimeAdapter(Context context, ArrayList<String> time) {
        this.context = context;
        this.time = time;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.time.setText(MarketAdapterNew.convert24HourTo12Hour(time.get(position)));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, betting.class);
            // The context must be an Activity, or this cast throws. The cast is how the adapter
            // reaches the extras of the screen that hosts it.
            intent.putExtras(((Activity) context).getIntent());
            intent.putExtra("time", time.get(position));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return time.size();
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // simple_list_item_1 holds a single TextView whose id is text1.
            time = itemView.findViewById(android.R.id.text1);
        }
    }
}
