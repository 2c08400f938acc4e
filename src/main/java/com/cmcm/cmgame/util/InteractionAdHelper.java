/*
 * Decides when an interstitial ad may appear in a game and reads its frequency settings.
 * shouldShowInteractionAd keeps per-game counters, plus a shared last-play time and daily counter,
 * in Prefs, so its answer depends on every earlier call. getInteractionConfig resolves a value
 * from the cached ad config, looking first under GlobalState's config key and then under "common",
 * and converts it to the requested type. getAdConfig fills GameDataCache from AdConfigLoader on
 * first use. notifyGameAdAction forwards ad events to the listener held in GlobalState.
 */
package com.cmcm.cmgame.util;

import android.text.TextUtils;

import com.cmcm.cmgame.AdActionListener;
import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamelist.AdConfigLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class InteractionAdHelper {

    /**
     * Prefix for the per-game count of plays before the first ad; the game id is appended.
     */
    private static final String KEY_FIRST_PLAY_NUM = "key_first_play_num_";
    /**
     * Prefix for the per-game flag that is set once the first ad has been allowed.
     */
    private static final String KEY_FIRST_PLAY_FIRST = "key_first_play_first_";
    /**
     * No game id is appended, so the last-play time is shared by all games.
     */
    private static final String KEY_LAST_PLAY_GAME = "key_last_play_game_";
    /**
     * A daily counter shared across all games; it is reset on a new day or after an ad is allowed.
     */
    private static final String KEY_TODAY_PLAY_GAME_NUM = "key_today_play_game_num_";

    private static int getFirstPlayCount(String gameId) {
        return Prefs.getInt(KEY_FIRST_PLAY_NUM + gameId, 0);
    }

    /**
     * Reads the previous play time and then overwrites it with now, so every call records a play.
     * The read must come first, or the check would always see today. Returns false when no time
     * was stored yet.
     */
    private static boolean wasPlayedToday() {
        long lastGameTime = Prefs.getLong(KEY_LAST_PLAY_GAME, 0);
        Prefs.putLong(KEY_LAST_PLAY_GAME, System.currentTimeMillis());
        if (lastGameTime == 0) {
            return false;
        }
        return isSameDay(lastGameTime);
    }

    private static int getTodayPlayCount() {
        return Prefs.getInt(KEY_TODAY_PLAY_GAME_NUM, 0);
    }

    /**
     * Example with first = 2 and today = 3: calls 1 and 2 raise the game's count to 1 and 2 and
     * return false. Call 3 sets the game's flag and returns true. Call 4, if no play time was
     * stored yet, records one, zeroes the daily counter and returns false. Calls 5 to 7 on the
     * same day raise the counter 0→1→2→3 and return false. Call 8 sees 3, which is not below
     * today, resets the counter and returns true.
     */
    public static boolean shouldShowInteractionAd(String gameId, int first, int today) {
        String key;

        int firstPlayNum = getFirstPlayCount(gameId);
        if (firstPlayNum < first) {
            key = KEY_FIRST_PLAY_NUM + gameId;
            Prefs.putInt(key, firstPlayNum + 1);
            return false;
        }
        key = KEY_FIRST_PLAY_FIRST + gameId;
        boolean firstPlayFirst = Prefs.getBoolean(key, false);
        if (!firstPlayFirst) {
            // 首次达到 first 次后弹一次
            Prefs.putBoolean(key, true);
            return true;
        } else {
            boolean played = wasPlayedToday();
            if (played) {
                // 今日游戏次数达到 today 次后弹
                int todayPlayNum = getTodayPlayCount();
                // Incremented before the comparison, so the stored count is one ahead of the value
                // tested; the reset below overwrites it when an ad is allowed.
                Prefs.putInt(KEY_TODAY_PLAY_GAME_NUM, todayPlayNum + 1);
                if (todayPlayNum < today) {
                    return false;
                } else {
                    Prefs.putInt(KEY_TODAY_PLAY_GAME_NUM, 0);
                    return true;
                }

            } else {
                // 新的一天重新计数
                Prefs.putInt(KEY_TODAY_PLAY_GAME_NUM, 0);
                return false;
            }
        }
    }

    /**
     * A null game id is sent as "". Without a registered listener the event is dropped.
     */
    public static void notifyGameAdAction(String gameId, int adType, int adAction) {
        if (gameId == null) {
            gameId = "";
        }
        AdActionListener listener = GlobalState.getAdActionListener();
        if (listener != null) {
            listener.onGameAdAction(gameId, adType, adAction);
        }
    }

    /**
     * 获取插屏广告频控数字配置
     *
     * @param gameId sdk接入方游戏id
     * @param key    频控key
     * @param def    默认值，不要以频控的默认值为准
     * @return 对应key的配置，如果没有配置，返回默认值def
     */
    public static <T> T getInteractionConfig(String gameId, String key, T def, Class<T> type) {
        Object object = getInteractionConfigValue(gameId, key, def);
        // The config object is turned into text here; a null value becomes empty and falls through
        // to def.
        String value = (object != null) ? object.toString() : "";
        if (!TextUtils.isEmpty(value)) {
            try {
                if (type.equals(Integer.class) || type.equals(int.class)) {
                    // Parsed as a double and then truncated, so "2.7" yields 2. Long, Short and
                    // Byte use their own parsers and reject such decimals, which lands in the
                    // catch and returns def.
                    return (T) Integer.valueOf(new Double(Double.valueOf(value)).intValue());
                } else if (type.equals(Long.class) || type.equals(long.class)) {
                    return (T) Long.valueOf(value);
                } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                    return (T) Boolean.valueOf(value);
                } else if (type.equals(Short.class) || type.equals(short.class)) {
                    return (T) new Short(value);
                } else if (type.equals(Float.class) || type.equals(float.class)) {
                    return (T) Float.valueOf(value);
                } else if (type.equals(Double.class) || type.equals(double.class)) {
                    return (T) Double.valueOf(value);
                } else if (type.equals(Byte.class) || type.equals(byte.class)) {
                    return (T) Byte.valueOf(value);
                } else if (type.equals(Character.class) || type.equals(char.class)) {
                    // Only the first character of the text is kept.
                    return (T) Character.valueOf(value.charAt(0));
                } else if (type.equals(String.class)) {
                    return (T) value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after a parse failure, or when type matches none of the listed classes.
            return def;
        } else {
            return def;
        }
    }

    /**
     * Lookup order is adConfig[configKey]["interactionADConfig"][gameId][key], then that section's
     * "default" entry, then both again under "common". The first map that contains key wins, even
     * if its value is null. A missing level falls through to the next step, and def is returned
     * when the whole config is absent.
     */
    private static Object getInteractionConfigValue(String gameId, String key, Object def) {
        CmGameAdConfig cmGameAdConfig = getAdConfig();
        if (cmGameAdConfig != null && cmGameAdConfig.getAdConfig() != null) {
            String sdkKey = GlobalState.getConfigKey();
            Map<String, Map<String, Map<String, Object>>> SdkMap = cmGameAdConfig.getAdConfig().get(sdkKey);
            if (SdkMap != null) {
                Map<String, Map<String, Object>> interactionADConfig = SdkMap.get("interactionADConfig");
                if (interactionADConfig != null) {
                    Map<String, Object> value = interactionADConfig.get(gameId);
                    if (value != null && value.containsKey(key)) {
                        return value.get(key);
                    } else {
                        Map<String, Object> defaultValue = interactionADConfig.get("default");
                        if (defaultValue != null && defaultValue.containsKey(key)) {
                            return defaultValue.get(key);
                        }
                    }
                }
            }

            Map<String, Map<String, Map<String, Object>>> common = cmGameAdConfig.getAdConfig().get("common");
            if (common != null) {
                Map<String, Map<String, Object>> interactionADConfig = common.get("interactionADConfig");
                if (interactionADConfig != null) {
                    Map<String, Object> value = interactionADConfig.get(gameId);
                    if (value != null && value.containsKey(key)) {
                        return value.get(key);
                    } else {
                        Map<String, Object> defaultValue = interactionADConfig.get("default");
                        if (defaultValue != null && defaultValue.containsKey(key)) {
                            return defaultValue.get(key);
                        }
                    }
                }
            }
        }
        return def;
    }

    /**
     * Compares year, month and day of month of the given time with the current time, using the
     * default calendar and time zone. Two times one minute apart across local midnight therefore
     * count as different days.
     */
    public static boolean isSameDay(long countTime) {
        Date date = new Date(countTime);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return (today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == other.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the cached config when present; otherwise loads it from AdConfigLoader and stores
     * it. A null load is stored too, so the next call tries loading again.
     */
    public static CmGameAdConfig getAdConfig() {
        if (GameDataCache.getConfig() != null) {
            return GameDataCache.getConfig();
        }
        CmGameAdConfig cache = AdConfigLoader.getAdConfig();
        GameDataCache.setConfig(cache);
        return GameDataCache.getConfig();
    }
}
