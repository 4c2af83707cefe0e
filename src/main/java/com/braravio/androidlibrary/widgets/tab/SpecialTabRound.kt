package com.braravio.androidlibrary.widgets.tab

import android.content.Context

/**
 * The round middle tab: a SpecialTab with a larger icon.
 */
class SpecialTabRound(context: Context) : SpecialTab(context, 40)
