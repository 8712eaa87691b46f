/*
 * Spinner adapter specializing AbstractSpinerAdapter for String items; it adds only a constructor.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}	

}
