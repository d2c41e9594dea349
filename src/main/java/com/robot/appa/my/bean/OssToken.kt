/*
 * Gson-mapped object-storage upload settings: bucket, path prefix, endpoint, expiry and status.
 * The key pair, security token and endpoint may be null, so callers must check them before use.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class OssToken(


    @SerializedName("access_key_id")
    val accessKeyId: String?,
    @SerializedName("access_key_secret")
    val accessKeySecret: String?,
    @SerializedName("bucket_name")
    val bucketName: String,// bucket
    @SerializedName("expiration")
    val expiration: String,// 过期时间
    @SerializedName("file_path_pre")
    val filePathPre: String,// 文件路径
    @SerializedName("oss_endpoint")
    val ossEndpoint: String?,// 上传域名
    @SerializedName("phone_no")
    val phoneNo: String,// 手机号码
    @SerializedName("security_token")
    val securityToken: String?,
    @SerializedName("status")
    val status: Int// 状态
)
