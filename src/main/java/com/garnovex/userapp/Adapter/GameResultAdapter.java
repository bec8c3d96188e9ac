/*
 * Shows game results grouped by date. Each outer row displays a date and hosts a horizontal
 * RecyclerView, filled by a GRAdapter with that date's GRModel entries. Data flows from the
 * GameResultModel list into the outer rows, and from each model's own list into the nested row.
 */
package com.garnovex.userapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Model.GameResultModel;
import com.garnovex.userapp.R;

import java.util.ArrayList;

public class GameResultAdapter extends RecyclerView.Adapter<GameResultAdapter.GameResultViewHolder> {

    private Context context;

    private ArrayList<GameResultModel> arrayList;

    public GameResultAdapter(Context context, ArrayList<GameResultModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GameResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_result_item, parent, false);
        return new GameResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameResultViewHolder holder, int position) {
        GameResultModel model = arrayList.get(position);
        holder.date.setText(model.getDate());

        // A fresh GRAdapter and layout manager are made on every bind, so a recycled row drops the
        // previous date's entries and shows only the current model's list.
        GRAdapter adapter = new GRAdapter(context, model.getArrayList());
        // Horizontal and not reversed, so entries run left to right in list order.
        holder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.rv.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class GameResultViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        /**
         * The nested list inside each date row; it belongs to this holder and is pointed at a new
         * adapter each time the holder is rebound.
         */
        RecyclerView rv;

        public GameResultViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.gr_date);
            rv = itemView.findViewById(R.id.gr_rv);
        }
    }
}
