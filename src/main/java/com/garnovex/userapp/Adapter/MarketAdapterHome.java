/*
 * Lists markets on the home screen from two parallel lists, names and ids, matched by index, so
 * both must have the same length and order. Each row shows the name and a randomly picked image.
 * Tapping the play control opens BajiActivity with that market's name and id and the current
 * NewConst.wallet value. The row count comes from the name list alone.
 */
package com.garnovex.userapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.NewActivity.BajiActivity;
import com.garnovex.userapp.R;

import java.util.ArrayList;
import java.util.Random;

public class MarketAdapterHome extends RecyclerView.Adapter<MarketAdapterHome.BajiViewHolder> {
    /**
     * Parallel lists: market_id.get(i) must belong to the market at name.get(i).
     */
    private final ArrayList<String> name, market_id;
    private final Activity activity;

    public MarketAdapterHome(Activity activity, ArrayList<String> name, ArrayList<String> market_id) {
        this.activity = activity;
        this.name = name;
        this.market_id = market_id;
    }

    @NonNull
    @Override
    public BajiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.market_layout, parent, false);
        return new BajiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BajiViewHolder holder, int position) {

        holder.name.setText(name.get(position));

        // A new random image is chosen on every bind, so a row may show a different picture after
        // it scrolls away and back.
        holder.mtImg.setImageDrawable(getImg());

        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BajiActivity.class);
                // BajiActivity gets "name" and "id"; MarketAdapterNew later reads "id" and
                // "wallet" back from that activity's intent.
                intent.putExtra("name", name.get(position));
                intent.putExtra("id", market_id.get(position));
                // The wallet is read at tap time, not bind time, so the extra carries whatever
                // NewConst.wallet holds when the user taps.
                intent.putExtra("wallet", NewConst.wallet);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return name.size();
    }

    public static class BajiViewHolder extends RecyclerView.ViewHolder {

        TextView name, time, statusTV;
        RelativeLayout layout;


        ImageView playIcon, mtImg;
        LinearLayout playBtn;

        public BajiViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            statusTV = itemView.findViewById(R.id.status_tv);
            playIcon = itemView.findViewById(R.id.play_circle_icon);
            mtImg = itemView.findViewById(R.id.market_list_image);
            playBtn = itemView.findViewById(R.id.play_btn);
        }
    }

    /**
     * Builds a list of the six drawables m_1 to m_6 on each call and returns one at random;
     * nextInt(6) gives 0 to 5, so each is equally likely. All six are loaded on every call, which
     * means six drawable lookups per bound row.
     */
    private Drawable getImg() {
        ArrayList<Drawable> imgList = new ArrayList<>();

        imgList.add(activity.getDrawable(R.drawable.m_1));
        imgList.add(activity.getDrawable(R.drawable.m_2));
        imgList.add(activity.getDrawable(R.drawable.m_3));
        imgList.add(activity.getDrawable(R.drawable.m_4));
        imgList.add(activity.getDrawable(R.drawable.m_5));
        imgList.add(activity.getDrawable(R.drawable.m_6));

        Random random = new Random();
        int index = random.nextInt(imgList.size());

        return imgList.get(index);
    }

}
