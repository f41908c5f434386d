/*
 * Reads Robolectric screens for tests: text lookups by view id, full layout of a RecyclerView, a
 * search through the fragment tree and a walk of a view tree by type. pay builds on fragment and
 * awaitMain to go through the pay method dialog.
 */
package com.hikvision.park.testing;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.luzhai.R;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Looking at screens in tests: texts, lists laid out whole, fragments and dialogs.
 */
public final class Views {

    private Views() {
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if no view has the id.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(FragmentActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Lays the list out tall enough for every row, as scrolling to its end would; returns its
     * rows.
     */
    public static List<View> rows(RecyclerView list) {
        // Each call measures and lays the list out again, so call it afresh after the data
        // changes. Rows beyond 100000 px of height are still not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Works on a copy because child fragments are appended while the loop walks it by index,
        // which makes the search breadth-first. The first match wins, and null means there is
        // none.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * Pays what is ticked the given way; the result screen's intent, or null.
     */
    public static Intent pay(FragmentActivity activity, int methodId) {
        // Counting toasts before the click lets the wait end on a new toast, which is how a
        // refused payment shows.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.batch_pay_btn).performClick();
        awaitMain(() -> fragment(activity, ChoosePayMethodDialog.class) != null);
        View dialog = fragment(activity, ChoosePayMethodDialog.class).requireView();
        dialog.findViewById(methodId).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        // Takes the started intent off the queue, so it returns null when the wait ended on a
        // toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Views inside a matching view are not searched; otherwise the walk goes depth-first in
        // child order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
