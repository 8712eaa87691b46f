/*
 * Four fixed values tag a scan request's origin, NONE meaning no particular source.
 */
package com.my.qukanbing.zxing.decode;

/**
 * 扫码来源
 */
public enum IntentSource {
	NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
