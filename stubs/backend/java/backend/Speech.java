// Stand-in for the app's backend: the /speak/add reading of a spoken sentence. The category comes
// from the keyword lists the app also fetches from /word/lists (data file "words"), the amount from
// Arabic digits or simple Chinese numerals, the day from 今天/昨天/前天/大前天.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Speech {
    private static final String DIGITS = "零一二三四五六七八九";
    private static final Pattern NUMBER = Pattern.compile(
            "\\d+(?:\\.\\d+)?|[零〇一二两三四五六七八九十百千万]+(?:点[零〇一二三四五六七八九]+)?");
    private static final Pattern CURRENCY = Pattern.compile("\\s*(块钱|块|元|圆)");
    private static final Pattern JIAO = Pattern.compile("(块|元)([零〇一二两三四五六七八九]|\\d)(毛|角)?(?![\\d零〇一二两三四五六七八九十百千万])");

    private static final class Word {
        String keyWord;
        int categoryId;
        int type;
    }

    private final List<Word> words = new ArrayList<>();
    private final Map<Integer, String> names = new HashMap<>();

    Speech(JsonObject data) {
        JsonObject lists = data.getAsJsonObject("words");
        addWords(lists, "expenditure", 1);
        addWords(lists, "income", 2);
        JsonObject types = data.getAsJsonObject("typeConfig");
        for (String list : new String[]{"expend", "income"}) {
            for (JsonElement e : types.getAsJsonArray(list)) {
                names.put(e.getAsJsonObject().get("categoryId").getAsInt(), e.getAsJsonObject().get("categoryName").getAsString());
            }
        }
    }

    private void addWords(JsonObject lists, String name, int type) {
        for (JsonElement e : lists.getAsJsonArray(name)) {
            Word w = new Word();
            w.keyWord = e.getAsJsonObject().get("keyWord").getAsString();
            w.categoryId = e.getAsJsonObject().get("categoryId").getAsInt();
            w.type = type;
            words.add(w);
        }
    }

    /** {categoryId, categoryType (1 expense, 2 income), categoryName, amount ("0" if none), day}. */
    Map<String, Object> parse(String text) {
        Word best = null;
        int bestAt = -1;
        for (Word w : words) {
            int at = text.indexOf(w.keyWord);
            if (at < 0) continue;
            if (best == null || w.keyWord.length() > best.keyWord.length()
                    || (w.keyWord.length() == best.keyWord.length() && at < bestAt)) {
                best = w;
                bestAt = at;
            }
        }
        LocalDate day = LocalDate.now();
        if (text.contains("大前天")) {
            day = day.minusDays(3);
        } else if (text.contains("前天")) {
            day = day.minusDays(2);
        } else if (text.contains("昨天")) {
            day = day.minusDays(1);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", best == null ? 0 : best.categoryId);
        m.put("categoryType", best == null ? 1 : best.type);
        m.put("categoryName", best == null ? "" : names.getOrDefault(best.categoryId, best.keyWord));
        m.put("amount", amount(text).stripTrailingZeros().toPlainString());
        m.put("day", day.toString());
        return m;
    }

    /** The first number followed by 元/块, else the last number said; 三块五 reads as 3.5. */
    static BigDecimal amount(String text) {
        BigDecimal last = null;
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            BigDecimal value = number(m.group());
            if (value.signum() == 0) continue;
            Matcher jiao = JIAO.matcher(text).region(m.end(), text.length());
            if (jiao.lookingAt()) {
                return value.add(number(jiao.group(2)).movePointLeft(1));
            }
            if (CURRENCY.matcher(text).region(m.end(), text.length()).lookingAt()) return value;
            last = value;
        }
        return last == null ? BigDecimal.ZERO : last;
    }

    private static BigDecimal number(String s) {
        if (Character.isDigit(s.charAt(0))) return new BigDecimal(s);
        s = s.replace('〇', '零').replace('两', '二');
        int dot = s.indexOf('点');
        String whole = dot < 0 ? s : s.substring(0, dot);
        long total = 0;
        long section = 0;
        long digit = 0;
        long lastUnit = 1;
        boolean unitBefore = false;
        boolean digitAfterUnit = false;
        for (char c : whole.toCharArray()) {
            int d = DIGITS.indexOf(c);
            if (d >= 0) {
                digit = d;
                digitAfterUnit = unitBefore && d > 0;
                unitBefore = false;
                continue;
            }
            long unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 10000;
            if (unit == 10000) {
                total += (section + digit) * 10000;
                section = 0;
            } else {
                section += (digit == 0 && unit == 10 ? 1 : digit) * unit;
            }
            digit = 0;
            lastUnit = unit;
            unitBefore = true;
            digitAfterUnit = false;
        }
        // 一百二 is 120 and 三千五 is 3500: a last digit straight after a unit counts one place lower.
        if (digitAfterUnit && lastUnit >= 100) digit *= lastUnit / 10;
        BigDecimal value = BigDecimal.valueOf(total + section + digit);
        if (dot >= 0) {
            StringBuilder frac = new StringBuilder("0.");
            for (char c : s.substring(dot + 1).toCharArray()) frac.append(DIGITS.indexOf(c));
            value = value.add(new BigDecimal(frac.toString()));
        }
        return value;
    }
}
