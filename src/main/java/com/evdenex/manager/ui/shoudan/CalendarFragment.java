/*
 * Shows a calendar screen and reports the tapped day to its host activity as a "yyyy-MM-dd"
 * string. A tap on the back view is passed to the host as well. When the fragment is attached, the
 * host is cast to both callback interfaces. A day tap is only reported after that attach.
 */
package com.evdenex.manager.ui.shoudan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;
import com.evdenex.manager.R;

public class CalendarFragment extends Fragment implements ExtendedCalendarView.OnDayClickListener, View.OnClickListener {
    private ExtendedCalendarView mCalendarView;
    private OnDayClickListener mListener;
    private OnBackListener mBackListener;

    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CalendarFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        mCalendarView = (ExtendedCalendarView) view.findViewById(R.id.calendar);
        TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setText(R.string.shoudan_search_by_date);
        view.findViewById(R.id.back).setOnClickListener(this);
        mCalendarView.setOnDayClickListener(this);
        return view;
    }

    /**
     * The host must implement OnDayClickListener, or attaching throws a RuntimeException. The cast
     * to OnBackListener that follows has no check, so a host without it gets a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDayClickListener) {
            mListener = (OnDayClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDayClickListener");
        }
        mBackListener = (OnBackListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day) {
        Log.d("calendar", day.getDay() + "");
        StringBuilder builder = new StringBuilder();
        builder.append(day.getYear() + "-");
        // Day months are zero-based; pad the one-based month to two digits
        if (day.getMonth() < 9) {
            builder.append("0" + (day.getMonth() + 1) + "-");
        } else {
            builder.append((day.getMonth() + 1) + "-");
        }
        // Days below 10 get a leading zero, so each date string has a fixed length.
        if (day.getDay() < 10) {
            builder.append("0" + (day.getDay()));
        } else {
            builder.append(day.getDay());
        }
        mListener.onDayClickListener(builder.toString());
    }

    /**
     * Only the back view is handled; clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mBackListener.onBackClickListener();
                break;
            default:

                break;
        }
    }

    /**
     * Implemented by the host activity, which receives the tapped date as a zero-padded
     * "yyyy-MM-dd" string.
     */
    public interface OnDayClickListener {
        void onDayClickListener(String date);
    }

    /**
     * Implemented by the host to handle the back control in the calendar header.
     */
    public interface OnBackListener {
        void onBackClickListener();
    }

}
