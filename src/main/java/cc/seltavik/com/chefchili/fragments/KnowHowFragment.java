package cc.seltavik.com.chefchili.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltavik.cc.german.R;

/**
 * The know-how guide: a short dialog on how to use the app, shown on the first visit of home and
 * from the settings.
 */
public class KnowHowFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_know_how, container, false);
        // OK only closes the dialog. Nothing is stored here.
        view.findViewById(R.id.know_how_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
