/*
 * Loads every market's latest result without sending mobile or session. It splits the answer's
 * "data" rows into name, result and market_id lists that adapter_result reads directly. The list
 * is redrawn once, after they are filled.
 */
package com.garnovex.userapp;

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
 * Each market with its latest result; a row opens that market's results by date.
 */
public class results extends AppCompatActivity {
    /**
     * The lists are parallel: index i of all three describes one market, filled in the order of
     * the keys passed to columns.
     */
    ArrayList<String> name = new ArrayList<>(), result = new ArrayList<>(), market_id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView list = findViewById(R.id.list);
        adapter_result adapter = new adapter_result(this, name, result, market_id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // There is one request per onCreate, so the lists start empty and need no clearing.
        RetrofitFactory.getApiService().results().enqueue(new JsonCallback(this) {
            @Override
            protected void onSuccess(JSONObject obj) throws JSONException {
                columns(obj.getJSONArray("data"), new String[] {"name", "result", "market_id"}, name, result, market_id);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
