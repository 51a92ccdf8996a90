package com.app.common.api.response

/** The answer of update/check (AppUpdateService): the newest version when one is offered. */
class UpdateCheckResponse : BaseResponse<UpdateCheckResponse.Info>() {

    class Info {
        var verName: String = ""
        var beginDate: String = ""
        /** The change notes, as HTML. */
        var desc: String = ""
        var url: String = ""
        /** The update cannot be put off. */
        var must: Boolean = false
    }
}
