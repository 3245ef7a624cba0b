// Stand-ins for the script runtime's object base, its JSON annotation and its toString(radix),
// which no registry serves.
package io.dcloud.uts

open class UTSObject

@Target(AnnotationTarget.PROPERTY)
annotation class JsonNotNull

// The radix applies to whole numbers; any other value gives its own toString().
fun Any.toString(radix: Int): String = when (this) {
  is Byte, is Short, is Int, is Long -> java.lang.Long.toString((this as Number).toLong(), radix)
  else -> toString()
}
