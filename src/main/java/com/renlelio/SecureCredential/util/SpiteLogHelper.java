/*
 * Keeps a local SQLite table of risk events, one row per event holding its type, a time string and
 * three identifying fields that are SM4-encrypted through EncryptionUtil before they are stored.
 * Each public operation first calls closeDB and then opens a fresh readable or writable handle
 * into the shared db field, so calls on one instance must not overlap. Writes close the handle
 * again when they finish. The two query methods leave it open because the returned Cursor reads
 * through it, so a caller must finish with that Cursor before the next call, whose closeDB closes
 * the database behind it. Any schema version change drops and recreates the table, discarding
 * every stored row.
 */
package com.renlelio.SecureCredential.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpiteLogHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "spitelog.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which deletes
	 * all logged rows.
	 */
	private static final int DATABASE_VERSION = 4;
	private final String  TAG  = "SpiteLogHelper";

	/**
	 * Handle opened by the most recent operation; every method replaces it after closing the
	 * previous one.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Passed to EncryptionUtil when insertRecord encrypts fields.
	 */
	private Context context ;
	public SpiteLogHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	public SpiteLogHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * 创建表sql语句,日志记录表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建
		// 参数1 id =  id编号
		// 参数2 risk_type = 风险报错类型
		// 参数3 procetime = 添加时间
		// 参数4 appid = appid
		// 参数5 ciperequipmentid = 设备号码
		// 参数6 serialnumber = 用户身份信息
		String sql = "CREATE TABLE [log_records] (" +
				"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"[risk_type] VARCHAR(100) NOT NULL," +
				"[procetime] VARCHAR(100) NOT NULL," +
				"[appid] VARCHAR(100) NOT NULL," +
				"[ciperequipmentid] VARCHAR(100) NOT NULL," +
				"[serialnumber] VARCHAR(100) NOT NULL" +
				");";
		// Runs only when the database file does not exist yet; existing files go through onUpgrade
		// instead.
		db.execSQL(sql);
	}

	/**
	 * 查询类
	 * 执行传入的查询sql语句，出错时重新打开数据库再查询一次
	 * */
	public Cursor execSQL(String sql){
		// Runs caller-supplied SQL with no bind arguments; if the first attempt throws, it reopens
		// the database and retries once, and a second failure propagates to the caller.
		this.closeDB();
		Cursor query = null;
		try {
			db = getReadableDatabase();
			GetLog.ShowLog(TAG, "赋值新数据库", "D");
			query = db.rawQuery(sql, null);
			GetLog.ShowLog(TAG, "查询完毕", "D");
		} catch (Exception e) {
			e.printStackTrace();
			this.closeDB();
			db = getReadableDatabase();
			GetLog.ShowLog(TAG, "异常后赋值新数据库", "D");
			query = db.rawQuery(sql, null);
			GetLog.ShowLog(TAG, "异常后查询完毕", "D");
		}
		return query;
	}

	/**
	 * 升级onUpgrade
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 先删除旧表
		String sql = "drop table if exists [log_records]";
		// Dropping first lets the CREATE below succeed on an existing table; oldVersion and
		// newVersion are ignored, so every upgrade path ends with an empty table.
		db.execSQL(sql);

		// 后创建新表
		sql = "CREATE TABLE [log_records] (" +
							"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
							"[risk_type] VARCHAR(100) NOT NULL," +
							"[procetime] VARCHAR(100) NOT NULL," +
							"[appid] VARCHAR(100) NOT NULL," +
							"[ciperequipmentid] VARCHAR(100) NOT NULL," +
							"[serialnumber] VARCHAR(100) NOT NULL" +
						")";
		
		db.execSQL(sql);

	}
	
	/**
	 * 插入表
	 */
	public void insertRecord(String risk_type,String procetime,String appid,
			String ciperequipmentid,String serialnumber) {
		
		// 参数1 id =  id编号     自增序列
		// 参数2 risk_type = 风险报错类型
		// 参数3 procetime = 添加时间
		// 参数4 appid = appid
		// 参数5 ciperequipmentid = 设备号码
		// 参数6 serialnumber = 用户身份信息
		
		//启用加密的key和方法，把 appid ciperequipmentid serialnumber 放入参数
		if(appid != null && !"".equals(appid))
			appid =  EncryptionUtil.getSymmAlgorithmSYMSM4(context, EncryptionUtil.secretKey.getBytes(), appid);
		else
			appid = "";
		// Each of the three identifying fields is encrypted only when non-empty; null or empty is
		// stored as "" so the NOT NULL columns accept the row.
		if(ciperequipmentid != null && !"".equals(ciperequipmentid))
			ciperequipmentid =  EncryptionUtil.getSymmAlgorithmSYMSM4(context, EncryptionUtil.secretKey.getBytes(), ciperequipmentid);
		else
			ciperequipmentid = "";
		
		if(serialnumber != null && !"".equals(serialnumber))
			serialnumber =  EncryptionUtil.getSymmAlgorithmSYMSM4(context, EncryptionUtil.secretKey.getBytes(), serialnumber);
		else
			serialnumber = "";
		
		try {
			String sql = "insert into log_records(risk_type,procetime,appid,ciperequipmentid,serialnumber) "
					+ "values(?,?,?,?,?);";
			this.closeDB();
			this.db = this.getWritableDatabase();
			// String.valueOf turns a null risk_type or procetime into the text "null", so those
			// rows still satisfy NOT NULL.
			this.db.execSQL(sql, new Object[] { String.valueOf(risk_type), String.valueOf(procetime),
					String.valueOf(appid), String.valueOf(ciperequipmentid), String.valueOf(serialnumber) });
			this.closeDB();
			GetLog.ShowLog(TAG, "插入成功", "D");
			
		} catch (SQLException e) {
			// Only SQLException is caught and logged; the caller gets no sign that the row was not
			// written.
			GetLog.ShowLog("error", e.getMessage(), "D");
		}
	}

	/**
	 * 删除表
	 */
	public void deleteRecord(){
		// Removes every row but keeps the table; SQLite's AUTOINCREMENT counter is not reset, so
		// new ids continue from the old maximum.
		this.closeDB();
		String sql = "delete from log_records";
		this.db = this.getWritableDatabase();
		this.db.execSQL(sql);
		this.closeDB();
		GetLog.ShowLog(TAG, "删除成功", "D");
	}
	
	/**
	 * 查询记录类
	 * type 为查询的风险类型，按添加时间升序返回
	 * */
	
	public Cursor query(String type){
		this.closeDB();
		this.db = this.getReadableDatabase();
		// procetime is a VARCHAR, so rows are ordered by string comparison, which matches time
		// order only for fixed-width, most-significant-first strings such as yyyyMMddHHmmss.
		Cursor cursor =  this.db.rawQuery("select * from log_records where risk_type = ? order by procetime asc", new String[] { type });
		GetLog.ShowLog(TAG, "查询成功", "D");
		return cursor;
	}
	
	/**
	 * 关闭数据库
	 * */
	public void closeDB(){
		// Works when nothing has been opened yet; the helper's own close also runs each time.
		if(this.db != null){
			this.db.close();
			GetLog.ShowLog(TAG, "关闭了旧数据库", "D");
		}
		this.close();
		GetLog.ShowLog(TAG, "关闭旧数据库完毕", "D");
	}
}
