/*
 * Stores play history and favorites as PlayItem rows through one shared BookDbHelper, using only
 * static methods. getInstance must run once with a Context before any other method, because only
 * the constructor assigns the static helper. Both add methods first call touchRecord, which
 * refreshes the timestamp of a row with the same workId and reports whether one existed. A new row
 * is inserted only when none did. Every method opens the database itself and closes it in finally,
 * so no connection is held between calls.
 */
package com.dorrorel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

import java.util.ArrayList;
import java.util.List;

public final class BookStore {
	private static BookStore bookStore;
	private static BookDbHelper dbHelper;
	private BookStore(Context context) {
		try {
			dbHelper = new BookDbHelper(context, "galnovan.db");
		} catch (Exception e) {
			System.out.println("SQL_DB_Error:" + e);
		}
	}

	/**
	 * Returns 1 when the item was refreshed or inserted, and 0 when an exception was caught.
	 */
	public static int addHistory(PlayItem book) {
		SQLiteDatabase readableDatabase = null;
		int i = 1;
		try {
			// 查找是否有相同记录
			if (touchRecord("lishi", book) != 1) {
				readableDatabase = dbHelper.getWritableDatabase();
				// 查找数量
				int count = 0;
				Cursor cursor = readableDatabase.rawQuery( "select count(id) from lishi ", null);
				while (cursor.moveToNext()) {
					count = cursor.getInt(0); // 获取第一列的值,第一列的索引从0开始
					// Trimming runs before the insert. With 33 rows, the DESC ordering skips the
					// 30 newest and LIMIT 30, 5 removes up to five after them, here the three
					// oldest. That leaves 30 rows, and the new row makes 31.
					if (count > 30) { // 如果记录条数超过30条
						readableDatabase
								.execSQL("DELETE FROM lishi WHERE id in (select id from lishi ORDER BY timeMillis DESC LIMIT 30, 5)");
						// 按时间降序排列,删除第30条之后的5条记录
					}
				}
				cursor.close();
				// String.valueOf turns a null field into the text null, so stored columns are
				// never SQL NULL. The tag column receives the item's desc.
				readableDatabase.execSQL("insert into lishi(timeMillis,title,workId,picUrl,type,Url,tag ) values(?,?,?,?,?,?,?)",
						new Object[] { String.valueOf(book.getTimeMillis()), String.valueOf(book.getTitle()),
								String.valueOf(book.getWorkId()), String.valueOf(book.getPicUrl()),
								String.valueOf(book.getType()), String.valueOf(book.getUrl()),
								String.valueOf(book.getDesc()) }); 
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("InsertBookInfo Error:" + exception);
			i = 0;
		} finally {
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return i;
	}

	/**
	 * Returns 1 when a row with the item's workId exists and its timeMillis was set to now.
	 * Returns 0 when none exists or an exception was caught.
	 */
	private static int touchRecord(String tableName, PlayItem book) {
		int i = 1;
		// This handle is closed in finally, so a caller that continues afterwards must open its
		// own.
		SQLiteDatabase readableDatabase = dbHelper.getWritableDatabase();
		try {
			// tableName is joined into the SQL text; callers here pass only lishi or shoucangjia.
			String sql = "select * From " + tableName + " where workId=?";
			Cursor cursor = readableDatabase.rawQuery(sql,
					new String[] { String.valueOf(book.getWorkId()) });
			if (cursor != null && cursor.getCount() > 0) {
				sql = "update " + tableName + " set timeMillis=? where workId=?";
				readableDatabase.execSQL(sql, new Object[] {
						String.valueOf(System.currentTimeMillis()),
						String.valueOf(book.getWorkId()) });
				System.out.println("sql" + sql);
				i = 1;
			} else {
				i = 0;
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			i = 0;
		} finally {
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return i;
	}

	/**
	 * Only the first call builds the instance and the helper, so ctx from later calls is ignored.
	 */
	public static BookStore getInstance(Context ctx) {
		if (bookStore == null) {
			bookStore = new BookStore(ctx);
		}
		return bookStore;
	}

	/**
	 * Returns all history rows as new PlayItem objects, newest first. An empty or failed query
	 * yields an empty list, never null.
	 */
	public static List getHistory() {
		List list = new ArrayList();
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		try {
			String sql = "select * From lishi order by timeMillis desc";
			Cursor cursor = readableDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				// Column indexes are resolved once per query rather than once per row.
				int index1 = cursor.getColumnIndex("title");
				int index2 = cursor.getColumnIndex("workId");
				int index3 = cursor.getColumnIndex("type");
				int index4 = cursor.getColumnIndex("tag");
				int index5 = cursor.getColumnIndex("picUrl");
				int index6 = cursor.getColumnIndex("Url");
				int index7 = cursor.getColumnIndex("timeMillis");
				PlayItem book = null;
				while (cursor.moveToNext()) {
					book = new PlayItem();
					book.setTitle(cursor.getString(index1));
					book.setWorkId(cursor.getString(index2));
					book.setType(cursor.getString(index3));
					book.setDesc(cursor.getString(index4));
					book.setPicUrl(cursor.getString(index5));
					book.setUrl(cursor.getString(index6));
					book.setTimeMillis(cursor.getLong(index7));
					list.add(book);
				}
				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return list;
	}

	/**
	 * isMusic true returns only rows whose type is exactly music, and false returns all others.
	 * Both are newest first and use the same column mapping as getHistory.
	 */
	public static List getFavorites(boolean isMusic) {
		List list = new ArrayList();
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		try {
			String sql = null;
			if(isMusic){
				sql ="select * From shoucangjia where type='music' order by timeMillis desc";
			}else{
				sql ="select * From shoucangjia where type!='music' order by timeMillis desc";
			}			
			Cursor cursor = readableDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				int index1 = cursor.getColumnIndex("title");
				int index2 = cursor.getColumnIndex("workId");
				int index3 = cursor.getColumnIndex("type");
				int index4 = cursor.getColumnIndex("tag");
				int index5 = cursor.getColumnIndex("picUrl");
				int index6 = cursor.getColumnIndex("Url");
				int index7 = cursor.getColumnIndex("timeMillis");
				PlayItem book = null;
				while (cursor.moveToNext()) {
					book = new PlayItem();
					book.setTitle(cursor.getString(index1));
					book.setWorkId(cursor.getString(index2));
					book.setType(cursor.getString(index3));
					book.setDesc(cursor.getString(index4));
					book.setPicUrl(cursor.getString(index5));
					book.setUrl(cursor.getString(index6));
					book.setTimeMillis(cursor.getLong(index7));
					list.add(book);
				}
				Logger.log("list"+list.size());
				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}
		} catch (Exception throwable) {
			throwable.printStackTrace();
		}finally {
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return list;
	}
	/**
	 * Returns true only when a row matches both type and the trimmed workId. A null workId throws
	 * inside try and yields false.
	 */
	public static boolean isFavorite(String type,String workId) {
		boolean found = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select *  from shoucangjia where type=? and workId=?",
					new String[] { String.valueOf(type), workId.trim() });
			if (cursor != null && cursor.getCount() > 0) {
				found = true;
				cursor.close();
			} else if(cursor != null){
				cursor.close();	
			}
		} catch (Exception throwable) {
			Log.e("yurnal", "ChaZhaoShouCangJia error:" + throwable);
			return found;
		} finally {			
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return found;

	}

	/**
	 * Same return values as addHistory. Favorites have no row limit.
	 */
	public static int addFavorite(PlayItem book) {
		int i = 1;
		SQLiteDatabase writableDatabase = null;
		try {
			// 查找是否有相同记录
			if (touchRecord("shoucangjia", book) != 1) {
				writableDatabase = dbHelper.getWritableDatabase();
				writableDatabase.execSQL("insert into shoucangjia(timeMillis,title,workId,picUrl,type,Url,tag) values(?,?,?,?,?,?,?)",
						new Object[] { String.valueOf(book.getTimeMillis()), String.valueOf(book.getTitle()),
								String.valueOf(book.getWorkId()), String.valueOf(book.getPicUrl()),
								String.valueOf(book.getType()), String.valueOf(book.getUrl()),
								String.valueOf(book.getDesc()) });
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("InsertBookInfo Error:" + exception);
			i = 0;
		} finally {
			if (writableDatabase != null && writableDatabase.isOpen()) {
				writableDatabase.close();
			}
		}
		return i;

	}

	/**
	 * Deletes every favorite with the item's workId, whatever its type. Returns 1 even if no row
	 * matched, and -1 when an exception was caught.
	 */
	public static int removeFavorite(PlayItem book) {
		SQLiteDatabase writableDatabase = null;
		try {
			writableDatabase = dbHelper.getWritableDatabase();
			writableDatabase.execSQL("delete from shoucangjia where workId=?",
					new Object[] { String.valueOf(book.getWorkId()) });
			return 1;
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("ShanChuShouCangJia error:" + exception);
			return -1;
		} finally {
			if (writableDatabase != null && writableDatabase.isOpen()) {
				writableDatabase.close();
			}
		}

	}

}
