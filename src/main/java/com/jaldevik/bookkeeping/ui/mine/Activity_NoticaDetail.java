/*
 * Displays one notice. start() stores the item as a Serializable extra under "NoticeBean", and
 * initView reads it back with the same key to fill the title bar, heading, body and time. Swiping
 * from the left edge or tapping the title bar's back arrow closes the screen.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.date.DateUtil;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.Date;

public class Activity_NoticaDetail extends BaseActivity {

    public static void start(Context context, NoticeBean.APIDATABean.ItemsBean bean) {
        Intent starter = new Intent(context, Activity_NoticaDetail.class);
        starter.putExtra("NoticeBean", bean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notica_detail;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);

        // The extra must be present under the same key used in start(); without it, bean is null
        // and the first getCategory call throws.
        NoticeBean.APIDATABean.ItemsBean bean = (NoticeBean.APIDATABean.ItemsBean)getIntent().getSerializableExtra("NoticeBean");

        TitleBar title = (TitleBar) findViewById(R.id.title);
        // Categories 1 and 2 choose different title strings. Any other category leaves the title
        // bar's default title.
        if (bean.getCategory() == 1)
            title.setTitle(getString(R.string.notice_message_post));
        else if (bean.getCategory() == 2)
            title.setTitle(getString(R.string.notice_message));
        title.setReturnListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_msg_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_msg_content);
        TextView tv_time = (TextView) findViewById(R.id.tv_msg_time);

        tv_title.setText(bean.getTitle());
        tv_content.setText(bean.getContent());
        // The add time passes through DateUtil.sToms because Date takes milliseconds, and the
        // result is then formatted with DateUtil.sdf3.
        tv_time.setText(DateUtil.format(DateUtil.sdf3,
                new Date(DateUtil.sToms(bean.getAddTime()))));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(android.view.View v) {
        switch (v.getId()) {
            // The title bar's back arrow is the only handled click.
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }
}
