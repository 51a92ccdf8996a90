/*
 * Stand-in for the Oppo channel (union) SDK handler (a vendor sign-in service, not rebuilt): see
 * NoSignInHandler; it signs nobody in.
 */
package com.easy.union.platform.handler;

import com.selvinor.easy.union.info.UnionInfo;

public class OppoHandler extends NoSignInHandler {

    public OppoHandler(UnionInfo unionInfo) {
        super(unionInfo);
    }
}
