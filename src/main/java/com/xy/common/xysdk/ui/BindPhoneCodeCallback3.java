/*
 * Handles the result of a code check: on success it repeats the mobile code request with the
 * values held by its BindPhoneCallback4 owner, plus the given verify id and the entered code; on
 * failure it only reports failure to the owner's callback.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.data.XY2BindPhone;

    class BindPhoneCodeCallback3 implements XY2CodeCallback {
        final BindPhoneCallback4 owner;
        final XY2BindPhone phone;

        BindPhoneCodeCallback3(BindPhoneCallback4 owner, XY2BindPhone phone) {
            this.owner = owner;
            this.phone = phone;
        }

        @Override
        public void success(String verifyCode) {
            // The verify id is the only value taken from the phone object; every other argument is
            // read from the owner when success runs.
            owner.activity.sendMobileCode(owner.account,
                    owner.phone,
                    owner.codeType,
                    phone.verifyId,
                    verifyCode,
                    owner.password,
                    owner.code, owner.callback);
        }

        @Override
        public void fail() {
            owner.callback.fail();
        }
    }
