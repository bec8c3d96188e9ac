/*
 * Builds a list of bids on this screen and sends them all at once. Each tap of add appends a
 * number and an amount to two parallel lists shown by adapterbetting, and success() recomputes the
 * total. Bid now sends both lists comma-joined, together with the market_id, game and time from
 * the extras forwarded by earlier screens. A successful answer sets the new wallet, empties the
 * lists and hides the bid button.
 */
package com.garnovex.userapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Collects bids (a number and an amount each) for the round, game and time in the extras, and
 * sends them to the backend, which takes their total from the wallet.
 */
public class betting extends AppCompatActivity implements adapterbetting.update {
    /**
     * number and amount are parallel: index i of both is one bid, so the two lists are always
     * added to and cleared together.
     */
    ArrayList<String> number = new ArrayList<>();
    ArrayList<String> amount = new ArrayList<>();
    adapterbetting adapter;
    EditText numberField, amountField;
    TextView wallet, total, bidNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting);
        setTitle(NewConst.baji + " - " + getIntent().getStringExtra("game"));
        numberField = findViewById(R.id.number);
        amountField = findViewById(R.id.amount);
        wallet = findViewById(R.id.wallet);
        total = findViewById(R.id.total);
        bidNow = findViewById(R.id.bid_now);
        // The wallet shown at first comes from the "wallet" extra. Only a successful bid replaces
        // it with the backend's value.
        wallet.setText(getIntent().getStringExtra("wallet"));

        RecyclerView bids = findViewById(R.id.bids);
        // The activity itself is passed as the adapterbetting.update, whose success() refreshes
        // the total.
        adapter = new adapterbetting(this, number, amount, bidNow, this);
        bids.setLayoutManager(new LinearLayoutManager(this));
        bids.setAdapter(adapter);

        findViewById(R.id.add).setOnClickListener(v -> {
            // The number is checked first, so each tap sets at most one error.
            if (numberField.getText().toString().isEmpty()) {
                numberField.setError("Enter number");
            } else if (amountField.getText().toString().isEmpty()) {
                amountField.setError("Enter amount");
            } else {
                number.add(numberField.getText().toString());
                amount.add(amountField.getText().toString());
                numberField.setText("");
                amountField.setText("");
                adapter.notifyDataSetChanged();
                success();
            }
        });
        bidNow.setOnClickListener(v -> bidNow());
    }

    private void bidNow() {
        SharedPreferences prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE);
        // For example, bids "12" and "345" with amounts "10" and "20" are sent as number "12,345"
        // and amount "10,20".
        RetrofitFactory.getApiService().placeBid(prefs.getString("mobile", ""), prefs.getString("session", ""),
                getIntent().getStringExtra("market_id"), getIntent().getStringExtra("game"), getIntent().getStringExtra("time"),
                String.join(",", number), String.join(",", amount)).enqueue(new JsonCallback(this) {
            @Override
            protected void onSuccess(JSONObject obj) throws JSONException {
                NewConst.wallet = obj.getString("wallet");
                wallet.setText(NewConst.wallet);
                number.clear();
                amount.clear();
                adapter.notifyDataSetChanged();
                // At this point success() shows Total: 0, because amount was just cleared.
                success();
                bidNow.setVisibility(TextView.GONE);
                Toast.makeText(betting.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the total of the bids left. */
    @Override
    public void success() {
        int sum = 0;
        for (String a : amount) {
            // Amounts are parsed as int: "10" and "20" give Total: 30, and an empty list gives
            // Total: 0.
            sum += Integer.parseInt(a);
        }
        total.setText("Total: " + sum);
    }
}
