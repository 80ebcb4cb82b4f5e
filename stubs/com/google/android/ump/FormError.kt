// Stand-in for UMP's FormError (user-messaging-platform).
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
