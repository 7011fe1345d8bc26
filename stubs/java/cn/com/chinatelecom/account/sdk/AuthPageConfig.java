// Stands in for AuthPageConfig of the China Telecom one-click sign-in SDK: the auth page layout,
// taken and not used, since the stand-in shows no page.
package cn.com.chinatelecom.account.sdk;

/**
 * Each setter ignores its arguments and build returns an empty config, whereas the SDK's builder
 * keeps these layout ids, sizes and transitions for its auth page.
 */
public final class AuthPageConfig {

    public static final class Builder {

        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int goBackId, int numberId, int brandId, int loginBtnId,
                                              int loadingId, int loginTextId, int otherLoginId,
                                              int privacyCheckboxId, int privacyTextId) {
            return this;
        }

        public Builder setMiniAuthActivityStyle(int width, int height, int gravity) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int goBackId, int progressId, int webViewId) {
            return this;
        }

        public Builder setStartActivityTransition(int enterAnim, int exitAnim) {
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
