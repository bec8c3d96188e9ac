/*
 * Loads the user's history with the saved mobile and session and splits each row of "data" into
 * seven parallel lists read directly by adaptertransaction. The adapter is refreshed once, after
 * all the lists are filled. The request is made only in onCreate, so the lists start empty.
 */
package com.garnovex.userapp;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's transaction history: bets, wins, losses, deposits and withdrawals.
 */
public class transactions extends AppCompatActivity {
    /**
     * Index i of all seven lists describes one transaction.
     */
    ArrayList<String> date = new ArrayList<>(), remark = new ArrayList<>(), amount = new ArrayList<>(), market = new ArrayList<>(),
            game = new ArrayList<>(), type = new ArrayList<>(), baji_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView list = findViewById(R.id.list);
        adaptertransaction adapter = new adaptertransaction(this, date, remark, amount, market, game, type, baji_name);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        SharedPreferences prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE);
        // Missing preferences give empty strings, which are still sent.
        RetrofitFactory.getApiService().transactions(prefs.getString("mobile", ""), prefs.getString("session", ""))
                .enqueue(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(JSONObject obj) throws JSONException {
                        // keys[i] fills the i-th list, so the key order must match the order of
                        // the lists that follow; swapping two keys would swap those columns on
                        // screen.
                        columns(obj.getJSONArray("data"), new String[] {"date", "remark", "amount", "market", "game", "type", "baji_name"},
                                date, remark, amount, market, game, type, baji_name);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
