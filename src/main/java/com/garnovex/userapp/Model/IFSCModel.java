/*
 * Gson fills BANK and BRANCH from JSON keys with exactly those names.
 */
package com.garnovex.userapp.Model;

/**
 * The IFSC lookup's answer.
 */
public class IFSCModel {
    public String BANK;
    public String BRANCH;
}
