/*
 * Maps a stored avatar key to a drawable resource id through one string switch, with a default
 * image for any key it does not know.
 */
package com.dalvetro.jimmythinking.Utils;

import com.dalvetro.jimmythinking.R;

public class GetHeadDrawable {

    /**
     * A String switch matches keys exactly and is case-sensitive, and a null url throws
     * NullPointerException. For example, "boyhead005" gives boyhead_5, while "boyhead5" and
     * "BoyHead005" both fall through to head_default.
     */
    public int getDrawable(String url){
        int head;
        switch (url){
            // Regular keys pair a boy or girl prefix with a three-digit number from 001 to 020,
            // and map to drawables numbered 1 to 20 without leading zeros.
            case "boyhead001" : head = R.drawable.boyhead_1;break;
            case "girlhead001" : head = R.drawable.girlhead_1;break;
            case "boyhead002" : head = R.drawable.boyhead_2;break;
            case "girlhead002" : head = R.drawable.girlhead_2;break;
            case "boyhead003" : head = R.drawable.boyhead_3;break;
            case "girlhead003" : head = R.drawable.girlhead_3;break;
            case "boyhead004" : head = R.drawable.boyhead_4;break;
            case "girlhead004" : head = R.drawable.girlhead_4;break;
            // Only this key writes a log line when it is matched.
            case "boyhead005" : head = R.drawable.boyhead_5;LogUtils.i("ADGN","获取设置头像005");break;
            case "girlhead005" : head = R.drawable.girlhead_5;break;
            case "boyhead006" : head = R.drawable.boyhead_6;break;
            case "girlhead006" : head = R.drawable.girlhead_6;break;
            case "boyhead007" : head = R.drawable.boyhead_7;break;
            case "girlhead007" : head = R.drawable.girlhead_7;break;
            case "boyhead008" : head = R.drawable.boyhead_8;break;
            case "girlhead008" : head = R.drawable.girlhead_8;break;
            case "boyhead009" : head = R.drawable.boyhead_9;break;
            case "girlhead009" : head = R.drawable.girlhead_9;break;
            case "boyhead010" : head = R.drawable.boyhead_10;break;
            case "girlhead010" : head = R.drawable.girlhead_10;break;
            case "boyhead011" : head = R.drawable.boyhead_11;break;
            case "girlhead011" : head = R.drawable.girlhead_11;break;
            case "boyhead012" : head = R.drawable.boyhead_12;break;
            case "girlhead012" : head = R.drawable.girlhead_12;break;
            case "boyhead013" : head = R.drawable.boyhead_13;break;
            case "girlhead013" : head = R.drawable.girlhead_13;break;
            case "boyhead014" : head = R.drawable.boyhead_14;break;
            case "girlhead014" : head = R.drawable.girlhead_14;break;
            case "boyhead015" : head = R.drawable.boyhead_15;break;
            case "girlhead015" : head = R.drawable.girlhead_15;break;
            case "boyhead016" : head = R.drawable.boyhead_16;break;
            case "girlhead016" : head = R.drawable.girlhead_16;break;
            case "boyhead017" : head = R.drawable.boyhead_17;break;
            case "girlhead017" : head = R.drawable.girlhead_17;break;
            case "boyhead018" : head = R.drawable.boyhead_18;break;
            case "girlhead018" : head = R.drawable.girlhead_18;break;
            case "boyhead019" : head = R.drawable.boyhead_19;break;
            case "girlhead019" : head = R.drawable.girlhead_19;break;
            case "boyhead020" : head = R.drawable.boyhead_20;break;
            case "girlhead020" : head = R.drawable.girlhead_20;break;
            // VIP keys use a two-digit suffix from 01 to 06, and the drawable names keep that zero
            // padding.
            case "boyheadvip01" : head = R.drawable.boyhead_vip_01;break;
            case "girlheadvip01" : head = R.drawable.girlhead_vip_01;break;
            case "boyheadvip02" : head = R.drawable.boyhead_vip_02;break;
            case "girlheadvip02" : head = R.drawable.girlhead_vip_02;break;
            case "boyheadvip03" : head = R.drawable.boyhead_vip_03;break;
            case "girlheadvip03" : head = R.drawable.girlhead_vip_03;break;
            case "boyheadvip04" : head = R.drawable.boyhead_vip_04;break;
            case "girlheadvip04" : head = R.drawable.girlhead_vip_04;break;
            case "boyheadvip05" : head = R.drawable.boyhead_vip_05;break;
            case "girlheadvip05" : head = R.drawable.girlhead_vip_05;break;
            case "boyheadvip06" : head = R.drawable.boyhead_vip_06;break;
            case "girlheadvip06" : head = R.drawable.girlhead_vip_06;break;
            // Any key not listed above, including an empty string, gets the default avatar.
            default:
                head = R.drawable.head_default;
        }
        return head;
    }
}
