/*
 * Picks how a scan result is handled. It first parses the raw zxing Result with ResultParser, then
 * switches on the parsed type. URI results get a URIResultHandler, which receives only the parsed
 * result. Every other type gets a DefaultResultHandler, which also keeps the raw result.
 */
package com.my.qukanbing.zxing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.my.qukanbing.ui.saoyisao.SaoyisaoActivity;

/**
 * 分析结果处理工厂
 *
 */
public final class ResultHandlerFactory {

	/**
	 * The private constructor keeps this static-only factory from being instantiated.
	 */
	private ResultHandlerFactory() {
	}

	public static ResultHandler makeResultHandler(SaoyisaoActivity activity, Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		switch (result.getType()) {
            // 超链接
	        case URI: {
	          return new URIResultHandler(activity, result);
	        }
	        default: {
	          return new DefaultResultHandler(activity, result, rawResult);
	        }
		}
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}
}
