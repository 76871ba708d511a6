// Stand-in for the Xiaomi game-center SDK's account record (the SDK can't be had here).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo
{
    private final String uid;

    public MiAccountInfo(String uid)
    {
        this.uid = uid;
    }

    public String getUid()
    {
        return uid;
    }
}
