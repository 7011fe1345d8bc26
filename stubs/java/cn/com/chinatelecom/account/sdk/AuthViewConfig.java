// Stands in for AuthViewConfig of the China Telecom one-click sign-in SDK: the auth page views,
// taken and not used, since the stand-in shows no page.
package cn.com.chinatelecom.account.sdk;

import cn.com.chinatelecom.account.sdk.inter.OnViewClickListener;

import java.util.List;

/**
 * Each setter ignores its arguments and build returns an empty config, so a click listener set
 * here is never called, whereas the SDK's builder keeps all of these for its page.
 */
public final class AuthViewConfig {

    public static final class Builder {

        public Builder setNavParentView(int id, int color) {
            return this;
        }

        public Builder setNavGoBackView(int id, int drawable) {
            return this;
        }

        public Builder setNavTitleView(int id, String text, int color, int size) {
            return this;
        }

        public Builder setDesinNumberView(int id, int color, int size, int top) {
            return this;
        }

        public Builder setLoginParentView(int id, int background, int radius, int width, int height, int top) {
            return this;
        }

        public Builder setLoginBtnView(int id, String text, int color, int size) {
            return this;
        }

        public Builder setLoginLoadingView(int id, int drawable) {
            return this;
        }

        public Builder setOtherLoginView(int id, int top, String text, int color, int size, boolean hidden) {
            return this;
        }

        public Builder setPrivacyParentView(int id, int bottom) {
            return this;
        }

        public Builder setPrivacyTextView(int id, CharSequence text) {
            return this;
        }

        public Builder setPrivacyGoBackResId(int id, int drawable) {
            return this;
        }

        public Builder setViewClickListener(List<Integer> ids, OnViewClickListener listener) {
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
