/*
 * Gives singleton access to the mission SQLite database: m_status holds play time, balance, last
 * launch, install time and game state, and m_info holds missions. getInstance lazily puts the
 * shared helper and writable database in static fields, so it must run before any other method.
 * close() clears those fields, and the next getInstance opens them again. Status writes update
 * every m_status row and reads keep the last row returned, so the table is used as a single row.
 * Numeric status values are kept as text, and the read-modify-write methods parse them back.
 */
package qualeren.jointops.addon.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.qualeren.jointops.addon.entity.MissionInfo;

@SuppressLint("SimpleDateFormat")
public class MissionStateStore {
	private String tag = "DBManager";

	private static MissionStateStore instance = null;

	private static MvpDatabaseHelper helper = null;

	private static SQLiteDatabase database = null;

	private MissionStateStore() {

	}

	/**
	 * The first context given creates the helper; later contexts are not used until close() clears
	 * it.
	 */
	public static MissionStateStore getInstance(Context context) {
		if (null == instance) {
			instance = new MissionStateStore();
		}
		if (null == helper) {

			helper = new MvpDatabaseHelper(context);
		}

		if (null == database) {
			database = helper.getWritableDatabase();
		}
		return instance;
	}

	/**
	 *更新余额
	 */
	public void addCharge(int chargeGap) {

		ContentValues values = new ContentValues();
		// Reads, then rewrites the balance, e.g. stored "30" with gap -10 becomes 20. A null or
		// non-numeric balance makes Integer.valueOf throw NumberFormatException.
		int newCharge = Integer.valueOf(getCharge()) + chargeGap;
		values.put("charge", newCharge);

		database.update("m_status", values, null, null);

	}

	/**
	 * 查询游戏时长
	 */
	public String getTime() {

		Cursor cursor = database.query("m_status", new String[] { "time" },
				null, null, null, null, null);
		String result = null;
		// The loop keeps the last row's value; the result is null if the table is empty.
		while (cursor.moveToNext()) {
			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * 添加游戏时长
	 */
	public void addTime(long timeGap) {

		ContentValues values = new ContentValues();
		// Same pattern as addCharge for a long, written back as text; "60000" plus 5000 gives
		// "65000".
		long newTime = Long.valueOf(getTime()) + timeGap;
		values.put("time", String.valueOf(newTime));

		database.update("m_status", values, null, null);

	}

	/**
	 * 更新游戏启动时间
	 */
	public void updateLastLaunch() {

		ContentValues values = new ContentValues();
		// Wall-clock milliseconds at the call, stored as text.
		long newTime = System.currentTimeMillis();
		values.put("last_launch", String.valueOf(newTime));

		database.update("m_status", values, null, null);

	}

	/**
	 * 当前应用的安装时间和下一天时间
	 */
	public HashMap getInstallAndNextDay() {

		// Holds Long values under the two keys; the map is empty if m_status has no row, and a
		// null column makes Long.parseLong throw.
		HashMap map = new HashMap();

		Cursor cursor = database.query("m_status", new String[] {
				"install_time", "next_day" }, null, null, null, null, null);

		while (cursor.moveToNext()) {
			map.put("install_time", Long.parseLong(cursor.getString(0)));
			map.put("next_day", Long.parseLong(cursor.getString(1)));

		}
		cursor.close();
		return map;
	}

	/**
	 * 设置游戏状态
	 */
	public void setGameStatus(int gameStatus) {

		ContentValues values = new ContentValues();
		values.put("game_status", gameStatus);

		database.update("m_status", values, null, null);
	}

	/**
	 * 查询余额
	 */
	public String getCharge() {

		Cursor cursor = database.query("m_status", new String[] { "charge" },
				null, null, null, null, null);
		String result = null;
		while (cursor.moveToNext()) {
			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * 获取所有任务信息
	 */
	public List getAllRecords() {
		// Rows read before an exception stay in the returned list; the error is only printed.
		List records = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = database.query("m_info", new String[] { "id",
					"title", "type", "condition", "awards", "desc",
					"awardName","completed" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Constructor arguments follow the order of the queried columns.
				records.add(new MissionInfo(cursor.getString(0), cursor
						.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return records;
	}

	/**
	 * 更新任务标识,是否完成
	 */
	public void setCompleted(String id,boolean isCompleted) {
		// Stores "1" or "0" on rows whose id matches; no match changes nothing.
		if(isCompleted){
			ContentValues values = new ContentValues();
			values.put("completed", "1");
			database.update("m_info", values, "id=?", new String[] { id });

		}else{
			ContentValues values = new ContentValues();
			values.put("completed", "0");
			database.update("m_info", values, "id=?", new String[] { id });
		}
		
	}
	/**
	 * 查询任务是否存在
	 */
	public boolean existsById(String id) {
		// True when at least one row has this id. The id column is not unique, so this check is
		// what keeps insertRecords from adding a second row per id.
		Cursor cursor = database.query("m_info", new String[] { "id" },
				"id=?", new String[] { id }, null, null, null);
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}

	/**
	 * 插入任务,若存在则跳过
	 */
	public void insertRecords(List list) {
		// An exception ends the loop and is only printed; missions inserted before it remain,
		// since no transaction wraps the inserts.
		try {
			for (int i = 0; i < list.size(); i++) {
				MissionInfo info = (MissionInfo) list.get(i);
				if (!existsById(info.getId())) {

					insertRecord(info);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询列表
	 */
	public List queryMapsByTypeAndCompleted(String type,String completed) {
		// Each map gets seven keys; "completed" is queried but not put into it.
		List maps = new ArrayList();
		Cursor cursor = database.query("m_info", new String[] { "id", "title",
				"type", "condition", "awards", "desc","awardName" ,"completed"}, "type=? and completed=?",
				new String[] { type,completed }, null, null, null);
		while (cursor.moveToNext()) {
			HashMap map = new HashMap();
			map.put("id", cursor.getString(0));
			map.put("title", cursor.getString(1));
			map.put("type", cursor.getString(2));
			map.put("condition", cursor.getString(3));
			map.put("awards", cursor.getString(4));
			map.put("desc", cursor.getString(5));
			map.put("awardName", cursor.getString(6));
			maps.add(map);
		}
		cursor.close();
		return maps;
	}

	/**
	 * 查询指定id
	 */
	public String findIdByTypeAndCompleted(String type,String completed) {
		String result = null;

		Cursor cursor = database.query("m_info", new String[] { "id" },
				"type=? and completed=?", new String[] { type,completed}, null, null,
				null);
		// Only the first returned row is used, and the result is null when nothing matches. With
		// no ORDER BY, SQLite decides which row comes first.
		if (cursor.moveToNext()) {

			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * 插入任务
	 */
	private void insertRecord(MissionInfo info) {
		// A null info is skipped.
		if (null != info) {
			ContentValues values = new ContentValues();
			values.put("id", info.getId());
			values.put("title", info.getTitle());
			values.put("type", info.getType());
			values.put("condition", info.getCondition());
			values.put("awards", info.getAwards());
			values.put("desc", info.getDesc());
			values.put("awardName", info.getAwardName());
			values.put("completed", info.getCompleted());

			database.insert("m_info", null, values);

		}
	}

	/**
	 * 释放资源
	 */
	public void close() {
		// instance is kept, so the next getInstance opens a new helper and database.
		if (database != null) {
			database.close();
			database = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}

	}
}
