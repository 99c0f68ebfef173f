/*
 * Maps a long score onto a nine-tier ladder with inclusive upper bounds 5000, 15000, 30000, 50000,
 * 80000, 120000, 180000, 260000 and 360000, so tier widths run 5000, 10000, 15000, 20000, 30000,
 * 40000, 60000, 80000 and 100000. The score methods each repeat a near-identical if-chain and
 * return Strings, either bare or packed into the nested ScoreBean or GradeBean. The grade methods
 * switch on a tier number from 1 to 9. The methods share no state, so a boundary change must be
 * made in every chain and switch to keep them in step.
 */
package com.dalvetro.jimmythinking.Personal;

public class GradeUtils {
    /**
     * 根据当前分数获取当前等级需要达到的分数
     */
    public static ScoreBean getCurrentGradeUpScore(long score) {
        // leftScore is the score minus its tier's lower bound, and upScore is the tier's width.
        // For example, 20000 falls in the third tier (15001 to 30000), giving leftScore 5000 and
        // upScore 15000. Bounds are inclusive at the top, so 5000 stays in the first tier.
        ScoreBean bean = new ScoreBean();
        // Zero and negative scores land here too, and a negative score gives a negative leftScore.
        if (score <= 5000) {
            bean.setleftScore(String.valueOf(score));
            bean.setupScore(String.valueOf(5000));
        } else if (score > 5000 && score <= 15000) {
            bean.setleftScore(String.valueOf(score - 5000));
            bean.setupScore(String.valueOf(10000));
        } else if (score > 15000 && score <= 30000) {
            bean.setleftScore(String.valueOf(score - 15000));
            bean.setupScore(String.valueOf(15000));
        } else if (score > 30000 && score <= 50000) {
            bean.setleftScore(String.valueOf(score - 30000));
            bean.setupScore(String.valueOf(20000));
        } else if (score > 50000 && score <= 80000) {
            bean.setleftScore(String.valueOf(score - 50000));
            bean.setupScore(String.valueOf(30000));
        } else if (score > 80000 && score <= 120000) {
            bean.setleftScore(String.valueOf(score - 80000));
            bean.setupScore(String.valueOf(40000));
        } else if (score > 120000 && score <= 180000) {
            bean.setleftScore(String.valueOf(score - 120000));
            bean.setupScore(String.valueOf(60000));
        } else if (score > 180000 && score <= 260000) {
            bean.setleftScore(String.valueOf(score - 180000));
            bean.setupScore(String.valueOf(80000));
        } else if (score > 260000 && score <= 360000) {
            bean.setleftScore(String.valueOf(score - 260000));
            bean.setupScore(String.valueOf(100000));
        } else {
            // Past 360000 both values are fixed at 100000, so the tier reads as full however high
            // the score goes.
            bean.setleftScore(String.valueOf(100000));
            bean.setupScore(String.valueOf(100000));
        }
        return bean;
    }

    /**
     * 获取下一级段位需要达到的分数
     */
    public static ScoreBean getCurrentGradeUpScoreNext(long score) {
        // leftScore is always "0"; upScore is the width of the tier after the score's tier. So
        // 20000 (third tier) gives 20000, the fourth tier's width. From the eighth tier up,
        // including scores past 360000, upScore stays at 100000, the ninth and last width.
        ScoreBean bean = new ScoreBean();
        if (score <= 5000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(10000));
        } else if (score > 5000 && score <= 15000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(15000));
        } else if (score > 15000 && score <= 30000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(20000));
        } else if (score > 30000 && score <= 50000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(30000));
        } else if (score > 50000 && score <= 80000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(40000));
        } else if (score > 80000 && score <= 120000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(60000));
        } else if (score > 120000 && score <= 180000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(80000));
        } else if (score > 180000 && score <= 260000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(100000));
        } else if (score > 260000 && score <= 360000) {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(100000));
        } else {
            bean.setleftScore(String.valueOf(0));
            bean.setupScore(String.valueOf(100000));
        }
        return bean;
    }


    /**
     * 根据分数获取当前的等级
     */
    public static GradeBean getGradeAndStar(long score) {
        // Each branch divides the score above the tier's lower bound by one fifth of the tier
        // width (from 1000 up to 20000), giving how many fifths of the tier have already been
        // passed.
        GradeBean bean = new GradeBean();
        int star = 0;
        if (score <= 5000) {
            bean.setgrade("1");
            // Integer.parseInt narrows the long quotient to int. Java division truncates toward
            // zero, so -1500 gives -1. A score so negative that score / 1000 falls below
            // Integer.MIN_VALUE makes parseInt throw NumberFormatException.
            star = Integer.parseInt(String.valueOf(score / 1000));
        } else if (score > 5000 && score <= 15000) {
            bean.setgrade("2");
            star = Integer.parseInt(String.valueOf((score - 5000) / 2000));
        } else if (score > 15000 && score <= 30000) {
            bean.setgrade("3");
            star = Integer.parseInt(String.valueOf((score - 15000) / 3000));
        } else if (score > 30000 && score <= 50000) {
            bean.setgrade("4");
            star = Integer.parseInt(String.valueOf((score - 30000) / 4000));
        } else if (score > 50000 && score <= 80000) {
            bean.setgrade("5");
            star = Integer.parseInt(String.valueOf((score - 50000) / 6000));
        } else if (score > 80000 && score <= 120000) {
            bean.setgrade("6");
            star = Integer.parseInt(String.valueOf((score - 80000) / 8000));
        } else if (score > 120000 && score <= 180000) {
            bean.setgrade("7");
            star = Integer.parseInt(String.valueOf((score - 120000) / 12000));
        } else if (score > 180000 && score <= 260000) {
            bean.setgrade("8");
            star = Integer.parseInt(String.valueOf((score - 180000) / 16000));
        } else if (score > 260000 && score <= 3600000) {
            bean.setgrade("9");
            star = Integer.parseInt(String.valueOf((score - 260000) / 20000));
        } else {
            bean.setgrade("9");
            star = 5;
        }
        // Stars are one-based and capped at 5. A score of 0 gives 0, then "1"; 20000 gives 5000 /
        // 3000 = 1, then "2"; 30000 gives 15000 / 3000 = 5, then 6, capped to "5". Non-negative
        // scores always yield "1" to "5", while -1500 yields "0".
        bean.setstar(String.valueOf(star + 1 <5?star + 1:5));
        return bean;
    }

    /**
     * 根据等级获取该等级需要的满分
     */
    public static String getFullScore(int grade) {
        // Returns the tier's width, the same value getCurrentGradeUpScore puts in upScore for a
        // score in that tier; a grade outside 1 to 9 keeps "5000".
        String fullScore = "5000";
        switch (grade) {
            case 1:
                fullScore = "5000";
                break;
            case 2:
                fullScore = "10000";
                break;
            case 3:
                fullScore = "15000";
                break;
            case 4:
                fullScore = "20000";
                break;
            case 5:
                fullScore = "30000";
                break;
            case 6:
                fullScore = "40000";
                break;
            case 7:
                fullScore = "60000";
                break;
            case 8:
                fullScore = "80000";
                break;
            case 9:
                fullScore = "100000";
                break;
        }
        return fullScore;
    }

    /**
     * 根据分数获取阶级的名称
     */
    public static String getGradeName(long score) {
        // Uses the same bounds as getCurrentGradeUpScore up to 260000, and the final else takes
        // every higher score.
        String name = "";
        if (score <= 5000) {
            name = "初学新星";
        } else if (score > 5000 && score <= 15000) {
            name = "学堂精英";
        } else if (score > 15000 && score <= 30000) {
            name = "少年骇客";
        } else if (score > 30000 && score <= 50000) {
            name = "天才儿童";
        } else if (score > 50000 && score <= 80000) {
            name = "智慧博士";
        } else if (score > 80000 && score <= 120000) {
            name = "爱因斯坦";
        } else if (score > 120000 && score <= 180000) {
            name = "人工智能";
        } else if (score > 180000 && score <= 260000) {
            name = "外星科技";
        } else {
            name = "宇宙传奇";
        }
        return name;
    }
    /**
     * 根据分数获取下一阶级的名称
     */
    public static String getGradeNameNext(long score) {
        // Gives what getGradeNameWithGrade would return for the next tier. The eighth tier and
        // everything above it both give the ninth name, since there is no tenth.
        String name = "";
        if (score <= 5000) {
            name = "学堂精英";
        } else if (score > 5000 && score <= 15000) {
            name = "少年骇客";
        } else if (score > 15000 && score <= 30000) {
            name = "天才儿童";
        } else if (score > 30000 && score <= 50000) {
            name = "智慧博士";
        } else if (score > 50000 && score <= 80000) {
            name = "爱因斯坦";
        } else if (score > 80000 && score <= 120000) {
            name = "人工智能";
        } else if (score > 120000 && score <= 180000) {
            name = "外星科技";
        } else if (score > 180000 && score <= 260000) {
            name = "宇宙传奇";
        } else {
            name = "宇宙传奇";
        }
        return name;
    }

    /**
     * 根据等级获取阶级的名称
     */
    public static String getGradeNameWithGrade(int grade) {
        // Any grade outside 1 to 9, including 0 and negatives, keeps the first tier's name.
        String gradeName = "初学新星";
        switch (grade) {
            case 1:
                gradeName = "初学新星";
                break;
            case 2:
                gradeName = "学堂精英";
                break;
            case 3:
                gradeName = "少年骇客";
                break;
            case 4:
                gradeName = "天才儿童";
                break;
            case 5:
                gradeName = "智慧博士";
                break;
            case 6:
                gradeName = "爱因斯坦";
                break;
            case 7:
                gradeName = "人工智能";
                break;
            case 8:
                gradeName = "外星科技";
                break;
            case 9:
                gradeName = "宇宙传奇";
                break;
        }
        return gradeName;
    }

    /**
     * 根据等级获取字体的颜色
     */
    public static String getGradeWordColor(int grade) {
        // Returns a "#RRGGBB" string; an unknown grade keeps the default, which is the same value
        // as case 1.
        String gradeColor = "#149228";
        switch (grade) {
            case 1:
                gradeColor = "#149228";
                break;
            case 2:
                gradeColor = "#61308B";
                break;
            case 3:
                gradeColor = "#1C4BAA";
                break;
            case 4:
                gradeColor = "#AC2C2C";
                break;
            case 5:
                gradeColor = "#DE7100";
                break;
            case 6:
                gradeColor = "#4953D0";
                break;
            case 7:
                gradeColor = "#C42E64";
                break;
            case 8:
                gradeColor = "#268C6D";
                break;
            case 9:
                gradeColor = "#1A1A1A";
                break;
        }
        return gradeColor;
    }

    /**
     * As a static nested class it can be created without a GradeUtils instance, which is how the
     * static methods here use it; both fields stay null until set.
     */
    public static class ScoreBean {
        String leftScore;
        String upScore;

        public String getleftScore() {
            return leftScore;
        }

        public void setleftScore(String leftScore) {
            this.leftScore = leftScore;
        }

        public String getupScore() {
            return upScore;
        }

        public void setupScore(String upScore) {
            this.upScore = upScore;
        }
    }

    /**
     * Filled by getGradeAndStar, with grade "1" to "9" and star as a String; callers must parse
     * both to compare them as numbers.
     */
    public static class GradeBean {
        String star;
        String grade;

        public String getgrade() {
            return grade;
        }

        public void setgrade(String grade) {
            this.grade = grade;
        }

        public String getstar() {
            return star;
        }

        public void setstar(String star) {
            this.star = star;
        }
    }
}
