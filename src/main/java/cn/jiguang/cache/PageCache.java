/*
 * Stores page entries in one SQLite table through a process-wide singleton that holds a
 * DatabaseHelper and the currently opened SQLiteDatabase. openDatabase must run before any query
 * or write, because every other method works on the database field that it sets; close releases
 * that connection. Table name, column names, SQL fragments and log text come from string tables
 * built in the class initializer. Failures inside the read and write methods are caught and turned
 * into 0, false or null. The query methods return cursors already moved to their first row, and
 * the caller must close them.
 */
package cn.jiguang.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

import cn.jiguang.log.Logger;

/**
 * 页面缓存信息
 */
public final class PageCache {
	
	/**
	 * 23 slots filled in order by the static block; methods below use them as table name, column
	 * keys, SQL text and log tags.
	 */
	private static final String[] strings = new String[23];

	/**
	 * Twelve column names passed to query in queryPages. Slot 1 holds the 24th transformed string,
	 * which is never stored in strings; every other slot copies an entry of strings.
	 */
	public static final String[] columns = new String[12];

    // 还原混淆的字符串常量, 最后一个字符串连同已还原的常量组成列名数组
    static {
        // Same scheme as in DatabaseHelper, but with a different XOR key sequence and 24 passes.
        String str = "";
        int i = -1, i1 = 0;
        char[] ch;
        decoding:
        while (true) {
            ch = str.toCharArray();
            char c;
            int j = 0;
            do {
                c = ch[j];
                switch (j % 5) {
                    case 0 : {
                        c ^= 'B';
                        ch[j] = c;
                        break;
                    }
                    case 1 : {
                        c ^= 'g';
                        ch[j] = c;
                        break;
                    }
                    case 2 : {
                        c ^= 26;
                        ch[j] = c;
                        break;
                    }
                    case 3 : {
                        c ^= ';';
                        ch[j] = c;
                        break;
                    }
                    default: {
                        c ^= 'o';
                        ch[j] = c;
                        break;
                    }
                }
                j++;
            } while (j < ch.length);
            String str1 = new String(ch).intern();
            // Case k writes strings[k + 1], so case 20 writes strings[21] and case 21 writes
            // strings[22] without moving i1; the final pass, case 22, uses its result as
            // columns[1] and then copies eleven earlier strings into the array.
            switch (i) {
                default : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 1;
                    i = 0;
                    break;
                }
                case 0 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 2;
                    i = 1;
                    break;
                }
                case 1 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 3;
                    i = 2;
                    break;
                }
                case 2 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 4;
                    i = 3;
                    break;
                }
                case 3 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 5;
                    i = 4;
                    break;
                }
                case 4 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 6;
                    i = 5;
                    break;
                }
                case 5 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 7;
                    i = 6;
                    break;
                }
                case 6 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 8;
                    i = 7;
                    break;
                }
                case 7 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 9;
                    i = 8;
                    break;
                }
                case 8 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 10;
                    i = 9;
                    break;
                }
                case 9 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 11;
                    i = 10;
                    break;
                }
                case 10 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 12;
                    i = 11;
                    break;
                }
                case 11 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 13;
                    i = 12;
                    break;
                }
                case 12 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 14;
                    i = 13;
                    break;
                }
                case 13 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 15;
                    i = 14;
                    break;
                }
                case 14 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 16;
                    i = 15;
                    break;
                }
                case 15 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 17;
                    i = 16;
                    break;
                }
                case 16 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 18;
                    i = 17;
                    break;
                }
                case 17 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 19;
                    i = 18;
                    break;
                }
                case 18 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 20;
                    i = 19;
                    break;
                }
                case 19 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 21;
                    i = 20;
                    break;
                }
                case 20 : {
                    strings[i1] = str1;
                    str = "";
                    i1 = 22;
                    i = 21;
                    break;
                }
                case 21 : {
                    strings[i1] = str1;
                    str = "";
                    i = 22;
                    break;
                }
                case 22 : {
                    columns[0] = strings[8];
                    columns[1] = str1;
                    columns[2] = strings[9];
                    columns[3] = strings[10];
                    columns[4] = strings[14];
                    columns[5] = strings[5];
                    columns[6] = strings[2];
                    columns[7] = strings[1];
                    columns[8] = strings[11];
                    columns[9] = strings[13];
                    columns[10] = strings[4];
                    columns[11] = strings[12];
                    break decoding;
                }
            }
        }
    }    
	
	/**
	 * Created lazily by getInstance and kept for the life of the process; lock guards only its
	 * creation.
	 */
	private static PageCache instance;
	private static Object lock = new Object();
	
	private Context context;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	
	private PageCache(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(this.context);
	}
	
	/**
	 * Only the first call's context is kept; later calls return the same instance and ignore the
	 * context they pass.
	 */
	public static PageCache getInstance(Context context) {
		synchronized (lock) {
			if (instance == null) {
				instance = new PageCache(context);
			}
		}

		return instance;
	}
	
	/**
	 * 将数据库连接设置为可写模式
	 * @return 如果设置成功则返回true, 否则返回false
	 */
	private synchronized boolean openWritableDatabase() {
		boolean result = true;

		try {
			// getWritableDatabase may create or upgrade the file through DatabaseHelper's
			// callbacks; if it throws, database keeps whatever value it had before.
			this.database = this.helper.getWritableDatabase();
		} catch (Exception e) {
			result = false;
			Logger.info(strings[15], strings[19] + e.getMessage());
		}

		return result;
	}
	
	/**
	 * 将数据库连接设置为只读模式
	 * @return 如果设置成功则返回true, 否则返回false
	 */
	private synchronized boolean openReadableDatabase() {
		boolean result = true;

		try {
			// Same as openWritableDatabase, but asks the helper for a readable connection and logs
			// with a different message.
			this.database = this.helper.getReadableDatabase();
		} catch (Exception e) {
			result = false;
			Logger.info(strings[15], strings[16] + e.getMessage());
		}

		return result;
	}
	
	/**
	 * 将数据库连接按照指定的模式打开
	 * @param writable 是否为可写模式
	 * @return 如果打开成功返回true, 否则返回false
	 */
	public synchronized boolean openDatabase(boolean writable) {
		// Returns false when opening fails, and in that case database still holds its previous
		// value.
		return (writable ? openWritableDatabase() : openReadableDatabase());
	}
	
	/**
	 * 关闭数据库的连接
	 */
	public synchronized void close() {
		// Does nothing if no connection was ever opened; a later openDatabase call stores a new
		// connection from the helper.
		if (this.database != null) {
			this.database.close();
		}
	}
	
	/**
	 * 判断指定的类名是否存在
	 * @param className 指定的类名
	 * @return 如果存在返回true, 否则返回false
	 */
	public synchronized boolean exists(String className) {
		boolean exists = false;
		Cursor cursor = null;
		// The query text is strings[22] followed directly by className, and the result is read as
		// a count from column 0 of the first row.
		String sql = strings[22] + className + "";

		try {

			// If openDatabase was never called, database is null, so this test fails and the
			// else-branch call throws a NullPointerException; the catch then leaves the default
			// result. The other methods behave the same way.
			if (this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				cursor = SQLiteInstrumentation.rawQuery(sQLiteDatabase, sql, null);

			} else {
				cursor = this.database.rawQuery(sql, null);
			}

			if (cursor != null) {
				int count = 0;
				// The result of moveToFirst is not checked; on an empty cursor getInt throws, the
				// catch swallows it and exists stays false. A count of 3 gives true, 0 gives
				// false.
				cursor.moveToFirst();
				count = cursor.getInt(0);
				exists = (count != 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return exists;
	}
	
	/**
	 * 查询指定触发方式的条目数量
	 * @param refresh 触发方式
	 * @return 数量
	 */
	public synchronized int count(boolean refresh) {
		int count = 0;		
		Cursor cursor = null;
		// Chooses between two fragments that are also the refreshCount key (strings[2]) and the
		// forceRefreshCount key (strings[1]); the SQL is strings[3] + fragment + strings[0].
		String where = strings[2];
		
		if(refresh) {
			where = strings[1];
		}
		
		String sql = strings[3] + where +  strings[0];
		
		try {			
			if(this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				cursor = SQLiteInstrumentation.rawQuery(sQLiteDatabase, sql, null);
				
			} else {
				cursor = this.database.rawQuery(sql, null);
			}
			
			if(cursor != null) {
		    	cursor.moveToFirst();
		    	// If the query fails or yields no row, count stays 0.
		    	count = cursor.getInt(0);
		    }
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			 if(cursor != null) {
				 cursor.close();		
			 }
		}
		
		return count;
	}
	
	/**
	 * 通过类名查询条目
	 * @param className 类名
	 * @return 相应的条目
	 */
	public synchronized Cursor queryPages(String className) {
		Cursor cs = null;

		try {
			// The filter is strings[6] followed directly by className; updateRecord builds the
			// same clause, so both methods select the same rows.
			String where = strings[6] + className + "";
			
			if (this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				// distinct is true, and all twelve entries of columns are requested with no
				// grouping, ordering or limit.
				cs = SQLiteInstrumentation.query(sQLiteDatabase, true, strings[7], columns, where, null,
						null, null, null, null);

			} else {
				cs = this.database.query(true, strings[7], columns, where, null, null,
						null, null, null);
			}
			
			if (cs != null) {
				// The cursor is positioned on its first row so parseEntry can read it at once;
				// null is returned if the query threw.
				cs.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cs;
	}

	/**
	 * 将PageEntry的信息存储到数据库中,
	 * forceRefreshCount 与 refresh 不被使用, 分别固定写入1和0
	 * @return 插入的行ID, 发生异常时返回0
	 */
	public synchronized long insertRecord(String className, String name, String description,
			String image, String thumbnail, int refreshCount, int forceRefreshCount,
			int displayCount, int viewCount, int exposure, int refresh) {
		// Stays 0 if insert throws; SQLiteDatabase.insert itself returns -1 on a failed insert, so
		// callers can see either 0 or -1 for failure.
		long result = 0;

		ContentValues values = new ContentValues();
		values.put(strings[8], className);
		values.put(strings[9], name);
		values.put(strings[10], description);
		values.put(strings[14], image);
		values.put(strings[5], thumbnail);
		values.put(strings[2], refreshCount);
		// Because the forceRefreshCount and refresh keys are written as fixed values here, only
		// updateRecord can store the caller's values for them.
		values.put(strings[1], 1);
		values.put(strings[11], displayCount);
		values.put(strings[13], viewCount);
		values.put(strings[4], exposure);
		// The same key as strings[12] in updateRecord, where the refresh argument is stored
		// instead.
		values.put(strings[12], 0);

		try {
			if (this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				result = SQLiteInstrumentation.insert(sQLiteDatabase, strings[7], null, values);
				
			}else{
				result = this.database.insert(strings[7], null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 根据条目类名, 更新现有的条目
	 * @return 如果更新成功返回true, 否则返回false
	 */
	public synchronized boolean updateRecord(String className, String name, String description,
			String image, String thumbnail, int refreshCount, int forceRefreshCount,
			int displayCount, int viewCount, int exposure, int refresh) {
		boolean result = false;
		
		// Every row that the clause matches is overwritten, including className itself.
		String whereClause = strings[6] + className + "";
		
		ContentValues values = new ContentValues();
		values.put(strings[8], className);
		values.put(strings[9], name);
		values.put(strings[10], description);
		values.put(strings[14], image);
		values.put(strings[5], thumbnail);
		values.put(strings[2], refreshCount);
		values.put(strings[1], forceRefreshCount);
		values.put(strings[11], displayCount);
		values.put(strings[13], viewCount);
		values.put(strings[4], exposure);
		values.put(strings[12], refresh);
		
		try {

			if (this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				// Success means at least one row changed: 2 rows updated gives true, 0 rows gives
				// false.
				result = (SQLiteInstrumentation.update(sQLiteDatabase, strings[7], values, whereClause, null) > 0);
				
			} else {
				result = (this.database.update(strings[7], values, whereClause, null) > 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 将指定条目字段格式化
	 * @param cs 指定条目游标
	 * @return 格式化后的条目实例
	 */
	public synchronized PageEntry parseEntry(Cursor cs) {
		PageEntry pageEntry = null;

		// Returns null for a null or empty cursor. Otherwise it reads positions 1 to 11 of the
		// current row, so the caller must already have moved the cursor to a row, as the query
		// methods here do.
		if(cs != null && cs.getCount() != 0) {
			pageEntry = new PageEntry();
			// If a getter throws partway through, the fields already set are kept and the partly
			// filled entry is still logged and returned.
			try {
				pageEntry.setClassName(cs.getString(1));
				pageEntry.setName(cs.getString(2));
				pageEntry.setDescription(cs.getString(3));
				pageEntry.setImage(cs.getString(4));
				pageEntry.setThumbnail(cs.getString(5));

				pageEntry.setRefreshCount(cs.getInt(6));
				pageEntry.setForceRefreshCount(cs.getInt(7));
				pageEntry.setDisplayCount(cs.getInt(8));
				pageEntry.setViewCount(cs.getInt(9));
				pageEntry.setExposure(cs.getInt(10));
				pageEntry.setRefresh(cs.getInt(11));
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.verbose(strings[15], pageEntry.toString());
		} else {
			Logger.debug(strings[15], strings[21]);
		}
		return pageEntry;
	}
	
	/**
	 * 删除所有的条目
	 */
	public synchronized void clear() {
		// Runs strings[20] as is; a failure is only printed, and the caller gets no signal.
		String sql = strings[20];
		try {

			if (this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				SQLiteInstrumentation.execSQL(sQLiteDatabase, sql); 
			} else {
				this.database.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询最近的条目信息
	 * @return 相应的条目
	 */
	public synchronized Cursor queryRecent() {
		Cursor cs = null;
		// Same pattern as queryAll but runs strings[17]; the cursor comes back on its first row,
		// or null if the query threw.
		String sql = strings[17];
		try {
			
			if(this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				cs = SQLiteInstrumentation.rawQuery(sQLiteDatabase, sql, null);
				
			}else{
				cs =  this.database.rawQuery(sql, null);
			}
		
			if (cs != null) {
				cs.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cs;
	}
	
	
	/**
	 * 查询所有的条目信息
	 * @return 相应的条目
	 */
	public synchronized Cursor queryAll() {
		Cursor cs = null;
		// Runs strings[18]; the caller owns the returned cursor and must close it.
		String sql = strings[18];
		try {
			
			if(this.database instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = this.database;
				cs = SQLiteInstrumentation.rawQuery(sQLiteDatabase, sql, null);
				
			}else{
				cs =  this.database.rawQuery(sql, null);
			}
		
			if (cs != null) {
				cs.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cs;
	}

}
