/*
 * Reads and writes the tuned_stats table, where each row holds a count of right ('Y') or wrong
 * ('N') answers for one date. scoreWord increases today's count through
 * DatabaseHelper.executeQuery. getStats turns the rows into one DailyStatsInfo per date, and
 * getMaxYCount returns the largest single count; both open the helper's database and close it
 * after reading. These supply the bar chart's data and its Y range.
 */
package com.valdalia.article.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdalia.article.model.DailyStatsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 集計テーブル操作クラス
 *
 */
public class StatsDao {
	private static final String DATABASE_TABLE = "tuned_stats";
	private static final String COLUMN_DATE = "Date";
	
	private SQLiteDatabase Db;

	private DatabaseHelper DbHelper;

	public StatsDao(Context context) {
		this.DbHelper = new DatabaseHelper(context);
	}

	/*--------------------------------------------------
	 *
	 * INSERT処理
	 *
	 * 「その日に正答した回数」か「その日に誤答した回数」のどちらかが＋１される。
	 * insert or replace で行を更新している。
	 *-------------------------------------------------*/
	public void scoreWord(int score)
	{

		StringBuffer sql = new StringBuffer();
		String reply;
		
		// Any positive score counts as right; zero and negative scores count as wrong.
		if (score > 0){
			reply ="Y";
		}else{
			reply = "N";
		}
		
		// The subquery reads today's count for this reply and returns NULL when no row exists, so
		// coalesce starts the count at 1; otherwise a count of 4 becomes 5. REPLACE then
		// overwrites the row with the same (Date, Answer) key.
		sql.append("INSERT OR REPLACE INTO ").append(DATABASE_TABLE).append(" ( Date, Answer, Score) VALUES (\n");
		sql.append("Strftime('%Y-%m-%d'), '").append(reply).append("', coalesce((select score+1 from ").append(DATABASE_TABLE).append(" where\n");
		sql.append("Date = Strftime('%Y-%m-%d') and Answer = '").append(reply).append("'),1) )\n");
	    DbHelper.executeQuery(sql.toString());
	}

	/*--------------------------------------------------
	 *
	 * SELECT処理
	 *
	 *-------------------------------------------------*/
	public List<DailyStatsInfo> getStats(){
		List<DailyStatsInfo> result = new ArrayList<DailyStatsInfo>();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT date\n");
		// A CASE without ELSE gives NULL for the other answer kind, so sum ignores those rows; a
		// date with only 'Y' rows has a NULL wrong column.
		sql.append(", sum(CASE WHEN answer = 'Y' THEN score END) as right\n");
		sql.append(", sum(CASE WHEN answer = 'N' THEN score END) as wrong\n");
		sql.append("from ").append(DATABASE_TABLE).append("\n");
		sql.append("GROUP  BY date");

		Db = DbHelper.open();
    	Cursor c = Db.rawQuery(sql.toString(), null);

    	if (c.moveToFirst() && c.getCount() !=0) {
    		do {
    			DailyStatsInfo dailyStatsInfo = new DailyStatsInfo();

    			dailyStatsInfo.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
    			dailyStatsInfo.setWrong(c.getInt(c.getColumnIndex("wrong")));
    			dailyStatsInfo.setRight(c.getInt(c.getColumnIndex("right")));
    			
    			result.add(dailyStatsInfo);
    		} while (c.moveToNext());
    	}
    	c.close();
    	Db.close();
		return result;

	}
	
	public int getMaxYCount(){
		int result = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select max(score) max_cnt\n");
		sql.append("from ").append(DATABASE_TABLE);

		Db = DbHelper.open();
    	Cursor c = Db.rawQuery(sql.toString(), null);
    	if (c.moveToFirst() && c.getCount() !=0) {
   			result = c.getInt(0);
    	}
    	c.close();
    	Db.close();
		return result;
	}

	
}
