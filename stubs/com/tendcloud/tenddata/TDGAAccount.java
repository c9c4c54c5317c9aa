/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which cannot be had
 * here: a plain stand-in with only the members that the wrapper calls. Nothing is reported.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private static final String TAG = "TDGAAccount";
    private final String mAccountId;
    private AccountType mAccountType;

    public enum AccountType {
        ANONYMOUS
    }

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TAG, "account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        mAccountType = type;
        Log.i(TAG, "account " + mAccountId + " type " + type);
    }
}
