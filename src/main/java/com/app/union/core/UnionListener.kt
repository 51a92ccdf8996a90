/*
 * Callbacks for init and login results, each a no-op by default so implementers override only the
 * ones they need.
 */
package com.app.union.core

interface UnionListener {
    /**
     * 初始成功回调
     */
    fun onInitSuccess(obj: Any?) = Unit

    /**
     * 初始失败回调
     */
    fun onInitFail(msg: String?) = Unit

    /**
     * 登录成功回调
     */
    fun onLoginSuccess(info: LoginInfo) = Unit

    /**
     * 登录失败回调
     */
    fun onLoginFail() = Unit

    /**
     * 登录被取消回调
     */
    fun onLoginCancel() = Unit
}
