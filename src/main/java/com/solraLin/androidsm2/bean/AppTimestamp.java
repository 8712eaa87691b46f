/*
 * Server timestamp reply; the presenters read timestamp from it to sign each request that follows.
 */
package com.solraLin.androidsm2.bean;

/**
 * 获取时间戳
 */
public class AppTimestamp {


    /**
     * signature : WME6l6hFDiSqa8+a6HVk3145g5CAdNMGQ4Xhdx4IqgVWvbcBtQh0t9RWQDm/afmciZyMMhXULd4O17TS2VnYcvScgn/SP4MRpP0Bd4Q1GzXqWEqirl7g1nqy3E62X2gDrJ5j/fVyeDnp8IsWBE6LGgtFM5KtkNVa+9czn/wcSuE=
     * timestamp : 20170208155435
     */

    public String signature;
    public String timestamp;

}
