/*
 * Checked exception that carries only the message text passed to its constructor.
 */
package com.renlelio.base.se;

public class SEHelperException extends Exception 
{
	private static final long serialVersionUID = -1386789739602881269L;


public	SEHelperException(String strExceptionInfo)
 {
  super(strExceptionInfo);
 }
}
