/*
 * A tab item view built in code: a vertical column holds an icon sized in dp above a title, and
 * the checked state switches the icon and the text colour. Every setter stores its value and then
 * reapplies the current state through setChecked, so the setters can be called in any order.
 */
package com.braravio.androidlibrary.widgets.tab

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * A tab with an icon over its title; checked shows the selected icon and the checked text colour.
 */
open class SpecialTab(context: Context, iconSizeDp: Int = 24) : BaseTabItem(context) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private var normalIcon = 0
    private var selectedIcon = 0
    private var defaultColor = Color.GRAY
    private var checkedColor = Color.BLACK
    private var checked = false

    init {
        // Converts dp to pixels: 24 dp at density 2.0 gives 48 px.
        val size = (iconSizeDp * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(icon, LinearLayout.LayoutParams(size, size))
        column.addView(title)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initialize(@DrawableRes normalIcon: Int, @DrawableRes selectedIcon: Int, title: String) {
        this.normalIcon = normalIcon
        this.selectedIcon = selectedIcon
        this.title.text = title
        // Until initialize runs, both icons are 0, and setImageResource(0) shows no image.
        setChecked(checked)
    }

    fun setTextDefaultColor(color: Int) {
        defaultColor = color
        setChecked(checked)
    }

    fun setTextCheckedColor(color: Int) {
        checkedColor = color
        setChecked(checked)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // checked is kept so the colour setters can redraw without knowing the state.
        icon.setImageResource(if (checked) selectedIcon else normalIcon)
        title.setTextColor(if (checked) checkedColor else defaultColor)
    }
}
