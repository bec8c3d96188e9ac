/*
 * Renders transaction history rows from seven parallel lists and styles each row by the kind of
 * entry it is; date sets the row count. onBindViewHolder first writes the raw date, remark and
 * amount and logs the row's fields. It then walks a fixed chain of tests on remark and, if none
 * match, on type. The first match picks the green, red or purple backgrounds, the amount color,
 * the market line and the point symbol.
 */
package com.garnovex.userapp;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class adaptertransaction extends RecyclerView.Adapter<adaptertransaction.ViewHolder> {
    ArrayList<String> date = new ArrayList<String>();
    ArrayList<String> remark = new ArrayList<String>();
    ArrayList<String> amount = new ArrayList<String>();
    ArrayList<String> market = new ArrayList<String>();
    ArrayList<String> game = new ArrayList<String>();
    ArrayList<String> type = new ArrayList<String>();
    ArrayList<String> baji_name = new ArrayList<String>();
    Context context;

    /**
     * Lists are kept by reference and must each hold at least as many entries as date. remark,
     * amount, market, game and type are read on every bind; baji_name is read only for winning,
     * loss and bet rows.
     */
    public adaptertransaction(Context context,
                              ArrayList<String> date,
                              ArrayList<String> remark,
                              ArrayList<String> amount,
                              ArrayList<String> market,
                              ArrayList<String> game,
                              ArrayList<String> type,
                              ArrayList<String> baji_name) {
        this.context = context;
        this.date = date;
        this.remark = remark;
        this.amount = amount;
        this.market = market;
        this.game = game;
        this.type = type;
        this.baji_name = baji_name;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull adaptertransaction.ViewHolder holder, int position) {
        // These raw values are defaults. The remark-based branches overwrite the remark text; the
        // type-based fallbacks leave the list's remark shown as is.
        holder.date.setText(date.get(position));
        holder.remark.setText(remark.get(position));
        holder.amount.setText(amount.get(position));

        // Logged at error level for every bound row. market, game and type are also read here, so
        // a list shorter than date throws at this point.
        Log.e("Adapter Item", "date==>" + date.get(position));
        Log.e("Adapter Item", "remark==>" + remark.get(position));
        Log.e("Adapter Item", "amount==>" + amount.get(position));
        Log.e("Adapter Item", "market==>" + market.get(position));
        Log.e("Adapter Item", "game==>" + game.get(position));
        Log.e("Adapter Item", "type==>" + type.get(position));

        // Every branch sets both backgrounds, the amount color, the market line and the point
        // text, so a recycled holder never keeps styling from its previous row; keep that true
        // when adding a case. Order matters because the first matching test wins.
        if (remark.get(position).equalsIgnoreCase("Winning")) {

            holder.remark.setText("Win Bid");
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            // Bid rows join baji_name and market with a hyphen, so "A" and "B" give "A-B". The
            // game value goes in the point badge.
            holder.market.setText(baji_name.get(position) + "-" + market.get(position));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point.setText(game.get(position));

        }else if (remark.get(position).equalsIgnoreCase("Loss")) {

            holder.remark.setText("Lost Bid");
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText(baji_name.get(position) + "-" + market.get(position));
            holder.point.setText(game.get(position));

        } else if (remark.get(position).equalsIgnoreCase("Bet")) {

            holder.remark.setText("Bet");
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText(baji_name.get(position) + "-" + market.get(position));
            holder.point.setText(game.get(position));
        } else if (remark.get(position).contains("Withdraw_pending")) {

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));

            holder.remark.setText("Withdraw Money");
            holder.market.setText("Pending");
            holder.point.setText("\u21D9");
        } else if (remark.get(position).equalsIgnoreCase("Withdraw_rejected")) {

            holder.remark.setText("Withdraw Rejected");
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText("Rejected");
            holder.point.setText("\u21e6");
        } else if (remark.get(position).contains("Withdraw_approved")) {

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            holder.remark.setText("Withdraw Money");
            holder.market.setText("Approved");
            holder.point.setText("\u21e9");
        } else if (remark.get(position).equalsIgnoreCase("Deposite")) {

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            holder.remark.setText("Deposit Money");
            holder.market.setText("Approved");
            holder.point.setText("\u21e7");
        } else if (type.get(position).equals("0")){

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            // The literal string "null" marks a missing market and is shown as an empty line; an
            // actual null element would throw on equals.
            if (market.get(position).equals("null")) {
                holder.market.setText("");
            } else {
                holder.market.setText(market.get(position));
            }
            holder.point.setText("\u21e9");

        } else if (type.get(position).equals("1")){

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            if (market.get(position).equals("null")) {
                holder.market.setText("");
            } else {
                holder.market.setText(market.get(position));
            }
            holder.point.setText("\u21e7");

        } else {

            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            if (market.get(position).equals("null")) {
                holder.market.setText("");
            } else {
                holder.market.setText(market.get(position));
            }

            // Of the fallbacks, only this one shows game in the point badge, blanked the same way
            // when it is the string "null".
            if (game.get(position).equals("null")){
                holder.point.setText("");
            }else {
                holder.point.setText(game.get(position));
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from date alone.
        return date.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout point_layout;
        LinearLayout hist_round_layout;
        TextView date, amount, remark, market, point;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            point_layout = itemView.findViewById(R.id.point_layout);
            hist_round_layout = itemView.findViewById(R.id.hist_round_layout);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
            remark = itemView.findViewById(R.id.remark);
            market = itemView.findViewById(R.id.tran_market_name);
            point = itemView.findViewById(R.id.point_tv);
        }
    }
}
