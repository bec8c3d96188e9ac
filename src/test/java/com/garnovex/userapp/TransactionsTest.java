/*
 * Checks the history screen against the backend. It also checks directly how adaptertransaction
 * turns its parallel lists into each row's remark, market label and point cell.
 */
package com.garnovex.userapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class TransactionsTest extends AppTest {

    @Test
    public void historyListsTheUsersRowsNewestFirst() {
        logIn();
        app.click("history", 1);
        // A third remark shows the list has loaded, so the first two rows can be read by index.
        await(() -> app.top() instanceof transactions && app.find("remark", 3) != null);
        assertEquals("Win Bid", app.text("remark"));
        assertEquals("Morning Open-Morning Star", app.text("tran_market_name"));
        // Newest first puts the win above the loss.
        assertEquals("Lost Bid", ((TextView) app.find("remark", 2)).getText().toString());
    }

    static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** Binds each row and gives its remark, market and point. */
    static String[][] rows(adaptertransaction adapter) {
        String[][] shown = new String[adapter.getItemCount()][];
        for (int i = 0; i < shown.length; i++) {
            // Each row gets its own holder, so the texts of earlier rows are kept for the result.
            adaptertransaction.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            shown[i] = new String[] {((TextView) row.findViewById(R.id.remark)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tran_market_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.point_tv)).getText().toString()};
        }
        return shown;
    }

    @Test
    public void remarksComeFirstThenTheTypeWithNullBlanked() {
        // The seven lists run in parallel, one entry per row, and the literal text null marks a
        // missing value.
        adaptertransaction adapter = new adaptertransaction(RuntimeEnvironment.getApplication(),
                list("d1", "d2", "d3", "d4"), list("winning", "Withdraw_pending", "Admin", "Refund"), list("9", "8", "7", "6"),
                list("Star", "null", "null", "Owl"), list("5", "null", "null", "null"), list("0", "0", "1", "0"),
                list("Open", "null", "null", "null"));
        String[][] shown = rows(adapter);
        // A win shows round-market and its point; a pending withdrawal shows Pending as its label
        // and a symbol in place of the point.
        assertEquals(Arrays.asList("Win Bid", "Open-Star", "5"), Arrays.asList(shown[0]));
        assertEquals(Arrays.asList("Withdraw Money", "Pending", "\u21D9"), Arrays.asList(shown[1]));
        // Admin's null market gives an empty label while Refund keeps Owl; the symbol varies with
        // remark and type.
        assertEquals(Arrays.asList("Admin", "", "\u21e7"), Arrays.asList(shown[2]));
        assertEquals(Arrays.asList("Refund", "Owl", "\u21e9"), Arrays.asList(shown[3]));
    }
}
