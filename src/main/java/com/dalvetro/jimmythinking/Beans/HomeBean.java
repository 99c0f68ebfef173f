/*
 * Serializable holder of five String values, none of them checked on input. It can be built in one
 * step through the five-argument constructor, or made empty by the no-argument one and filled
 * later through the setters.
 */
package com.dalvetro.jimmythinking.Beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding or
 * removing a field can make earlier serialized copies fail to load.
 */
public class HomeBean implements Serializable {
    String todayNum;
    String todayTop;
    String topScore;
    String topTime;
    String totalNum;

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public String getTodayTop() {
        return todayTop;
    }

    public void setTodayTop(String todayTop) {
        this.todayTop = todayTop;
    }

    public String getTopScore() {
        return topScore;
    }

    public void setTopScore(String topScore) {
        this.topScore = topScore;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public HomeBean(String todayNum, String todayTop, String topScore, String topTime, String totalNum) {
        this.todayNum = todayNum;
        this.todayTop = todayTop;
        this.topScore = topScore;
        this.topTime = topTime;
        this.totalNum = totalNum;
    }

    public HomeBean() {
    }
}
