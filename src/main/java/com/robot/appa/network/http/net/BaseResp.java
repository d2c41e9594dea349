/*
 * Holds one server response as parsed by Gson: the payload under "data", plus "message", "status"
 * and "error_message", and two fields filled on the client for the load state and a caught error.
 */
package com.robot.appa.network.http.net;

import com.google.gson.annotations.SerializedName;

public final class BaseResp<T> {

    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public int status;
    @SerializedName("error_message")
    public String errorMsg;
    /**
     * No SerializedName here, so Gson matches this by its field name.
     */
    public DataState dataState;
    /**
     * transient keeps Gson from reading or writing this field.
     */
    public transient Throwable error;


    public BaseResp() {
        super();
        // -1 marks a status the server did not send; a body without "status" leaves it at -1.
        this.status = -1;
    }

    public final T getData() {
        return data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final DataState getDataState() {
        return this.dataState;
    }

    public final void setDataState(DataState dataState) {
        this.dataState = dataState;
    }

    public final Throwable getError() {
        return this.error;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

}
