/*
 * Subclass of the push SDK's service with no overrides, so it runs unchanged.
 */
package com.robot.appa.notices.push

import com.igexin.sdk.PushService

class NoticePushService : PushService() {

}
