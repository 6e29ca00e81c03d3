/*
 * Passes two string pairs to createParams and prints the returned value's toString.
 */
package com.renvivo.app.app.ext

fun main() {
  val map = createParams("age" to "12", "name" to "wang")
  print(map.toString())
}
