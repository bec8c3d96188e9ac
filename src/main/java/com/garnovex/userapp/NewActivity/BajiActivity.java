/*
 * Lists the rounds of one market. The "name" extra titles the screen, and the "id" extra is sent
 * as market_id along with the saved mobile and session. The answer's "data" rows are split into
 * seven parallel lists that MarketAdapterNew reads directly. The list is redrawn once, after they
 * are filled.
 */
package com.garnovex.userapp.NewActivity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Adapter.MarketAdapterNew;
import com.garnovex.userapp.R;
import com.garnovex.userapp.constant;
import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The rounds of the market in the "id" extra, open or closed.
 */
public class BajiActivity extends AppCompatActivity {
    /**
     * Index i of every list describes the same round. time holds open_time and close holds
     * close_time.
     */
    ArrayList<String> name = new ArrayList<>(), is_open = new ArrayList<>(), time = new ArrayList<>(), baji = new ArrayList<>(),
            market = new ArrayList<>(), market_id = new ArrayList<>(), close = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("name"));
        RecyclerView list = findViewById(R.id.list);
        MarketAdapterNew adapter = new MarketAdapterNew(this, name, is_open, time, baji, market, market_id, close);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        SharedPreferences prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE);
        RetrofitFactory.getApiService().rounds(prefs.getString("mobile", ""), prefs.getString("session", ""), getIntent().getStringExtra("id"))
                .enqueue(new JsonCallback(this) {
                    @Override
                    protected void onSuccess(JSONObject obj) throws JSONException {
                        // keys[i] fills the i-th list that follows. This order differs from the
                        // constructor's order, yet no columns mix, because each list is paired
                        // with its key by position in these two arguments.
                        columns(obj.getJSONArray("data"), new String[] {"name", "is_open", "open_time", "close_time", "baji", "market", "market_id"},
                                name, is_open, time, close, baji, market, market_id);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
