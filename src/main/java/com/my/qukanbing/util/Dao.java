/*
 * Wraps SharedPreferences. Every read and write goes to the file named by the static listKey, and
 * each returns a default or false instead of throwing when the context is null or the call fails.
 * getInstance keeps one shared instance, but the constructor writes the static listKey, so the
 * latest getInstance call with a new key picks the file for every existing reference. For example,
 * holding getInstance("user") and then calling getInstance("showCity") sends later writes through
 * the first reference to showCity. The static clearAll wipes a fixed set of files plus whichever
 * listKey is current.
 */
package com.my.qukanbing.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONObject;

public class Dao {
    private static Dao dao;
    public static String cfgKey="cfg";
    public static String guideKey="guidecfg";
    public static String listKey="lcm.save";
    /**
     * this.listKey refers to the static field, so building an instance switches the file for all
     * callers, not just this one.
     */
    private Dao(String key){
        this.listKey=key;
    }
    /**
     * Creates a new instance only when none exists or the key differs from the current listKey.
     * Asking again for the current key returns the same object.
     */
    public static Dao getInstance(String key) {
        if (dao == null) {
            dao = new Dao(key);
        } else if(key.equals(listKey)){
        }else{
            dao = new Dao(key);
        }
        return dao;
    }
    /**
     * Clears each file with commit(), which writes synchronously. Returns true only if every clear
     * ran without an exception; a null context returns false and clears nothing.
     */
    public static boolean clearAll(Context c) {
        boolean b = false;
        if (c != null) {
            try {

                // listKey here is whichever file the last getInstance call selected, not a fixed
                // name.
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences(cfgKey,
                        Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences(guideKey,
                        Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences("appcbd",
                        Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences("showCity", Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences("hospital", Context.MODE_PRIVATE);
                save.edit().clear().commit();
                save = c.getSharedPreferences("hospital", Context.MODE_PRIVATE);
                save.edit().clear().commit();

                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * 保存String数据到sharedPreferences
     */
    public boolean save(Context c, String key, String v) {
        // Returns true when commit ran without an exception; the boolean that commit() itself
        // returns is not checked. The other save overloads follow the same pattern for other value
        // types.
        boolean b = false;
        if (c != null) {
            try {
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                editor.putString(key, v);
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * 保存boolean到对应的key 当中
     */
    public boolean save(Context c, String key, boolean v) {
        boolean b = false;
        if (c != null) {
            try {
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                editor.putBoolean(key, v);
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * 保存int到对应的key当中
     */
    public boolean save(Context c, String key, int v) {
        boolean b = false;
        if (c != null) {
            try {
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                editor.putInt(key, v);
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * 保存long到对应的key当中
     */
    public boolean save(Context c, String key, long v) {
        boolean b = false;
        if (c != null) {
            try {
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                editor.putLong(key, v);
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * 保存Map
     *
     * @param key  数据key
     * @param temp map对应的数据
     */
    public boolean save(Context c, String key, Map temp) {
        boolean b = false;
        if (c != null) {
            try {
                SharedPreferences save = c.getSharedPreferences(listKey,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                // The map is stored as a JSON string built by switchsave, so getData or getString
                // read it back as text, not as a map.
                editor.putString(key, switchsave(temp));
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    public String switchsave(Map data) {
        // JSONObject takes the map's entries as its members, and toString gives compact JSON text.
        JSONObject jsonObject = new JSONObject(data);// 先将map对象转换成json串

        return jsonObject.toString();// 返回保存好的json串信息
    }

    /**
     * 获取对应key的字符串信息
     */
    public String getData(Context context, String key) {
        // A missing key and a null context both return an empty string. getString behaves the same
        // way.
        String temp = "";
        if (context == null) {
            return temp;
        } else {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                temp = shared.getString(key, "");
                if (temp.equals("")) {
                    temp = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }
    public String getString(Context context, String key) {
        String temp = "";
        if (context == null) {
            return temp;
        } else {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                temp = shared.getString(key, "");
                if (temp.equals("")) {
                    temp = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public boolean getBoolean(Context context, String key) {
        // Returns false when the key is absent, the context is null or the read fails.
        boolean temp = false;
        if (context == null) {
            return temp;
        } else {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                temp = shared.getBoolean(key, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public long getLong(Context context, String key) {
        // Returns -1 for an absent key, a null context or a failure, so a stored -1 looks the same
        // as no value. getInt uses the same default.
        long temp = -1;
        if (context == null) {
            return temp;
        } else {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                temp = shared.getLong(key, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public int getInt(Context context, String key) {
        int temp = -1;
        if (context == null) {
            return temp;
        } else {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                temp = shared.getInt(key, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * 清空所有的数据
     */
    public boolean delAll(Context context) {
        // Clears only the current listKey file, unlike the static clearAll.
        boolean b = false;
        if (context != null) {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.clear();
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 清空对应key的数据
     */
    public boolean del(Context context, String key) {
        // Removes one key from the current file. Returns true even when the key was absent.
        boolean b = false;
        if (context != null) {
            try {
                SharedPreferences shared = context.getSharedPreferences(
                        listKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.remove(key);
                editor.commit();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

}
