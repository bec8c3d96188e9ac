/*
 * Checks that the results list shows each market's latest result and opens that market's results
 * grouped by date. It also checks that a GRAdapter cell binds all four values of its model.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnovex.userapp.Adapter.GRAdapter;
import com.garnovex.userapp.Model.GRModel;
import com.garnovex.userapp.NewActivity.GameResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class ResultsTest extends AppTest {

    @Test
    public void eachMarketsLatestResultOpensItsResultsByDate() {
        logIn();
        app.click("results", 1);
        // The first market's line shows the backend's joined result, patti then number.
        await(() -> app.top() instanceof results && app.text("result").equals("234-9"));
        app.click("name", 2);
        await(() -> app.top() instanceof GameResultActivity && app.find("gr_date", 2) != null);
        // The wallet is handed on to the results screen as text in the intent extras.
        assertEquals("1000", app.top().getIntent().getStringExtra("wallet"));
        // Dates come newest first from the backend, so the first gr_date is the latest.
        assertEquals("2024-01-02", app.text("gr_date"));
        assertEquals("160", app.text("gr_patti_number"));
        assertEquals("7", app.text("gr_number"));
    }

    @Test
    public void aCellShowsAllFourValues() {
        // Binding one cell straight from the adapter, with a distinct value per field, shows which
        // TextView gets which field.
        GRAdapter adapter = new GRAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(new GRModel("1", "2", "3", "140"))));
        GRAdapter.GRViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        View cell = holder.itemView;
        assertEquals("1", ((TextView) cell.findViewById(R.id.gr_point)).getText().toString());
        assertEquals("2", ((TextView) cell.findViewById(R.id.gr_count)).getText().toString());
        assertEquals("3", ((TextView) cell.findViewById(R.id.gr_number)).getText().toString());
        assertEquals("140", ((TextView) cell.findViewById(R.id.gr_patti_number)).getText().toString());
    }
}
