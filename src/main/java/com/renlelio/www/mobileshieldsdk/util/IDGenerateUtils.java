package com.renlelio.www.mobileshieldsdk.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 代码中创建的控件的 id 生成（与 aapt 生成的 id 不冲突）
 */
public class IDGenerateUtils {

	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	public static int generateViewId() {
		for (;;) {
			final int result = sNextGeneratedId.get();
			// aapt 生成的 id 形如 0x7f...，此处只用 0x00FFFFFF 以内的值
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) {
				newValue = 1;
			}
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}
}
