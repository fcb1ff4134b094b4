/*
 * Holds counts and percentages exactly as they are set. Nothing here computes PatrolPercent or
 * MissPercent from the counts, or checks that PatrolCount plus MissCount equals TotalCount, so the
 * values stay consistent only if the caller keeps them so.
 */
package com.cn.briretix.bean;

/**
 * 巡检统计的公共计数：应巡、已巡、漏巡次数及百分比。
 */
public class BaseCount {
    private int TotalCount;
    private int PatrolCount;
    private int MissCount;
    private double PatrolPercent;
    private double MissPercent;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getPatrolCount() {
        return PatrolCount;
    }

    public void setPatrolCount(int patrolCount) {
        PatrolCount = patrolCount;
    }

    public int getMissCount() {
        return MissCount;
    }

    public void setMissCount(int missCount) {
        MissCount = missCount;
    }

    public double getPatrolPercent() {
        return PatrolPercent;
    }

    public void setPatrolPercent(double patrolPercent) {
        PatrolPercent = patrolPercent;
    }

    public double getMissPercent() {
        return MissPercent;
    }

    public void setMissPercent(double missPercent) {
        MissPercent = missPercent;
    }
}
