/*
 * Fluent builder for HomeBean: each setter stores one value and returns this so calls can be
 * chained, and createHomeBean hands the current values to HomeBean's five-argument constructor.
 * Values never set reach the bean as null, and a reused builder yields a new bean on each call.
 */
package com.dalvetro.jimmythinking.Beans;

public class HomeBeanBuilder {
    private String todayNum;
    private String todayTop;
    private String topScore;
    private String topTime;
    private String totalNum;

    public HomeBeanBuilder setTodayNum(String todayNum) {
        this.todayNum = todayNum;
        return this;
    }

    public HomeBeanBuilder setTodayTop(String todayTop) {
        this.todayTop = todayTop;
        return this;
    }

    public HomeBeanBuilder setTopScore(String topScore) {
        this.topScore = topScore;
        return this;
    }

    public HomeBeanBuilder setTopTime(String topTime) {
        this.topTime = topTime;
        return this;
    }

    public HomeBeanBuilder setTotalNum(String totalNum) {
        this.totalNum = totalNum;
        return this;
    }

    public HomeBean createHomeBean() {
        // All five arguments are Strings, so only their order ties each one to the right
        // constructor parameter; swapping two still compiles.
        return new HomeBean(
                todayNum,
                todayTop,
                topScore,
                topTime,
                totalNum);
    }
}
