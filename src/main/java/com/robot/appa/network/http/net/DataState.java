/*
 * Lists the stages a request's data can be in, as held in BaseResp.dataState.
 */
package com.robot.appa.network.http.net;

public enum DataState {

    STATE_CREATE,

    STATE_LOADING,

    STATE_SUCCESS,

    STATE_COMPLETED,

    STATE_EMPTY,

    STATE_FAILED,

    STATE_ERROR,

    STATE_UNKNOWN;

    DataState() {
    }
}
