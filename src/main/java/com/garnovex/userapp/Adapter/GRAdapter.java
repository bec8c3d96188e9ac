/*
 * Renders one row per GRModel by copying four string fields into matching TextViews.
 * GameResultAdapter builds one of these for each result date and places it in a horizontal list,
 * so each GRModel here is one entry shown under that date. The caller's list object is kept as
 * given and read on every bind.
 */
package com.garnovex.userapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Model.GRModel;
import com.garnovex.userapp.R;

import java.util.ArrayList;

public class GRAdapter extends RecyclerView.Adapter<GRAdapter.GRViewHolder> {

    private Context context;

    private ArrayList<GRModel> arrayList;

    public GRAdapter(Context context, ArrayList<GRModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gr_rv_item, parent, false);
        return new GRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GRViewHolder holder, int position) {
        GRModel model = arrayList.get(position);
        // Each getter's value goes straight to its view with no formatting, so the text appears
        // exactly as stored in the model.
        holder.point.setText(model.getPoint());
        holder.count.setText(model.getCount());
        holder.number.setText(model.getNumber());
        holder.pattiNumber.setText(model.getPattiNumber());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size whenever RecyclerView asks, so a changed list needs
        // a notify call before the rows update.
        return arrayList.size();
    }

    public static class GRViewHolder extends RecyclerView.ViewHolder {
        TextView point, count, number, pattiNumber;

        public GRViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups run once per inflated row, so binding only sets text and does no view
            // searches.
            count = itemView.findViewById(R.id.gr_count);
            point = itemView.findViewById(R.id.gr_point);
            number = itemView.findViewById(R.id.gr_number);
            pattiNumber = itemView.findViewById(R.id.gr_patti_number);
        }
    }
}
