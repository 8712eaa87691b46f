/*
 * Copies a prebuilt SQLite database out of the app's assets into the app's database directory,
 * then answers queries and writes on it for provinces, cities, hospitals, departments and
 * body-part, symptom and question tables. createDataBase should run before any query. If no
 * readable file exists it copies the asset; otherwise it opens the helper once so
 * SQLiteOpenHelper's version check can run onUpgrade, which replaces the file with a fresh asset
 * copy. The static DB_PATH, set in the constructor, is shared by every file operation. The query
 * methods reach the data through getWritableDatabase, map cursor rows into beans or maps, and most
 * of them close their cursor before returning.
 */
package com.my.qukanbing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.Province;
import com.my.qukanbing.bean.ZnBean;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.LOG;
import com.my.qukanbing.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends SQLiteOpenHelper so the version check and the cached connection come from the framework,
 * while the tables come from the copied asset rather than from onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time it opens an installed file
     * whose stored version is lower. onUpgrade overwrites the file with the asset copy, so rows
     * written locally through updataHospital or insertHospitalData are lost.
     */
    private static final int DB_VERSION = 32;
    /**
     * Empty until a helper is constructed. Every path is built as DB_PATH + DB_NAME, so the value
     * must end with a slash, which the constructor appends.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "Clientdb2.db";
    /**
     * Source name inside assets. DB_NAME is the target name in the databases directory, and the
     * two happen to be equal.
     */
    private static String ASSETS_NAME = "Clientdb2.db";//数据库名称
    /**
     * Inclusive suffix range for the split asset read by copyBigDataBase: parts Clientdb2.db.101,
     * .102 and .103, three files concatenated in that order.
     */
    private static final int ASSETS_SUFFIX_BEGIN = 101;
    private static final int ASSETS_SUFFIX_END = 103;
    /**
     * Needed for the database path, the AssetManager and the Dao call in onUpgrade.
     */
    private Context context;
    /**
     * Separate read-only connection opened by openDataBase and released in close. The query
     * methods do not use it; they go through getWritableDatabase.
     */
    private SQLiteDatabase myDataBase = null;

    /**
     * No cursor factory is passed. Each construction rewrites the static DB_PATH: for a database
     * path ending in databases/Clientdb2.db, DB_PATH becomes the directory ending in databases/.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // SQLiteOpenHelper opens the database where getDatabasePath says (/data/data/<包名>/databases/ on a device)
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }


    /**
     * Intentionally empty, because the schema and data arrive by copying the asset file before the
     * helper opens it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * 版本更新删除原有数据 重新创建
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs inside getWritableDatabase while the old file is open. It makes sure the directory
        // exists, deletes the old file, creates an empty database file, and then streams the asset
        // bytes over it.
        try {
            File file = null;
            file = new File(DB_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(DB_PATH + DB_NAME);
            if (file.exists()) {
                file.delete();
            }
            // Creates the empty target file. copyDataBase then overwrites its contents; the
            // returned handle is not kept.
            SQLiteDatabase.openOrCreateDatabase(file, null);
            //接下来写将assets的数据拷贝到创建好的数据的方法，不然是个空数据库
            copyDataBase();
            // Runs only after a successful copy, and stores an empty value under firstEntry
            // through Dao's "user" instance.
            Dao.getInstance("user").save(context, "firstEntry", "");
        } catch (IOException e) {
            e.printStackTrace();
            // Error is unchecked, so it propagates out of getWritableDatabase to whichever caller
            // triggered the upgrade, usually createDataBase.
            throw new Error("版本更新数据库创建失败");
        }
    }


    /**
     * Call once before the query methods. Which branch runs depends on checkDataBase: whether the
     * file at DB_PATH + DB_NAME opens read-only without an SQLiteException.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            LOG.LogShitou("数据库已经存在");
            getWritableDatabase(); // 版本更新(onUpgrade)在此换好数据库文件，再关闭旧句柄，之后打开的都是新文件
            // Closes the helper's connection and myDataBase, so the next query method reopens
            // whatever file is now on disk.
            close();
        } else {
            //如果没有数据库则创建
            try {
                // Same steps as onUpgrade but without the firstEntry write. This branch is reached
                // when the file is missing or opening it read-only throws SQLiteException.
                File file = null;
                file = new File(DB_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(DB_PATH + DB_NAME);
                if (file.exists()) {
                    file.delete();
                }
                SQLiteDatabase.openOrCreateDatabase(file, null);
                //接下来写将assets的数据拷贝到创建好的数据的方法，不然是个空数据库
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                // Turns the IOException from the asset copy into an unchecked Error for the
                // caller.
                throw new Error("数据库创建失败");
            }
        }

    }


    /**
     * Probes by opening read-only and closing right away. The result is true only when
     * openDatabase returned a handle.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        String myPath = DB_PATH + DB_NAME;
        try {
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // Swallowed after logging, so checkDB stays null and the method reports false instead
            // of throwing.
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    public void test() {
        File file = context.getExternalCacheDir();
    }

    /**
     * Overwrites the target file with the single asset named ASSETS_NAME. FileOutputStream
     * truncates the existing file before the first write.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(ASSETS_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at end of stream. For example, a 2500-byte
        // asset is written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * 将assets中分割成多个文件的数据库依次拼接写入数据库文件.
     *
     * @throws IOException
     */
    private void copyBigDataBase() throws IOException {
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // The one output stream stays open across all parts, so each part is appended after the
        // previous one and the result is their concatenation in suffix order.
        for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
            // Open your local db as the input stream
            InputStream myInput = context.getAssets().open(ASSETS_NAME + "." + i);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Flushes after each part, before its input stream is closed.
            myOutput.flush();
            myInput.close();
        }
        // Close the streams
        myOutput.close();

    }


    /**
     * Opens a second, read-only connection on the same file and stores it in myDataBase, replacing
     * any earlier reference.
     */
    public void openDataBase() throws SQLException {
        // Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READONLY);
    }


    /**
     * Releases the read-only handle first and then lets SQLiteOpenHelper close its cached
     * connection.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * 功能：查询所有省
     *
     * @return
     */
    public List<Province> selectProvData() {
        // getWritableDatabase returns the helper's cached connection. On first use it opens the
        // file and, if the stored version is behind DB_VERSION, runs onUpgrade first.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM province ", null);
        List<Province> list = new ArrayList<>();
        Province bean = new Province();
        // Each row is mapped inside its own try, so a row that throws is logged and skipped while
        // the other rows are still returned, in table order.
        while (cur.moveToNext()) {
            try {
                bean = new Province();
                bean.setId(cur.getInt(cur.getColumnIndex("id")));
                bean.setProvinceId(cur.getString(cur.getColumnIndex("provinceID")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                list.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 功能：查询医院
     *
     * @param hospital_id
     * @return
     */
    public Hospital selectHospitalData(int hospital_id) {
        // Returns the bean of the last matching row. With no match it returns a new, unfilled
        // Hospital rather than null. Only eleven columns are mapped here; photo_url, transport and
        // status stay unset.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = (Cursor) db.rawQuery(
                "SELECT * FROM hospital Where hospital_id='" + hospital_id + "'", null);
        Hospital bean = new Hospital();
        while (cur.moveToNext()) {
            try {
                bean = new Hospital();
                bean.setHospitalId(cur.getInt(cur
                        .getColumnIndex("hospital_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setLevel(cur.getString(cur.getColumnIndex("level")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                bean.setCity(cur.getString(cur.getColumnIndex("city")));
                bean.setTown(cur.getString(cur.getColumnIndex("town")));
                bean.setLongitude(cur.getString(cur
                        .getColumnIndex("longitude")));
                bean.setLatitude(cur
                        .getString(cur.getColumnIndex("latitude")));
                bean.setHdescribe(cur.getString(cur
                        .getColumnIndex("hdescribe")));
                bean.setPhone(cur.getString(cur.getColumnIndex("phone")));
                bean.setAddress((cur.getString(cur.getColumnIndex("address"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return bean;
    }

    /**
     * 功能：查询医院
     *
     * @return
     */
    public List<Hospital> selectHospitalData() {
        // Returns every hospital row with the same eleven columns as the single-row lookup, and an
        // empty list for an empty table.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM hospital ", null);
        List<Hospital> list = new ArrayList<>();
        while (cur.moveToNext()) {
            try {
                Hospital bean = new Hospital();
                bean.setHospitalId(cur.getInt(cur
                        .getColumnIndex("hospital_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setLevel(cur.getString(cur.getColumnIndex("level")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                bean.setCity(cur.getString(cur.getColumnIndex("city")));
                bean.setTown(cur.getString(cur.getColumnIndex("town")));
                bean.setLongitude(cur.getString(cur
                        .getColumnIndex("longitude")));
                bean.setLatitude(cur
                        .getString(cur.getColumnIndex("latitude")));
                bean.setHdescribe(cur.getString(cur
                        .getColumnIndex("hdescribe")));
                bean.setPhone(cur.getString(cur.getColumnIndex("phone")));
                bean.setAddress((cur.getString(cur.getColumnIndex("address"))));
                list.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 功能：查询所有科室
     *
     * @return
     */
    public List<Department> selectDepartmentData(int hospital_id) {
        // Reads every department row and maps ten columns into Department beans, skipping any row
        // whose mapping throws.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery(
                "SELECT * FROM department",
                null);
        List<Department> list = new ArrayList<>();
        while (cur.moveToNext()) {
            try {
                Department bean = new Department();
                bean.setDepartmentId(cur.getString(cur
                        .getColumnIndex("department_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setHospitalId(cur.getInt(cur
                        .getColumnIndex("hospital_id")));
                bean.setNumDoctors(cur.getInt(cur
                        .getColumnIndex("num_doctors")));
                bean.setDdesc(cur.getString(cur.getColumnIndex("ddesc")));
                bean.setStatus(cur.getInt(cur.getColumnIndex("status")));
                bean.setCreateTime(cur.getString(cur
                        .getColumnIndex("createTime")));
                bean.setUpdateTime((cur.getString(cur
                        .getColumnIndex("updateTime"))));
                bean.setSuperdepartmentId(cur.getInt(cur.getColumnIndex("superdepartmentId")));
                bean.setOrganId(cur.getString(cur.getColumnIndex("organId")));
                list.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }


    /**
     * Returns hospital_id from the first department whose name contains the argument, or 0 when
     * nothing matches. For example, "内科" matches "心内科". A null name becomes the pattern %null% by
     * string concatenation, and % or _ inside the name act as wildcards.
     */
    public int departmentforid(String name) {
        SQLiteDatabase db = getWritableDatabase();
        int data = 0;
        Cursor c = db.query("department", new String[]{"hospital_id"}, "name like ?", new String[]{"%" + name + "%"}, null, null, null);
        if (c != null && c.moveToNext()) {
            data = c.getInt(c.getColumnIndex("hospital_id"));
        }
        return data;
    }

    /**
     * 功能：根据医院ID和科室ID查询科室
     *
     * @return
     */
    public Department selectDepartmentData(int hospital_id, int department_id) {
        // Both ids must match. The last matching row wins, and with no match a new, unfilled
        // Department is returned instead of null.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery(
                "SELECT * FROM department Where hospital_id='" + hospital_id + "' and department_id='" + department_id + "'",
                null);
        Department bean = new Department();
        while (cur.moveToNext()) {
            try {
                bean = new Department();
                bean.setDepartmentId(cur.getString(cur
                        .getColumnIndex("department_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setHospitalId(cur.getInt(cur
                        .getColumnIndex("hospital_id")));
                bean.setNumDoctors(cur.getInt(cur
                        .getColumnIndex("num_doctors")));
                bean.setDdesc(cur.getString(cur.getColumnIndex("ddesc")));
                bean.setStatus(cur.getInt(cur.getColumnIndex("status")));
                bean.setCreateTime(cur.getString(cur
                        .getColumnIndex("createTime")));
                bean.setUpdateTime((cur.getString(cur
                        .getColumnIndex("updateTime"))));
                bean.setSuperdepartmentId(cur.getInt(cur.getColumnIndex("superdepartmentId")));
                bean.setOrganId(cur.getString(cur.getColumnIndex("organId")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return bean;
    }


    /**
     * 功能：查询城市；省份ID为空或为all时按sortindex排序返回，否则返回该省城市（首项为“所有”）
     *
     * @param provinceID
     * @return
     */
    public List<City> selectCityData(String provinceID) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "";
        // Branch choice: if Utils.isNull accepts provinceID, or it equals "all" ignoring case, the
        // sorted city list is returned; any other value is treated as a father id.
        if (Utils.isNull(provinceID) || "all".equalsIgnoreCase(provinceID)) {
            // Only cities with a sortindex are returned, ordered by the stored sortindex values.
            // In this branch no "所有" entry is added.
            sql = "SELECT * FROM city where  sortindex IS NOT NULL order by sortindex asc;";
            Cursor cur = db.rawQuery(sql, null);
            List<City> list = new ArrayList<>();
            while (cur.moveToNext()) {
                try {
                    City bean = new City();
                    bean.setId(cur.getInt(cur.getColumnIndex("id")));
                    bean.setCityId(cur.getString(cur.getColumnIndex("cityID")));
                    bean.setCity(cur.getString(cur.getColumnIndex("city")));
                    bean.setFather(cur.getString(cur.getColumnIndex("father")));
                    bean.setSortindex(cur.getString(cur.getColumnIndex("sortindex")));
                    list.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cur != null) {
                cur.close();
            }
            return list;
        } else {
            // Bound as a query argument, so provinceID is compared to father as given.
            sql = "SELECT * FROM city where father=?";
            Cursor cur = db.rawQuery(sql, new String[]{provinceID});
            List<City> list = new ArrayList<>();
            // A placeholder with id 0 and the name "所有" always comes first. A province with three
            // cities therefore yields four entries, and an unknown province yields just the
            // placeholder.
            City bean = new City();
            bean.setId(0);
            bean.setCity("所有");
            list.add(bean);
            while (cur.moveToNext()) {
                try {
                    bean = new City();
                    bean.setId(cur.getInt(cur.getColumnIndex("id")));
                    bean.setCityId(cur.getString(cur.getColumnIndex("cityID")));
                    bean.setCity(cur.getString(cur.getColumnIndex("city")));
                    bean.setFather(cur.getString(cur.getColumnIndex("father")));
                    list.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cur != null) {
                cur.close();
            }
            return list;
        }
    }

    /**
     * 查找医院
     */
    public List<Hospital> findHospital(String key) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every "医院" and trims, so "协和医院" searches %协和% and matches names with or without
        // that word. An empty key gives %% and matches every row with a non-null name; a null key
        // is concatenated as %null%.
        if (key != null && !"".equals(key)) key = key.replace("医院", "").trim();
        Cursor c = db.rawQuery("SELECT * FROM hospital where name like ?", new String[]{"%" + key + "%"});
        List<Hospital> list = new ArrayList<>();
        while (c.moveToNext()) {
            try {
                Hospital bean = new Hospital();
                // Maps fourteen columns, including photo_url, transport and status, which the
                // other hospital readers leave out.
                bean.setHospitalId(c.getInt(c.getColumnIndex("hospital_id")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setLevel(c.getString(c.getColumnIndex("level")));
                bean.setProvince(c.getString(c.getColumnIndex("province")));
                bean.setCity(c.getString(c.getColumnIndex("city")));
                bean.setTown(c.getString(c.getColumnIndex("town")));
                bean.setLongitude(c.getString(c.getColumnIndex("longitude")));
                bean.setLatitude(c.getString(c.getColumnIndex("latitude")));
                bean.setHdescribe(c.getString(c.getColumnIndex("hdescribe")));
                bean.setPhone(c.getString(c.getColumnIndex("phone")));
                bean.setAddress((c.getString(c.getColumnIndex("address"))));
                bean.setPhotoUrl((c.getString(c.getColumnIndex("photo_url"))));
                bean.setTransport((c.getString(c.getColumnIndex("transport"))));
                bean.setStatus(c.getInt(c.getColumnIndex("status")));
                list.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }
        return list;
    }

    /**
     * 增加或更新单个医院数据
     *
     * @param hospital
     */
    public void updataHospital(Hospital hospital) {
        // Upsert keyed by hospital_id. An existing row is updated, otherwise a new row is
        // inserted. Example: id 12 with no row leads to an insert with hospital_id 12 added to the
        // values.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues(10);
        cv.put("name", hospital.getName());
        cv.put("level", hospital.getLevel());
        cv.put("province", hospital.getProvince());
        cv.put("city", hospital.getCity());
        cv.put("town", hospital.getTown());
        cv.put("longitude", hospital.getLongitude());
        cv.put("latitude", hospital.getLatitude());
        cv.put("hdescribe", hospital.getHdescribe());
        cv.put("phone", hospital.getPhone());
        cv.put("address", hospital.getAddress());
        cv.put("photo_url", hospital.getPhotoUrl());
        cv.put("transport", hospital.getTransport());
        cv.put("status", hospital.getStatus());

        // All columns are queried only to test whether a row with this id exists; the cursor's
        // contents are never read.
        Cursor c = db.query("hospital", null, "hospital_id = ?", new String[]{String.valueOf(hospital.getHospitalId())}, null, null, null);
        if (c.moveToNext()) {
            db.update("hospital", cv, "hospital_id = ?", new String[]{String.valueOf(hospital.getHospitalId())});
        } else {
            // hospital_id is added only for the insert, so the update branch never rewrites the
            // key.
            cv.put("hospital_id", hospital.getHospitalId());
            db.insert("hospital", null, cv);
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * 清空医院表并批量插入医院数据
     *
     * @param hospitallist
     */
    public void insertHospitalData(List<Hospital> hospitallist) {
        // A null or empty list returns before anything is touched, so the existing hospital rows
        // remain.
        if (hospitallist != null && hospitallist.size() > 0) {
            SQLiteDatabase db = getWritableDatabase();
            // The delete and all inserts commit together only if setTransactionSuccessful is
            // reached. An exception thrown in the loop skips it, so endTransaction rolls back and
            // the old rows remain. SQLiteDatabase.insert reports a failed row by returning -1
            // rather than throwing, so such a row does not roll back the batch.
            db.beginTransaction();
            try {
                String delSql = "delete from hospital;";
                db.execSQL(delSql);
                for (Hospital hospital : hospitallist) {
                    ContentValues cv = new ContentValues(10);
                    cv.put("name", hospital.getName());
                    cv.put("level", hospital.getLevel());
                    cv.put("province", hospital.getProvince());
                    cv.put("city", hospital.getCity());
                    cv.put("town", hospital.getTown());
                    cv.put("longitude", hospital.getLongitude());
                    cv.put("latitude", hospital.getLatitude());
                    cv.put("hdescribe", hospital.getHdescribe());
                    cv.put("phone", hospital.getPhone());
                    cv.put("address", hospital.getAddress());
                    cv.put("photo_url", hospital.getPhotoUrl());
                    cv.put("transport", hospital.getTransport());
                    cv.put("status", hospital.getStatus());
                    cv.put("hospital_id", hospital.getHospitalId());
                    db.insert("hospital", null, cv);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {

            }
            db.endTransaction();
        }
    }

    /**
     * 查找部位
     *
     * @param tabName
     * @param id
     * @return
     */
    public List<Map<String, Object>> loadParts(String tabName, String id) {
        // tabName selects the table, and rows are matched on its id column. Returns null rather
        // than an empty list when nothing matches; each map holds bodyparts as a String and
        // parts_id as an int.
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[]{"_id", "bodyparts", "parts_id"};
        Cursor c = db.query(tabName, columns, "id = ? ", new String[]{id}, null, null, null);
        List<Map<String, Object>> data = null;
        if (c != null && c.moveToNext()) {
            data = new ArrayList<>();
            do {
                Map<String, Object> map = new HashMap<>();
                map.put("bodyparts", c.getString(c.getColumnIndex("bodyparts")));
                map.put("parts_id", c.getInt(c.getColumnIndex("parts_id")));
                data.add(map);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * 查找症状
     *
     * @param tabName
     * @param symptom_id
     * @return
     */
    public List<Map<String, Object>> loadSymptom(String tabName, int symptom_id) {
        // The int id is passed as its string form. Returns null when no row matches; each map
        // holds the symptom and symptom_question strings.
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[]{"_id", "symptom", "symptom_question"};
        Cursor c = db.query(tabName, columns, "symptom_id = ? ", new String[]{symptom_id + ""}, null, null, null);
        List<Map<String, Object>> data = null;
        if (c != null && c.moveToNext()) {
            data = new ArrayList<>();
            do {
                Map<String, Object> map = new HashMap<>();
                map.put("symptom", c.getString(c.getColumnIndex("symptom")));
                map.put("symptom_question", c.getString(c.getColumnIndex("symptom_question")));
                data.add(map);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * 查找问题
     *
     * @param tabName
     * @param quest
     * @return
     */
    public ZnBean loadQuestion(String tabName, String quest) {
        // quest must be non-null, because replace is called on it. ASCII and full-width question
        // marks are removed and the text is trimmed and wrapped in %, so "头痛吗？" searches %头痛吗%.
        SQLiteDatabase db = getWritableDatabase();
        quest = "%" + quest.replace("?", "").replace("？", "").trim() + "%";
        String[] columns = new String[]{"_id", "question", "yes", "yes_result", "no", "no_result"};
        ZnBean data = null;
        Cursor c = db.query(tabName, columns, "question like ?", new String[]{quest}, null, null, null);
        // Only the first matching row fills the ZnBean, and yes is trimmed. With no match the
        // method returns null.
        if (c != null && c.moveToNext() && c.getCount() > 0) {
            data = new ZnBean();
            data.setQuestion(c.getString(c.getColumnIndex("question")));
            data.setYes(c.getString(c.getColumnIndex("yes")).trim());
            data.setYes_rusult(c.getString(c.getColumnIndex("yes_result")));
            data.setNo(c.getString(c.getColumnIndex("no")));
            data.setNo_rusult(c.getString(c.getColumnIndex("no_result")));
        }
        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * 功能：根据城市名称查询城市代码
     *
     * @param cityName
     * @return
     */
    public String cityCodeByName(String cityName) {
        // Substring match on the city name. The loop keeps overwriting cityCode, so the last
        // matching row's trimmed cityID wins. The result is null when nothing matches, and a row
        // whose cityID throws is ignored.
        SQLiteDatabase db = getWritableDatabase();
        String cityCode = null;
        String[] ss = {"id", "cityID"};
        Cursor c = db.rawQuery("SELECT * FROM city where city like ?", new String[]{"%" + cityName + "%"});
        while (c.moveToNext()) {
            try {
                cityCode = c.getString(c.getColumnIndex("cityID")).trim();
            } catch (Exception e) {
            }
        }
        if (c != null) {
            c.close();
        }
        return cityCode;
    }

    /**
     * 功能：根据城市代码查询城市名称
     *
     * @param cityCode
     * @return
     */
    public String cityNameByCode(String cityCode) {
        // Reverse lookup using a substring match on cityID, so a partial code can match several
        // cities. The last matching row's trimmed name is returned, or null when nothing matches.
        SQLiteDatabase db = getWritableDatabase();
        String cityName = null;
        String[] ss = {"id", "city"};
        Cursor c = db.rawQuery("SELECT * FROM city where cityID like ?", new String[]{"%" + cityCode + "%"});
        while (c.moveToNext()) {
            try {
                cityName = c.getString(c.getColumnIndex("city")).trim();
            } catch (Exception e) {
            }
        }
        if (c != null) {
            c.close();
        }
        return cityName;
    }
}
