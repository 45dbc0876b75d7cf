/*
 * Turns AccountsListFragment rows into RecyclerView rows. Each row's type decides which of its
 * three texts show and whether its button appears. A UserProfileAccount found for the row replaces
 * its own texts. Button clicks reach the listener as an action code. reloadData swaps the whole
 * list and redraws every row.
 */
package com.albelix.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.liveborders.R;

import java.util.ArrayList;

public class AccountsListAdapter extends RecyclerView.Adapter<AccountsListAdapter.ViewHolder> {

    /** Action codes: 1 = master login (the "no master identity" row), 2 = staff logout. */
    private static final int ACTION_MASTER_LOGIN = 1;
    static final int ACTION_STAFF_LOGOUT = 2;

    public interface OnActionClickListener {
        void onActionClick(int type);
    }

    private final Context context;
    private final OnActionClickListener listener;
    /**
     * The caller's list is held by reference, so edits to it show only after a reload or notify;
     * it must never be null, since getItemCount calls size() on it.
     */
    private ArrayList<AccountsListFragment.AccountListItem> rows;

    public AccountsListAdapter(Context context, OnActionClickListener listener, ArrayList<AccountsListFragment.AccountListItem> rows) {
        this.context = context;
        this.listener = listener;
        this.rows = rows;
    }

    public void reloadData(ArrayList<AccountsListFragment.AccountListItem> rows) {
        this.rows = rows;
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounts_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView header, primary, secondary;
        Button action;

        ViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.accounts_item_header);
            primary = itemView.findViewById(R.id.accounts_item_primary);
            secondary = itemView.findViewById(R.id.accounts_item_secondary);
            action = itemView.findViewById(R.id.accounts_item_action);
        }

        /**
         * Starts from the item's own header, title and subTitle, lets the type change them, and
         * then lets an account override all three. For example, a SECTION_HEADER row shows its
         * title in the header view, hides the primary view and still shows its subTitle if that is
         * non-empty.
         */
        void bind(AccountsListFragment.AccountListItem item) {
            String headerText = item.header;
            String primaryText = item.title;
            String secondaryText = item.subTitle;
            // Only staff login and no-master-identity rows set a button text; a null text here
            // means the button stays hidden.
            String actionText = null;
            int actionType = 0;

            UserProfileAccount account = null;
            switch (item.type) {
                case AccountsListFragment.AccountListItem.SECTION_HEADER:
                    headerText = item.title;
                    primaryText = null;
                    break;
                case AccountsListFragment.AccountListItem.MASTER_IDENTITY:
                    // With no profile, the row falls back to the item's own header, title and
                    // subTitle.
                    if (item.profile != null) account = item.profile.getMasterIdentity();
                    break;
                case AccountsListFragment.AccountListItem.ACCOUNT:
                    account = item.account;
                    break;
                case AccountsListFragment.AccountListItem.STAFF_LOGIN:
                    account = item.account;
                    actionText = context.getString(R.string.accounts_list_staff_logout);
                    actionType = ACTION_STAFF_LOGOUT;
                    break;
                // This row keeps the item's header and subTitle and replaces only the primary
                // text.
                case AccountsListFragment.AccountListItem.NO_MASTER_IDENTITY:
                    primaryText = context.getString(R.string.accounts_list_no_master_identity);
                    actionText = context.getString(R.string.accounts_list_master_login);
                    actionType = ACTION_MASTER_LOGIN;
                    break;
                case AccountsListFragment.AccountListItem.NO_ACCOUNT:
                    primaryText = context.getString(R.string.accounts_list_no_accounts);
                    break;
            }

            // An account replaces all three texts, so a null or empty value from it hides that
            // view. A STAFF_LOGIN row thus shows the account's texts together with the logout
            // button set above.
            if (account != null) {
                headerText = account.getHeader();
                primaryText = account.getPrimary();
                secondaryText = account.getSecondary();
            }

            setText(header, headerText);
            setText(primary, primaryText);
            setText(secondary, secondaryText);

            // Rows are recycled, so a row without an action must hide the button and drop any
            // listener left by the row it showed before.
            if (actionText == null) {
                action.setVisibility(View.GONE);
                action.setOnClickListener(null);
            } else {
                // The switch variable is copied into a final local so the anonymous click listener
                // can use it.
                final int type = actionType;
                action.setText(actionText);
                action.setVisibility(View.VISIBLE);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener makes the button do nothing when tapped.
                        if (listener != null) listener.onActionClick(type);
                    }
                });
            }
        }

        private void setText(TextView view, String text) {
            view.setText(text);
            // A null or empty text hides the view completely, so it takes no space in the row.
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
