/*
 * Drives betting from home through a market's rounds and the game pick to the bid sheet. It checks
 * that a closed round is refused, that the running total follows adds and removals, and that
 * placing bids lowers the wallet both there and on home.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garnovex.userapp.Activity.GameSelectActivity;
import com.garnovex.userapp.Adapter.MarketAdapterNew;
import com.garnovex.userapp.NewActivity.BajiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BettingTest extends AppTest {

    @Test
    public void homeListsTheMarkets() {
        logIn();
        assertEquals("Morning Star", ((android.widget.TextView) app.find("name", 1)).getText().toString());
        assertEquals("Night Owl", ((android.widget.TextView) app.find("name", 2)).getText().toString());
    }

    /** Opens the first market's rounds: its open round first, its closed one second. */
    void openRounds() {
        logIn();
        app.click("play_btn", 1);
        // Waiting for a second status_tv means both rounds are bound, so the index-based finds
        // below see the whole list.
        await(() -> app.top() instanceof BajiActivity && app.find("status_tv", 2) != null);
    }

    @Test
    public void aClosedRoundToastsAndAnOpenOneOpensTheGames() {
        openRounds();
        assertEquals("Time - 09:00 AM - 10:00 AM", app.text("time"));
        assertEquals("Betting is Closed for Today", ((android.widget.TextView) app.find("status_tv", 2)).getText().toString());
        // Row 2 is the closed round, and tapping it must only toast; row 1 must open the game pick
        // carrying its market id.
        app.click("layout", 2);
        assertEquals("Market is closed for betting", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof BajiActivity);
        app.click("layout", 1);
        assertTrue(app.top() instanceof GameSelectActivity);
        assertEquals("11", app.top().getIntent().getStringExtra("market_id"));
    }

    /** Picks the open round, the game and the time, and adds bids of 100 on 5 and 50 on 7. */
    void twoBids() {
        openRounds();
        app.click("layout", 1);
        app.click("single", 1);
        app.click("text1", 1);
        assertTrue(app.top() instanceof betting);
        app.click("add", 1);
        assertEquals("Enter number", ((android.widget.EditText) app.find("number", 1)).getError());
        for (String[] bid : new String[][] {{"5", "100"}, {"7", "50"}}) {
            app.type("number", bid[0]);
            app.type("amount", bid[1]);
            app.click("add", 1);
        }
        // The total is the sum of both amounts, 100 + 50.
        assertEquals("Total: 150", app.text("total"));
    }

    @Test
    public void bidsAreTakenFromTheWallet() {
        twoBids();
        // Removing row 1 leaves the bid on 7, so the total is 50 and the wallet goes from 1000 to
        // 950.
        app.click("bid_remove_btn", 1);
        assertEquals("Total: 50", app.text("total"));
        assertEquals("7", app.text("bid_number"));
        app.click("bid_now", 1);
        await(() -> app.text("wallet").equals("950"));
        // Four backs walk down to home, which must then show the lowered wallet too.
        app.back();
        app.back();
        app.back();
        app.back();
        await(() -> app.top() instanceof MainActivity && app.text("wallet").equals("950"));
    }

    @Test
    public void removingTheLastBidsHidesBidNow() {
        twoBids();
        app.click("bid_remove_btn", 2);
        app.click("bid_remove_btn", 1);
        assertEquals("Total: 0", app.text("total"));
        // With no bids left, the place button is gone from the layout, not merely disabled.
        assertEquals(View.GONE, app.top().findViewById(R.id.bid_now).getVisibility());
    }

    @Test
    public void timesShowInTwelveHourForm() {
        assertEquals("02:30 PM", MarketAdapterNew.convert24HourTo12Hour("14:30"));
        // Text that is not a time gives an empty string rather than an exception.
        assertEquals("", MarketAdapterNew.convert24HourTo12Hour("later"));
    }
}
