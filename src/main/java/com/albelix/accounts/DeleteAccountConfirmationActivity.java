/*
 * Confirmation screen for account deletion. It shows the message from the intent as HTML, shows
 * the acknowledgement text beside a checkbox, and logs a page-opened event. Confirm stays disabled
 * and dimmed until the box is checked. Pressing it finishes with RESULT_OK and "confirmed" set to
 * true; leaving any other way returns no such result.
 */
package com.albelix.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.albelix.liveborders.R;
import com.albelix.utils.ActionBarUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.KinesisEventLog;

public class DeleteAccountConfirmationActivity extends BaseActivity {
    WebView wvMessage;
    TextView tvAckCheckBox;
    CheckBox checkBox;
    MaterialButton btnConfirm;
    /**
     * Must match the literal "confirmed" that AccountsListFragment.onActivityResult reads.
     */
    static final String resultKey = "confirmed";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_confirmation);

        wvMessage=findViewById(R.id.wvConfirmMessage);
        tvAckCheckBox=findViewById(R.id.confirmation_txt);
        btnConfirm=findViewById(R.id.btnConfirm);
        checkBox = findViewById(R.id.checkbox);

        updateActionBar();
        ActionBarUtils.setActionBar(this, true);
        getActiveActionBar().setTitle(R.string.delete_account);

        setConfirmationMessage();
        setUpClickListeners();

        KinesisEventLog eventLog = getEventLogger();

        eventLog.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.DELETE_ACCOUNT_PAGE_OPENED.getValue());
        eventLog.addHeaderParam("sourceId", null);
        eventLog.save();
        eventLog.submit();
    }
    void setConfirmationMessage() {
        String confirmMessage = getIntent().getStringExtra(AccountsListFragment.kMessageKey);
        // The message is rendered as HTML in UTF-8, so the server-provided text can carry markup.
        wvMessage.loadData(confirmMessage, "text/html", "UTF-8");
        String ackString = getIntent().getStringExtra(AccountsListFragment.kAckMessageKey);
        tvAckCheckBox.setText(ackString);

    }

    void setUpClickListeners() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra(resultKey, true);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // Starts disabled at half opacity so confirming always needs the acknowledgement first.
        btnConfirm.setAlpha(0.5f);
        btnConfirm.setEnabled(false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-evaluated on every click: checked means full opacity and enabled; unchecked
                // means 0.5 opacity and disabled.
                btnConfirm.setEnabled(checkBox.isChecked());
                if(checkBox.isChecked()) {
                    btnConfirm.setAlpha(1.0f);
                    btnConfirm.setEnabled(true);
                }
                else {
                    btnConfirm.setAlpha(0.5f);
                    btnConfirm.setEnabled(false);
                }
            }
        });

    }
}
