/* Stand-in for the Suning pay SDK's interface to the app: opens a WeChat mini program, answers whether WeChat took it. */
package com.suning.aggregate.paysdk.interfaces;

public interface SNFPayInterface {
    boolean launchWXMiniProgram(String userName, String path);
}
