/*
 * Stand-in for the Vivo channel (union) SDK handler (a vendor sign-in service, not rebuilt): see
 * NoSignInHandler; it signs nobody in.
 */
package com.easy.union.platform.handler;

import com.selvinor.easy.union.info.UnionInfo;

public class VivoHandler extends NoSignInHandler {

    public VivoHandler(UnionInfo unionInfo) {
        super(unionInfo);
    }
}
