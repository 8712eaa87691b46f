/*
 * Keeps seven on/off page flags in one int array so a main-screen fragment can record events such
 * as focus, login, logout, a new message or a change of city, insured place or hospital. Each
 * setter writes 1 into its slot and each is-method reports whether that slot is 1. closePageflag
 * writes 0 back to one slot or to all of them.
 */
package com.my.qukanbing.main;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class BasicMainFragment extends Fragment{

	//0: focus in
	//1: logined
	//2: logout
	//3: new message
	//4: changeCity
	//5: insuredPlace
	//6: changeHospital
	public int[] pageflag = new int[7];
	public void focusIn()
	{
		pageflag[0] = 1;
	}
	public void logined()
	{
		pageflag[1] = 1;
	}
	public boolean isLogined()
	{
		if(pageflag[1] == 1)
			return true;
		else
			return false;
	}
	public void logout()
	{
		pageflag[2] = 1;
	}
	public boolean isLogout()
	{
		if(pageflag[2] == 1)
			return true;
		else
			return false;
	}
	public void newmessage()
	{
		pageflag[3] = 1;
	}
	public boolean isNewmessage()
	{
		if(pageflag[3] == 1)
			return true;
		else
			return false;
	}
	public void changeCity()
	{
		pageflag[4] = 1;
	}
	public boolean isChangeCity()
	{
		if(pageflag[4] == 1)
			return true;
		else
			return false;
	}
	public void changeInsuredplace()
	{
		pageflag[5] = 1;
	}
	public boolean isChangeInsuredplace()
	{
		if(pageflag[5] == 1)
			return true;
		else
			return false;
	}
	public void changeHospital()
	{
		pageflag[6] = 1;
	}
	public boolean isChangeHospital()
	{
		if(pageflag[6] == 1)
			return true;
		else
			return false;
	}
	
	public void closePageflag()
	{
		for(int i=0; i<pageflag.length; i++)
		{
			pageflag[i] = 0;
		}
	}
	/**
	 * The index is not checked, so a value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public void closePageflag(int pageflag_index)
	{
		pageflag[pageflag_index] = 0;
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
