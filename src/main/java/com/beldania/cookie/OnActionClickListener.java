/*
 * A callback with no arguments and no result, run when an action is clicked.
 */
package com.beldania.cookie;

public interface OnActionClickListener {
    void onClick();
}
