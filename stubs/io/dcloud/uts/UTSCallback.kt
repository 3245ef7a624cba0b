// Stand-in for the script runtime's callback handle, which no registry serves. The runtime, here
// the caller, implements invoke; fnJS keeps the native wrapper made for it.
package io.dcloud.uts

abstract class UTSCallback {
  var fnJS: Any? = null

  abstract fun invoke(vararg args: Any?)
}
