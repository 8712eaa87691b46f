/*
 * Callback that hands a network response back wrapped in one NetResultVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

public interface ResultForShieldInterface
{
	void callback(NetResultVo netVo);
}
