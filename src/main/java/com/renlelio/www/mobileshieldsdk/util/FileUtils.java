/*
 * Declares a class with no fields or methods.
 */
package com.renlelio.www.mobileshieldsdk.util;

public class FileUtils {
}
