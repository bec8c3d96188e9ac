/*
 * Lists a baji's markets from seven parallel lists indexed by position: name, is_open, open time,
 * baji, market, market_id and close time. Each row shows the name, an open–close range in 12-hour
 * form and a random image. The is_open value decides whether a row is running (green, tap opens
 * GameSelectActivity) or closed (red, tap shows a toast, play control hidden). Starting a game
 * writes the shared NewConst fields timeList, gameName and baji. The context must be a
 * BajiActivity, because the click handler casts it to read that activity's "id" and "wallet"
 * extras.
 */
package com.garnovex.userapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Activity.GameSelectActivity;
import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.NewActivity.BajiActivity;
import com.garnovex.userapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MarketAdapterNew extends RecyclerView.Adapter<MarketAdapterNew.MarketvViewHolder> {
    Context context;
    /**
     * All these lists share name's index; getItemCount uses name, so every other list needs at
     * least as many entries.
     */
    private ArrayList<String> time, market, market_id, baji, close;
    ArrayList<String> name = new ArrayList<>();

    /**
     * Only the exact string "1" counts as open; any other value, including "0" or "true", makes
     * the row closed.
     */
    ArrayList<String> is_open = new ArrayList<>();

    public MarketAdapterNew(Context context, ArrayList<String> name, ArrayList<String> is_open, ArrayList<String> time, ArrayList<String> baji, ArrayList<String> market, ArrayList<String> market_id, ArrayList<String> close) {
        this.context = context;
        this.name = name;
        this.is_open = is_open;
        this.time = time;
        this.baji = baji;
        this.market = market;
        this.market_id = market_id;
        this.close = close;
    }

    @NonNull
    @Override
    public MarketvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_layout, parent, false);
        return new MarketvViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketvViewHolder holder, int position) {
        // The background is set on every bind, so each row gets this colour whatever the layout
        // itself declares.
        holder.layout.setBackgroundColor(Color.parseColor("#890000"));

        holder.name.setText(name.get(position));
        // Times are expected as "HH:mm": "14:30" becomes "02:30 PM", with AM/PM text following the
        // device locale. Unparseable input becomes an empty string, giving for example "Time -  -
        // 05:00 PM".
        String openTime = convert24HourTo12Hour(time.get(position));
        String closeTime = convert24HourTo12Hour(close.get(position));
        holder.time.setText("Time - " + openTime + " - " + closeTime);
        holder.time.setVisibility(View.VISIBLE);

        holder.mtImg.setImageDrawable(getImg());

        if (is_open.get(position).equals("1")) {
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_circle_icon_green));
            holder.statusTV.setTextColor(context.getResources().getColor(R.color.md_green_800));
            holder.statusTV.setText("Betting is Running");

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores a new one-entry list holding this market's open time, replacing any
                    // earlier list; TimeSelectActivity reads this shared list.
                    NewConst.timeList = new ArrayList<>();
                    NewConst.timeList.add(time.get(position));
                    Intent intent = new Intent(context, GameSelectActivity.class);
                    intent.putExtra("type", 0);
                    // This cast succeeds only when the adapter was created with a BajiActivity as
                    // its context.
                    intent.putExtra("id", ((BajiActivity) context).getIntent().getStringExtra("id"));
                    intent.putExtra("baji", baji.get(position));
                    intent.putExtra("market", market.get(position));
                    intent.putExtra("market_id", market_id.get(position));
                    intent.putExtra("wallet", ((BajiActivity) context).getIntent().getStringExtra("wallet"));
                    context.startActivity(intent);
                    // gameName takes the row's market value, while NewConst.baji takes the row's
                    // display name, not its entry in the baji list.
                    NewConst.gameName = market.get(position);
                    NewConst.baji = name.get(position);
                }
            });
        } else {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Market is closed for betting", Toast.LENGTH_SHORT).show();
                }
            });
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_circle_icon_red));
            holder.statusTV.setTextColor(context.getResources().getColor(R.color.md_red_600));

            holder.statusTV.setText("Betting is Closed for Today");
            // Only the closed branch touches the play control; the open branch never makes it
            // visible again.
            holder.playBtn.setVisibility(View.GONE);
        }
        // With recycling off, a holder cannot carry a closed row's hidden play control or red
        // styling into an open row, at the cost of a fresh view whenever a row returns to the
        // screen.
        holder.setIsRecyclable(false);
    }

    /**
     * Parses with "HH:mm" and formats with "hh:mm a": "09:05" gives "09:05 AM" and "00:15" gives
     * "12:15 AM". A ParseException is printed and an empty string returned, so a badly formed
     * string never yields null here.
     */
    public static String convert24HourTo12Hour(String time24Hour) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = inputFormat.parse(time24Hour);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public int getItemCount() {
        return name.size();
    }

    public static class MarketvViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, statusTV;
        RelativeLayout layout;
        CardView marketCard;

        ImageView playIcon, mtImg;
        LinearLayout playBtn;

        public MarketvViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            statusTV = itemView.findViewById(R.id.status_tv);
            playIcon = itemView.findViewById(R.id.play_circle_icon);
            mtImg = itemView.findViewById(R.id.market_list_image);
            playBtn = itemView.findViewById(R.id.play_btn);
            marketCard = itemView.findViewById(R.id.market_card);
        }
    }

    /**
     * Same pick as the home adapter: six drawables loaded per call, one returned with equal
     * chance.
     */
    private Drawable getImg() {
        ArrayList<Drawable> imgList = new ArrayList<>();
        imgList.add(context.getDrawable(R.drawable.m_1));
        imgList.add(context.getDrawable(R.drawable.m_2));
        imgList.add(context.getDrawable(R.drawable.m_3));
        imgList.add(context.getDrawable(R.drawable.m_4));
        imgList.add(context.getDrawable(R.drawable.m_5));
        imgList.add(context.getDrawable(R.drawable.m_6));

        Random random = new Random();
        int index = random.nextInt(imgList.size());

        return imgList.get(index);
    }


}
