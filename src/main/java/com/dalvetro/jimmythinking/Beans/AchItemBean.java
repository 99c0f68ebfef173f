/*
 * Mutable holder for one item's display values: seven String fields plus an int progress. Each
 * field has a plain get/set pair that stores or returns the value with no checks, and toString
 * prints all eight. Unset Strings stay null and progress stays 0.
 */
package com.dalvetro.jimmythinking.Beans;

public class AchItemBean {
    /**
     * Both fields are package-private, so classes in the same package can read and write them
     * without going through the accessors.
     */
    String isEmptyGrade,star;
    int progress;
    String image;

    String name;
    String gradeNum;
    String score;
    String textColor;

    public String getisEmptyGrade() {
        return isEmptyGrade;
    }

    public void setisEmptyGrade(String isEmptyGrade) {
        this.isEmptyGrade = isEmptyGrade;
    }

    public String getstar() {
        return star;
    }

    public void setstar(String star) {
        this.star = star;
    }

    public String getgradeNum() {
        return gradeNum;
    }

    public void setgradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public int getprogress() {
        return progress;
    }

    public void setprogress(int progress) {
        this.progress = progress;
    }

    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getscore() {
        return score;
    }

    public void setscore(String score) {
        this.score = score;
    }

    public String gettextColor() {
        return textColor;
    }

    public void settextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes, so a null field prints as 'null' while
        // progress prints bare.
        return "AchItemBean{" +
                "isEmptyGrade='" + isEmptyGrade + '\'' +
                ", star='" + star + '\'' +
                ", progress=" + progress +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", gradeNum='" + gradeNum + '\'' +
                ", score='" + score + '\'' +
                ", textColor='" + textColor + '\'' +
                '}';
    }
}
