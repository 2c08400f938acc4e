/*
 * Handles a game picked in the quit dialog's list view: it sends report 2 with the dialog's
 * gameType and the game's name, only when GameDataCache knows the id, then dismisses the dialog
 * before passing the id to onGameSelected.
 */
package com.cmcm.cmgame.dialog;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReport;

class QuitGameListener implements ResultCallback {

  final QuitDialog dialog;

  QuitGameListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onGameStart(String gameId) {
    GameInfo gameInfo = GameDataCache.getGameInfoById(gameId);
    if (gameInfo != null) {
      GameReport gameReport = new GameReport();
      gameReport.report((byte) 2,
          (byte) dialog.gameType, gameInfo.getName());
    }
    dialog.dismiss();
    if (dialog.callback != null) {
      dialog.callback.onGameSelected(gameId);
    }

  }

}
