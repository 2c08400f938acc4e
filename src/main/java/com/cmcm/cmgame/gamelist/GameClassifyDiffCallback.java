/*
 * Tells RecyclerView's DiffUtil how two flattened node lists differ. Item identity is the UUID set
 * when a node is built, and content equality looks only at the last-played flag. Items whose flag
 * changed get a Bundle payload, which DiffUtil passes on to the adapter's partial bind.
 */
package com.cmcm.cmgame.gamelist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.List;

public class GameClassifyDiffCallback extends DiffUtil.Callback {

    /**
     * Either list may be null; the size methods then report 0, so DiffUtil never indexes into it.
     */
    private List<GameClassifyNode> oldList, newList;

    public GameClassifyDiffCallback(List<GameClassifyNode> oldList, List<GameClassifyNode> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Both comparisons are symmetric, so which list each local is read from does not change
        // the result.
        GameClassifyNode newNode = oldList.get(oldItemPosition);
        GameClassifyNode oldNode = newList.get(newItemPosition);
        return newNode.isLastPlayed() == oldNode.isLastPlayed();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GameClassifyNode newNode = oldList.get(oldItemPosition);
        GameClassifyNode oldNode = newList.get(newItemPosition);

        // A node in a deepCopy keeps its UUID string, so a game moved in a copy is still matched
        // to its original entry, and DiffUtil sees a move instead of a removal plus an insertion.
        return TextUtils.equals(newNode.getUuid(), oldNode.getUuid());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // The payload reflects only the new state: 1 when the node is flagged as last played, -1
        // otherwise.
        GameClassifyNode newNode = newList.get(newItemPosition);
        Bundle payload = new Bundle();
        if (newNode.isLastPlayed()) {
            payload.putInt("key_show_last_play_game", 1);
        } else {
            payload.putInt("key_show_last_play_game", -1);
        }
        return payload;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }
}
