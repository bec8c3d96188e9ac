/*
 * Lists preset amount strings as tappable rows. Tapping a row writes that amount into an EditText
 * supplied by the caller, so one adapter drives both the list and an input field that the screen
 * owns. Each row shows the amount with a "+ ₹" prefix, while the field gets the bare string.
 */
package com.garnovex.userapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.R;

import java.util.ArrayList;

public class FixdAmountAdapter extends RecyclerView.Adapter<FixdAmountAdapter.FixdViewHolder> {


    private Context context;
    private ArrayList<String> arrayList;
    /**
     * Despite the name, this is the input field that receives a tapped amount; the adapter only
     * writes to it and never reads it.
     */
    private EditText textView;

    public FixdAmountAdapter(ArrayList<String>arrayList, Context context, EditText textView) {
        this.arrayList = arrayList;
        this.context = context;
        this.textView=textView;
    }

    @NonNull
    @Override
    public FixdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fixd_amt_layout, parent, false);
        return new FixdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FixdViewHolder holder, int position) {
        // For an entry "500" the row reads "+ ₹500".
        holder.amt.setText("+ ₹"+arrayList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the raw entry, e.g. "500", replacing whatever the user had typed rather
                // than adding to it.
                textView.setText(arrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class FixdViewHolder extends RecyclerView.ViewHolder {
        TextView amt;
        public FixdViewHolder(@NonNull View itemView) {
            super(itemView);
            amt=itemView.findViewById(R.id.fixd_amt_txt);
        }
    }
}
