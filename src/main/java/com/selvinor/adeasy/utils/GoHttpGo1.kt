package com.selvinor.adeasy.utils

import com.selvinor.adeasy.msg.response.BaseResponse

/**
 * 空的网络结果回调
 */
val GO = fun(response: BaseResponse<*>) {
}
