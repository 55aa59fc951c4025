/*
 * Builds a single-choice alert of four keto phase titles with the stored phase preselected. A tap
 * dismisses it and passes the chosen phase to the host activity, if that activity implements
 * KetoPhaseListener.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import listeners.KetoPhaseListener;

/**
 * Lets the user pick the keto phase (1 to 3, or 4 for all phases); the choice goes to the
 * opening screen, which implements {@link KetoPhaseListener}.
 */
public class KetoDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] phases = {
                getString(R.string.keto_phase_1_title_short),
                getString(R.string.keto_phase_2_title_short),
                getString(R.string.keto_phase_3_title_short),
                getString(R.string.keto_phase_all_title_short)};
        int current = GlobalApplication.getKetoPhase(GlobalApplication.getPrefs(getActivity()));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.keto_phase_text_on_setting)
                .setSingleChoiceItems(phases, current - 1, this::onPhaseChosen)
                .create();
    }

    private void onPhaseChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A host that does not implement the listener gets nothing. Adding one to which maps row 2
        // back to phase 3.
        if (getActivity() instanceof KetoPhaseListener) {
            ((KetoPhaseListener) getActivity()).onKetoPhaseSelected(which + 1);
        }
    }
}
