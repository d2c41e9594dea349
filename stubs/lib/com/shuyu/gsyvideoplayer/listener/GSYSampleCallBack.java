// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this app; not the library.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
}
