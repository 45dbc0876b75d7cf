/*
 * Bottom sheet that asks the user to confirm or cancel account deletion. Either choice dismisses
 * it, and confirm also runs the listener. That listener is given through the package-private
 * constructor and does not survive recreation. When it is null, confirm uses the parent fragment,
 * which must be an AccountsListFragment. The sheet opens fully expanded, and its container's
 * default background is cleared.
 */
package com.albelix.accounts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.albelix.liveborders.R;

public class DeleteAccountBottomSheet extends BottomSheetDialogFragment {

    private LinearLayout confirmElement;
    private LinearLayout cancelElement;

    private LinearLayout roundView;

    View.OnClickListener confirmListener;

    /**
     * Public no-argument constructor used when the fragment manager recreates the sheet; it leaves
     * confirmListener null.
     */
    public DeleteAccountBottomSheet() {
    }

    DeleteAccountBottomSheet(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_account_bottom_sheet, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        roundView = view.findViewById(R.id.roundView);
        confirmElement = view.findViewById(R.id.bottom_sheet_delete);
        cancelElement = view.findViewById(R.id.bottom_sheet_cancel);


        confirmElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so the confirmation activity it opens is not
                // stacked under the sheet.
                dismiss();
                if (confirmListener == null) confirmListener = v -> ((AccountsListFragment) getParentFragment()).onDeleteAccountClicked(); // recreated by the fragment manager
                confirmListener.onClick(view);
            }
        });

        cancelElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Open the sheet fully expanded once it is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Finds the Material design_bottom_sheet container inside the dialog to reach its
                // behavior; expanding it shows the whole layout without dragging.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The inflated view's parent is the sheet container; clearing its background leaves only
        // the layout's own background drawn. This needs the view attached, which holds by onStart.
        View container = (View) getView().getParent();
        container.setBackgroundColor(Color.TRANSPARENT);

    }



    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
