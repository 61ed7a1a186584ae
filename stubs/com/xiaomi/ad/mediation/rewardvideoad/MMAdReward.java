/*
 * Stand-in for the Xiaomi ad mediation SDK's reward (see MMAdWorker); the plug-in reads nothing of it.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
