/*
 * Pairs a date with its result cells. The list is kept as passed, not copied, so the caller's
 * later changes to it show here.
 */
package com.garnovex.userapp.Model;

import java.util.ArrayList;

/**
 * A market's results on one date.
 */
public class GameResultModel {
    private final String date;
    private final ArrayList<GRModel> arrayList;

    public GameResultModel(String date, ArrayList<GRModel> arrayList) {
        this.date = date;
        this.arrayList = arrayList;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<GRModel> getArrayList() {
        return arrayList;
    }
}
