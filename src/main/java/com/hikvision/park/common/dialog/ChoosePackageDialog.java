/*
 * Shows a group's packages as a radio list that is built from the fragment arguments when the view
 * is created, one button per package with its month count and price in yuan. The caller must put a
 * serializable list under "package_list" and an index under "select_pos" before showing. Tapping
 * any button closes the dialog first, then reports that package and its index to the listener.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.api.bean.BagPackage;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.luzhai.R;

import java.util.List;

/**
 * All the packages of a group ("package_list"), the one at "select_pos" ticked; picking one tells
 * the listener and closes.
 */
public class ChoosePackageDialog extends BaseDialogFragment {

    /**
     * Held only in this fragment instance, not in the arguments, so after the fragment is
     * recreated a tap just closes the dialog.
     */
    private OnPackageSelectedListener onPackageSelectedListener;

    public interface OnPackageSelectedListener {
        void onPackageSelected(BagPackage bagPackage, int position);
    }

    public void setOnPackageSelectedListener(OnPackageSelectedListener listener) {
        onPackageSelectedListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_package, container, false);
        RadioGroup group = view.findViewById(R.id.package_rg);
        List<BagPackage> packages = (List<BagPackage>) requireArguments().getSerializable("package_list");
        // An index outside the list, such as -1, leaves no button ticked.
        int selected = requireArguments().getInt("select_pos");
        for (int i = 0; i < packages.size(); i++) {
            BagPackage bagPackage = packages.get(i);
            RadioButton button = new RadioButton(getContext());
            // A generated id lets the RadioGroup track which of the code-made buttons is checked.
            button.setId(View.generateViewId());
            button.setText(getString(R.string.month_count_format, bagPackage.getDuration()) + "   "
                    + getString(R.string.yuan, AmountUtils.fen2yuan(bagPackage.getPrice())));
            button.setChecked(i == selected);
            int position = i;
            button.setOnClickListener(v -> {
                dismiss();
                if (onPackageSelectedListener != null) {
                    onPackageSelectedListener.onPackageSelected(bagPackage, position);
                }
            });
            group.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
