/*
 * Produces random integers in inclusive ranges, either a single value or several distinct values.
 */
package app.core;

import java.util.Random;

public class RandomUtil {

    // 不重复的随机数
    public static int[] pickUniqueInts(int start, int end, int count) {
        int range = end - start + 1;
        // Returns null for a reversed range or when more values are asked for than the range
        // holds. A count of 0 gives an empty array.
        if ((end < start) || (count > range)) {
            return null;
        }
        int[] rank = new int[range];
        for (int i = start; i < start + range; i++)
            rank[i - start] = i;
        int[] ret = new int[count];
        int offset;
        Random rand = new Random();
        int swap;
        // Each picked value is swapped to the end of the shrinking window, so it cannot be picked
        // again. With start 1, end 5 and offset 1, the call returns 2 and rank becomes
        // [1,5,3,4,2], so the next pick only reaches offsets 0 to 3.
        for (int i = 0; i < count; i++) {
            offset = Math.abs(rand.nextInt() % (range - i));
            ret[i] = rank[offset];
            swap = rank[range - 1 - i];
            rank[range - 1 - i] = rank[offset];
            rank[offset] = swap;
        }
        return ret;
    }

    public static int randomInt(int min, int max) {
        int range = max - min + 1;
        if (max < min) {
            return min;
        }
        //生成随机数
        return (int) (Math.random() * range + min);
    }

}
