package de.tellero.carnet.oldapp.common.pinyin;

import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Hanyu Pinyin of contact names, used to sort and group them by letter.
 */
public class PingYinUtil {

    private static final String CHINESE_CHARACTER = "[\\u4E00-\\u9FA5]+";
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PingYinUtil() {
    }

    /**
     * Chinese characters become their (first) reading without tone, e.g. "张三" gives "zhangsan";
     * other characters stay as they are.
     */
    public static String getPingYin(String inputString) {
        StringBuilder output = new StringBuilder();
        for (char c : inputString.trim().toCharArray()) {
            String reading = toPinyin(c);
            output.append(reading != null ? reading : String.valueOf(c));
        }
        return output.toString();
    }

    /**
     * The upper-case first letter of the name's reading, e.g. "张三" gives "Z"; "?" for an empty name.
     */
    public static String getFirstLetter(String inputString) {
        if (OldCommonUtils.isEmpty(inputString) || inputString.trim().isEmpty()) {
            return "?";
        }
        char first = inputString.trim().charAt(0);
        String reading = toPinyin(first);
        String letter = reading != null && !reading.isEmpty() ? reading.substring(0, 1) : String.valueOf(first);
        return letter.toUpperCase();
    }

    private static String toPinyin(char c) {
        if (!String.valueOf(c).matches(CHINESE_CHARACTER)) {
            return null;
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            L.e(e);
            return null;
        }
    }
}
