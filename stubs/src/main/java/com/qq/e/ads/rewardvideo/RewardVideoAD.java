// Stand-in for the GDT SDK's reward video ad (a service not served here), written from this
// project's calls: the code only names the type (a listener keeps a reference), nothing loads one.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
