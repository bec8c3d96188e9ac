/*
 * Lets the user pick the Single or Patti game, titling the screen with the round name in
 * NewConst.baji. It then opens the time list with every extra this screen received, plus the
 * chosen "game".
 */
package com.garnovex.userapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garnovex.userapp.Helper.NewConst;
import com.garnovex.userapp.R;

/**
 * Picks the game of a round; the extras that came in go on to the time selection with it.
 */
public class GameSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_select);
        setTitle(NewConst.baji);
        findViewById(R.id.single).setOnClickListener(v -> pick("Single"));
        findViewById(R.id.patti).setOnClickListener(v -> pick("Patti"));
    }

    private void pick(String game) {
        Intent intent = new Intent(this, TimeSelectActivity.class);
        // The incoming extras are copied first so that earlier screens' values reach betting.
        // "game" is set after them, so it replaces any earlier "game".
        intent.putExtras(getIntent());
        intent.putExtra("game", game);
        startActivity(intent);
    }
}
