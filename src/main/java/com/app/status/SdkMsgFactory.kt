/*
 * Listens in the sys.sdk namespace and branches on the event name; onInitSuccess matches a branch
 * with no action.
 */
package com.app.status

import adevent.AdEventMessage as Message
import adevent.AdEventListener as MsgFactory

class SdkMsgFactory:MsgFactory(){
    override fun onReceive(message: Message) {
        when(message.getEventName()){
            "onInitSuccess" ->{

            }
        }
    }

    override fun onGetNameSpace(): String {
        return "sys.sdk"
    }
}
