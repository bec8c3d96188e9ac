/*
 * Fetches one market's results without sending mobile or session. It turns the nested JSON into
 * one GameResultModel per date, each holding one GRModel per result cell. The adapter reads the
 * dates list it shares with this screen and is refreshed once, after every date is added.
 */
package com.garnovex.userapp.NewActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Adapter.GameResultAdapter;
import com.garnovex.userapp.Model.GRModel;
import com.garnovex.userapp.Model.GameResultModel;
import com.garnovex.userapp.R;
import com.garnovex.userapp.retrofit.JsonCallback;
import com.garnovex.userapp.retrofit.RetrofitFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The results of the market in the "market_id" extra, a row a date.
 */
public class GameResultActivity extends AppCompatActivity {
    ArrayList<GameResultModel> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The "name" extra has its underscores shown as spaces, so "Main_Day" becomes "Main Day".
        setTitle(getIntent().getStringExtra("name").replace("_", " "));
        RecyclerView list = findViewById(R.id.list);
        GameResultAdapter adapter = new GameResultAdapter(this, dates);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        RetrofitFactory.getApiService().gameResults(getIntent().getStringExtra("market_id")).enqueue(new JsonCallback(this) {
            @Override
            protected void onSuccess(JSONObject obj) throws JSONException {
                JSONArray data = obj.getJSONArray("data");
                // The outer loop walks the dates and the inner loop walks that date's "results".
                // For example, two dates of three cells each give two rows of three cells.
                for (int i = 0; i < data.length(); i++) {
                    JSONArray results = data.getJSONObject(i).getJSONArray("results");
                    ArrayList<GRModel> cells = new ArrayList<>();
                    for (int j = 0; j < results.length(); j++) {
                        JSONObject cell = results.getJSONObject(j);
                        // Every value is kept as text. getString throws on a missing key, and
                        // JsonCallback then prints the error without a toast.
                        cells.add(new GRModel(cell.getString("point"), cell.getString("count"), cell.getString("number"), cell.getString("patti")));
                    }
                    dates.add(new GameResultModel(data.getJSONObject(i).getString("date"), cells));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
