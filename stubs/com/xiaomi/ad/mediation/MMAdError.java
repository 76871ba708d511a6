// Stand-in for Xiaomi's ad mediation SDK's error record (the SDK can't be had here).
package com.xiaomi.ad.mediation;

public class MMAdError
{
    public final String errorMessage;

    public MMAdError(int errorCode)
    {
        this(errorCode, "error");
    }

    public MMAdError(int errorCode, String message)
    {
        this.errorMessage = errorCode + ": " + message;
    }
}
