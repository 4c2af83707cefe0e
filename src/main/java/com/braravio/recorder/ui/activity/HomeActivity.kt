/*
 * Runs the app's main screen: a three-page ViewPager holding the playlist, record and settings
 * fragments, tied to a bottom tab bar and opened on the record page. onCreate sets up the toolbar,
 * tabs and pager, then starts a network request whose result may raise an update dialog that
 * cannot be dismissed; onDestroy disposes that request. Back presses are caught so that two
 * presses within two seconds close this and every tracked activity. As the preference dialog
 * callback host, it sends two preference types to custom dialogs. It also reacts to preference
 * changes by starting or stopping recording controls, reloading storage or warning about the
 * sample rate.
 */
package com.braravio.recorder.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.braravio.androidlibrary.activities.AppCompatSettingsThemeActivity
import com.braravio.androidlibrary.app.LibAndroidApplication
import com.braravio.androidlibrary.bean.DialogInfo
import com.braravio.androidlibrary.network.ApiService
import com.braravio.androidlibrary.network.RxUtil
import com.braravio.androidlibrary.preferences.NameFormatPreferenceCompat
import com.braravio.androidlibrary.preferences.SeekBarPreference
import com.braravio.androidlibrary.sound.SoundUtils
import com.braravio.androidlibrary.utils.PackageUtils
import com.braravio.androidlibrary.widgets.Toast
import com.braravio.androidlibrary.widgets.tab.SpecialTab
import com.braravio.androidlibrary.widgets.tab.SpecialTabRound
import com.braravio.library.app.AudioSettings
import com.braravio.library.app.LibAudioApplication
import com.braravio.library.widgets.RecordingVolumePreference
import com.braravio.recorder.R
import com.braravio.recorder.base.ActivityHelper
import com.braravio.recorder.ui.fragment.PlayListFragment
import com.braravio.recorder.ui.fragment.RecordFragment
import com.braravio.recorder.ui.fragment.SettingFragment
import com.braravio.recorder.ui.service.RecordingService
import com.braravio.recorder.util.AppActivityTracker
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import java.util.Timer
import java.util.TimerTask

class HomeActivity : AppCompatSettingsThemeActivity(),
    PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * Holds the dialog-info subscription from checkDialogState so onDestroy can dispose it while
     * the request may still be pending.
     */
    private var disposable: Disposable? = null
    private var adapter: HomePagerAdapter? = null
    /**
     * Set true by the first back press and reset to false by a timer 2000 ms later; a second press
     * while it is true closes the app.
     */
    private var backPressedOnce: Boolean = false

    /**
     * Title string ids indexed by page position, so their order must match the order the fragments
     * are added in setupTabs: playlist, record, settings.
     */
    private val tabTitleIds =
        intArrayOf(R.string.home_tab_player, R.string.home_tab_record, R.string.str_menu_settings)
    /**
     * Pages in position order; HomePagerAdapter reads its count and items straight from this list,
     * so it has to be filled before the pager asks for pages.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Assigned in onCreate before any preference change can reach onSharedPreferenceChanged and
     * call reload on it.
     */
    private lateinit var storageHelper: ActivityHelper
    private lateinit var playListFragment: PlayListFragment

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            // NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses an
            // instance already on top instead of stacking another one.
            val intent = Intent(context, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }

    private fun handleBackPress() {
        // The first press only arms the flag, shows the hint and schedules its reset, so a single
        // press never leaves the screen.
        if (!backPressedOnce) {
            setBackPressed(true)
            Toast.makeText(this, R.string.press_again_for_close, android.widget.Toast.LENGTH_SHORT).show()
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    setBackPressed(false)
                }
            }, 2000)
        } else {
            // The second press within the window finishes this activity and then asks
            // AppActivityTracker to finish all the activities registered with it.
            finish()
            AppActivityTracker.getInstance().finishAll()
        }
    }

    private fun checkDialogState() {
        // The response passes through RxUtil's transformer, and the dialog is shown only when it
        // is non-null with dialog_state 1002; any error goes to ThrowableIgnorer and is dropped.
        disposable = LibAndroidApplication.createService(ApiService::class.java).getDialogInfo()
            .compose(RxUtil.transformer()).subscribe(
                Consumer<DialogInfo> { info ->
                    if (info != null && info.dialog_state == 1002) {
                        showPackageDialog(info.package_name)
                    }
                },
                ThrowableIgnorer
            )
    }

    private fun setupTabs() {
        // Tabs are added to this builder in order, so their indexes 0, 1 and 2 match the fragment
        // positions in the list below.
        val builder = findViewById<PageNavigationView>(R.id.tab).custom()
        val tabPlayer = createTab(
            R.drawable.tab_player_normal,
            R.drawable.tab_player_selected,
            getString(R.string.home_tab_player)
        )
        // Only the record tab uses the round tab style, which sets it apart from the other two.
        val tabRecord = createRoundTab(
            R.drawable.tab_record_normal,
            R.drawable.tab_record_selected,
            getString(R.string.home_tab_record)
        )
        val tabSettings = createTab(
            R.drawable.tab_settings_normal,
            R.drawable.tab_settings_selected,
            getString(R.string.str_menu_settings)
        )
        builder
            .addItem(tabPlayer)
            .addItem(tabRecord)
            .addItem(tabSettings)

        val navigationController = builder.build()
        val pager = findViewById<ViewPager>(R.id.home_view_pager)

        val recordFragment = RecordFragment()
        playListFragment = PlayListFragment()
        val settingsFragment = SettingFragment()
        // Clearing first keeps the list at three pages; refilling without it on a second call
        // would give six pages and break the position-to-title mapping.
        fragments.clear()
        fragments.add(playListFragment)
        fragments.add(recordFragment)
        fragments.add(settingsFragment)

        if (adapter == null) {
            adapter =
                HomePagerAdapter(getSupportFragmentManager());
        } else {
            adapter?.notifyDataSetChanged();
        }
        pager.setAdapter(HomePagerAdapter(getSupportFragmentManager()))

        // Links the tab bar and the pager so that selecting either one moves the other, and
        // setSelect(1) then opens on the record page.
        navigationController.setupWithViewPager(pager)
        navigationController.setSelect(1)

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position 1, the record page, falls to the else branch and shows the app name;
                // positions 0 and 2 show their own tab titles.
                when (position) {
                    0 -> {
                        setHomeTitle(getString(R.string.home_tab_player))
                    }
                    2 -> {
                        setHomeTitle(getString(R.string.str_menu_settings))
                    }
                    else -> {
                        setHomeTitle(getString(R.string.app_name))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's own title is cleared because the screen title is written into
        // R.id.home_title by setHomeTitle.
        toolbar.title = ""
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Registering here lets finishAll from a double back press reach this activity; the entry
        // is removed again in onDestroy.
        AppActivityTracker.getInstance().addActivity(this)
        setContentView(R.layout.activity_home)
        storageHelper = ActivityHelper(this)
        setupToolbar()
        setupTabs()
        checkDialogState()
    }

    override fun onDestroy() {
        // Disposing the request first keeps a late response from trying to show a dialog on a
        // destroyed activity.
        disposable?.dispose()
        AppActivityTracker.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes the back key, so the default finish does not run and
            // handleBackPress decides; any other key goes to super.
            KeyEvent.KEYCODE_BACK -> {
                handleBackPress()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }


    /**
     * Returns true when this method has shown a dialog itself; false lets the
     * PreferenceFragmentCompat fall back to its own default dialog.
     */
    override fun onPreferenceDisplayDialog(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        if (pref is NameFormatPreferenceCompat) {
            NameFormatPreferenceCompat.showDialog(caller, pref.key)
            return true
        }
        if (pref is SeekBarPreference) {
            // A SeekBarPreference is shown through RecordingVolumePreference's dialog, keyed by
            // the preference key.
            RecordingVolumePreference.showDialog(caller, pref.key)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the recording service each time the screen returns to the foreground.
        RecordingService.refresh(this)
    }

    override fun onSharedPreferenceChanged(shared: SharedPreferences, key: String) {
        // The base activity's handling runs first, and then the keys checked below are handled
        // here.
        super.onSharedPreferenceChanged(shared, key)
        if (key == "controls") {
            // A missing "controls" value reads as false, which stops the controls.
            if (shared.getBoolean("controls", false)) {
                RecordingService.startControls(this)
            } else {
                RecordingService.stopControls(this)
            }
        }
        if (key == "storage_path") {
            storageHelper.reload(this)
        }

        // The stored rate is a string parsed to an int and passed to SoundUtils.getSupportedRate
        // with the current AudioSettings; if the rate it returns differs, for example 48000 stored
        // and another value returned, the toast warns.
        if (key == "sample_rate") {
            val rate = Integer.parseInt(
                shared.getString("sample_rate", "")!!
            )
            if (rate != SoundUtils.getSupportedRate(
                    AudioSettings.get(
                        this
                    ), rate
                )
            ) {
                Toast.showText(this, "Not supported Hz")
            }

        }
    }


    /**
     * noAutoDismiss and cancelable(false) mean that pressing update opens the package but leaves
     * the dialog up, and neither back nor an outside touch closes it.
     */
    private fun showPackageDialog(updatePackage: String) {
        MaterialDialog(this).show {
            noAutoDismiss()
            title(R.string.app_name)
            message(R.string.newer_version_download)
            positiveButton(R.string.update)
            positiveButton {
                // A blank package name from the response falls back to a fixed package id.
                val target = if (updatePackage.isNotBlank()) {
                    updatePackage
                } else {
                    "com.havoicenew.recorder"
                }
                PackageUtils.openPackage(this@HomeActivity, target)
            }
            cancelOnTouchOutside(false)
            cancelable(false)
        }
    }

    override fun getThemeResource(): Int {
        return LibAudioApplication.selectTheme(
            this, R.style.AppThemeTransparentStatusBarLight,
            R.style.AppThemeTransparentStatusBarDark
        )
    }

    fun setHomeTitle(title: String?) {
        val homeTitle = findViewById<TextView>(R.id.home_title)
        homeTitle.setText(title)
    }

    /**
     * createTab and createRoundTab differ only in the tab class; both use the same grey default
     * text color and blue500 checked color.
     */
    private fun createTab(
        @DrawableRes normalIcon: Int,
        @DrawableRes selectIcon: Int,
        title: String
    ): BaseTabItem {
        val tabItem = SpecialTab(this)
        tabItem.initialize(normalIcon, selectIcon, title)
        tabItem.setTextDefaultColor(-0x999999)
        tabItem.setTextCheckedColor(ContextCompat.getColor(this, R.color.blue500))
        return tabItem
    }

    /**
     * Public so the TimerTask in handleBackPress can clear the flag after its delay.
     */
    fun setBackPressed(backPressed: Boolean) {
        this.backPressedOnce = backPressed
    }

    private fun createRoundTab(
        @DrawableRes normalIcon: Int,
        @DrawableRes selectIcon: Int,
        title: String
    ): BaseTabItem {
        val tabItem = SpecialTabRound(this)
        tabItem.initialize(normalIcon, selectIcon, title)
        tabItem.setTextDefaultColor(-0x999999)
        tabItem.setTextCheckedColor(ContextCompat.getColor(this, R.color.blue500))
        return tabItem
    }

    override fun getThemeKey(): String {
        return "theme"
    }

    /**
     * An inner class, so it reads the activity's fragments list and tabTitleIds directly; the two
     * must stay the same length, since getPageTitle indexes tabTitleIds by pager position.
     */
    private inner class HomePagerAdapter(
        fragmentManager: FragmentManager
    ) :
        FragmentPagerAdapter(fragmentManager) {

        override fun getCount() = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence {
            return getString(tabTitleIds[position])
        }
    }


    /**
     * Discards any error from the dialog-info request, so a network failure leaves the screen as
     * it is and shows no dialog.
     */
    private object ThrowableIgnorer : Consumer<Throwable> {

        override fun accept(t: Throwable) {}
    }
}
