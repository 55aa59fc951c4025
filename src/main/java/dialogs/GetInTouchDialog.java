/*
 * Shows a dialog with three actions: e-mail, which offers the mail apps with the support address
 * and a subject made of two string resources; rate, which opens the app's own store page when the
 * network is available; and close. Each action dismisses the dialog, whether or not anything was
 * launched.
 */
package dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * "Get in touch" dialog of the drawer: write to the app's support by e-mail or rate the app in the
 * store.
 */
public class GetInTouchDialog extends DialogFragment {

    /** Implemented by the screens that open this dialog; it asks nothing of them. */
    public interface Listener {
    }

    public static GetInTouchDialog newInstance() {
        return new GetInTouchDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_in_touch, container, false);
        view.findViewById(R.id.get_in_touch_email).setOnClickListener(this::onEmailClicked);
        view.findViewById(R.id.get_in_touch_rate).setOnClickListener(this::onRateClicked);
        view.findViewById(R.id.get_in_touch_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private void onEmailClicked(View v) {
        // ACTION_SENDTO with a bare mailto URI limits the handlers to e-mail apps, and EXTRA_EMAIL
        // takes the recipient as an array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.android));
        // The chooser opens only if some app can handle the mail intent; if none can, the dialog
        // just closes.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Email via..."));
        }
        dismiss();
    }

    private void onRateClicked(View v) {
        // When the check fails, no store intent is sent, but the dialog still closes below.
        if (AppUtils.isNetworkAvailable(requireActivity(), true)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getPackageName())));
        }
        dismiss();
    }
}
