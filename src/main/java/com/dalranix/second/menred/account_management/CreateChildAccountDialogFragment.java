/*
 * Offers two ways of adding a child account in a dialog. All three buttons route to onClick, which
 * opens either the QR-scanning screen or the mobile-number screen and then closes the dialog,
 * whichever button was tapped. The main account must be handed in through setMainAccount before a
 * scan tap, because onClick passes it on statically to ScanningCreateChildAccount just before that
 * activity starts.
 */
package com.dalranix.second.menred.account_management;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.my.ScanningCreateChildAccount;
import com.dalranix.second.menred.ui.activity.ActivityCreateChildAccounct;

/**
 * The two ways to add a child account: show the project's QR code for the child to scan
 * (ScanningCreateChildAccount, with the main account's header), or add it by mobile number.
 */
public class CreateChildAccountDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Held only in this field and set by the caller, so it stays null until setMainAccount is
     * called.
     */
    private QueryHostBindListResponse.Body mainAccount;

    public void setMainAccount(QueryHostBindListResponse.Body mainAccount) {
        this.mainAccount = mainAccount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_create_child_account, container, false);
        view.findViewById(R.id.scanning_create_child_account).setOnClickListener(this);
        view.findViewById(R.id.phone_number_create_account).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scanning_create_child_account) {
            // The static setter runs before startActivity so the new screen can read the main
            // account when it starts.
            ScanningCreateChildAccount.setMainAccount(mainAccount);
            startActivity(new Intent(getActivity(), ScanningCreateChildAccount.class));
        } else if (id == R.id.phone_number_create_account) {
            startActivity(new Intent(getActivity(), ActivityCreateChildAccounct.class));
        }
        // Reached for every tap, including cancel and any unmatched id, so the dialog closes after
        // any button.
        dismiss();
    }
}
