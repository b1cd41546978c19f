package app.selector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.draw.ActionClickListener;
import app.draw.ToolClickListener;
import net.miterex.recorderx.R;

/**
 * Part of the media picker: its help button opens a bottom sheet (ToolClickListener kind 3) and
 * another button opens the system settings (app.draw.ActionClickListener kind 3).
 */
public final class SelectorFragment extends Fragment {
    public static int REQUEST_CODE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selector_help, container, false);
        view.findViewById(R.id.selector_help).setOnClickListener(new ToolClickListener(this, 3));
        view.findViewById(R.id.selector_settings).setOnClickListener(new ActionClickListener(this, 3));
        return view;
    }
}
