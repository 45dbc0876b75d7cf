/*
 * Binds a list of schedule items to a RecyclerView and groups consecutive rows under sticky
 * section headers supplied through the sticky-headers adapter interface. setData swaps in a new
 * list and triggers a full redraw, and each row's section id and title drive the header grouping
 * and header text. The inner ViewHolder reads the adapter's context and wait-list flag while it
 * fills a row. Each row shows either an availability badge, for sessions the user has not booked,
 * or a booking-status badge for paid, unpaid and wait-listed bookings. The availability badge's
 * background, colour and text come from the same slot and wait-list counts.
 */
package com.albelix.gsClass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.model.gs.GSSessionStatusType;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>  {

    /**
     * Holds the exact list object passed to setData, not a copy; it may become null if setData is
     * given null, which the count and lookup methods tolerate.
     */
    private ArrayList<GSScheduleItem> rows= new ArrayList<GSScheduleItem>();
    private Context context;
    /**
     * Chooses between a numeric waiting count and a generic waiting label in the availability
     * badge text.
     */
    private Boolean showWaitListDetail=true;
    public GSScheduleItem lastSelectedSchool;
    public ScheduleListAdapter(Context context,Boolean showWaitListDetail) {
        this.context=context;
        this.showWaitListDetail=showWaitListDetail;


    }

    /**
     * Returns null instead of throwing when the index is out of range or the list is null, because
     * the exception is swallowed.
     */
    public GSScheduleItem getItem(int index) {
        GSScheduleItem row =null;
        try {
            row =  rows.get(index);
        } catch (Exception e) {
        }
        return row;
    }

    /**
     * Passing null is allowed: getItemCount then reports 0, so the list shows empty.
     */
    public void setData(ArrayList<GSScheduleItem> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }
    @Override
    public ScheduleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_schedule_list_item, parent, false));
    }
    @Override
    public void onBindViewHolder(ScheduleListAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
    @Override
    public int getItemCount() {
        // A null list makes size() throw, and that is caught so the count stays 0.
        int count =0;
        try {
            count = rows.size();
        } catch (NullPointerException npe) {
        }
        return count;
    }
    /**
     * The id is just the position, so the same item gets a different id after earlier rows are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adjacent rows that return the same section id share one header; for example, section ids 3,
     * 3, 5 produce two headers, the first above rows 0 and 1.
     */
    @Override
    public long getHeaderId(int position) {
        GSScheduleItem row= getItem(position);
        return row.getListSectionId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_view, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view){

        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Assumes the root of section_view is a TextView; any other root type makes this cast
        // throw.
        TextView headerText = (TextView) viewholder.itemView;
        GSScheduleItem row = getItem(position);
        String  headerTxt =  row.getSectionTitle();
        headerText.setText(headerTxt);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /* UI Components */
        TextView title,desc,time,loc,timeMeridiem,waitStatus,bookingStatus;

        private GSScheduleItem row;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gs_schedule_list_item_title);
            desc = itemView.findViewById(R.id.gs_schedule_list_item_desc);
            time = itemView.findViewById(R.id.gs_schedule_list_item_time);
            timeMeridiem = itemView.findViewById(R.id.gs_schedule_list_item_time_meridiem);
            waitStatus = itemView.findViewById(R.id.gs_schedule_list_item_wait_status);
            loc = itemView.findViewById(R.id.gs_schedule_list_item_loc);
            bookingStatus = itemView.findViewById(R.id.gs_schedule_list_item_booking_status);


        }

        /**
         * Each text field is set in its own try block, so a null item or null part stops only that
         * field. On failure desc is cleared, so a recycled view does not keep the previous row's
         * type name; the other fields keep their old text.
         */
        public void bind(GSScheduleItem row) {
            this.row = row;
            try {
                title.setText(row.getTitle());
            } catch (NullPointerException npe) {
            }
            try {
                time.setText(row.getTimeForList(time.getContext()));
            } catch (NullPointerException npe) {
            }

            try {
                desc.setText(row.getType().getName());
            } catch (NullPointerException npe) {
                desc.setText(null);
            }

            try {
                loc.setText(row.getResourceName());
            } catch (NullPointerException npe) {
            }


            // The AM/PM label is needed only on devices using a 12-hour clock; the formatted time
            // is expected to carry the full hour otherwise.
            if (DateFormat.is24HourFormat(timeMeridiem.getContext())) {
                timeMeridiem.setVisibility(View.GONE);

            } else {
                timeMeridiem.setVisibility(View.VISIBLE);
                timeMeridiem.setText(row.getMeridiem());
            }


            // Booked rows show the booking badge instead. INVISIBLE rather than GONE keeps the
            // badge's space, so rows stay aligned.
            if(showAvailabilityInfo(row.getBookingStatus())) {
                waitStatus.setBackgroundResource(getAvailabilityBgDrawable(row));
                waitStatus.setText(getAvailabilityText(row,showWaitListDetail));
                waitStatus.setTextColor(getAvailabilityTextColor(row));
                waitStatus.setVisibility(View.VISIBLE);
            } else {
                waitStatus.setVisibility(View.INVISIBLE);
            }

            // logic for booked status
            if (row.getBookingStatus() == GSSessionStatusType.BOOKED_PAID) {
                bookingStatus.setText(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_PAID);
                bookingStatus.setBackgroundResource(R.drawable.gs_list_status_booked_bg);
                bookingStatus.setTextColor(Color.WHITE);
                bookingStatus.setVisibility(View.VISIBLE);
            } else if (row.getBookingStatus() == GSSessionStatusType.BOOKED_UNPAID) {
                bookingStatus.setText(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_UNPAID);
                bookingStatus.setBackgroundResource(R.drawable.gs_list_status_unpaid_bg);
                bookingStatus.setTextColor(Color.WHITE);
                bookingStatus.setVisibility(View.VISIBLE);
            } else if (row.getBookingStatus() == GSSessionStatusType.BOOKED_WAITLIST) {
                // Position 0 gets a generic wait-list label; otherwise the position is appended,
                // e.g. the wait-list label followed by " 3".
                if (row.getWaitListPos() == 0) {
                    bookingStatus.setText(context.getResources().getString(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_ON_WAITING_LIST));
                } else {
                    bookingStatus.setText(context.getResources().getString(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_WAITING_LIST)+" "+row.getWaitListPos());

                }
                bookingStatus.setBackgroundResource(R.drawable.gs_list_status_waitinglist_bg);
                bookingStatus.setTextColor(Color.WHITE);
                bookingStatus.setVisibility(View.VISIBLE);
            } else {
                // Statuses other than the three booked ones hide the badge but keep its layout
                // space.
                bookingStatus.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Returns false only for the three booked statuses; any other status, including null,
         * shows availability.
         */
        private boolean showAvailabilityInfo(GSSessionStatusType bookingStatus) {

            if(bookingStatus == GSSessionStatusType.BOOKED_PAID ||
                    bookingStatus == GSSessionStatusType.BOOKED_UNPAID ||
                    bookingStatus == GSSessionStatusType.BOOKED_WAITLIST) {
                return false;
            }

            return true;
        }


        /**
         * Branch order matters: the first test catches open slots with a wait-list count of 0 or
         * -1. Examples: slots 0 and count -1 gives full; slots 2 and count 3 gives waiting (2 <=
         * 3); slots 5 and count 2 gives available; slots 0 and count 0 gives waiting.
         */
        private int getAvailabilityBgDrawable(GSScheduleItem session) {
            if(session.slotsAvailable > 0 && session.waitListCount < 1) {
                return R.drawable.gs_list_slots_availability_available_bg;
            } else if(session.slotsAvailable < 1 && session.waitListCount == -1) {
                return R.drawable.gs_list_slots_availability_full_bg;
            } else if(session.waitListCount > 0) {
                if(session.slotsAvailable <= session.waitListCount) {
                    return R.drawable.gs_list_slots_availability_waitinglist_bg;
                } else {
                    return R.drawable.gs_list_slots_availability_available_bg;
                }
            } else if(session.waitListCount == 0 && session.slotsAvailable == 0) {
                return R.drawable.gs_list_slots_availability_waitinglist_bg;
            }

            return R.drawable.gs_list_slots_availability_available_bg;

        }

        /**
         * Uses the same branch order and conditions as getAvailabilityBgDrawable, so the text
         * colour always matches the badge background chosen for the same counts.
         */
        private int getAvailabilityTextColor(GSScheduleItem session) {
            if(session.slotsAvailable > 0 && session.waitListCount < 1) {
                return ContextCompat.getColor(App.instance(), R.color.gs_slots_availability_available);
            } else if(session.slotsAvailable < 1 && session.waitListCount == -1) {
                return ContextCompat.getColor(App.instance(), R.color.gs_slots_availability_full);
            } else if(session.waitListCount > 0) {
                if(session.slotsAvailable <= session.waitListCount) {
                    return ContextCompat.getColor(App.instance(), R.color.mf_booking_status_bg_booked_waiting);
                } else {
                    return ContextCompat.getColor(App.instance(), R.color.gs_slots_availability_available);
                }
            } else if(session.waitListCount == 0 && session.slotsAvailable == 0) {
                return ContextCompat.getColor(App.instance(), R.color.mf_booking_status_bg_booked_waiting);
            }

            return ContextCompat.getColor(App.instance(), R.color.gs_slots_availability_available);

        }

        /**
         * The wait-list branch is tested first. Slots 1 and count 3 with show on gives "2 " plus
         * the waiting label; slots 5 and count 2 gives "3 " plus the plural spaces label; slots 3
         * and count 2 gives "1 " plus the singular label.
         */
        private String getAvailabilityText(GSScheduleItem session,Boolean show) {
            String availabilityText="";

            if(session.waitListCount > 0) {

                if (session.waitListCount >= session.slotsAvailable) {
                    if (show) {
                        availabilityText = (session.waitListCount - session.slotsAvailable) + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_WAITING);
                    } else {
                        availabilityText = context.getResources().getString(R.string.legend_availability_waiting_without_wait_detail_status_in_list);

                    }
                } else if(session.slotsAvailable-session.waitListCount > 1) {
                    availabilityText = (session.slotsAvailable-session.waitListCount) + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACES);
                } else if(session.slotsAvailable-session.waitListCount == 1) {
                    availabilityText = (session.slotsAvailable-session.waitListCount) + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACE);
                }

            } else if(session.waitListCount == 0 && session.slotsAvailable == 0) {
                if (show) {
                    availabilityText = (session.waitListCount) + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_WAITING);
                } else {
                    availabilityText = context.getResources().getString(R.string.legend_availability_waiting_without_wait_detail_status_in_list);

                }
            } else if(session.slotsAvailable < 1 && session.waitListCount == -1) {
                availabilityText = context.getResources().getString(R.string.GS_LIST_AVAILBADGE_FULL);
            } else if(session.slotsAvailable > 1 && session.waitListCount < 1) {
                availabilityText = session.slotsAvailable + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACES);
            } else if(session.slotsAvailable == 1 && session.waitListCount < 1) {
                availabilityText = session.slotsAvailable + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACE);
            } else {
                availabilityText = session.slotsAvailable + " " + context.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACES);
            }

            return availabilityText;
        }
    }
}
