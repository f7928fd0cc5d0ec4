/*
 * Converts text to pinyin one character at a time with pinyin4j. The output format, lowercase and
 * without tones, is set once in the shared instance.
 */
package com.velleria.common.widget.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调）；非汉字原样保留
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return instance;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 例如 "杭州" 得到 "hangzhou"
     */
    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        // A null text yields an empty string.
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                // Returns every reading of a character; only the first one is used below, whatever
                // the context.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // This exception arises only from an invalid format combination and is handled
                // like a character with no pinyin.
                pinyins = null;
            }
            if (pinyins != null && pinyins.length > 0) {
                builder.append(pinyins[0]);
            } else {
                // A character with no pinyin, such as a Latin letter or a digit, is kept as it is:
                // "A杭" gives "Ahang".
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
