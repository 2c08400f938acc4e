/*
 * Renders GameBoxBottomDialogVo entries as a name plus an icon loaded by ImageLoader, and hands
 * the whole entry to ClickInterface on tap. Each holder captures the title's layout colours when
 * it is created. Every bind then either greys and disables the row or restores those colours, so
 * recycled rows never carry over a disabled look. bRefresh is fixed per adapter instance.
 */
package com.brarovik.adsdk.games.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.image.ImageLoader;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds a list of GameBoxBottomDialogVo into brarovik_item_box_more rows; bRefresh decides whether
 * rows marked "1" can be tapped.
 */
public class GameDialogBoxAdapter extends RecyclerView.Adapter {

    private List<GameBoxBottomDialogVo> res;
    private ClickInterface clickInterface;
    /**
     * Set only in the constructor; changing whether marked rows are tappable needs a new adapter.
     */
    private boolean bRefresh;

    public interface ClickInterface {
        void checkChild(GameBoxBottomDialogVo gameBoxBottomDialogVo);
    }

    public GameDialogBoxAdapter(List<GameBoxBottomDialogVo> res, boolean bRefresh) {
        this.res = res;
        this.bRefresh = bRefresh;
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            final GameBoxBottomDialogVo gameBoxBottomDialogVo = res.get(position);
            if (gameBoxBottomDialogVo != null) {
                ViewHolderOne holderOne = (ViewHolderOne) holder;
                holderOne.tv_title.setText(gameBoxBottomDialogVo.getName());
                // 图片
                ImageLoader.getInstance().show(gameBoxBottomDialogVo.getIcon(), holderOne.iv_logo);

                // The listener is attached even to rows that are disabled below; a disabled view
                // does not deliver touch clicks, so it only fires on enabled rows.
                holderOne.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback gets the same GameBoxBottomDialogVo object that was bound;
                        // clickInterface must be set before the first tap.
                        clickInterface.checkChild(gameBoxBottomDialogVo);
                    }
                });

                // "1".equals also copes with a null mark. Example: mark "1" with bRefresh false
                // gives a grey, disabled row; mark "1" with bRefresh true, or mark "0" or null,
                // gives a normal row.
                if ("1".equals(gameBoxBottomDialogVo.getMark()) && !bRefresh) {
                    holderOne.ll_item.setEnabled(false);
                    holderOne.tv_title.setTextColor(Color.parseColor("#BBBBBB"));
                    // ImageView.setColorFilter(int) uses SRC_ATOP, so every opaque pixel of the
                    // logo is painted #BBBBBB.
                    holderOne.iv_logo.setColorFilter(Color.parseColor("#BBBBBB"));
                } else {
                    // This branch restores the enabled state, the original text colours and an
                    // unfiltered logo on a recycled holder that earlier showed a marked row.
                    holderOne.ll_item.setEnabled(true);
                    holderOne.tv_title.setTextColor(holderOne.defaultTitleColors);
                    holderOne.iv_logo.clearColorFilter();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brarovik_item_box_more, parent, false);
        ViewHolderOne holderOne = new ViewHolderOne(view);
        return holderOne;
    }

    private class ViewHolderOne extends RecyclerView.ViewHolder {
        private GifImageView iv_logo;
        private TextView tv_title;
        private LinearLayout ll_item;
        /**
         * Read in the constructor, before any bind changes the colour, so it holds the colours
         * defined by the layout.
         */
        private ColorStateList defaultTitleColors;

        public ViewHolderOne(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_item = itemView.findViewById(R.id.ll_item);
            defaultTitleColors = tv_title.getTextColors();
        }
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
}
