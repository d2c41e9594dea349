/*
 * Lazily created wrapper around one Gson, reached through getInstance, that parses JSON into a
 * given Type or Class and serializes objects back.
 */
package com.robot.appa.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

class GsonHelper {
    private val gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .create()

    fun <T> fromJson(json: String, typeOf: Type): T {
        return gson.fromJson(json, typeOf)
    }

    fun <T> fromJson(data: String, clazz: Class<T>): T {
        return gson.fromJson(data, clazz)
    }

    fun <T> toJson(bean: T): String {
        return gson.toJson(bean)
    }

    companion object {
        private var instance: GsonHelper? = null

        fun getInstance(): GsonHelper {
            return instance ?: synchronized(this) {
                instance ?: GsonHelper().also { instance = it }
            }
        }
    }
}
