/*
 * Mutable holder with no validation: the counts start at 0 and the date stays null until set.
 * StatsDao.getStats fills it, and the tests read each day back through the getters.
 */
package com.valdalia.article.model;

/**
 * Right and wrong answer counts of one day, as StatsDao reads them from tuned_stats.
 */
public class DailyStatsInfo {
	private String date;
	private int right;
	private int wrong;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getWrong() {
		return wrong;
	}

	public void setWrong(int wrong) {
		this.wrong = wrong;
	}
}
