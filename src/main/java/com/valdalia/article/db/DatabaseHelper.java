/*
 * Opens the SQLite database "king.db" at schema version 7 and provides helpers for writing to it.
 * onCreate makes only the tuned_stats table, whose key (Date, Answer) allows one row per day for
 * each answer kind. onUpgrade starts at the stored version, and its cases fall through, so every
 * later step runs in order. Each executeQuery call opens a writable database, runs one statement
 * in its own transaction, and closes it; StatsDao writes through these.
 */
package com.valdalia.article.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * データベースヘルパークラス
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "king.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so each
	 * new migration step has to keep the fall-through order.
	 */
	private static final int DATABASE_VERSION = 7;
	private SQLiteDatabase Db;

	//集計テーブル
	private static final String DATABASE_CREATE = "CREATE TABLE tuned_stats (Date  DEFAULT (Strftime('%Y-%m-%d')) , Answer, Score , PRIMARY KEY (Date, Answer));";  //複合主キー

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.w("DatabaseHelper", "Create Table");
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseHelper", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = null;
		// With no break between cases, an old version of 2 runs the stats migration and then every
		// later step up to case 6. Version 6 only adds the two columns, and version 1 reaches
		// default and changes nothing.
		switch(oldVersion){
			//case1のデータベースはそのまま引き継ぐ/変更なし
		case 2:
			//バージョンアップ時に旧データを新しい形に移し替える
	        // stats テーブルから　tuned_stats テーブルに移行
			sb.append("insert into tuned_stats (Date, Answer, Score) \n");			
			// Turns each day's raw stats rows into two summary rows: 'N' counts answer 0 and 'Y'
			// counts answer 1. For example, a day answered 1, 0, 1 becomes Y=2 and N=1. Ifnull
			// gives 0 instead of NULL for a day with no matching answers.
			sb.append("SELECT Strftime('%Y-%m-%d', date) AS Date,\n");
			sb.append("   'N' as Answer,\n" );
			sb.append("   Ifnull (Sum(CASE answer\n" );
			sb.append("                 WHEN 0 THEN 1\n" );
			sb.append("              end), 0)       AS Score\n" );
			sb.append("FROM   stats\n" );
			sb.append("GROUP  BY Strftime('%Y-%m-%d', date)\n" );
			sb.append("union all\n" );
			sb.append("SELECT Strftime('%Y-%m-%d', date) AS Date,\n" );
			sb.append("   'Y' as Answer,\n" );
			sb.append("   Ifnull (Sum(CASE answer\n" );
			sb.append("                 WHEN 1 THEN 1\n" );
			sb.append("              end), 0)       AS Score\n" );
			sb.append("FROM   stats\n" );
			sb.append("GROUP  BY Strftime('%Y-%m-%d', date);" );
			// The new table must exist before the insert, and stats is dropped only after its rows
			// have been copied.
			db.execSQL(DATABASE_CREATE);            
            db.execSQL(sb.toString());
            db.execSQL("drop TABLE stats;");
		//バージョン3-単語Galopp のGenderを修正
		case 3:			
			sb2 = new StringBuffer();
			sb2.append("update word\n");
			sb2.append("set Gender = 'm'\n");
			sb2.append("where Noun = 'Galopp';");	
            db.execSQL(sb2.toString());
            
		//case4-いくつかの単語のGenderとEnを修正する
		case 4:			
		    //単語のGenderの修正
			sb2 = new StringBuffer();
			sb2.append("update word\n");
			sb2.append("set Gender = 'm'\n");
			sb2.append("where Noun in ('Football', 'Handball', 'Baseball', 'Volleyball', 'Basketball', 'Rückenschmerz');");	
            db.execSQL(sb2.toString());		
		
		    //単語のEnの修正
			sb2 = new StringBuffer();
			sb2.append("update word\n");
			sb2.append("set En = 'annual pass'\n");
			sb2.append("where Noun = 'Jahreskarte'\n");	
            db.execSQL(sb2.toString());	
		
		//case5-いくつかの単語の属性を変更する
		case 5:
			sb2 = new StringBuffer();
			sb2.append("update word\n");
			sb2.append("set Gender = 'm'\n");
			sb2.append("where Noun in ('See');");	
            db.execSQL(sb2.toString());
            
			sb2 = new StringBuffer();
			sb2.append("update word\n");
			sb2.append("set Gender = 'n'\n");
			sb2.append("where Noun in ('Sonderangebot');");	
            db.execSQL(sb2.toString());		
            
		//case6-テーブルWordにロシア語、スペイン語をサポートする列を追加する   
		case 6:
			//テーブルにカラム追加
			db.execSQL("ALTER TABLE word ADD COLUMN \"Ru\";");  
            // Each column needs its own ALTER statement; the columns are added without a declared
            // type.
            db.execSQL("ALTER TABLE word ADD COLUMN \"Es\";");
        default:
			break;
		}
	}

	public SQLiteDatabase open()
	{
		return this.getWritableDatabase();
	}

	/**
	 * Each call commits its single statement on its own and closes the handle before returning, so
	 * the caller keeps no open connection.
	 */
	protected void executeQuery(String sql){
		Db = open();
		Db.beginTransaction();
		Db.execSQL(sql);
		Db.setTransactionSuccessful();
		Db.endTransaction();
		Db.close();
	}
	
	/**
	 * Same steps as the single-argument form, but binds the param values to the ? placeholders in
	 * sql, in order.
	 */
	protected void executeQuery(String sql, Object[] param){
		Db = open();
		Db.beginTransaction();
		Db.execSQL(sql, param);
		Db.setTransactionSuccessful();
		Db.endTransaction();
		Db.close();
	}

}
