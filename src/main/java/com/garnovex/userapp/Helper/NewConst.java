/*
 * Static mutable fields shared by every screen; wallet reads "0" until home's first reload sets
 * it.
 */
package com.garnovex.userapp.Helper;

import java.util.ArrayList;

/**
 * What the screens from home to the betting screen hand on to each other.
 */
public class NewConst {
    public static String wallet = "0";
    public static ArrayList<String> timeList = new ArrayList<>();
    public static String gameName = "";
    public static String baji = "";
}
