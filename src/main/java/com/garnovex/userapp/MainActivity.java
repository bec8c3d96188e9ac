/*
 * Builds the home screen once in onCreate and refreshes it in every onResume from the backend's
 * home answer, using the mobile and session saved in preferences. That answer sets the shared
 * wallet in NewConst and refills the market name and id lists that the adapter reads. Withdraw and
 * results receive the wallet as an extra; add money and history are opened without it.
 */
package com.garnovex.userapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Adapter.MarketAdapterHome;
import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.NewActivity.WidthdrawActivity;
import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home: the wallet, the markets, and the ways to add money, withdraw, the history and the results.
 */
public class MainActivity extends AppCompatActivity {
    TextView wallet;
    /**
     * name and market_id are parallel: index i of both describes the same market.
     * MarketAdapterHome reads these very lists.
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> market_id = new ArrayList<>();
    MarketAdapterHome adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wallet = findViewById(R.id.wallet);
        RecyclerView markets = findViewById(R.id.markets);
        adapter = new MarketAdapterHome(this, name, market_id);
        markets.setLayoutManager(new LinearLayoutManager(this));
        markets.setAdapter(adapter);

        findViewById(R.id.add_money).setOnClickListener(v -> startActivity(new Intent(this, addmoney.class)));
        findViewById(R.id.withdraw).setOnClickListener(v -> open(WidthdrawActivity.class));
        findViewById(R.id.history).setOnClickListener(v -> startActivity(new Intent(this, transactions.class)));
        findViewById(R.id.results).setOnClickListener(v -> open(results.class));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen).putExtra("wallet", NewConst.wallet));
    }

    /** The wallet changes on other screens, so home reloads whenever it shows. */
    @Override
    protected void onResume() {
        super.onResume();
        // Missing preferences give empty strings, which are still sent; the backend's answer
        // decides what happens next.
        SharedPreferences prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE);
        RetrofitFactory.getApiService().home(prefs.getString("mobile", ""), prefs.getString("session", ""))
                .enqueue(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(JSONObject obj) throws JSONException {
                        // The value is stored in NewConst before the views change, so screens
                        // opened from here later read the new value.
                        NewConst.wallet = obj.getString("wallet");
                        wallet.setText(NewConst.wallet);
                        // Clearing first makes each resume replace the rows instead of appending
                        // to them: with 3 markets, two visits still show 3 rows, not 6.
                        name.clear();
                        market_id.clear();
                        columns(obj.getJSONArray("markets"), new String[] {"name", "id"}, name, market_id);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
