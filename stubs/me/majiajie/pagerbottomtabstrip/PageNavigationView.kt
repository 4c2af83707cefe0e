// Stand-in for the pagerbottomtabstrip library (no registry here serves it): a row of tabs.
package me.majiajie.pagerbottomtabstrip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class PageNavigationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun custom(): CustomBuilder = CustomBuilder()

    inner class CustomBuilder {
        private val items = ArrayList<BaseTabItem>()

        fun addItem(item: BaseTabItem): CustomBuilder {
            items.add(item)
            return this
        }

        /**
         * Puts the tabs in one row of equal widths; a tap on a tab selects it.
         */
        fun build(): NavigationController {
            removeAllViews()
            val controller = NavigationController(items)
            items.forEachIndexed { index, item ->
                addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                item.setOnClickListener { controller.setSelect(index) }
            }
            return controller
        }
    }
}
