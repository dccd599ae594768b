/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, tests whether a string starts
 * with a CJK ideograph, and derives an uppercase index letter. Each method trims its input first
 * and treats only characters in U+4E00–U+9FA5 as Chinese. All three read one shared static format.
 */
package com.qualatra.vw.common.pinyin;

import com.qualatra.vw.common.CommonUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {
    /**
     * Lowercase, no tone marks, and ü written as v; the static block sets it when the class loads.
     */
    private static HanyuPinyinOutputFormat format = null;

    static {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public PingYinUtil() {
        // Replaces the shared static format with one built from the same settings.
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

    }

    // 转换成汉语拼音
    public static String getPingYin(String inputString) {
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (int i = 0; i < input.length; i++) {
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // Only the first reading of a character with several pronunciations is kept.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    output += temp[0];
                } else
                    output += Character.toString(input[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The loop stops at the failure, so the caller gets only the text converted before it.
            e.printStackTrace();
        }
        return output;
    }
    
    
    public static boolean judementChineseCharOrNot(String inputString){
    	boolean charType = false;
        char[] input = inputString.trim().toCharArray(); 
        // True only when the first trimmed character is in the ideograph range; empty or blank
        // input gives false.
        if (input.length > 0)
            charType= Character.toString(input[0]).matches("[\\u4E00-\\u9FA5]+");
        return charType;
    }
    
    
    
    //获取拼音首字母
    public static String getFirstLetter(String inputString){
    	// Null, empty or blank input yields "?"; otherwise only the first trimmed character
    	// counts, e.g. "abc" gives "A" and "1x" gives "1".
    	if(CommonUtils.isEmpty(inputString) || inputString.trim().length() == 0){
    		return "?";
    	}
    	else{
	        char[] input = inputString.trim().toCharArray(); 
	        String output = ""; 
	        try {
				if(Character.toString(input[0]).matches("[\\u4E00-\\u9FA5]+")){
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[0],format);
					output = Character.toString(temp[0].toCharArray()[0]);
				}
				else
					output = Character.toString(input[0]);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On failure output is still empty, so "" is returned.
				e.printStackTrace();
			}
					 
	        return output.toUpperCase();
    	}
    }
}
