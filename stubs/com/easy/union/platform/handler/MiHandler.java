/*
 * Stand-in for the Mi channel (union) SDK handler (a vendor sign-in service, not rebuilt): see
 * NoSignInHandler; it signs nobody in.
 */
package com.easy.union.platform.handler;

import com.selvinor.easy.union.info.UnionInfo;

public class MiHandler extends NoSignInHandler {

    public MiHandler(UnionInfo unionInfo) {
        super(unionInfo);
    }
}
