/* Stand-in for the Suning pay SDK's config (not served). */
package com.suning.aggregate.paysdk;

import com.suning.aggregate.paysdk.interfaces.SNFPayInterface;

public class SNFPayConfig {
    SNFPayInterface mPayInterface;

    public static class Builder {
        private final SNFPayConfig mConfig = new SNFPayConfig();

        public Builder setSnfPayInterface(SNFPayInterface payInterface) {
            mConfig.mPayInterface = payInterface;
            return this;
        }

        public SNFPayConfig build() {
            return mConfig;
        }
    }
}
