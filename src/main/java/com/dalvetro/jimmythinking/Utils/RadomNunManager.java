/*
 * Static helpers that draw random values: distinct ints in a range either by retry (randomCommon)
 * or by partial shuffle (randomArray, optionally sorted), a single int, and an array of distinct
 * letters with two given words placed at random positions. randomWord depends on randomArray to
 * pick those two positions. The methods keep no state; the public static ClassNO field is read by
 * none of them.
 */
package com.dalvetro.jimmythinking.Utils;

import java.util.Arrays;
import java.util.Random;

public class RadomNunManager {
    public static int ClassNO = 2;

    /**
     * Returns null when n exceeds the count of values in [min, max] or when max < min. Otherwise
     * it draws and retries: each draw is compared with the earlier entries and drawn again on a
     * clash, so run time grows as n nears the range size. For example, min=1, max=3, n=3 always
     * ends as some order of 1, 2, 3.
     */
    public static int[] randomCommon(int min, int max, int n) {
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        // 用来存储产生的数字，必须要初始化，因为确定不重复的数字时候，需要每次与已有的数据进行比较
        int[] arrResult = new int[n];

        for (int i = 0; i < n; i++) {
            // 生成数字
            int num = (int) (Math.random() * (max-min+1))+min;

            boolean flag = true;
            for (int j = 0; j < i; j++) {//判断是否在数组存在了
                if (num == arrResult[j]) {//如果存在
                    flag = false;//设置标记位
                    break;//终止循环
                }
            }
            if (flag) {  //如果标记位为true，则表没有执行break，即数组里面不存在现在要插入进去的数字，则将它插入
                arrResult[i] = num;
            } else {  //如果发现数字重复了。
                // Decrementing i cancels the loop's increment, so slot i is drawn again.
                i--;  //该循环无效
            }
        }
        // 返回数组
        return arrResult;
    }


    /**
     * Fills n slots with distinct lowercase letters that differ from word1 and word2. It then
     * overwrites two slots chosen by randomArray(0, 3, 2) with word1 and word2. The log lines read
     * indices 0 to 3.
     */
    public static String[] randomWord(String word1, String word2, int n) {
        // 用来存储产生的字母
        String[] arrResult = new String[n];
        String str = "abcdefghijklmnopqrstuvwxyz";

        for (int i = 0; i < n; i++) {
            // 生成字母
            String num =""+str.charAt((int) (Math.random() * 26));
            // Up to two quick redraws happen when the letter matches either word. The check below
            // still rejects any match that remains.
            if(num.equals(word1)||num.equals(word2)){
                LogUtils.i("SPELLRW","生成CongTU!!!!");
                num =""+str.charAt((int) (Math.random() * 26));
            }
            if(num.equals(word1)||num.equals(word2)){
                LogUtils.i("SPELLRW","生@@@成CongTU!!!!");
                num =""+str.charAt((int) (Math.random() * 26));
            }
            boolean flag = true;
            // 判断是否存在
            for (int j = 0; j < n; j++) {//判断存入的值是否在数组存在了,已存在则设置标记位false
                // Unfilled slots are still null, so equals against them is false and only letters
                // already stored count as duplicates.
                if (num.equals(arrResult[j]) ||num.equals(word1)||num.equals(word2)) {//如果存在
                    flag = false;//设置标记位
                    LogUtils.i("SPELLRW","生成的随机数冲突了!!!!!!");
                    break;//终止循环j
                }
            }
            if (flag) {  //如果标记位true，则表没有执行break，即数组里面不存在现在要插入进去的字母，则将它插入
                arrResult[i] = num;

            } else {  //如果标记位false，则字母重复,i值--
                i--;  //该循环无效
            }
        }
        LogUtils.i("SPELL","原先生成的随机数"+arrResult[0]+"..."+arrResult[1]+"..."+arrResult[2]+"..."+arrResult[3]);
        // Gives two distinct positions in 0..3. For example, {2, 0} puts word1 at index 2 and
        // word2 at index 0.
        int[] Weizhi = randomArray(0, 3, 2);
        for (int a = 0; a < n; a++) {
            if(a==Weizhi[0]){
                arrResult[a]= word1;
            }
            if(a==Weizhi[1]){
                arrResult[a]= word2;
            }
        }
        LogUtils.i("SPELLRW","替换后生成的随机数"+arrResult[0]+"..."+arrResult[1]+"..."+arrResult[2]+"..."+arrResult[3]);
        // 返回数组
        return arrResult;
    }


    /**
     * Both ends are included: min=3, max=5 gives span 3 and results 3, 4 or 5. When max < min it
     * returns min.
     */
    public static int randomNum(int min, int max){
        int span = max - min +1;
        if(max<min) {
            return min;
        }else {
            return (int)(min + Math.random() * span);
        }
    }

    /**
     * Each pick takes a random index among the first len candidates, then moves the last candidate
     * into the picked slot and shrinks len, so draws never repeat and need no retries. For
     * example, with source {0,1,2,3} and index 1, it yields 1 and the candidates become {0,3,2}.
     */
    public static int[] randomArray(int min, int max, int n) {//和randomCommon相比能够出现的概率固定
        int len = max - min + 1;

        if (max < min || n > len) {
            return null;
        }

        // 初始化给定范围的待选数组
        int[] source = new int[len];
        for (int i = min; i < min + len; i++) {
            source[i - min] = i;
        }

        int[] result = new int[n];
        Random rd = new Random();
        int index = 0;
        // The remainder uses len before the post-decrement, so after Math.abs the index lies in
        // 0..len-1. The following source[len] then reads the last candidate still available.
        for (int i = 0; i < result.length; i++) {
            //待选数组0到(len-1)随机一个下标
            index = Math.abs(rd.nextInt() % len--);
            //将随机到的数放入结果集
            result[i] = source[index];
            //将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
            source[index] = source[len];
        }
        return result;
    }

    /**
     * Makes the same draw as randomArray, with the result sorted ascending before it is returned.
     */
    public static int[] randomArrayAfterSort(int min, int max, int n) {//和randomCommon相比能够出现的概率固定
        int len = max - min + 1;

        if (max < min || n > len) {
            return null;
        }

        // 初始化给定范围的待选数组
        int[] source = new int[len];
        for (int i = min; i < min + len; i++) {
            source[i - min] = i;
        }

        int[] result = new int[n];
        Random rd = new Random();
        int index = 0;
        for (int i = 0; i < result.length; i++) {
            //待选数组0到(len-1)随机一个下标
            index = Math.abs(rd.nextInt() % len--);
            //将随机到的数放入结果集
            result[i] = source[index];
            //将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
            source[index] = source[len];
        }
        Arrays.sort(result);
        return result;
    }
}
