/*
 * Shows the dialog raised when a player leaves a game, with an optional recommended-games panel,
 * an ad slot and quit, cancel and close controls. onCreate inflates and wires the views, show()
 * sizes the window and sends an impression report, and each control reports its choice, calls the
 * caller's QuitDialogCallback and dismisses. QuitGameListener and RecommendGameListener read the
 * package-private gameType and callback fields. Every close goes through dismiss(), which also
 * releases feed ads.
 */
package com.cmcm.cmgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cmcm.cmgame.GameGridView;
import com.cmcm.cmgame.GameListView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.FeedAdManager;
import com.cmcm.cmgame.report.GameReport;
import com.cmcm.cmgame.util.DeviceInfo;
import com.cmcm.cmgame.util.GlobalState;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出游戏窗口 支持两种类型列表推荐
 */
public class QuitDialog extends Dialog implements View.OnClickListener {

  /**
   * 默认列表类型推荐列表
   */
  int gameType = 1;
  private ViewGroup recommendLayout;
  private TextView cancelButton;
  private TextView quitButton;
  private ImageView closeButton;
  private TextView recommendTip;
  private TextView exitTip;
  private View divider;
  private LinearLayout buttonLayout;
  private ViewGroup adContainer;
  //recommend game ids
  private List<String> gameIds = new ArrayList<>();

  QuitDialogCallback callback = null;

  private String reportId="";
  private String reportName="";

  /**
   * 默认列表类型推荐列表
   *
   */
  public QuitDialog(Context context, int gameType, List<String> gameIds,
      String reportId,String reportName,QuitDialogCallback callback) {
    this(context, android.R.style.Theme_Dialog);
    // Only 1 (list) and 2 (grid) are accepted; any other value keeps the default 1.
    if (gameType == 1 || gameType == 2) {
      this.gameType = gameType;
    }
    // The ids are copied into the dialog's own list, so null or empty input just leaves no
    // recommendations.
    if (gameIds != null && !gameIds.isEmpty()) {
      this.gameIds.addAll(gameIds);
    }
    // callback may be null; every use checks it first.
    this.callback = callback;
    this.reportId = reportId;
    this.reportName = reportName;
  }

  private QuitDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  private void bindClickListeners() {
    cancelButton.setOnClickListener(this);
    quitButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
  }

  private void setDialogWidth() {
    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // The dialog takes 83% of the screen width, truncated: a 1080-pixel-wide screen gives (int)
      // 896.4 = 896.
      lp.width = (int) (0.83 * DeviceInfo.getScreenWidth(getContext()));
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(lp);
    }
  }

  @Override
  public void dismiss() {
    // Feed ads are released before the window closes; button clicks and both recommendation
    // listeners all close through this method.
    FeedAdManager.getInstance().dismissAll();
    super.dismiss();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
      // Report codes used by this dialog: 1 on show, 3 on quit, 4 on cancel; the close icon
      // reports nothing.
      GameReport gameReport = new GameReport();
      gameReport.report((byte) 3,
          (byte) gameType, reportId);
      if (callback != null) {
        callback.onQuit();
      }
    } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
      GameReport gameReport = new GameReport();
      gameReport.report((byte) 4,
          (byte) gameType, reportId);
      if (callback != null) {
        callback.onCancel();
      }
    } else if (v.getId() == R.id.cmgame_sdk_iv_close_btn) {
      if (callback != null) {
        callback.onCancel();
      }
    }
    // Any click routed here, including an unmatched id, closes the dialog after the callback.
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    setContentView(R.layout.cmgame_sdk_dialog_game_quit);
    // initViews must run first, because bindClickListeners dereferences the button fields it
    // fills.
    initViews();
    bindClickListeners();
  }

  @Override
  public void show() {
    super.show();
    setDialogWidth();
    GameReport gameReport = new GameReport();
    gameReport.report((byte) 1, (byte) gameType, reportId);
  }

  private void initViews() {
    cancelButton = findViewById(R.id.cmgame_sdk_tv_cancel_btn);
    quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
    closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);

    recommendLayout = findViewById(R.id.cmgame_sdk_game_recommend_layout);

    exitTip = findViewById(R.id.cmgame_sdk_tv_tv_exit_tip);
    recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
    divider = findViewById(R.id.cmgame_sdk_line);
    buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);
    // Runs after divider, recommendTip, buttonLayout and recommendLayout are looked up, since it
    // uses all four.
    initRecommendView();

    // 退出游戏提示语
    String quitTip = GlobalState.getSessionId();
    // The tip comes from GlobalState.getSessionId() and is shown, rendered as HTML, only when it
    // has 1 to 60 characters; otherwise it takes no space.
    if (!quitTip.isEmpty() && quitTip.length() <= 60) {
      exitTip.setVisibility(View.VISIBLE);
      exitTip.setText(Html.fromHtml(quitTip));
    } else {
      exitTip.setVisibility(View.GONE);
    }

    recommendTip
        .setText(Html.fromHtml(getContext().getResources()
            .getString(R.string.cmgame_sdk_label_game_recommend)));

    cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
        R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));

    quitButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
        R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));
    cancelButton
        .setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_yellow));
    quitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_red));

    adContainer = findViewById(R.id.cmgame_sdk_ad_container);
    // Uses the same report id and name the dialog was given; dismiss() later calls dismissAll on
    // this manager.
    FeedAdManager.getInstance().showAd(adContainer, reportId,reportName);
  }

  /**
   * 加载推荐列表
   */
  private void initRecommendView() {
    // 是否支持推荐列表
    if (GlobalState.isReportEnabled()) {
      ViewGroup view = null;
      // Type 2 builds a grid with RecommendGameListener and type 1 a list with QuitGameListener;
      // both listeners report the pick, dismiss, then call onGameSelected.
      switch (gameType) {
        case 2:
          GameGridView gridView = new GameGridView(getContext());
          view = gridView;
          gridView.setShowData(gameIds);
          gridView.setGameStartListener(new RecommendGameListener(this));
          break;
        case 1:
          GameListView listView = new GameListView(getContext());
          view = listView;
          listView.setShowData(gameIds);
          listView.setGameStartListener(new QuitGameListener(this));
          break;
      }
      if (view != null) {
        recommendLayout.addView(view);
      }
    } else {
      // Without recommendations the divider, tip and panel are hidden and the button row gets
      // margins of 90, 210, 90 and 160 passed through DeviceInfo.pxToDp.
      divider.setVisibility(View.GONE);
      recommendTip.setVisibility(View.GONE);
      recommendLayout.setVisibility(View.GONE);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
      lp.setMargins(DeviceInfo.pxToDp(getContext(), 90),
          DeviceInfo.pxToDp(getContext(), 210), DeviceInfo.pxToDp(getContext(), 90),
          DeviceInfo.pxToDp(getContext(), 160));
    }
  }

  /**
   * onQuit follows the quit button, onCancel the cancel button or close icon, and onGameSelected a
   * recommended pick, after the dialog is dismissed.
   */
  public interface QuitDialogCallback {

    //退出回调
    void onQuit();

    //继续回调
    void onCancel();

    //选择游戏回调
    void onGameSelected(String gameId);
  }
}
