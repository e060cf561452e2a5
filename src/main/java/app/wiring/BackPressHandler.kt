/*
 * Handles system back presses for many screens with one OnBackPressedCallback, enabled from
 * construction. It casts the stored target to the screen class that the numeric type stands for,
 * then finishes activities, pops the fragment back stack or redirects navigation. Most branches
 * wrap their work in try/catch, so a wrong cast or a fragment whose requireActivity throws is only
 * printed and the press is swallowed. Screens hosted in HomeActivity go through its navigation
 * methods, while the same screens hosted elsewhere fall back to the fragment manager. Any type
 * above 9 is treated as a DialogFragment and closed without a try/catch.
 */
package app.wiring

import androidx.activity.OnBackPressedCallback

import app.neelvedpathak.android.ui.activities.HomeActivity

import app.ui.BackStackFragment
import app.ui.ChatFragment
import app.ui.ChoiceFragment
import app.ui.DialogFragment
import app.ui.ExitFragment
import app.ui.HostFragment
import app.ui.LoginFragment
import app.ui.PageFragment
import app.ui.SettingsFragment

// One callback class shared by several screens; type selects which screen's back handling runs.
class BackPressHandler(
    private val target: Any,
    private val type: Int
) : OnBackPressedCallback(true) {

    /**
     * Because the callback is enabled from the start, the default back behaviour never runs while
     * it is registered, and every outcome comes from the branch chosen here.
     */
    override fun handleOnBackPressed() {

        when(type){

            // Type 0 has no try/catch, so if the target is not a HomeScreen the ClassCastException
            // escapes the back dispatch.
            0->{
                (target as HomeScreen).handleBack()
            }
            1->{

                try{

                    (target as HomeActivity).navigateBack()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // finishAffinity closes this activity and every activity below it in the same task.
            2->{

                try {
                    (target as HostFragment).requireActivity().finishAffinity()
                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            3->{

                try{

                    (target as ChatFragment).chatView?.onBackPressed()

                    // chatView's own back handling runs first in both cases and is skipped when
                    // chatView is null. Signed-in users are then switched to tab 0 and navigateTo
                    // receives this ChatFragment, while guests go through navigateBack.
                    if(!(target as ChatFragment).isGuest){

                        (target as ChatFragment).requireActivity().let {
                            (it as HomeActivity).selectTab(0)
                        }

                        (target as ChatFragment).requireActivity().let {
                            (it as HomeActivity).navigateTo(target as ChatFragment)
                        }

                    }else{

                        (target as ChatFragment).requireActivity().let {
                            (it as HomeActivity).navigateBack()
                        }

                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            // Type 4 finishes only the hosting activity, unlike the finishAffinity branches.
            4->{

                try{

                    (target as ExitFragment).requireActivity().finish()

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            5->{

                try {


                    // Inside HomeActivity the fragment is passed to navigateTo; in any other
                    // activity the top back-stack entry is popped, and popBackStack runs
                    // asynchronously.
                    if((target as BackStackFragment).requireActivity() is HomeActivity){

                        (target as BackStackFragment).requireActivity().let {
                            (it as HomeActivity).navigateTo(target as BackStackFragment)
                        }

                    }else{
                        (target as BackStackFragment).requireActivity().supportFragmentManager.popBackStack()
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            6->{

                try {

                    // This is the same split as type 5, except that resetSelectedTab runs before
                    // navigateTo.
                    if((target as PageFragment).requireActivity() is HomeActivity){

                        (target as PageFragment).requireActivity().let {
                            (it as HomeActivity).resetSelectedTab()
                        }

                        (target as PageFragment).requireActivity().let {
                            (it as HomeActivity).navigateTo(target as PageFragment)
                        }

                    }else{
                        (target as PageFragment).requireActivity().supportFragmentManager.popBackStack()
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            7->{

                try{

                    (target as LoginFragment).requireActivity().finishAffinity()

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            8->{

                try {

                    // A settings screen reached from login returns to settings while the fragment
                    // is added.
                    if((target as SettingsFragment).fromLogin){

                        if((target as SettingsFragment).isAdded){

                            (target as SettingsFragment).returnToSettings()

                        } else {

                            (target as SettingsFragment).requireActivity().finishAffinity()

                        }

                    }else{

                        // Guest browsing counts as allowed only when the flag equals exactly 1; a
                        // null anywhere along the settings chain makes it false.
                        val showGuestSettings: Boolean = ((target as SettingsFragment).settings?.general1?.login_settings?.guest_browsing_allowed_bool == 1)

                        // With guest browsing allowed inside HomeActivity, the press navigates
                        // away unless the guest screen is showing, in which case it does nothing;
                        // otherwise all activities in the task close.
                        if((target as SettingsFragment).requireActivity() is HomeActivity && showGuestSettings ){

                            if(!(target as SettingsFragment).isGuestScreen()){

                                (target as SettingsFragment).requireActivity().let {
                                    (it as HomeActivity).navigateTo(target as SettingsFragment)
                                }

                            }

                        }else{

                            (target as SettingsFragment).requireActivity().finishAffinity()

                        }
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            9->{
                // An open choice is closed first, so one press dismisses it and a second press
                // leaves the app. closeChoice sits outside the try, so its exceptions are not
                // caught.
                if((target as ChoiceFragment).showing) (target as ChoiceFragment).closeChoice() else {
                    try{
                        (target as ChoiceFragment).requireActivity().finishAffinity()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
            else ->{
                (target as DialogFragment).closeDialog()
            }
        }

    }

}
