/*
 * A verification callback that ignores both success and failure; DynamicPswCallback passes it to
 * showCode for its follow-up checks.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2CodeCallback;

class EmptyCodeCallback implements XY2CodeCallback {
   final DynamicPswCallback parent;

   EmptyCodeCallback(DynamicPswCallback callback) {
      parent = callback;
   }

   @Override
   public void fail() {
   }

   @Override
   public void success(String code) {
   }
}
