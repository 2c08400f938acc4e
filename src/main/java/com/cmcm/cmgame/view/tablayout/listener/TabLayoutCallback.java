/*
 * Listener that receives a tab's index when that tab becomes selected or unselected.
 */
package com.cmcm.cmgame.view.tablayout.listener;

public interface TabLayoutCallback {
    public void onTabSelected(int i);
    public void onTabUnselected(int i);
}
