/*
 * Empty subclass; all its behavior is inherited unchanged from AbsWXCallbackActivity.
 */
package uni.app.UNIC15DD90.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
