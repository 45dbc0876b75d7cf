/*
 * Shows the user's agreements in a list split across two tabs, fetches them from the server, and
 * lets the user cancel one. Each fetch goes through loadDataFromServer. Its callback sorts and
 * splits the result in prepareData into activeList and fullyPaidList, gives the adapter the list
 * for the current groupBy, and then lets didChangeListViewData show or hide the empty-state
 * message. A tab switch reuses the cached list when it has entries and fetches again otherwise.
 * The list fetch and the cancel request share the isLoading flag: while it is true, new fetches
 * return early and tab touches are consumed.
 */
package com.albelix.agreements;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.liveborders.R;
import com.albelix.module.AgreementsModule;
import com.albelix.utils.ActionBarUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.MFStyle;
import com.albelix.utils.ServerLogRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The adapter reports cancel clicks here through AgreementInterface. A confirmed click runs the
 * cancel request, and if it succeeds the list is fetched again.
 */
public class MFAgreementsListActivity extends BaseActivity implements MFAgreementAdapter.AgreementInterface {

    RecyclerView recyclerView;

    MFAgreementAdapter adapter;
    private TabLayout mSlidingTabLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    FlashMessage flashMessage;

    /**
     * True from just before a request is fired until its callback runs. Both the list fetch and
     * the cancel request set it, and loadDataFromServer and every tab touch listener read it.
     */
    boolean isLoading = false;

    public int getGroupBy() {
        return groupBy;
    }

    /**
     * Tab position 0 sets ACTIVE and any other position sets FULLY_PAID. The value picks which
     * cached list the adapter shows after a fetch and which empty-state subtitle appears. It
     * starts as ACTIVE to match the first tab.
     */
    public int groupBy = AgreementGrouping.ACTIVE;

    @Override
    public AgreementsModule getModule() {
        // Narrows the base module to AgreementsModule, which supplies the screen title and the
        // cancellation flag given to the adapter; the cast throws if the base holds another module
        // type.
        return (AgreementsModule) super.getModule();
    }
    /**
     * These caches are refilled by prepareData after each successful fetch and emptied after a
     * failed one. An empty cache makes selecting its tab fetch again.
     */
    public ArrayList<MFAgreement> activeList = new ArrayList<>();
    public ArrayList<MFAgreement> fullyPaidList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogEventType(ServerLogRequest.EventType.MODULE_OPEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_agreemets_list_activity);
        this.setTitle(getModule().getName());
        ActionBarUtils.setActionBar(this, true);

        updateActionBar();

        findViewById(R.id.group_by).setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutMgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutMgr);
        // The module's flag is passed to the adapter, and registering this activity as its
        // interface sends cancel clicks to didClickOnCancel.
        adapter = new MFAgreementAdapter(this,getModule().isAllowAgreementCancellation());
        adapter.agreementInterface = this;
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so no progress wheel appears, since the swipe spinner already shows
                // the request; the fetch callbacks turn the spinner off.
                loadDataFromServer(false);
            }
        });
        updateRefreshColor(swipeRefreshLayout);
        flashMessage = findViewById(R.id.flash_message);

        mSlidingTabLayout = findViewById(R.id.group_by);
        mSlidingTabLayout.setBackgroundColor(MFStyle.getInstance().getThemeColor());
        mSlidingTabLayout.setTabTextColors(MFStyle.getInstance().getThemeContrastColor(), MFStyle.getInstance().getThemeContrastColor());
        mSlidingTabLayout.setSelectedTabIndicatorColor(MFStyle.getInstance().getThemeContrastColor());



        // Touch listeners go on each tab view inside the TabLayout's first child. If that child is
        // missing, the NullPointerException is caught and the tabs are left without the guard.
        try {
            LinearLayout vg = (LinearLayout) mSlidingTabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();

            for (int j = 0; j < tabsCount; j++) {
                View tabViewChild = vg.getChildAt(j);
                tabViewChild.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // swallow tab touches while a request is running
                        return isLoading;
                    }
                });
            }
        } catch (NullPointerException e) {
        }

        mSlidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Brings the list in front of the flash message and hides any message left over
                // from the other tab before new data is shown.
                try {
                    recyclerView.bringToFront();
                    flashMessage.hide(false);
                } catch (Exception e) {
                }

                if (tab.getPosition() == 0) {
                    groupBy = AgreementGrouping.ACTIVE;

                    // A tab whose list is empty fetches again, so a tab with no agreements
                    // refetches each time it is selected. The fetch's callback then shows the list
                    // chosen by the groupBy value just set.
                    if (activeList == null || activeList.size() ==0) {
                        loadDataFromServer(true);
                    } else {
                        adapter.setData(activeList);
                    }

                } else {
                    groupBy = AgreementGrouping.FULLY_PAID;

                    if (fullyPaidList == null || fullyPaidList.size() ==0) {
                        loadDataFromServer(true);
                    } else {
                        adapter.setData(fullyPaidList);
                    }


                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The first fetch shows the progress wheel. The tabs become visible only after a
        // successful, non-null response.
        loadDataFromServer(true);
        flashMessage = findViewById(R.id.flash_message);



    }

    /**
     * Sorts the response in place by agreedDate, earliest first, then splits it in one pass:
     * agreements whose isAutoRenewed is true go to activeList and the rest go to fullyPaidList.
     * The pass keeps the sorted order, so both lists stay in date order. For example, agreements
     * A, B, C whose dates sort as B, C, A, with only B auto-renewed, give activeList [B] and
     * fullyPaidList [C, A].
     */
    public void prepareData(ArrayList<MFAgreement> agreements) {
        // Clearing first makes a refetch replace the cached contents instead of appending to them.
        activeList.clear();
        fullyPaidList.clear();
        Collections.sort(agreements, new Comparator<MFAgreement>() {
            @Override
            public int compare(MFAgreement agreement, MFAgreement t1) {
                return agreement.agreedDate.compareTo(t1.agreedDate);
            }
        });
        for (int i =0;i<agreements.size();i++) {
            if (agreements.get(i).isAutoRenewed()) {
                activeList.add(agreements.get(i));
            } else {
                fullyPaidList.add(agreements.get(i));
            }
        }
    }

    /**
     * Reads the adapter's item count, so it must run after setData. With zero items it presents a
     * no-data message whose subtitle depends on groupBy; otherwise it hides the message.
     */
    public void didChangeListViewData() {


        if (adapter.getItemCount() ==0 ) {
            try {
                if (getGroupBy() == AgreementGrouping.ACTIVE) {
                    flashMessage.setTitleText(getString(R.string.default_error_title_no_data));
                    flashMessage.setSubTitleText(getString(R.string.agreements_active_nodata_found_summary));
                    flashMessage.hideButton();
                } else {
                    flashMessage.setTitleText(getString(R.string.default_error_title_no_data));
                    flashMessage.setSubTitleText(getString(R.string.agreements_fully_paid_nodata_found_summary));
                    flashMessage.hideButton();
                }
                flashMessage.present();
            } catch (NullPointerException e) {

            }

        } else {
            flashMessage.hide(false);
        }
    }
    /**
     * The isShowWait argument decides whether the progress wheel appears. The swipe gesture and
     * the retry buttons pass false.
     */
    public void loadDataFromServer(boolean isShowWait) {

        // Any call made while a fetch or a cancel request is in flight returns at once, so a swipe
        // during that time starts nothing.
        if (isLoading == true) {
            return;
        }

        try {
            if (isShowWait==true)
                this.showProgressWheel();

            MFAgreementsAPi api = new MFAgreementsAPi(new SLApiClient.ResultListener<ArrayList<MFAgreement>>() {
                @Override
                public void onSuccessResponse(final SLApiClient request, final ArrayList<MFAgreement> response) {
                    // Cleared before the UI work is posted, so a new fetch may start as soon as
                    // the response arrives.
                    isLoading = false;
                    MFAgreementsListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null response leaves the cached lists, the adapter and the swipe
                            // spinner as they were, but the empty-state check and hiding the wheel
                            // still run.
                            if (response != null) {
                                prepareData(response);
                                if (groupBy == AgreementGrouping.ACTIVE) {
                                    adapter.setData(activeList);
                                } else {
                                    adapter.setData(fullyPaidList);
                                }
                                mSlidingTabLayout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Runs after setData so the empty-state decision sees the list just
                            // handed to the adapter.
                            didChangeListViewData();
                            MFAgreementsListActivity.this.hideProgressWheel(false);
                            // logging
                            KinesisEventLog eventLogger = getEventLogger();
                            // A success is logged with the request details, then saved and
                            // submitted.
                            eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.AGREEMENT_API_SUCCESS.getValue());
                            eventLogger.addHeaderParam("sourceId", null);
                            eventLogger.setSLApiDetails(request,true);
                            eventLogger.save();
                            eventLogger.submit();
                        }
                    });
                }

                @Override
                public void onErrorResponse(final SLApiClient request, final MFResponseError response) {
                    isLoading = false;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);

                            // A failed fetch empties both caches, so the next tab selection
                            // fetches again instead of showing old rows. notifyDataSetChanged asks
                            // the adapter to redraw.
                            activeList.clear();
                            fullyPaidList.clear();
                            adapter.notifyDataSetChanged();
                            MFAgreementsListActivity.this.hideProgressWheel(false);
                            // The server's title and description are the default text. The
                            // branches below replace it for codes 1007 and 1002, and add a retry
                            // button with an icon for any other code.
                            flashMessage.setTitleText(response.getTitle());
                            flashMessage.setSubTitleText(response.getDescription());
                            flashMessage.hideButton();

                            // Code 1007 uses the authentication-error strings. Its retry turns on
                            // the swipe spinner, fetches without the wheel, and hides the message.
                            if (response.getCode() == 1007) {
                                flashMessage.setTitleText(getString(R.string.default_user_authentication_error_title));
                                flashMessage.setSubTitleText(getString(R.string.default_user_authentication_description));
                                flashMessage.setReTryButtonText(getString(R.string.re_try));
                                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                                    @Override
                                    public void onClicked(FlashMessage message) {
                                        swipeRefreshLayout.setRefreshing(true);
                                        loadDataFromServer(false);
                                        flashMessage.hide(true);
                                    }
                                });
                                flashMessage.present();
                                Log.d("test", "tes");

                            } else if (response.getCode() == 1002) {
                                // Code 1002 uses the network-error strings, with the same retry
                                // behaviour as the branch above.
                                flashMessage.setTitleText(getString(R.string.mf_list_network_error_title));
                                flashMessage.setSubTitleText(getString(R.string.mf_list_networ_error_description));
                                flashMessage.setReTryButtonText(getString(R.string.re_try));
                                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                                    @Override
                                    public void onClicked(FlashMessage message) {
                                        swipeRefreshLayout.setRefreshing(true);
                                        loadDataFromServer(false);
                                        flashMessage.hide(true);
                                    }
                                });
                                flashMessage.present();
                            } else {
                                // Any other code keeps the server's wording. Its retry hides the
                                // message first, then fetches without the wheel or the swipe
                                // spinner.
                                swipeRefreshLayout.setRefreshing(false);
                                flashMessage.setTitleText(response.getTitle());
                                flashMessage.setSubTitleText(response.getDescription());
                                flashMessage.setReTryButtonText(getString(R.string.re_try));
                                flashMessage.showButtonIcon();
                                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                                    @Override
                                    public void onClicked(FlashMessage message) {
                                        try {
                                            flashMessage.hide(false);
                                            loadDataFromServer(false);
                                        } catch (Exception e) {

                                        }

                                    }
                                });
                                flashMessage.present();
                            }

                            // logging
                            KinesisEventLog eventLogger = getEventLogger();
                            // The failure log records the API error and the request details before
                            // it is saved and submitted.
                            eventLogger.setApiError(response);
                            eventLogger.setSLApiDetails(request, false);
                            eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.AGREEMENT_API_FAILURE.getValue());
                            eventLogger.addHeaderParam("sourceId", null);
                            eventLogger.save();
                            eventLogger.submit();
                        }
                    });
                }
            });
            // Set after the request is built and before fire, so the callback's reset to false
            // always comes later, even if fire answers at once.
            isLoading = true;
            api.fire();

        } catch (NullPointerException e) {
        }


    }

    /**
     * Only the positive button runs the cancel request; the negative button just closes the
     * dialog. Any exception while building or showing the dialog is swallowed, and then no dialog
     * appears.
     */
    @Override
    public void didClickOnCancel(final String agreementId) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.mf_agreement_cancellation_confirm_message))
                    .setTitle(getString(R.string.mf_agreement_cancellation_confirm_title));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    callCancellationApi(agreementId);

                }
            });
            builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the wheel and fires the cancel request with agreementId in its body. It does not check
     * isLoading, but setting the flag blocks fetches and tab touches until the answer arrives.
     */
    private void callCancellationApi(final String agreementId) {
        MFAgreementsListActivity.this.showProgressWheel();



        MFAgreementCancelApi api = new MFAgreementCancelApi(new SLApiClient.ResultListener<Boolean>() {
            @Override
            public void onSuccessResponse(final SLApiClient request, final Boolean response) {
                isLoading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isLoading was cleared above; otherwise this fetch would return at once.
                        // The fetch's own callbacks hide the progress wheel shown by
                        // callCancellationApi.
                        loadDataFromServer(true);
                        MFAgreementsListActivity.this.showDialog(R.string.mf_agreement_cancellation_success_title,R.string.mf_agreement_cancellation_success_message);

                        // logging
                        KinesisEventLog eventLogger = getEventLogger();
                        eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.AGREEMENT_CANCELLATION_API_SUCCESS.getValue());
                        eventLogger.addHeaderParam("sourceId", null);
                        // The logged body carries the id of the agreement that was cancelled.
                        eventLogger.addBodyParam("agreementId", agreementId);
                        eventLogger.setSLApiDetails(request,true);
                        eventLogger.save();
                        eventLogger.submit();
                    }
                });
            }

            @Override
            public void onErrorResponse(final SLApiClient request, final MFResponseError response) {
                isLoading = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        swipeRefreshLayout.setRefreshing(false);

                        MFAgreementsListActivity.this.hideProgressWheel(false);
                        // The server's wording is used unless the code is 1007 or 1002, which map
                        // to the same authentication and network strings as the list fetch. The
                        // text goes to a dialog instead of the flash message, so the list stays
                        // visible.
                        String errorTitle = response.getTitle();
                        String errorDescription = response.getDescription();

                        if (response.getCode() == 1007) {
                            errorTitle = getString(R.string.default_user_authentication_error_title);
                            errorDescription = getString(R.string.default_user_authentication_description);

                        } else if (response.getCode() == 1002) {
                            errorTitle = getString(R.string.mf_list_network_error_title);
                            errorDescription = getString(R.string.mf_list_networ_error_description);
                        }

                        MFAgreementsListActivity.this.showDialog(errorTitle,errorDescription);

                        // logging
                        KinesisEventLog eventLogger = getEventLogger();
                        eventLogger.setApiError(response);
                        eventLogger.setSLApiDetails(request, false);
                        eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.AGREEMENT_CANCELLATION_API_FAILURE.getValue());
                        eventLogger.addHeaderParam("sourceId", null);
                        eventLogger.save();
                        eventLogger.submit();
                    }
                });
            }
        });
        isLoading = true;
        // agreementId is the only body parameter set on this request, and it is added before fire.
        api.addBodyParam("agreementId",agreementId);
        api.fire();
    }

    /**
     * These are the values groupBy compares against; tab position 0 maps to ACTIVE and every other
     * position maps to FULLY_PAID.
     */
    public static class AgreementGrouping {
        public static int ACTIVE = 0;
        public static int FULLY_PAID = 1;
    }

}
