package app.model;

import java.io.Serializable;

/** Serializable holder for rank statistics */
public class RankStats implements Serializable {
    /**
     * All statistics are stored as the strings given, with no numeric parsing or checking here.
     */
    public String todayNum;
    public String todayTop;
    public String topScore;
    public String topTime;
    public String totalNum;

    /** Create RankStats */
    public RankStats(String todayNum, String todayTop, String topScore, String topTime, String totalNum) { this.todayNum = todayNum; this.todayTop = todayTop; this.topScore = topScore; this.topTime = topTime; this.totalNum = totalNum; }
    /**
     * Every field stays null until set. The no-argument constructor exists for callers that fill
     * the object through its setters.
     */
    public RankStats() { }

    /** Getter for todayNum */
    public String getTodayNum() { return todayNum; }
    /** Getter for todayTop */
    public String getTodayTop() { return todayTop; }
    /** Getter for topScore */
    public String getTopScore() { return topScore; }
    /** Getter for topTime */
    public String getTopTime() { return topTime; }
    /** Getter for totalNum */
    public String getTotalNum() { return totalNum; }

    /** Setter for todayNum */
    public void setTodayNum(String todayNum) { this.todayNum = todayNum; }
    /** Setter for todayTop */
    public void setTodayTop(String todayTop) { this.todayTop = todayTop; }
    /** Setter for topScore */
    public void setTopScore(String topScore) { this.topScore = topScore; }
    /** Setter for topTime */
    public void setTopTime(String topTime) { this.topTime = topTime; }
    /** Setter for totalNum */
    public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
}
