// Stand-in for the app script runtime's Android host, which no registry serves: only the members
// this project calls.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import android.os.Handler
import android.os.Looper

object UTSAndroid {
  // The Application that the Android process holds.
  @JvmStatic
  fun getAppContext(): Context? = ActivityThread.currentApplication()

  @JvmStatic
  fun getDispatcher(name: String): UTSDispatcher = UTSDispatcher(name)
}

// "main" runs tasks on the main looper; any other name, such as "io", on a background thread.
class UTSDispatcher(private val name: String) {
  fun async(task: (Any?) -> Unit) {
    if (name == "main") {
      Handler(Looper.getMainLooper()).post { task(null) }
    } else {
      Thread { task(null) }.start()
    }
  }
}
