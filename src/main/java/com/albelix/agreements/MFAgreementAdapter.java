/*
 * Shows agreements in a RecyclerView, one inflated row per MFAgreement, with the name, agreed date
 * and session count, plus either the next payment date or the scheduled cancellation date. setData
 * swaps the whole list and redraws it. A cancel button appears only for auto-renewed agreements
 * with no cancellation scheduled, and only when the adapter was created as cancellable. Its click
 * passes the agreement's external id to agreementInterface, which callers set directly on the
 * public field.
 */
package com.albelix.agreements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.liveborders.R;

import java.util.ArrayList;
import java.util.Date;

public class MFAgreementAdapter extends RecyclerView.Adapter<MFAgreementAdapter.ViewHolder> {

    private ArrayList<MFAgreement> rows = new ArrayList<>();
    public boolean isCancellable = true;
    public AgreementInterface agreementInterface;
    private Context context;

    public MFAgreementAdapter(Context context, boolean isCancellable) {
        this.isCancellable = isCancellable;
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the index is outside the list.
     */
    public MFAgreement getItem(int index) {
        try {
            return rows.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller's list is kept by reference, so later changes to it show only after another
     * setData or notify call.
     */
    public void setData(ArrayList<MFAgreement> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }
    public interface AgreementInterface {
        void didClickOnCancel(String agreementId);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_agreement_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MFAgreement row = getItem(position);
        holder.bind(row);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        try{
            return rows.size();
        }catch(NullPointerException e){return 0;}

    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not follow an agreement when the list changes.
        return i;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, date,  sessions, renewal, renewalDate;
        LinearLayout cancelLayout, renewalLayout;
        private MFAgreement row;
        Button cancel;


        ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.agreement_name);
            date = itemView.findViewById(R.id.date_view);
            sessions = itemView.findViewById(R.id.sessions);

            renewal = itemView.findViewById(R.id.renewalHeader);
            renewalDate = itemView.findViewById(R.id.renewal_date);
            cancelLayout = itemView.findViewById(R.id.cancellation_view);
            renewalLayout = itemView.findViewById(R.id.renewalLayout);
            cancel = itemView.findViewById(R.id.cancel_button);

        }
        /**
         * Each text is set in its own try block, so a NullPointerException while filling one view
         * leaves that view as it was and the remaining views still bind.
         */
        public void bind(MFAgreement row) {
            this.row = row;
            try{
                title.setText(row.getName());
            }catch(NullPointerException e){

            }

            try{
                date.setText(row.getAgreedDateDisplayString());
            }catch(NullPointerException e){

            }

            try{
                sessions.setText(String.valueOf(row.getTotalSessions()));
            }catch(NullPointerException e){

            }

            if(row.isAutoRenewed()) {
                renewalLayout.setVisibility(View.VISIBLE);

            } else {
                renewalLayout.setVisibility(View.GONE);
            }

            Date scheduledCancelingDate = row.getScheduledCancelingDate();

            // The renewal row doubles as a cancellation notice: with a scheduled cancel date it
            // shows the cancel header and that date, otherwise the renewal header and the next
            // payment date.
            try{
                if(scheduledCancelingDate != null) {
                    renewal.setText(context.getString(R.string.mf_agreement_scheduled_cancel_header));
                    renewalDate.setText(row.getScheduledCancelingDateString());
                } else {
                    renewal.setText(context.getString(R.string.mf_agreement_renewal_header));
                    renewalDate.setText(row.getNextPaymentDateDisplayString());
                }
            }catch(NullPointerException e){

            }

            // For example, an auto-renewed agreement with no scheduled cancel in a cancellable
            // adapter shows the button; once a cancel date exists, or when the adapter is not
            // cancellable, the button is hidden.
            if(row.isAutoRenewed() && isCancellable && row.getScheduledCancelingDate() == null) {
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
            }

            // The row is stored as the button's tag because recycled holders get rebound; the
            // click reads the tag, so it acts on the agreement currently bound.
            cancel.setTag(row);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MFAgreement row = (MFAgreement) v.getTag();
                    if (row != null && agreementInterface != null)
                    {
                        agreementInterface.didClickOnCancel(row.getExternalAgreementId());
                    }
                }
            });

        }


        @Override
        public void onClick(View view) {



        }
    }
}
