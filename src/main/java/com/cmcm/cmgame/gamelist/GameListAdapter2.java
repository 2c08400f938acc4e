/*
 * Backs a RecyclerView grid of game categories. Each GameClassifyNode in items becomes a title row
 * (type 1), a game cell (type 2) or a feed ad (type 3), chosen through getItemViewType.
 * setClassifyTab loads a classifier's nodes, may reorder them by recently played games, then
 * splices ad nodes into the list. sortGameList repeats the reorder later on a deep copy and pushes
 * only the changes through DiffUtil. items is what is shown, ads included, while oldItems keeps
 * the ad-free classified nodes used to spot an unchanged order and to find category ids when
 * placing ads.
 */
package com.cmcm.cmgame.gamelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameListStore;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdViewHolder;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.holder.base.BaseGameHolder;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.FeedAdHelper;
import com.cmcm.cmgame.util.InteractionAdHelper;
import com.cmcm.cmgame.util.Prefs;
import com.cmcm.cmgame.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means no override, so the title layout's own color is kept. Because -1 is also the int
     * value of opaque white (0xFFFFFFFF), that color cannot be applied through setTitleTextColor.
     */
    private int textColor = -1;
    /**
     * -1 means keep the layout's text size; any other value is applied to the title paint.
     */
    private float textSize = -1;

    /**
     * Current classifier, null until setClassifyTab runs. sortGameList dereferences it, so
     * setClassifyTab must be called first.
     */
    private GameClassifier classifyTab = null;
    /**
     * Displayed nodes, including inserted ads. getItemCount, view types and binding all index into
     * this list, so every change to it must be followed by a notify call or a dispatched diff.
     */
    private List<GameClassifyNode> items = Collections.synchronizedList(new ArrayList<GameClassifyNode>());
    /**
     * Ad-free classified nodes, compared by UUID in sortGameList and scanned for section titles in
     * insertGameListAds.
     */
    private List<GameClassifyNode> oldItems = new ArrayList<>();

    /**
     * 用最近玩过的游戏排序
     */
    final void sortGameList() {
        Log.i("gamesdk_gameAdapter", "startSortGameList");
        List<PlayGameBean> playGames = GameListStore.getLastPlayList();

        // When no game has been played, nothing happens and the current order stays.
        if (playGames.size() > 0) {
            // Sorting works on a deep copy, so the displayed classifier stays untouched if sorting
            // gives nothing or gives the same order.
            GameClassifier copiedClassifier = classifyTab.deepCopy();
            if (copiedClassifier == null) {
                return;
            }

            List<GameClassifyNode> sorted = copiedClassifier.applyLastPlayed(playGames);
            if (sorted == null || sorted.isEmpty()) {
                return;
            }

            // 列表未变化时不刷新
            if (isSameList(sorted, oldItems)) {
                return;
            }

            // The comparison above runs before ads are added, so both sides are ad-free. Ads are
            // released and rebuilt only when the order really changed.
            FeedAdHelper.releaseFeedAds();
            insertGameListAds(sorted);

            // Computed before items is cleared and refilled, because the callback is handed the
            // items list itself and calculateDiff reads it synchronously. The true argument turns
            // on move detection.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GameClassifyDiffCallback(items, sorted), true);
            items.clear();
            items.addAll(sorted);
            oldItems.clear();
            // oldItems takes the copy's classified nodes rather than sorted, because sorted now
            // also holds the ad nodes.
            oldItems.addAll(copiedClassifier.getClassifiedNodes());
            classifyTab = copiedClassifier;
            // Dispatch comes last, once items already matches the new list, so the adapter
            // callbacks see the new size.
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Resets both lists from the classifier. If last-played sorting yields an empty result, it
     * notifies and returns before ads are inserted.
     */
    public void setClassifyTab(GameClassifier classifier) {
        // The classifier must be non-null. Its nodes are copied into both lists before any
        // sorting.
        this.classifyTab = classifier;
        items.clear();
        items.addAll(classifier.getClassifiedNodes());
        oldItems.clear();
        oldItems.addAll(items);

        if (classifier.isSortLastPlay()) {
            List<PlayGameBean> playGames = GameListStore.getLastPlayList();
            if (playGames.size() > 0) {
                GameClassifier copiedClassifier = classifyTab.deepCopy();
                // If the deep copy fails, the unsorted nodes stay and still get ads below.
                if (copiedClassifier != null) {
                    List<GameClassifyNode> sorted = copiedClassifier.applyLastPlayed(playGames);
                    if (sorted != null && sorted.size() != 0) {
                        // Unlike sortGameList, no comparison with the previous order is made here.
                        // items becomes the returned list object itself, while oldItems keeps the
                        // unsorted nodes.
                        items = sorted;
                        classifyTab = copiedClassifier;
                    } else {
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        // Ads are spliced into items in place, so list positions already include them when
        // notifyDataSetChanged runs.
        insertGameListAds(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node type doubles as the view type, so it must match the values handled in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameClassifyNode node = items.get(position);
        // 1: 标题, 2: 游戏, 3: 广告
        switch (node.getType()) {
            case 1:
                ((TitleHolder) holder).bind(items.get(position), textSize, textColor);
                break;
            case 2:
                GameItemHolder itemHolder = ((GameItemHolder) holder);
                itemHolder.bind(items.get(position));
                // Row, column and section title are recomputed on every full bind from the node's
                // place in items.
                assignGridPosition(itemHolder, node);
                break;
            case 3:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The adapter position is handed to the ad holder, which loads and shows an ad for
                // that slot.
                adViewHolder.loadAndShow(position);
                break;
            // Type 0 gets a title holder from onCreateViewHolder and is left unbound here.
            case 0:
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 2 or 3, including 0 and 1, inflates the title layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameItemHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false);
            return new TitleHolder(view);
        }
    }

    /**
     * 计算游戏在所属分类中的位置和分类标题
     * @param holder
     * @param node
     */
    private void assignGridPosition(GameItemHolder holder, GameClassifyNode node) {
        // Counts every non-title node before the target across the whole list, ads and earlier
        // sections included, while title keeps the latest title passed. Example: for [title A, g1,
        // g2, title B, g3, ad, g4] and g4, the count reaches 4 and the title is B;
        // setSpanPosition(4) then gives row 2, column 2.
        int position = 0;
        String title = "";
        for (GameClassifyNode item : items) {
            if (item.getType() == 1) {
                title = item.getTitle();
                continue;
            }
            // Matched by reference, so an equal but distinct node is not found. In that case
            // position ends at the count of all non-title nodes and title is the last title in the
            // list.
            if (item == node) {//引用地址一样
                break;
            }
            position++;
        }
        holder.setSpanPosition(position);
        holder.headerTitle = title;
    }

    /**
     * 是否是相同的，用于判断是否需要刷新
     * @param oldList
     * @param newList
     * @return
     */
    private boolean isSameList(List<GameClassifyNode> oldList, List<GameClassifyNode> newList) {
        // Lists match when their sizes are equal and their UUIDs are equal pairwise in order; two
        // null UUIDs count as equal.
        if (oldList == null || newList == null) {
            return false;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            try {
                if (!TextUtils.equals(oldList.get(i).getUuid(), newList.get(i).getUuid())) {
                    return false;
                }
            } catch (Exception e) {
                // An exception at one index is printed and that index is treated as matching, so
                // the loop goes on.
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Non-empty payloads mean a partial update. Only the first payload is read, as a Bundle,
        // only game cells react, and other node types get no bind at all.
        if (payloads.size() > 0) {
            GameClassifyNode node = items.get(position);
            if (node.getType() == 2) {
                GameItemHolder gameHolder = (GameItemHolder) holder;
                Bundle bundle = (Bundle) payloads.get(0);
                for (String key : bundle.keySet()) {
                    if ("key_show_last_play_game".equals(key)) {
                        // The value is unboxed as an int. A value of 1 marks the game as last
                        // played and any other number clears it; then only the tip view is
                        // refreshed.
                        int isShowLastPlay = (int) bundle.get("key_show_last_play_game");
                        node.setLastPlayed(isShowLastPlay == 1);
                        gameHolder.showLastPlayTip(node);
                    }
                }
            }
        } else {
            // Empty payloads fall through to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 插入广告
     */
    private void insertGameListAds(List<GameClassifyNode> list) {
        // 是否显示广告
        boolean gameListAdSwitch = InteractionAdHelper.getInteractionConfig("", "game_list_ad_switch", true, boolean.class);
        // true is passed as the default value for the remote switch lookup.
        if (!gameListAdSwitch) {
            // 广告开关已关闭
            Log.d("gamesdk_gameAdapter", "refreshGameListAd gameListAdSwitch is false");
            return;
        }
        // Ads are placed only if at least one of the two feed ad ids is set.
        if (TextUtils.isEmpty(AdIdProvider.getGameListFeedId2()) &&
                TextUtils.isEmpty(AdIdProvider.getGameListExpressFeedId2())) {
            // 全部未获取到信息流广告id
            Log.d("gamesdk_gameAdapter", "refreshGameListAd gameListFeedId all is empty");
            return;
        }

        // ------------------- 下面是广告在列表中位置的计算 -------------------
        // 当前tab下, 各分类tab的categoryId
        Map<String, String> mapTabCategoryName2Id = new HashMap<>();
        // Maps each of the three section titles to the category id of a matching title node in
        // oldItems, keeping the first non-empty id seen. A title missing from oldItems gives a
        // null lookup later, which TextUtils.equals treats as matching nodes whose category id is
        // also null.
        for (GameClassifyNode bean : oldItems) {
            if (bean.getType() == 1
                    && "热门推荐".equals(bean.getTitle())) {
                if (TextUtils.isEmpty(mapTabCategoryName2Id.get("热门推荐"))) {
                    mapTabCategoryName2Id.put("热门推荐", bean.getCategoryId());
                }
            } else if (bean.getType() == 1
                    && "最近上新".equals(bean.getTitle())) {
                if (TextUtils.isEmpty(mapTabCategoryName2Id.get("最近上新"))) {
                    mapTabCategoryName2Id.put("最近上新", bean.getCategoryId());
                }
            } else if (bean.getType() == 1
                    && "更多好玩".equals(bean.getTitle())) {
                if (TextUtils.isEmpty(mapTabCategoryName2Id.get("更多好玩"))) {
                    mapTabCategoryName2Id.put("更多好玩", bean.getCategoryId());
                }
            }
        }

        // ------------- 进行一次遍历, 计算各种类型游戏的总数 ---------------------
        // 当前显示tab下最前面的tab属于什么类别
        String firstTabCategory = "";
        // 第二个tab属于什么类别
        String secondTabCategory = "";
        // 属于热门推荐分类下所有游戏的总数
        int hotRecommendGameCount = 0;
        // 属于最近上新分类下所有游戏的总数
        int newOnlineGameCount = 0;
        // 属于更多好玩分类下所有游戏的总数
        int moreGameCount = 0;

        // Every node in list, title or game, whose category id equals a mapped id is counted for
        // that section. The first two distinct sections met in list order become firstTabCategory
        // and secondTabCategory.
        for (GameClassifyNode node : list) {
            if (TextUtils.equals(mapTabCategoryName2Id.get("热门推荐"), node.getCategoryId())) {
                hotRecommendGameCount++;
                if (TextUtils.isEmpty(firstTabCategory)) {
                    firstTabCategory = "热门推荐";
                } else if (!"热门推荐".equals(firstTabCategory)
                        && TextUtils.isEmpty(secondTabCategory)) {
                    secondTabCategory = "热门推荐";
                }
            } else if (TextUtils.equals(mapTabCategoryName2Id.get("最近上新"), node.getCategoryId())) {
                newOnlineGameCount++;
                if (TextUtils.isEmpty(firstTabCategory)) {
                    firstTabCategory = "最近上新";
                } else if (!"最近上新".equals(firstTabCategory)
                        && TextUtils.isEmpty(secondTabCategory)) {
                    secondTabCategory = "最近上新";
                }
            } else if (TextUtils.equals(mapTabCategoryName2Id.get("更多好玩"), node.getCategoryId())) {
                moreGameCount++;
                if (TextUtils.isEmpty(firstTabCategory)) {
                    firstTabCategory = "更多好玩";
                } else if (!"更多好玩".equals(firstTabCategory)
                        && TextUtils.isEmpty(secondTabCategory)) {
                    secondTabCategory = "更多好玩";
                }
            }
        }

        // Only lists that start with the hot-recommend or new-online section get any ads. A list
        // that starts with the more-games section, or matches none of the three, returns here.
        if (!"热门推荐".equals(firstTabCategory)
                && !"最近上新".equals(firstTabCategory)) {
            Log.d("gamesdk_gameAdapter", "refreshGameListAd firstTabTitle: " + firstTabCategory);
            return;
        }

        // 是否显示热门推荐信息流广告
        boolean showHotRecommendAd = AdIdProvider.isHotGameListAdShow();
        // 热门推荐信息流广告下标
        int rcIndex = 0;
        // 是否显示最近上新信息流广告
        boolean showNewOnlineAd = AdIdProvider.isNewGameListAdShow();
        // 最近上新信息流广告下标
        int noIndex = 0;
        // 更多游戏广告间隔, 网络配置为0时取广告配置
        int moreGameAdInterval = 0;
        // Each index points just after its section. When new-online leads, its ad sits at
        // newOnlineGameCount, and the hot ad follows both sections, plus one when the new-online
        // ad is switched on.
        if ("最近上新".equals(firstTabCategory)) {
            // 最近上新广告下标
            if (showNewOnlineAd && newOnlineGameCount > 0) {
                noIndex = newOnlineGameCount;
            }
            // 计算热门推荐信息流广告下标
            if ("热门推荐".equals(secondTabCategory)
                    && showHotRecommendAd && hotRecommendGameCount > 0) {
                rcIndex = newOnlineGameCount + hotRecommendGameCount;
                if (showNewOnlineAd) {
                    rcIndex++;
                }
            }
        } else {
            // 热门推荐广告下标
            if (showHotRecommendAd && hotRecommendGameCount > 0) {
                // Mirror case when hot-recommend leads; here the new-online index is set without
                // requiring newOnlineGameCount to be above zero.
                rcIndex = hotRecommendGameCount;
            }
            // 计算最近上新信息流广告下标
            if ("最近上新".equals(secondTabCategory) && showNewOnlineAd) {
                noIndex = hotRecommendGameCount + newOnlineGameCount;
                if (showHotRecommendAd) {
                    noIndex++;
                }
            }
        }
        // 将少的放前面
        int minAdIndex = rcIndex < noIndex ? rcIndex : noIndex;
        // Example, assuming each title carries its section id: a hot title plus 6 games gives 7,
        // and a new title plus 4 games gives 5. With both ads on, rcIndex is 7 and noIndex is 13.
        // The ad at 7 goes in first and shifts the new section to 8..12, so 13 lands right after
        // its last game. An index of 0 means no ad, and equal indices give a single ad.
        int maxAdIndex = rcIndex > noIndex ? rcIndex : noIndex;

        Log.d("gamesdk_gameAdapter", "refreshGameListAd firstTabTitle: " + firstTabCategory
                + " hotGameListAdIndex: " + rcIndex + " newGameListAdIndex: " + noIndex
                + " moreGameCount: " + moreGameCount);

        // Counts inserted ads so the same number can be preloaded at the end.
        int count = 0;
        // 按下标从小到大在列表中插入广告
        if (minAdIndex > 0) {
            // 插入广告
            GameClassifyNode rcFeedAd = new GameClassifyNode();
            rcFeedAd.setType(3);
            rcFeedAd.setUuid(UUID.randomUUID().toString());
            // An index past the end appends the ad instead of throwing.
            if (minAdIndex < list.size()) {
                list.add(minAdIndex, rcFeedAd);
            } else {
                list.add(rcFeedAd);
            }
            count++;
        }
        if (maxAdIndex > 0 && maxAdIndex != minAdIndex) {
            // 插入广告
            GameClassifyNode rcFeedAd = new GameClassifyNode();
            rcFeedAd.setType(3);
            rcFeedAd.setUuid(UUID.randomUUID().toString());
            count++;
            if (maxAdIndex < list.size()) {
                list.add(maxAdIndex, rcFeedAd);
            } else {
                list.add(rcFeedAd);
            }
        }
        if (AdIdProvider.isMoreGameListAdShow()) {
            // 是否在更多游戏TAB中插入信息流广告
            // 计算更多游戏TAB中显示广告的游戏位置: 每3个游戏
            // 广告显示间隔
            moreGameAdInterval = InteractionAdHelper.getInteractionConfig("", "more_game_list_ad_internal", 0, int.class);
            // 0 is both the passed default and the not-configured value, so it sends the lookup to
            // the ad-side interval.
            if (moreGameAdInterval == 0) {
                // 没有在网络配置中获取到, 使用在广告中配置的
                Log.d("gamesdk_gameAdapter", "refreshGameListAd net moreGameAdInterval is 0");
                moreGameAdInterval = AdIdProvider.getMoreGameListAdInternal2();
            }
            if (moreGameAdInterval <= 0 || moreGameCount <= 0) {
                // 未配置 或 更多游戏中无游戏
                Log.d("gamesdk_gameAdapter", "refreshGameListAd moreGameAdInterval: " + moreGameAdInterval
                        + " moreGameCount: " + moreGameCount);
                return;
            }
            // 计算更多游戏的行数
            int adRow = (moreGameCount - 1) / 3;
            // adRow is (moreGameCount - 1) / 3 rounded up: 10 gives 3 and 11 gives 4.
            if ((moreGameCount - 1) % 3 > 0) {
                adRow++;
            }
            // 更多游戏之前有多少项
            int moreIndex = 0;
            // moreIndex adds the hot and new-online node counts plus the one or two ads placed
            // above. That is where the more-games section starts when it follows the other two.
            if (hotRecommendGameCount > 0) {
                // 热门推荐游戏
                moreIndex += hotRecommendGameCount + 0;
            }
            if (newOnlineGameCount > 0) {
                // 最近上新游戏
                moreIndex += newOnlineGameCount;
            }
            if (minAdIndex > 0) {
                // 第一个广告
                moreIndex += 1;
            }
            if (maxAdIndex > 0 && maxAdIndex != minAdIndex) {
                // 第二个广告
                moreIndex += 1;
            }
            // One ad per moreGameAdInterval rows, rounded down. Each index skips one node past
            // moreIndex, then 3 * interval cells per ad, plus i for the ads this loop already
            // inserted. For example, moreIndex 14 with interval 2 gives 21, then 28.
            for (int i = 0; i < adRow / moreGameAdInterval; i++) {
                GameClassifyNode feedAd = new GameClassifyNode();
                feedAd.setType(3);
                feedAd.setUuid(UUID.randomUUID().toString());
                // 插入广告
                int index = moreIndex + 1 + (i + 1) * 3 * moreGameAdInterval + i;
                if (index < list.size()) {
                    list.add(index, feedAd);
                } else {
                    list.add(feedAd);
                }
                count++;
            }
        }

        // 将广告执行预加载
        FeedAdHelper.preloadFeedAds(count);
    }

    /**
     * 延时400ms刷新页面
     */
    public void postRefreshDelayed() {
        // The handler is bound to the main looper, so the reload runs on the UI thread whatever
        // thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new PageReloadRunnable(this), 400);
    }

    public void setTitleTextColor(int color) {
        textColor = color;
    }

    public void setTitleTextSize(float size) {
        textSize = size;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        }

        void bind(GameClassifyNode classifyNode, float textSize, int textColor) {
            if (textSize != -1) {
                // Set on the paint as a pixel value, bypassing the TextView's own size setter.
                titleView.getPaint().setTextSize(textSize);
            }
            if (textColor != -1) {
                titleView.setTextColor(textColor);
            }
            titleView.setText(classifyNode.getTitle());
        }
    }

    class GameItemHolder extends BaseGameHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView onlineNumView;
        private ImageView tipsView;
        String headerTitle = "";

        private int row = 0;
        private int column = 0;

        private boolean lastPlayed = false;

        GameItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineNumView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
            tipsView = itemView.findViewById(R.id.cmgame_sdk_tipsView);
        }

        /**
         * Turns a zero-based index into a 1-based row and column on a 3-wide grid: 0 gives row 1,
         * column 1, and 4 gives row 2, column 2.
         */
        void setSpanPosition(int position) {
            row = 1;
            // This local shadows the field until it is stored below.
            int column = position;
            while (column >= 3) {
                column -= 3;
                row++;
            }
            this.column = column + 1;
        }

        @Override
        public String getHeaderTitle() {
            return headerTitle;
        }

        @Override
        public int getColumn() {
            return column;
        }

        @Override
        public int getCardStyle() {
            // Style 1 marks a last-played game and 2 any other, from the flag captured at bind
            // time.
            if (lastPlayed) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * 显示最近玩过游戏标识
         * @param node
         */
        void showLastPlayTip(GameClassifyNode node) {
            // Hidden first, so a recycled view does not keep the tip from an earlier game.
            tipsView.setVisibility(View.GONE);
            if (node.getGameInfo() != null && node.isLastPlayed()) {
                tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                tipsView.setVisibility(View.VISIBLE);
            }
        }

        void bind(GameClassifyNode node) {
            // gameInfo and lastPlayed are kept on the holder for the card style and click
            // reporting below.
            gameInfo = node.getGameInfo();
            lastPlayed = node.isLastPlayed();

            tipsView.setVisibility(View.GONE);
            // 空节点显示占位图
            if (node.getType() == 0) {
                onlineNumView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned);
                itemView.setOnClickListener(null);
                return;
            }
            if (node.getGameInfo() != null) {
                GameInfo gameInfo = node.getGameInfo();
                ImageLoader2.loadWithOption(iconView.getContext(),
                        gameInfo.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
                nameView.setText(gameInfo.getName());
                //生成随机在线人数
                int startNum = RandomUtil.randomInRange(10000, 20000);
                // The stored count per game id starts at a random value drawn with bounds 10000
                // and 20000. It grows by a random amount below 50 on every bind, so it climbs each
                // time the cell is rebound.
                int onLineNum = Prefs.getInt(gameInfo.getGameId(), startNum) + RandomUtil.randomBelow(
                        50);
                Prefs.putInt(gameInfo.getGameId(), onLineNum);
                onlineNumView.setText(String.format(onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num), onLineNum));
                onlineNumView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new GameItemClickListener2(this, gameInfo));

                if (node.isLastPlayed()) {
                    tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                    tipsView.setVisibility(View.VISIBLE);
                }
            }

            // Posted so it runs after this bind has finished.
            itemView.post(new ExposureRunnable(this));
        }

        @Override
        public int getRow() {
            return row;
        }

        @Override
        public boolean shouldReport() {
            return true;
        }

        /**
         * Needs gameInfo from a prior bind. Last-played cards report through the last-play path
         * and the others through the regular game click with header title and source. Both then
         * send a card click tagged hp_list and v2, with the grid row and column.
         */
        final void reportClick() {
            if (this.lastPlayed) {
                new ClickReporter().reportLastPlayClick(3,
                        gameInfo.getName(), getRow(), getColumn(),
                        ClickReporter.joinTypeTags(gameInfo.getTypeTagList()));
            } else {
                new ClickReporter().reportGameClick(3,
                        gameInfo.getName(), getRow(), getColumn(),
                        ClickReporter.joinTypeTags(gameInfo.getTypeTagList()), getHeaderTitle(),
                        getReportSource(), 1);
            }
            ReportManager.getInstance().reportGameCardClick(gameInfo.getGameId(),
                    gameInfo.getTypeTagList(), "hp_list", getHeaderTitle(),
                    getVersionTag(), getRow(), getColumn());
        }

        @Override
        public int getReportSource() {
            return 0;
        }

        @Override
        public String getVersionTag() {
            return "v2";
        }

        @Override
        public int getReportModule() {
            return 3;
        }

        @Override
        public int getSourceType() {
            return 1;
        }
    }
}
