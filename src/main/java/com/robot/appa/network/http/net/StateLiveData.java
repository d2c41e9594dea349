/*
 * A SingleLiveData that carries whole BaseResp wrappers, so observers get the data with its state.
 */
package com.robot.appa.network.http.net;

import com.robot.appa.common.support.SingleLiveData;

public final class StateLiveData<DATA> extends SingleLiveData<BaseResp<DATA>> {

}
