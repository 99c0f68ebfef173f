/*
 * Maps a string avatar id to an Android drawable resource id through one exact-match switch over
 * 52 listed ids. Any id not listed falls back to a default drawable. The class keeps no state, so
 * the result depends only on the argument and one instance can be reused for every lookup.
 */
package app.core;

import com.dalvetro.jimmythinking.R;

public class AvatarResolver {

    // 头像资源ID
    public int getAvatarResId(String id) {
        // Matching is exact and case-sensitive. The three-digit ids drop their leading zeros in
        // the drawable name, so "boyhead007" gives boyhead_7, while "boyhead7" or "BoyHead007"
        // fall to the default. A null id throws NullPointerException, because a switch on a String
        // calls hashCode on it.
        switch (id) {
            case "boyhead001":
                return R.drawable.boyhead_1;
            case "boyhead002":
                return R.drawable.boyhead_2;
            case "boyhead003":
                return R.drawable.boyhead_3;
            case "boyhead004":
                return R.drawable.boyhead_4;
            case "boyhead005":
                // Only this id logs before returning. The log is a side effect and does not change
                // the returned drawable.
                Logger.logInfo("ADGN", "获取设置头像005");
                return R.drawable.boyhead_5;
            case "boyhead006":
                return R.drawable.boyhead_6;
            case "boyhead007":
                return R.drawable.boyhead_7;
            case "boyhead008":
                return R.drawable.boyhead_8;
            case "boyhead009":
                return R.drawable.boyhead_9;
            case "boyhead010":
                return R.drawable.boyhead_10;
            case "boyhead011":
                return R.drawable.boyhead_11;
            case "boyhead012":
                return R.drawable.boyhead_12;
            case "boyhead013":
                return R.drawable.boyhead_13;
            case "boyhead014":
                return R.drawable.boyhead_14;
            case "boyhead015":
                return R.drawable.boyhead_15;
            case "boyhead016":
                return R.drawable.boyhead_16;
            case "boyhead017":
                return R.drawable.boyhead_17;
            case "boyhead018":
                return R.drawable.boyhead_18;
            case "boyhead019":
                return R.drawable.boyhead_19;
            case "boyhead020":
                return R.drawable.boyhead_20;
            // Girl ids follow the same numbering as boy ids, so 001 to 020 map to girlhead_1 to
            // girlhead_20.
            case "girlhead001":
                return R.drawable.girlhead_1;
            case "girlhead002":
                return R.drawable.girlhead_2;
            case "girlhead003":
                return R.drawable.girlhead_3;
            case "girlhead004":
                return R.drawable.girlhead_4;
            case "girlhead005":
                return R.drawable.girlhead_5;
            case "girlhead006":
                return R.drawable.girlhead_6;
            case "girlhead007":
                return R.drawable.girlhead_7;
            case "girlhead008":
                return R.drawable.girlhead_8;
            case "girlhead009":
                return R.drawable.girlhead_9;
            case "girlhead010":
                return R.drawable.girlhead_10;
            case "girlhead011":
                return R.drawable.girlhead_11;
            case "girlhead012":
                return R.drawable.girlhead_12;
            case "girlhead013":
                return R.drawable.girlhead_13;
            case "girlhead014":
                return R.drawable.girlhead_14;
            case "girlhead015":
                return R.drawable.girlhead_15;
            case "girlhead016":
                return R.drawable.girlhead_16;
            case "girlhead017":
                return R.drawable.girlhead_17;
            case "girlhead018":
                return R.drawable.girlhead_18;
            case "girlhead019":
                return R.drawable.girlhead_19;
            case "girlhead020":
                return R.drawable.girlhead_20;
            // VIP
            case "boyheadvip01":
                return R.drawable.boyhead_vip_01;
            case "boyheadvip02":
                return R.drawable.boyhead_vip_02;
            case "boyheadvip03":
                return R.drawable.boyhead_vip_03;
            case "boyheadvip04":
                return R.drawable.boyhead_vip_04;
            case "boyheadvip05":
                return R.drawable.boyhead_vip_05;
            case "boyheadvip06":
                return R.drawable.boyhead_vip_06;
            // VIP
            case "girlheadvip01":
                return R.drawable.girlhead_vip_01;
            case "girlheadvip02":
                return R.drawable.girlhead_vip_02;
            case "girlheadvip03":
                return R.drawable.girlhead_vip_03;
            case "girlheadvip04":
                return R.drawable.girlhead_vip_04;
            case "girlheadvip05":
                return R.drawable.girlhead_vip_05;
            case "girlheadvip06":
                return R.drawable.girlhead_vip_06;
            // Any id not listed above returns head_default rather than failing, so a non-null id
            // always yields a usable drawable. This includes VIP suffixes beyond 06 and numbers
            // beyond 020.
            default:
                return R.drawable.head_default;
        }

    }

}
