/*
 * A dialog that shows a title, an optional subtitle, and a message followed by an optional note.
 * The LINE and mail buttons give the message, plus the URL when there is one, to the newest
 * BaseFragment in the same fragment manager through openLineApp or openMailApp. The dialog then
 * dismisses itself. All texts travel in the arguments bundle, so the dialog needs arguments from
 * createInstance before it is shown. The note is only displayed and never sent; the URL is only
 * sent and never displayed.
 */
package jp.soltara.tixpluslib.ticket;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.soltara.tixpluslib.R;

/**
 * Share / contact dialog: a message sent on through LINE or mail by the ticket page that opened it
 * (BaseFragment.openLineApp / openMailApp). The close button only closes.
 */
public class ShareDialogFragment extends DialogFragment {
    /**
     * Argument keys; createInstance writes them and onCreateDialog and shareText read them.
     */
    private static final String ARG_TITLE = "share_title";
    private static final String ARG_SUBTITLE = "share_subtitle";
    private static final String ARG_MESSAGE = "share_message";
    private static final String ARG_URL = "share_url";
    private static final String ARG_NOTE = "share_note";

    /** A dialog with these texts; the url, when given, is sent after the message. */
    public ShareDialogFragment createInstance(String title, String subTitle, String message, @Nullable String url, String note) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subTitle);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_URL, url);
        args.putString(ARG_NOTE, note);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent, because setView attaches the layout to the dialog.
        View layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_share_tix, null);
        // Throws IllegalStateException when the fragment has no arguments.
        Bundle args = requireArguments();
        ((TextView) layout.findViewById(R.id.share_title)).setText(args.getString(ARG_TITLE));
        setOptionalText(layout.findViewById(R.id.share_subtitle), args.getString(ARG_SUBTITLE));
        ((TextView) layout.findViewById(R.id.share_message)).setText(joinNote(args.getString(ARG_MESSAGE), args.getString(ARG_NOTE)));
        layout.findViewById(R.id.share_line_button).setOnClickListener(new ShareDialogClickListener(this, 0));
        layout.findViewById(R.id.share_mail_button).setOnClickListener(new ShareDialogClickListener(this, 0));
        layout.findViewById(R.id.share_close_button).setOnClickListener(new ShareDialogClickListener(this, 1));
        return new AlertDialog.Builder(requireContext()).setView(layout).create();
    }

    private static void setOptionalText(TextView view, String text) {
        view.setText(text);
        // GONE, rather than INVISIBLE, so an empty subtitle takes no room in the layout.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static String joinNote(String message, String note) {
        // A null or empty note leaves the message alone.
        return TextUtils.isEmpty(note) ? message : message + "\n" + note;
    }

    /** The text sent on: the message and, when given, the url. */
    String shareText() {
        Bundle args = requireArguments();
        String url = args.getString(ARG_URL);
        String message = args.getString(ARG_MESSAGE);
        // With message "M" and url "U" the result is "M\nU"; with a null or empty url it is "M".
        return TextUtils.isEmpty(url) ? message : message + "\n" + url;
    }

    /** LINE or mail: the page behind the dialog sends the text on, then the dialog closes. */
    public static void onPrimaryButtonClick(ShareDialogFragment fragment, View view) {
        BaseFragment page = fragment.ownerPage();
        // When no BaseFragment is found, nothing is sent, but the dialog still closes.
        if (page != null) {
            if (view.getId() == R.id.share_line_button) {
                page.openLineApp(fragment.shareText());
            } else {
                page.openMailApp(fragment.shareText());
            }
        }
        fragment.dismiss();
    }

    public static void onSecondaryButtonClick(ShareDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    /** The ticket page that opened the dialog: the newest BaseFragment beside it. */
    @Nullable
    private BaseFragment ownerPage() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        // Walks the list from the end, so the most recently added BaseFragment is taken.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                return (BaseFragment) fragments.get(i);
            }
        }
        return null;
    }
}
