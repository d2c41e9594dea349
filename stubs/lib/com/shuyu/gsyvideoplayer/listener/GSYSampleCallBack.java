// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the library.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
}
