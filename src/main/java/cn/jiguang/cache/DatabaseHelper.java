/*
 * Opens the SQLite database used by the page cache, taking its name, schema statement, drop
 * statement and log text from a static string table that a class initializer fills. The public
 * constructor fixes the name to strings[0] and the version to 1. onCreate runs strings[4] and only
 * logs if it fails. onUpgrade runs strings[1] and then calls onCreate to build the schema again.
 * Downgrades are ignored.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

import cn.jiguang.log.Logger;

/**
 * 创建数据库的帮助类
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Five slots, each filled once by the static block below; every statement, database name and
	 * log text in this class is read from here by index.
	 */
	private static final String[] strings = new String[5];

    // 还原混淆的字符串常量
    static {
        String str = "";
        int i = -1, i1 = 0;
        char[] ch;
        // Each pass of this labelled loop transforms one string and stores it, and the switch on i
        // picks the slot; the pass that reaches case 3 fills the last slot and leaves the loop.
        decoding:
        while (true) {
            ch = str.toCharArray();
            char c;
            int j = 0;
            do {
                c = ch[j];
                // The XOR key cycles with the character position mod 5, so positions 0, 5, 10 …
                // share one key and positions 1, 6, 11 … share the next.
                switch (j % 5) {
                    case 0 : {
                        c ^= '\n';
                        ch[j] = c;
                        break;
                    }
                    case 1 : {
                        c ^= 'Y';
                        ch[j] = c;
                        break;
                    }
                    case 2 : {
                        c ^= '?';
                        ch[j] = c;
                        break;
                    }
                    case 3 : {
                        c ^= 24;
                        ch[j] = c;
                        break;
                    }
                    default: {
                        c ^= ' ';
                        ch[j] = c;
                        break;
                    }
                }
                j++;
            } while (j < ch.length);
            // Interning makes equal results share a single String instance.
            String str1 = new String(ch).intern();
            // i starts at -1, so the first pass takes default and writes slot 0, then sets i1 = 1,
            // i = 0; each case k writes slot k + 1, so case 3 writes slot 4 and exits.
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
                    break decoding;
                }
            }
        }
    }

	/**
	 * 使用默认的数据库名称, 版本为1
	 * 
	 * @param context
	 *            Context对象
	 */
	public DatabaseHelper(Context context) {
		// The version passed here is not used, because the private constructor always passes 1.
		this(context, strings[0], null, 1);
	}

	/**
	 * 构造函数, 游标工厂与版本参数被忽略, 始终使用默认游标工厂和版本1
	 * 
	 * @param context
	 *            Context对象
	 * @param name
	 *            数据库名称
	 */
	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory and version arguments are discarded; super always gets the default cursor
		// factory and version 1.
		super(context, name, null, 1);
	}

	/**
	 * 构建表格
	 * 
	 * @param db
	 *            SQLiteDatabase对象
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Any exception from the schema statement is caught and only logged, so a failed
			// create still leaves the database open, without that schema.
			String sql = strings[4];
			
			if(db instanceof SQLiteDatabase) {
				SQLiteDatabase sQLiteDatabase = db;
				SQLiteInstrumentation.execSQL(sQLiteDatabase, sql); 
			}else{
				db.execSQL(sql);
			}
		
		} catch (Exception ex) {
			Logger.warn(strings[3], strings[2]);
		}
	}

	/**
	 * 版本更新
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Drops with strings[1] before calling onCreate, so every cached row is lost on an
		// upgrade.
		String sql = strings[1];
		if(db instanceof SQLiteDatabase) {
			SQLiteDatabase sQLiteDatabase = db;
			SQLiteInstrumentation.execSQL(sQLiteDatabase, sql); 
		}else{
			db.execSQL(sql);
		}
		
		onCreate(db);
	}
	
	/**
	 * An empty override replaces SQLiteOpenHelper's default onDowngrade, which throws, so a newer
	 * stored version is opened with its schema unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer) {}

}
