// Stand-in for the IAB Open Measurement SDK's internal weak view reference.
package references

import android.view.View
import java.lang.ref.WeakReference

class ViewRef(view: View?) : WeakReference<View>(view)
