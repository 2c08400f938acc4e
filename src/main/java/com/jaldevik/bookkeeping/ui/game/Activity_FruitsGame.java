/*
 * Screen that only inflates the fruits layout; its view, data and click hooks are empty, and start
 * opens it from any Context.
 */
package com.jaldevik.bookkeeping.ui.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.BaseActivity;
import com.jaldevik.bookkeeping.R;

public class Activity_FruitsGame extends BaseActivity {


    /**
     * A plain explicit intent with no extras, so the screen receives no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_FruitsGame.class);
        context.startActivity(intent);
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_fruits;
    }

}
