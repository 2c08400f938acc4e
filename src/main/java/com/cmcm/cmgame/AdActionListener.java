package com.cmcm.cmgame;

/**
 * Told of each ad event. adType: 4 full video, 5 native interstitial, 7 banner, 8 express
 * interstitial, 9 list native feed, 10 list interstitial, 11 loading interstitial, 12 list express
 * feed, 13 exit native feed, 14 exit express feed; adAction: 1 show, 2 click, 3 close, 4 skip.
 */
public interface AdActionListener {
    void onGameAdAction(String gameId, int adType, int adAction);
}
