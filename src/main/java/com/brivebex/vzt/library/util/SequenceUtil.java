package com.brivebex.vzt.library.util;

import java.util.List;

/**
 * 位序列工具类。
 * <br>
 * <br>主要用在重复模式和重复设置上。
 * <br>
 * <br>比如：星期一至星期五
 */

public class SequenceUtil {
    /**
     * 获取第index位是否选中
     * @param sequence 原始序列
     * @param index 要获取的位置，最小为0
     * @return true：在index处是1，false：index处是0。
     */
    public static boolean getBoolean(int sequence,int index){
        return (sequence & (1 << index)) > 0;
    }

    /**
     * 修改位个体，即一般用于单点修改。
     * @param source 原始数值
     * @param index 要修改的索引，最小为0
     * @param enable true，在index处置为1 false 在index处置为0
     * @return 修改后的序列
     */
    public static int changeSequence(int source, int index, boolean enable) {
        boolean sourceSelected = getBoolean(source,index);
        if(sourceSelected == enable){
            return source;
        }else{
            // The bit is added or subtracted only when its state differs, so this sets or clears
            // it: changeSequence(5, 1, true) gives 7.
            return source + (1 << index) * (enable ? 1 : -1);
        }
    }

    /**
     * 创建一个序列
     * @param tSequences 过滤序列
     * @param filter 真值过滤器
     * @param <T> 泛型
     * @return 创建的序列值
     */
    public static <T> int createSequence(List<T> tSequences, Filter<T> filter){
        if(tSequences == null || filter == null){
            throw new IllegalArgumentException("参数不能为空");
        }
        int sequence = 0;
        for (int i = 0; i < tSequences.size(); i++) {
            if(filter.filter(tSequences.get(i))){
                // Element i sets bit i: a filter true for elements 0 and 2 gives 5.
                sequence += 1<<i;
            }
        }
        return sequence;
    }

    /**
     * 真值过滤器，此过滤器只需要返回泛型T的真值即可
     * @param <T>
     */
    public interface Filter<T>{
        boolean filter(T t);
    }

    /**
     * 获取第一个1所在位置(以最右为0)
     * @param sequence 序列
     * @return 位置索引，没有则返回-1。
     */
    public static int getIndex(int sequence){
        return getIndex(sequence,31);
    }

    /**
     * 获取第一个1所在位置(以最右为0)，如果超过lengh，将会返回-1
     * @param sequence 序列
     * @param lengh 序列长度
     * @return 位置索引，没有则返回-1。
     */
    public static int getIndex(int sequence,int lengh){
        if(sequence == 0){
            return -1;
        }
        // Scans from bit 0 upward, so it returns the lowest set bit: 12 (1100) gives 2.
        for (int i = 0; i < lengh; i++) {
            int a = (sequence>>i)&1;
            if (a == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取序列的类型
     * @param sequence 原序列
     * @return 0：去掉低位的0后是连续的1 1:与127异或并去掉低位的0后是连续的1 2:其他
     */
    public static int getType(int sequence){
        // 127 is the seven bits printed by getSequenceText. 28 (0011100) gives 0; 99 (1100011)
        // wraps past bit 6, and 99^127 = 28, so it gives 1.
        int a = trim(sequence);
        if(isSeq(a)){
            return 0;
        }else if(isSeq(trim(sequence^127))){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * 去掉最低位的1右侧的0
     * @param sequence 原始序列
     * @return 右移后的序列
     */
    public static int trim(int sequence){
        int index = getIndex(sequence);
        // For 0 the index is -1, which Java masks to a shift of 31, so trim(0) is 0 and getType(0)
        // is 0.
        return sequence >> index;
    }

    /**
     * 判断是否是从最低位开始的连续的1
     * @param sequence 序列
     * @return true:是连续的1
     */
    public static boolean isSeq(int sequence){
        // + binds tighter than &, so 7 gives 8 & 7 = 0.
        return (sequence + 1 & sequence) == 0;
    }

    /**
     *  获取二进制文本的顺序值
     *  二进制文本必须类似 1010 ，除'1'以外的字符都按0处理
     *  忽略左边的0
     * @param sequenceStr 原始字符串
     * @return 顺序值
     */
    public static int getIntSequence(String sequenceStr){
        // Reversed so the rightmost character is bit 0: "1010" gives 10.
        String seqStr  = new StringBuilder(sequenceStr).reverse().toString();
        int sum = 0;
        int len = seqStr.length();
        for (int i = 0; i < len; i++) {
            if(seqStr.charAt(i) == '1'){
                sum += 1<<i;
            }
        }
        return sum;
    }

    /**
     * 获取二进制文本文本描述
     * @param sequence 序列
     * @return 文本描述的序列
     */
    public static String getSequenceText(int sequence){
        StringBuilder builder = new StringBuilder();
        // Always seven digits, highest first; higher bits are dropped: 5 gives "0000101".
        for(int i=0;i<7;i++)
        {
            int a = ((sequence>>i)&1);
            builder.append(a);
        }
        return builder.reverse().toString();
    }
}
