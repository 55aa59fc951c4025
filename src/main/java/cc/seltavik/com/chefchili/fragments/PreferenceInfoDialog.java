package cc.seltavik.com.chefchili.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.activity.PreferenceActivity;

/**
 * Tells what a food preference includes before it is chosen; the fragment's tag is the preference
 * key ("foodPrefNonVeg" or "foodPrefAll"). OK saves it through the preference screen; on dismiss
 * the screen is told so it can undim itself.
 */
public class PreferenceInfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any tag other than foodPrefNonVeg gets the title and message for foodPrefAll.
        boolean nonVeg = "foodPrefNonVeg".equals(getTag());
        return new AlertDialog.Builder(getActivity())
                .setTitle(nonVeg ? R.string.pref_non_veg_title : R.string.pref_all_title)
                .setMessage(nonVeg ? R.string.pref_non_veg_info_msg : R.string.pref_all_info_msg)
                .setPositiveButton(android.R.string.ok, this::onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void onConfirm(DialogInterface dialog, int which) {
        // The preference is saved only when the host is PreferenceActivity. Elsewhere, OK just
        // closes the dialog.
        if (getActivity() instanceof PreferenceActivity) {
            ((PreferenceActivity) getActivity()).saveFoodPreference(getTag());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on OK, cancel and back alike, so the host hears of every close.
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
