package app.selector;

import androidx.fragment.app.Fragment;

/**
 * Part of the media picker: its help button opens a bottom sheet (ToolClickListener kind 3) and
 * another button opens the system settings (app.draw.ActionClickListener kind 3).
 */
public final class SelectorFragment extends Fragment {
    public static int REQUEST_CODE;
}
