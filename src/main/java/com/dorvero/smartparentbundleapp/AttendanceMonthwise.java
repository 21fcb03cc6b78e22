/*
 * Shows the current month's attendance for the element whose id arrives in the "elementid"
 * argument, one Adapter_Attendance_Monthwise card per day; a card opens AttenMonthDetails. The
 * load shows a non-cancelable progress dialog that only the request's callback closes.
 */
package com.dorvero.smartparentbundleapp;

import adapter.Adapter_Attendance_Monthwise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alderia.AttendanceMonthlyData;
import alderia.AttendanceMonthlyHeader;
import alderia.MyMonthlyAttenPojo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceMonthwise extends Fragment {
	private RecyclerView recycleView;
	private TextView nodata;
	private ProgressDialog dialog;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated without the container, so the fragment manager attaches it itself.
		View view = inflater.inflate(R.layout.activity_attendance_monthwise, null, false);
		recycleView = view.findViewById(R.id.rv);
		nodata = view.findViewById(R.id.nodatafound);
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The arguments bundle must hold "elementid". A fresh request and dialog start each time
		// the view is created, so a recreated view fetches the month again.
		getAttendance(getArguments().getString("elementid"));
		return view;
	}

	/**
	 * Sends today's date as "dd-MM-yyyy", like the daily view; the server answers with the month
	 * it falls in. Each day is copied into the adapter's MyMonthlyAttenPojo.
	 */
	private void getAttendance(String elementid) {
		showdilog();
		// The date is formatted as day and month with two digits each and a four-digit year,
		// separated by dashes.
		GlobalApp.getRestService().getAttendanceMonthly(elementid, new SimpleDateFormat("dd-MM-yyyy").format(new Date()), new Callback<AttendanceMonthlyHeader>() {
			@Override
			public void success(AttendanceMonthlyHeader header, Response response) {
				// The dialog is closed before the detach check, so it cannot stay on screen after
				// the fragment has gone.
				hideDialog();
				// getActivity is null once the fragment is detached; the adapter needs that
				// context, so the reply is dropped.
				if (getActivity() == null) {
					return;
				}
				List<MyMonthlyAttenPojo> list = new ArrayList<>();
				// Only success code 1001 with a non-null list yields rows. Any other code falls
				// through to the empty branch and looks the same as a month with no records.
				if (header.getSuccess() == 1001 && header.getData() != null) {
					for (AttendanceMonthlyData d : header.getData()) {
						MyMonthlyAttenPojo pojo = new MyMonthlyAttenPojo();
						pojo.setDaydate(d.getCreatedAt());
						pojo.setStatusAttn(d.getStaus());
						pojo.setDayname(d.getDayName());
						pojo.setParentRouteAssociationId(d.getParentRouteAssocID());
						list.add(pojo);
					}
				}
				// An empty result clears the adapter, so cards from an earlier load do not stay
				// beside the no-data text.
				if (list.size() > 0) {
					recycleView.setAdapter(new Adapter_Attendance_Monthwise(getActivity(), list));
					nodata.setVisibility(View.GONE);
				} else {
					recycleView.setAdapter(null);
					nodata.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// A network or parse failure is shown exactly like an empty month.
				hideDialog();
				recycleView.setAdapter(null);
				nodata.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The dialog cannot be cancelled, so back does not close it; only hideDialog does.
	 */
	private void showdilog() {
		dialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_progress));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Nulling the field after dismissing makes a second call do nothing.
	 */
	private void hideDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
