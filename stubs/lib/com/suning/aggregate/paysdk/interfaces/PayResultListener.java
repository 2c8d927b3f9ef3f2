/* Stand-in for the Suning pay SDK's result listener. */
package com.suning.aggregate.paysdk.interfaces;

public interface PayResultListener {
    void success();

    void fail(String message);
}
