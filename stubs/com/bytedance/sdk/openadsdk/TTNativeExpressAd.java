/*
 * Stand-in for a type of the Pangle ad SDK (com.bytedance.sdk.openadsdk) that the ydtx listeners
 * name. It carries nothing.
 */
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
