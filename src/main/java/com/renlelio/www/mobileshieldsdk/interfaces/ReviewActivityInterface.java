/*
 * Callback invoked when the review screen finishes; it passes no arguments.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

//复核页面回调接口
public interface ReviewActivityInterface
{
	void reviewActivityCallBack();
}
