/*
 * Configuration source supplying the signing server value and the business code, both as strings.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

public interface MobileShieldConfig
{
	String getSignedServer();

	String getBusinessCode();
}
