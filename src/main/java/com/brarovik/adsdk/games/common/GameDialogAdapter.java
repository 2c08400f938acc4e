/*
 * Binds GameDialogVo entries into item_game_one rows. Each row shows the gold value as its title
 * and loads the icon through ImageLoader into a GifImageView. A tap on the row sends the entry's
 * url, name and bound position to the ClickInterface given by setClickInterface. Every holder is a
 * ViewHolderOne, whatever the viewType.
 */
package com.brarovik.adsdk.games.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.image.ImageLoader;
import com.brarovik.adsdk.model.GameDialogVo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GameDialogAdapter extends RecyclerView.Adapter {

    /**
     * The row count and the bound entries both come from this list, so it must not be null when
     * the RecyclerView asks for a count.
     */
    private List<GameDialogVo> res;
    private ClickInterface clickInterface;

    /**
     * Receives the tapped entry's url and name plus its adapter position, not the whole
     * GameDialogVo.
     */
    public interface ClickInterface {
        void checkChild(String url, String title, int position);
    }

    public GameDialogAdapter(List<GameDialogVo> res) {
        this.res = res;
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            final GameDialogVo gameDialogVo = res.get(position);
            if (gameDialogVo != null) {
                ViewHolderOne holderOne = (ViewHolderOne) holder;
                // The title shows getGold(), not the name; the name only reaches the click
                // callback.
                holderOne.tv_title.setText(gameDialogVo.getGold());
                // 图片
                ImageLoader.getInstance().show(gameDialogVo.getIco(), holderOne.iv_logo);
                // A new listener is set on every bind, so a recycled row never fires for the entry
                // it showed before.
                holderOne.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clickInterface is read when the tap happens, so setClickInterface must
                        // have been called before any row is tapped; position is the value
                        // captured at bind time.
                        clickInterface.checkChild(gameDialogVo.getUrl(), gameDialogVo.getName(), position);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_one, parent, false);
        ViewHolderOne holderOne = new ViewHolderOne(view);
        return holderOne;
    }

    private class ViewHolderOne extends RecyclerView.ViewHolder {
        private GifImageView iv_logo;
        private TextView tv_title;
        private TextView tv_tip;
        private LinearLayout ll_item;

        public ViewHolderOne(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Can be set after the adapter is attached, because listeners look up the field only on click.
     */
    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
}
