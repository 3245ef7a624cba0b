// Stand-ins for the script runtime's object base and its JSON annotation, which no registry
// serves.
package io.dcloud.uts

open class UTSObject

@Target(AnnotationTarget.PROPERTY)
annotation class JsonNotNull
