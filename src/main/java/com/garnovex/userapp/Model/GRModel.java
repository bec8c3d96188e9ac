/*
 * Immutable holder for one result cell. GameResultActivity fills it from the cell's "point",
 * "count", "number" and "patti" keys, and "patti" becomes pattiNumber.
 */
package com.garnovex.userapp.Model;

/**
 * One result cell of a date.
 */
public class GRModel {
    private final String point, count, number, pattiNumber;

    public GRModel(String point, String count, String number, String pattiNumber) {
        this.point = point;
        this.count = count;
        this.number = number;
        this.pattiNumber = pattiNumber;
    }

    public String getPoint() {
        return point;
    }

    public String getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }

    public String getPattiNumber() {
        return pattiNumber;
    }
}
