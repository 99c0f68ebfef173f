package app.core;

public class AvatarResolver {

    // 头像资源ID
    public int getAvatarResId(String id) {
        // Maps avatar id strings to fixed int resource ids. The values do not follow the suffix
        // order: boyhead001 and 010–019 take the lower numbers, 002–009 and 020 the higher, so an
        // id cannot be computed from its number. Switching on a null id throws
        // NullPointerException.
        switch (id) {
            case "boyhead001":
                return 2131230891;
            case "boyhead002":
                return 2131230902;
            case "boyhead003":
                return 2131230904;
            case "boyhead004":
                return 2131230905;
            case "boyhead005":
                Logger.logInfo("ADGN", "获取设置头像005");
                return 2131230906;
            case "boyhead006":
                return 2131230907;
            case "boyhead007":
                return 2131230908;
            case "boyhead008":
                return 2131230909;
            case "boyhead009":
                return 2131230910;
            case "boyhead010":
                return 2131230892;
            case "boyhead011":
                return 2131230893;
            case "boyhead012":
                return 2131230894;
            case "boyhead013":
                return 2131230895;
            case "boyhead014":
                return 2131230896;
            case "boyhead015":
                return 2131230897;
            case "boyhead016":
                return 2131230898;
            case "boyhead017":
                return 2131230899;
            case "boyhead018":
                return 2131230900;
            case "boyhead019":
                return 2131230901;
            case "boyhead020":
                return 2131230903;
            case "girlhead001":
                return 2131230995;
            case "girlhead002":
                return 2131231006;
            case "girlhead003":
                return 2131231008;
            case "girlhead004":
                return 2131231009;
            case "girlhead005":
                return 2131231010;
            case "girlhead006":
                return 2131231011;
            case "girlhead007":
                return 2131231012;
            case "girlhead008":
                return 2131231013;
            case "girlhead009":
                return 2131231014;
            case "girlhead010":
                return 2131230996;
            case "girlhead011":
                return 2131230997;
            case "girlhead012":
                return 2131230998;
            case "girlhead013":
                return 2131230999;
            case "girlhead014":
                return 2131231000;
            case "girlhead015":
                return 2131231001;
            case "girlhead016":
                return 2131231002;
            case "girlhead017":
                return 2131231003;
            case "girlhead018":
                return 2131231004;
            case "girlhead019":
                return 2131231005;
            case "girlhead020":
                return 2131231007;
            // VIP
            case "boyheadvip01":
                return 2131230911;
            case "boyheadvip02":
                return 2131230912;
            case "boyheadvip03":
                return 2131230913;
            case "boyheadvip04":
                return 2131230914;
            case "boyheadvip05":
                return 2131230915;
            case "boyheadvip06":
                return 2131230916;
            // VIP
            case "girlheadvip01":
                return 2131231015;
            case "girlheadvip02":
                return 2131231016;
            case "girlheadvip03":
                return 2131231017;
            case "girlheadvip04":
                return 2131231018;
            case "girlheadvip05":
                return 2131231019;
            case "girlheadvip06":
                return 2131231020;
            // Any id not listed, including an unknown VIP id, gets one shared default.
            default:
                return 2131231051;
        }

    }

}
