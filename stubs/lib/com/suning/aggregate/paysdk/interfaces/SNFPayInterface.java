/* Stand-in for the Suning pay SDK's interface that the app implements: opens a WeChat mini program. */
package com.suning.aggregate.paysdk.interfaces;

public interface SNFPayInterface {
    /** Answers whether WeChat took the request. */
    boolean launchWXMiniProgram(String userName, String path);
}
