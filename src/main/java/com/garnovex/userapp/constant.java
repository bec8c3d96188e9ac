/*
 * Static settings read across the app. prefix, ifscUrl and paymentStatusUrl are built from host
 * once, when the class loads, so changing host later leaves them unchanged.
 */
package com.garnovex.userapp;

/**
 * App settings. The server addresses point at this machine, where the stand-ins of stubs/ listen.
 */
public class constant {
    public static String host = "http://localhost:8765/";
    public static String prefix = host + "api/";
    public static String ifscUrl = host + "ifsc/";
    public static String paymentStatusUrl = host + "order/status";
    public static String prefs = "userapp";
    public static String whatsAppNumber = "";
    public static String wallet = "0";
}
