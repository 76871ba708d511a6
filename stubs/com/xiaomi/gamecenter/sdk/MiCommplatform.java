// Stand-in for the Xiaomi game-center SDK's platform (account login and exit; the SDK and its
// account service can't be had here). Login answers -102 (failed) with no account unless a
// test sets another answer; the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform
{
    private static final String TAG = "MiCommplatform";
    private static final int EXIT_CONFIRMED = 10001;
    private static final int EXIT_CANCELLED = 10003;

    private static final MiCommplatform instance = new MiCommplatform();

    private int loginCode = -102;
    private String loginUid;

    public static MiCommplatform getInstance()
    {
        return instance;
    }

    /** For tests only: the answer that the next logins give. */
    public void setLoginAnswer(int code, String uid)
    {
        loginCode = code;
        loginUid = uid;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener)
    {
        // This stub shows no login screen, unlike the real SDK; it posts the answer last set by
        // setLoginAnswer to the main thread.
        int code = loginCode;
        MiAccountInfo account = loginUid == null ? null : new MiAccountInfo(loginUid);
        Log.d(TAG, "miLogin: no account service here, answering " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener)
    {
        Log.d(TAG, "miAppExit: exit dialog opened");
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
