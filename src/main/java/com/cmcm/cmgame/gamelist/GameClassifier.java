/*
 * Builds the ordered list of header and game nodes shown in one game tab. buildFrom turns a flat
 * game list plus the tab's category definitions into per-category header and game nodes, and
 * getClassifiedNodes flattens them in first-seen category order, each header ahead of its games.
 * applyLastPlayed mutates those same maps, moving recently played games to the front of their goTo
 * category and pushing any overflow into a backTo category; getGamesByTitle may trigger that move
 * before it searches. All state lives in instance maps, so buildFrom has to run first. deepCopy
 * gives a Gson round-trip copy whose maps can be changed separately.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.CmGameCategoryInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.GameListStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameClassifier {

    /**
     * Game nodes (type 2) per category id, in insertion order. Header nodes are kept apart in
     * categoryFirstNode, so they never appear in these lists.
     */
    private Map<String, List<GameClassifyNode>> categoryGames = new HashMap<>();

    /**
     * maxShowNumber per category id, recorded only for categories with a non-empty name.
     * applyLastPlayed uses it to cap a list after inserting a game.
     */
    private Map<String, Integer> categoryMaxShow = new HashMap<>();

    /**
     * The one header node (type 1) per category id. A later header with the same id replaces the
     * earlier one.
     */
    private Map<String, GameClassifyNode> categoryFirstNode = new HashMap<>();

    /**
     * Category ids in the order they were first seen, by either a header or a game node, each id
     * kept once. This order alone decides the output order of getClassifiedNodes.
     */
    private List<String> categoryOrder = new ArrayList<>();

    /**
     * Game name to GameInfo, refilled on each buildFrom. When two games share a name, the later
     * one overwrites the earlier.
     */
    private Map<String, GameInfo> gameInfoByName = new HashMap<>();

    /**
     * Copied from the tab info in buildFrom. While false, applyLastPlayed changes nothing and
     * returns null.
     */
    private boolean sortLastPlay = false;

    /**
     * On the first node of a category, this creates its list and records the category's position
     * in categoryOrder. Later nodes are appended to the same list object.
     */
    private void addNodeToCategory(GameClassifyNode node) {
        if (categoryGames.containsKey(node.getCategoryId())) {
            List<GameClassifyNode> list = categoryGames.get(node.getCategoryId());
            if (list != null) {
                list.add(node);
                categoryGames.put(node.getCategoryId(), list);
            }
        } else {
            List<GameClassifyNode> list = new ArrayList<>();
            list.add(node);
            categoryGames.put(node.getCategoryId(), list);

            recordCategoryOrder(node);
        }
    }

    /**
     * Only the first header for an id records the category order; a replacement header keeps the
     * original position.
     */
    private void putCategoryHeader(GameClassifyNode node) {
        if (categoryFirstNode.containsKey(node.getCategoryId())) {
            GameClassifyNode headerNode = categoryFirstNode.get(node.getCategoryId());
            if (headerNode != null) {
                categoryFirstNode.put(node.getCategoryId(), node);
            }
        } else {
            categoryFirstNode.put(node.getCategoryId(), node);

            recordCategoryOrder(node);
        }
    }

    /**
     * The contains check is a linear scan, which keeps every id in the list only once.
     */
    private void recordCategoryOrder(GameClassifyNode node) {
        if (!categoryOrder.contains(node.getCategoryId())) {
            categoryOrder.add(node.getCategoryId());
        }
    }

    /**
     * Each category in categoryOrder gives its header, if any, then its games. For example, order
     * [a, b], with a holding header H and games g1 and g2, and b holding only g3, gives [H, g1,
     * g2, g3].
     */
    public List<GameClassifyNode> getClassifiedNodes() {
        List<GameClassifyNode> list = new ArrayList<>();
        for (String category : categoryOrder) {

            GameClassifyNode categoryHeader = categoryFirstNode.get(category);
            if (categoryHeader != null) {
                list.add(categoryHeader);
            }

            List<GameClassifyNode> categoryList = categoryGames.get(category);
            if (categoryList != null) {
                list.addAll(categoryList);
            }
        }
        return list;
    }

    public boolean isSortLastPlay() {
        return sortLastPlay;
    }

    /**
     * The round trip through JSON creates new maps and nodes, so moving nodes in the copy leaves
     * this instance unchanged. TypeTokenHolder supplies the target type.
     */
    public GameClassifier deepCopy() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return (GameClassifier) gson.fromJson(json, new TypeTokenHolder(this).getType());
    }

    public List<GameInfo> getGamesByTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        // With no recent plays, every game whose node title equals the title is returned.
        // Otherwise the title has to match a header node, and all games of that header's category
        // come back, after last-played reordering when the tab has last-play sorting on.
        List<PlayGameBean> lastPlayed = GameListStore.getLastPlayGames();
        List<GameInfo> gameInfoList = new ArrayList<>();
        String goTo = null;
        // In this branch only categoryGames is searched, so header nodes never match. Game nodes
        // carry their category's name as title, so the result is the games of every category named
        // title, in HashMap iteration order rather than categoryOrder.
        if (lastPlayed == null || lastPlayed.size() == 0) {
            for (Map.Entry<String, List<GameClassifyNode>> game : categoryGames.entrySet()) {
                List<GameClassifyNode> nodeList = game.getValue();
                for (GameClassifyNode node : nodeList) {
                    if (node != null && title.equals(node.getTitle())) {
                        gameInfoList.add(node.getGameInfo());
                    }
                }
            }
        } else {
            // With sortLastPlay on, this call first moves games inside this instance's own maps,
            // so the search sees, and leaves behind, the reordered layout.
            List<GameClassifyNode> nodeList = sortLastPlay ? applyLastPlayed(lastPlayed) : getClassifiedNodes();
            if (nodeList != null && nodeList.size() > 0) {
                for (GameClassifyNode node : nodeList) {
                    // A node with no GameInfo is a header. The first header whose title matches
                    // picks the category; game nodes with the same title are skipped by the null
                    // check.
                    if (node.getGameInfo() == null && title.equals(node.getTitle())) {
                        goTo = node.getCategoryId();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(goTo)) {
                    for (GameClassifyNode node : nodeList) {
                        // A game moved by applyLastPlayed has had its categoryId switched to its
                        // goTo, so it is collected under its new category, not its old one.
                        if (node.getGameInfo() != null && goTo.equals(node.getCategoryId())) {
                            gameInfoList.add(node.getGameInfo());
                        }
                    }
                }
            }
        }
        return gameInfoList;
    }

    private void putMaxShowNumber(String category, int max) {
        // Empty ids are not recorded, so applyLastPlayed finds no cap for them.
        if (!TextUtils.isEmpty(category)) {
            categoryMaxShow.put(category, max);
        }
    }

    /**
     * Games with an empty name are left out of the index, so buildFrom can never place them into a
     * named category. A null list or a null element throws.
     */
    private Map<String, GameInfo> indexGamesByName(List<GameInfo> games) {
        gameInfoByName.clear();
        for (GameInfo gameInfo : games) {
            if (!TextUtils.isEmpty(gameInfo.getName())) {
                gameInfoByName.put(gameInfo.getName(), gameInfo);
            }
        }
        return gameInfoByName;
    }

    private void logInfo(String msg) {
        // Empty messages are dropped rather than logged.
        if (!TextUtils.isEmpty(msg)) {
            Log.i("gamesdk_SupperGameSet", msg);
        }
    }

    /**
     * With no categories, every game becomes a type 2 node in a single "normal" category, in input
     * order. With categories, each named category gets a type 1 header, and its gameNames are
     * resolved through the name index into type 2 nodes. Each node gets a random UUID, which
     * GameClassifyDiffCallback uses as identity. Returns this so calls can be chained.
     */
    public GameClassifier buildFrom(List<GameInfo> games, CmGameClassifyTabInfo tabInfo) {

        indexGamesByName(games);
        // Set here because applyLastPlayed and getGamesByTitle read it later.
        sortLastPlay = tabInfo.isSortLastPlay();
        if (tabInfo.getCategories() == null || tabInfo.getCategories().size() == 0) {
            for (GameInfo gameInfo : games) {
                GameClassifyNode node = new GameClassifyNode();
                node.setGameInfo(gameInfo);
                node.setType(2);
                node.setCategoryId("normal");
                node.setUuid(UUID.randomUUID().toString());
                addNodeToCategory(node);
            }
        } else {
            if (tabInfo.getCategories() != null) {
                for (CmGameCategoryInfo category : tabInfo.getCategories()) {

                    // A category with an empty name gets no header and no cap, but its games are
                    // still added below.
                    if (!TextUtils.isEmpty(category.getName())) {
                        GameClassifyNode node = new GameClassifyNode();
                        node.setTitle(category.getName());
                        node.setType(1);
                        node.setCategoryId(category.getId());
                        node.setUuid(UUID.randomUUID().toString());
                        putCategoryHeader(node);

                        putMaxShowNumber(category.getId(), category.getMaxShowNumber());
                    }

                    if (category.getGameNames() != null) {
                        // Only names found in the index use up a slot. For example, gameNames [x,
                        // missing, y, z] with maxShowNumber 2 give nodes for x and y. Because
                        // showIndex is incremented before the check, a cap of 0 still lets one
                        // game in: 1 >= 0 breaks only after the first node is added.
                        int total = category.getGameNames().size();
                        int maxShow = category.getMaxShowNumber();
                        int showIndex = 0;
                        for (int index = 0; index < total; index++) {
                            String gameName = category.getGameNames().get(index);
                            GameInfo gameInfo = gameInfoByName.get(gameName);
                            if (gameInfo != null) {
                                GameClassifyNode node = new GameClassifyNode();
                                node.setGameInfo(gameInfo);
                                node.setType(2);
                                // goTo and backTo are copied onto each game node because
                                // applyLastPlayed reads them from the node, not from the category.
                                node.setGoTo(category.getGoTo());
                                node.setBackTo(category.getBackTo());
                                node.setCategoryId(category.getId());
                                node.setTitle(category.getName());
                                node.setUuid(UUID.randomUUID().toString());
                                addNodeToCategory(node);

                                showIndex++;

                                if (showIndex >= maxShow) {
                                    break;
                                }
                            }

                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Phase one collects the distinct game nodes that have a goTo and whose gameId matches a
     * played game, walking the played list in order. Phase two moves each one to the front of its
     * goTo category. Returns the re-flattened list, or null when sorting is off.
     */
    public List<GameClassifyNode> applyLastPlayed(List<PlayGameBean> gameBeanList) {
        if (!sortLastPlay) {
            logInfo("当前tab最近常玩功能未开启！");
            return null;
        }

        List<GameClassifyNode> hitNodes = new ArrayList<>();

        for (PlayGameBean playGameBean : gameBeanList) {

            for (String category : categoryOrder) {
                List<GameClassifyNode> categoryNodes = categoryGames.get(category);
                if (categoryNodes != null) {
                    for (GameClassifyNode node : categoryNodes) {
                        if (!TextUtils.isEmpty(node.getGoTo())) {
                            // Every node with a goTo has its flag cleared on each pass, which also
                            // wipes flags set by an earlier call. Only nodes moved in phase two
                            // end up flagged.
                            node.setLastPlayed(false);
                            GameInfo gameInfo = node.getGameInfo();
                            if (gameInfo != null && TextUtils.equals(playGameBean.getGameId(), gameInfo.getGameId())) {
                                logInfo(node.getGameInfo().getName() + " of go_to last paly");
                                boolean added = false;
                                // The gameId comparison keeps only the first matching node per
                                // game. A game placed in two categories with goTo set is moved
                                // once, from whichever category comes first in categoryOrder.
                                for (GameClassifyNode hitNode : hitNodes) {
                                    if (TextUtils.equals(node.getGameInfo().getGameId(), hitNode.getGameInfo().getGameId())) {
                                        added = true;
                                    }
                                }
                                if (!added) {
                                    hitNodes.add(node);
                                }
                            }
                        } else {
                            logInfo(node.getGameInfo().getName() + " of go_to is null");
                        }
                    }
                }
            }
        }

        if (hitNodes.size() > 0) {
            for (GameClassifyNode hitNode : hitNodes) {
                List<GameClassifyNode> categoryNode = categoryGames.get(hitNode.getCategoryId());
                // A game whose goTo names no category stays where it is.
                if (categoryNode != null && (categoryGames.containsKey(hitNode.getGoTo())
                        || categoryFirstNode.containsKey(hitNode.getGoTo()))) {

                    logInfo(hitNode.getGameInfo().getName() + " move before size is " + categoryNode.size() + " category:" + hitNode.getCategoryId());

                    categoryNode.remove(hitNode);

                    logInfo(hitNode.getGameInfo().getName() + " move after size is " + categoryNode.size());
                }

                List<GameClassifyNode> gotoCatgoryNodes = categoryGames.get(hitNode.getGoTo());
                // A goTo category that has a header but no games yet gets an empty list, so the
                // game can still move into it.
                if (gotoCatgoryNodes == null && categoryFirstNode.containsKey(hitNode.getGoTo())) {
                    gotoCatgoryNodes = new ArrayList<>();
                    categoryGames.put(hitNode.getGoTo(), gotoCatgoryNodes);
                }
                // When goTo names neither a game list nor a header, the node is neither moved nor
                // flagged.
                if (gotoCatgoryNodes != null) {
                    hitNode.setCategoryId(hitNode.getGoTo());
                    hitNode.setLastPlayed(true);

                    logInfo(hitNode.getGameInfo().getName() + " add before size is " + gotoCatgoryNodes.size() + " cayegory:" + hitNode.getGoTo());
                    // Each hit goes in at index 0, so later hits land before earlier ones. For
                    // example, hits A then B into the same category give B, A, followed by the
                    // original games.
                    gotoCatgoryNodes.add(0, hitNode);

                    logInfo(hitNode.getGameInfo().getName() + " add after size is " + gotoCatgoryNodes.size());

                    // categoryId was already switched to goTo, so this reads the destination's
                    // cap. For example, with a cap of 4 and a list of 4, the insert makes 5, and 4
                    // < 5 removes the last node.
                    Integer maxShow = categoryMaxShow.get(hitNode.getCategoryId());

                    if (maxShow != null && maxShow < gotoCatgoryNodes.size()) {
                        // The removed last node joins the end of its backTo list only when that
                        // list exists and either has no cap or is below it. With a full backTo
                        // list, an empty backTo, or a missing list, the node leaves the tab.
                        GameClassifyNode exceedNode = gotoCatgoryNodes.remove(gotoCatgoryNodes.size() - 1);
                        if (!TextUtils.isEmpty(exceedNode.getBackTo())) {
                            List<GameClassifyNode> back = categoryGames.get(exceedNode.getBackTo());
                            if (back != null) {

                                exceedNode.setCategoryId(exceedNode.getBackTo());

                                Integer backShowMax = categoryMaxShow.get(exceedNode.getBackTo());
                                if (backShowMax != null) {

                                    if (back.size() < backShowMax) {

                                        exceedNode.setCategoryId(exceedNode.getBackTo());
                                        back.add(exceedNode);
                                    } else {
                                        logInfo(exceedNode.getGameInfo().getName() + " will loss");
                                    }
                                } else {

                                    exceedNode.setCategoryId(exceedNode.getBackTo());
                                    back.add(exceedNode);
                                }
                            }
                        }
                    }

                }
            }
        }


        // Re-flattens from the mutated maps so the caller sees the new order.
        return getClassifiedNodes();
    }

}
