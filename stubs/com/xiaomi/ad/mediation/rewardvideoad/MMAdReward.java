// Stand-in for Xiaomi's ad mediation SDK's reward record (the SDK can't be had here).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward
{
}
