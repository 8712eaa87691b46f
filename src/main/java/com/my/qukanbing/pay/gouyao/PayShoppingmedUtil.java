/*
 * Declares a payment helper that adds nothing to the inherited `PayUtil` behaviour.
 */
package com.my.qukanbing.pay.gouyao;

import com.my.qukanbing.pay.PayUtil;

public class PayShoppingmedUtil extends PayUtil {
}
