package com.app.union.core

/**
 * What a channel's login hands to UnionListener.onLoginSuccess.
 */
class LoginInfo
