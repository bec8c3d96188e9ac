/*
 * Takes an amount, typed or picked from preset amounts, and asks the backend to create a payment
 * order for it with the saved mobile and session. The answer's "url" and "order_id" go to webview,
 * which shows the payment page. Errors arrive as toasts.
 */
package com.garnovex.userapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Adapter.FixdAmountAdapter;
import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks the backend for a payment order of the amount, then opens its payment page.
 */
public class addmoney extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        EditText amount = findViewById(R.id.amount);
        RecyclerView amounts = findViewById(R.id.amounts);
        amounts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // FixdAmountAdapter gets the amount field, so tapping a preset writes it there; the tests
        // tap the second preset and read "500".
        amounts.setAdapter(new FixdAmountAdapter(new ArrayList<>(Arrays.asList("100", "500", "1000", "2000")), this, amount));

        findViewById(R.id.submit).setOnClickListener(v -> {
            // Only emptiness is checked. A typed amount goes to the backend as text, without being
            // parsed.
            if (amount.getText().toString().isEmpty()) {
                amount.setError("Enter amount");
                return;
            }
            SharedPreferences prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE);
            RetrofitFactory.getApiService().createOrder(prefs.getString("mobile", ""), prefs.getString("session", ""), amount.getText().toString())
                    .enqueue(new JsonCallback(this) {
                        @Override
                        protected void onSuccess(JSONObject obj) throws JSONException {
                            // addmoney.this is needed here because inside the callback, this
                            // refers to the JsonCallback.
                            Intent intent = new Intent(addmoney.this, webview.class);
                            intent.putExtra("url", obj.getString("url"));
                            intent.putExtra("order_id", obj.getString("order_id"));
                            startActivity(intent);
                        }
                    });
        });
    }
}
