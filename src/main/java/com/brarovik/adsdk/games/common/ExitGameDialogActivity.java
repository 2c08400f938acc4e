package com.brarovik.adsdk.games.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.model.GameDialogVo;

import java.util.List;

/**
 * Asks before leaving, shown as a dialog over the game box or a game.
 * From a game (no "from" extra) it answers its starter: RESULT_OK to leave, RESULT_CANCELED to stay.
 * From the box ("from" = "box") it answers through SDKUtil.onActivityClose: leave, stay, open one of
 * the recommended games (the GameLists of the box config) in the box, and on a second-level page
 * (type 2) go back to the box's home.
 */
public class ExitGameDialogActivity extends Activity {

    private boolean fromBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brarovik_activity_exit_game);
        fromBox = "box".equals(getIntent().getStringExtra("from"));
        int type = getIntent().getIntExtra("type", 1);

        Button btn_ok = findViewById(R.id.btn_ok);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        TextView tv_home = findViewById(R.id.tv_home);
        RecyclerView recyclerView = findViewById(R.id.brarovik_recycle_view);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrarovikInterface.onActivityClose onActivityClose = SDKUtil.getInstance().onActivityClose;
                if (fromBox) {
                    if (onActivityClose != null) {
                        onActivityClose.closeActivity();
                    }
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay();
            }
        });

        if (fromBox && type == 2) {
            tv_home.setVisibility(View.VISIBLE);
            tv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrarovikInterface.onActivityClose onActivityClose = SDKUtil.getInstance().onActivityClose;
                    if (onActivityClose != null) {
                        onActivityClose.cloudBoxRouterChange();
                    }
                    finish();
                }
            });
        } else {
            tv_home.setVisibility(View.GONE);
        }

        List<GameDialogVo> games = SDKUtil.getInstance().getDialogGameLists();
        if (fromBox && games != null && games.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            GameDialogAdapter adapter = new GameDialogAdapter(games);
            adapter.setClickInterface(new GameDialogAdapter.ClickInterface() {
                @Override
                public void checkChild(String url, String title, int position) {
                    BrarovikInterface.onActivityClose onActivityClose = SDKUtil.getInstance().onActivityClose;
                    if (onActivityClose != null) {
                        onActivityClose.clickChild(url, title, position);
                    }
                    finish();
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void stay() {
        if (fromBox) {
            BrarovikInterface.onActivityClose onActivityClose = SDKUtil.getInstance().onActivityClose;
            if (onActivityClose != null) {
                onActivityClose.cancel();
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        stay();
    }
}
