/*
 * Checks that WeChat can start each callback activity by component name and that the activity
 * finishes at once. To pass, the manifest must declare the activity exported and resolvable, and
 * creating the activity must leave it finishing.
 */
package uni.app.UNIC15DD90.wxapi

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXCallbackActivityTest {
  // Starts the activity as WeChat does: by component name, with its response as an extra.
  private fun startsAndFinishes(activity: Class<out Activity>) {
    val intent = Intent().setComponent(ComponentName("uni.app.UNIC15DD90", activity.name))
      .putExtra("_wxapi_baseresp_errcode", 0)
    // resolveActivity returns null when the manifest does not declare the component, and the !!
    // below then fails the test.
    val declared = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
    assertTrue(declared!!.activityInfo.exported)
    // setup() takes the activity through create, start and resume before isFinishing is checked.
    assertTrue(Robolectric.buildActivity(activity, intent).setup().get().isFinishing)
  }

  @Test
  fun loginCallbackFinishes() = startsAndFinishes(WXEntryActivity::class.java)

  @Test
  fun payCallbackFinishes() = startsAndFinishes(WXPayEntryActivity::class.java)
}
