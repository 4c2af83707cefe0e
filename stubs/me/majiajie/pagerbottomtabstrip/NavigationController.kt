// Stand-in for the pagerbottomtabstrip library (no registry here serves it): checks one tab and
// keeps it in line with a ViewPager.
package me.majiajie.pagerbottomtabstrip

import androidx.viewpager.widget.ViewPager
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class NavigationController(private val items: List<BaseTabItem>) {
    private var pager: ViewPager? = null

    /**
     * A page change checks its tab; a selected tab turns the pager.
     */
    fun setupWithViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                check(position)
            }
        })
        check(pager.currentItem)
    }

    fun setSelect(index: Int) {
        check(index)
        pager?.currentItem = index
    }

    private fun check(index: Int) {
        items.forEachIndexed { i, item -> item.setChecked(i == index) }
    }
}
