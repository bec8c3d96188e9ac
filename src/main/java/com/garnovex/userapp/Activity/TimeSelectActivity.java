/*
 * Shows the shared NewConst.timeList in a vertical list and closes when the back control is
 * tapped. The list is read once, at creation, so it holds whatever was last stored there, such as
 * the one-entry list MarketAdapterNew writes before moving on.
 */
package com.garnovex.userapp.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovex.userapp.Adapter.TimeAdapter;
import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.R;

public class TimeSelectActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);

        // Finishing returns to whichever screen launched this one; no result is passed back.
        findViewById(R.id.backTimeActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView timeList = findViewById(R.id.time_list);
        // Reassigning NewConst.timeList after this point does not change the list object handed to
        // the adapter here.
        TimeAdapter timeAdapter = new TimeAdapter(this, NewConst.timeList);
        timeList.setLayoutManager(new LinearLayoutManager(this));
        timeList.setAdapter(timeAdapter);

    }
}
