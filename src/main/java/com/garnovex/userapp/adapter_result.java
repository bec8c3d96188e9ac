/*
 * Binds a list of market results to RecyclerView rows and opens the result screen for the tapped
 * row. Three parallel lists supply each row: name and result are shown, and market_id goes into
 * the launch Intent with the name and the wallet extra read from the hosting activity's own
 * Intent. onCreateViewHolder inflates the row, ViewHolder caches its views, and onBindViewHolder
 * fills them, picks an image through getImg and sets the click listener.
 */
package com.garnovex.userapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.NewActivity.GameResultActivity;

import java.util.ArrayList;
import java.util.Random;

class adapter_result extends RecyclerView.Adapter<adapter_result.ViewHolder> {
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> result = new ArrayList<String>();
    ArrayList<String> market_id = new ArrayList<String>();
    Context context;

    /**
     * Keeps references to the caller's lists. result sets the row count, so name and market_id
     * must hold at least as many entries, or binding throws IndexOutOfBoundsException.
     */
    public adapter_result(Context context, ArrayList<String> name, ArrayList<String> result,ArrayList<String> market_id) {
        this.context = context;
        this.name = name;
        this.result = result;
        this.market_id = market_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(name.get(position));

        holder.result.setText(result.get(position));

        holder.img.setImageDrawable(getImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameResultActivity.class);
                // Spaces become underscores, so a row named "Day Market" sends "Day_Market".
                intent.putExtra("name", holder.name.getText().toString().replace(" ","_"));
                // The cast requires the adapter to be built with an Activity as its context. The
                // wallet value is forwarded unchanged and is null if the activity's Intent lacks
                // it.
                intent.putExtra("wallet",((Activity)context).getIntent().getStringExtra("wallet"));
                intent.putExtra("market_id",market_id.get(position));
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView result;
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            result = itemView.findViewById(R.id.result);
            img = itemView.findViewById(R.id.result_img);

        }
    }

    // Picks one of the market images at random
    private Drawable getImg(){
        ArrayList<Drawable> imgList = new ArrayList<>();

        imgList.add(context.getDrawable(R.drawable.m_1));
        imgList.add(context.getDrawable(R.drawable.m_2));
        imgList.add(context.getDrawable(R.drawable.m_3));
        imgList.add(context.getDrawable(R.drawable.m_4));
        imgList.add(context.getDrawable(R.drawable.m_5));

        Random random = new Random();
        // nextInt(5) gives 0 to 4, one index per drawable. A fresh choice is made on every bind,
        // so a rebound row may show a different image.
        int index = random.nextInt(imgList.size());
        return imgList.get(index);
    }

}
