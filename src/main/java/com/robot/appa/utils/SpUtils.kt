/*
 * Thin SharedPreferences layer: put and get pick the typed editor method or getter from the
 * runtime type of the value passed, two overloads default to SP_DEFAULT_FILE, and remove, clear,
 * contains and getAll act on a named file. Every write here uses apply, so the change is visible
 * in memory at once while the disk write happens asynchronously.
 */
package com.robot.appa.utils

import android.content.Context

object SpUtils {


    /**
     * Unsupported types, such as a Double, are stored as their toString text; e.g. 1.5 becomes the
     * string "1.5", which get can read back only when given a String default.
     */
    fun put(context: Context, spFileName: String, key: String, defaultObject: Any) {
        val sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (defaultObject) {
            is String -> {
                editor.putString(key, defaultObject)
            }
            is Int -> {
                editor.putInt(key, defaultObject)
            }
            is Boolean -> {
                editor.putBoolean(key, defaultObject)
            }
            is Float -> {
                editor.putFloat(key, defaultObject)
            }
            is Long -> {
                editor.putLong(key, defaultObject)
            }
            else -> {
                editor.putString(key, defaultObject.toString())
            }
        }
        editor.apply()
    }

    fun put(context: Context, key: String, defaultObject: Any) {
        put(context, SP_DEFAULT_FILE, key, defaultObject)
    }

    operator fun get(context: Context, key: String, defaultObject: Any): Any? {
        return get(context, SP_DEFAULT_FILE, key, defaultObject)
    }

    /**
     * The default's type decides which getter runs, so it must match how the key was stored, since
     * SharedPreferences throws ClassCastException on a mismatch; any other default type returns
     * null.
     */
    operator fun get(context: Context, spName: String, key: String, defaultObject: Any): Any? {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return when (defaultObject) {
            is String -> {
                sp.getString(key, defaultObject)
            }
            is Int -> {
                sp.getInt(key, defaultObject)
            }
            is Boolean -> {
                sp.getBoolean(key, defaultObject)
            }
            is Float -> {
                sp.getFloat(key, defaultObject)
            }
            is Long -> {
                sp.getLong(key, defaultObject)
            }
            else -> null
        }
    }

    fun remove(context: Context, spFileName: String, key: String) {
        val sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(key)
        editor.apply()
    }

    fun clear(context: Context, spFileName: String) {
        val sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        editor.apply()
    }

    fun contains(context: Context, spFileName: String, key: String): Boolean {
        val sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        return sp.contains(key)
    }

    /**
     * Returns every key in the named file together with its stored value.
     */
    fun getAll(context: Context, spName: String): Map<String, *> {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.all
    }
}
