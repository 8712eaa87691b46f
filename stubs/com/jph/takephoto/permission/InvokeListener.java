// Stand-in for the jph TakePhoto library's InvokeListener (the app only implements it).
package com.jph.takephoto.permission;

public interface InvokeListener {
}
