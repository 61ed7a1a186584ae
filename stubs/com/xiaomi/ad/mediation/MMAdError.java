/*
 * Stand-in for the Xiaomi ad mediation SDK, which can't be had here (see MMAdWorker): a load or
 * show error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
