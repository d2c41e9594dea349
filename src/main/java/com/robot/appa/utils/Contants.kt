/*
 * Shared constants: MQTT and HTTP endpoints, input validation regexes, and SharedPreferences file
 * and key names.
 */
package com.robot.appa.utils

const val WX_APPID = "YOUR_WX_APPID"

const val MQTT_SERVICE_HOST = "iot-dev.service.example"
const val MQTT_SERVICE_DEV_HOST = "iot-dev.service.example"
const val MQTT_SERVIVE_PORT = 28883

const val HTTP_SERVICE_HOST = "https://api.service.example/"
const val HTTP_SERVICE_DEV_HOST = "https://api-dev.service.example/"

const val HTTP_REGISTER_PROTOCOL = "https://docs.service.example/agreements/agreement_privacy_policy.html"

/**
 * Exactly 11 digits: one listed three-digit prefix, then eight more.
 */
const val REGEX_MOBILE_SIMPLE = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[2567])|(17[01235-8])|(18[0-9])|(19[189]))\\d{8}$"
/**
 * Six to twenty ASCII letters or digits.
 */
const val REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$"
/**
 * One to twenty CJK ideographs, ASCII letters or digits.
 */
const val REGEX_NAME = "^[\\u4E00-\\u9FA5a-zA-Z0-9]{1,20}$"

const val SP_DEFAULT_FILE = "shared_data"
const val SP_WX_AUTH = "wx_auth"
const val SP_OPENID_KEY = "wx_openid"
const val SP_TOKEN_KEY = "auth_token"
const val SP_PHONE_KEY = "user_phone"
const val SP_PASSWORD_KEY = "user_psssword"
