/*
 * Opens the mvp.db SQLite file at schema version 1. When the file is first created, it builds the
 * m_info mission table and the m_status table and seeds m_status with one starting row. That row
 * stores zero time, balance and last launch, the install time, and the milliseconds left in that
 * day.
 */
package qualeren.jointops.addon.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mvp数据库帮助类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class MvpDatabaseHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public MvpDatabaseHelper(Context context) {
		// mvp.db是数据库的文件名，null的位置是CursorFactory对象
		super(context, "mvp.db", null,
				VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 创建表的sql,当程序第一次运行时就会创建数据库和表。以后不会再创建表了。
		db.execSQL("CREATE TABLE IF NOT EXISTS m_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, title TEXT, type TEXT, condition TEXT, "
				+ "awards TEXT, desc TEXT, awardName TEXT, completed TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS m_status(_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, charge TEXT, last_launch TEXT, game_status TEXT, install_time TEXT,next_day TEXT,md5 TEXT)");

		// Seeds only when m_status is empty, which keeps it at one row.
		Cursor c = db.query("m_status", new String[] { "_id" }, null, null,
				null, null, null);
		if (!c.moveToNext()) {
			// 初始化数据
			long installTime = System.currentTimeMillis();
			// Only hours and minutes are read, so seconds are dropped. At 22:30 the sum below is
			// (23-22)*3600000 + (60-30)*60000 = 5400000 ms, and at 00:00 it is 86400000.
			String currenttime = new SimpleDateFormat("HH:mm")
					.format(new Date());
			String[] currenttime_array = currenttime.split(":");
			// 距离当天结束剩余的毫秒数
			long millisToDayEnd = ((long) 23 - Integer
					.parseInt(currenttime_array[0])) * 60 * 60 * 1000
					+ (long) (60 - Integer.parseInt(currenttime_array[1])) * 60
					* 1000;
			ContentValues values = new ContentValues();
			values.put("time", "0");
			values.put("charge", "0");
			values.put("last_launch", "0");
			values.put("game_status", 0);
			values.put("install_time", String.valueOf(installTime));
			// next_day holds a count of milliseconds to the end of the install day, not a
			// timestamp.
			values.put("next_day", millisToDayEnd);
			values.put("md5", "cad9532fb6721d3536a265492cb81190");
			db.insert("m_status", null, values);
		}
		c.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
}
