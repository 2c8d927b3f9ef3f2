/* Stand-in for the Suning pay SDK's config (not served): the app's door to WeChat mini programs. */
package com.suning.aggregate.paysdk;

import com.suning.aggregate.paysdk.interfaces.SNFPayInterface;

public class SNFPayConfig {
    final SNFPayInterface mPayInterface;

    private SNFPayConfig(SNFPayInterface payInterface) {
        mPayInterface = payInterface;
    }

    public static class Builder {
        private SNFPayInterface mPayInterface;

        public Builder setSnfPayInterface(SNFPayInterface payInterface) {
            mPayInterface = payInterface;
            return this;
        }

        public SNFPayConfig build() {
            return new SNFPayConfig(mPayInterface);
        }
    }
}
