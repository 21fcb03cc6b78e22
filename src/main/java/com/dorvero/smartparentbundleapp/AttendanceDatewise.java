/*
 * Shows the daily attendance list for one element, chosen through a horizontal date strip and
 * optionally narrowed to one route. Picking a date stores the formatted date in datetosend and
 * calls getAttendance with it and the current route filter routeidtosend. The filter button opens
 * a dialog whose spinner is filled from the route list service. Submitting copies the spinner's
 * pick into routeidtosend, shows the route name bar and reloads, while the cross icon on that bar
 * empties the filter and reloads. Every load shows a non-cancelable progress dialog that only the
 * request's callback closes.
 */
package com.dorvero.smartparentbundleapp;

import adapter.AdapterAttndDaily;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;

import customviews.MyTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import alderia.GetRouteListHeader;
import alderia.GetRouteListResponse;
import alderia.PojoGetAttendanceDetailDailyD;
import alderia.PojoGetAttendanceDetailDailyH;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;

public class AttendanceDatewise extends Fragment implements DatePickerListener {
	private RecyclerView recycleView;
	private TextView nodata;
	private HorizontalPicker picker;
	/**
	 * elementid and accountid come from the host activity's intent rather than the fragment
	 * arguments; datetosend is written only in onDateSelected.
	 */
	private String elementid, accountid, datetosend;
	private ProgressDialog dialog;
	private AdapterAttndDaily adapter;
	private MyPrafrance prafrance;
	private RelativeLayout rlFilter;
	private TextView tvroutename;
	/**
	 * routeid and routeName follow the spinner's latest pick inside the dialog, while
	 * routeidtosend is the filter actually sent and changes only on submit or on the cross icon.
	 */
	private String routeid,routeidtosend,routeName;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_attendance_datewise, null, false);
		prafrance=new MyPrafrance(getActivity()) ;
		recycleView = view.findViewById(R.id.rv);
		nodata = view.findViewById(R.id.nodatafound);
		picker = view.findViewById(R.id.datePicker);
		rlFilter=view.findViewById(R.id.rlroutefilter);
		tvroutename= view.findViewById(R.id.routename);
		// Starts with an empty filter and the filter bar hidden, so loads are for the date alone
		// until a route is submitted.
		routeidtosend="";
		rlFilter.setVisibility(View.GONE);
		ImageView imgcross = view.findViewById(R.id.imgcross);
		imgcross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				routeidtosend="";
				rlFilter.setVisibility(View.GONE);
				// Reloads with the date already picked, so clearing the filter keeps the same day
				// in view.
				getAttendance(datetosend,routeidtosend);
			}
		});
		String elemtId = getArguments().getString("elementid");
		Log.e("MSG * ", " *************** " + elemtId);
		setHorizontalPicker();

		final Intent intent = getActivity().getIntent();
		elementid = intent.getStringExtra("elementid");
		accountid = intent.getStringExtra("accountid");
		intent.getStringExtra("uniqeID");

		// The layout manager is set once here; each later load only swaps the adapter.
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

		FloatingActionButton fbtnfilter = view.findViewById(R.id.btn_filter);
		fbtnfilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				assignRoute();
			}
		});

		return view;
	}

	/**
	 * Builds a new route chooser dialog each time the filter button is pressed; getRouteList fills
	 * its spinner asynchronously after the dialog is already on screen.
	 */
	private void assignRoute() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.assignroute_dialog_layout, null);
		builder.setView(view);
		builder.setCancelable(false);
		final AlertDialog aldialog = builder.show();


		final AppCompatTextView titledialog = view.findViewById(R.id.titledialog);
		titledialog.setText("Choose Associated Route");

		final AppCompatSpinner spn_routelist = view.findViewById(R.id.spn_routelist);
		final AppCompatSpinner spn_routestoppages = view.findViewById(R.id.spn_routestoppages);
		final MyTextView btn_sub = view.findViewById(R.id.btn_sub);
		final MyTextView btn_cancel = view.findViewById(R.id.btn_cancel);

		// Each dialog starts with no route picked.
		routeid = null;
		getRouteList(spn_routelist);

		btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no route picked in this dialog, it only closes the dialog.
				if (routeid == null) {
					aldialog.dismiss();
					return;
				}
				// Copies the spinner's last pick, held in routeid and routeName, into the active
				// filter and the filter bar, then reloads the current date with it.
				routeidtosend=routeid;
				tvroutename.setText(routeName);
				rlFilter.setVisibility(View.VISIBLE);
				getAttendance(datetosend,routeidtosend);
				aldialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aldialog.dismiss();
			}
		});
	}

	/**
	 * Requests the routes for the stored phone number and the account id, then fills the given
	 * spinner. items and ids are parallel lists filled in the same loop, so spinner position i
	 * maps to the name and id at index i in both.
	 */
	public void getRouteList(final AppCompatSpinner spn_routelist) {

		final List<String> ids = new ArrayList<>();
		final ArrayList<String> items = new ArrayList<>();

		GlobalApp.getRestService().getRoutelist(prafrance.getStringData("phone"), accountid, new Callback<GetRouteListHeader>() {
			@Override
			public void success(GetRouteListHeader header, Response response) {
				// The screen may have been left while the request ran.
				if (getActivity() == null) return;
				int code = header.getCode();

				// Only 200 fills the spinner and 409 clears it with a message; any other code
				// leaves the spinner as it was.
				if (code == 200) {
					List<GetRouteListResponse> data = header.getData();
					for (int i = 0; i < data.size(); i++) {
						GetRouteListResponse route = data.get(i);
						items.add(route.getRouteName());
						ids.add(route.getRouteID());
					}

					ArrayAdapter routelistadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);

					// The adapter is built even for an empty list, but it is attached only when
					// there is at least one route.
					if(items.size()>0){
						spn_routelist.setAdapter(routelistadapter);
					} else {
						Toast.makeText(getActivity(), "No route is available ", Toast.LENGTH_LONG).show();
						spn_routelist.setAdapter(null);
					}

				} else if (code == 409) {
					Toast.makeText(getActivity(), "No route is available ", Toast.LENGTH_LONG).show();
					spn_routelist.setAdapter(null);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (getActivity() == null) return;
				Toast.makeText(getActivity(), " Connection Error ", Toast.LENGTH_LONG).show();
				spn_routelist.setAdapter(null);
			}
		});

		// Registered at once, before the response arrives; it fires only after an adapter with
		// items is attached, so i always indexes into both filled lists.
		spn_routelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				routeName=items.get(i);
				routeid = ids.get(i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	}


	/**
	 * Chains the picker's settings and registers this fragment as its listener before init. The
	 * final setDate selects today. datetosend is set only in onDateSelected, so the first
	 * attendance load depends on the picker reporting that selection.
	 */
	private void setHorizontalPicker() {
		picker.setListener(this).setDays(180).setOffset(176).setDateSelectedColor(Color.DKGRAY).setDateSelectedTextColor(Color.WHITE)
				.setMonthAndYearTextColor(Color.DKGRAY).setTodayButtonTextColor(getResources().getColor(R.color.colorPrimary))
				.setTodayDateTextColor(getResources().getColor(R.color.colorPrimary)).setTodayDateBackgroundColor(Color.GRAY)
				.setUnselectedDayTextColor(Color.DKGRAY).setDayOfWeekTextColor(Color.DKGRAY)
				.setUnselectedDayTextColor(getResources().getColor(R.color.primaryTextColor)).showTodayButton(true)
				.init();
		picker.setBackgroundColor(getResources().getColor(R.color.white));
		picker.setDate(new DateTime());
	}


	@Override
	public void onDateSelected(DateTime dateSelected) {
		Log.e("MSG * ", " ^^^^^^^^^^^^^^^^^^ " + DateFormat.getDateInstance(DateFormat.SHORT).format(dateSelected.toDate()));
		// The picked date goes through two DateFormate steps: first to a month-year string, then
		// to the form the attendance request is sent with.
		String monthYear = DateFormate.dateToMonthYear(dateSelected.toDate());
		datetosend = DateFormate.parsefullDateAttnDateWise(monthYear);

		// Each new date reloads with the current route filter, so a submitted route stays applied
		// while the user moves between days.
		getAttendance(datetosend,routeidtosend);
	}

	/**
	 * Takes date and route as parameters instead of reading the fields, so each caller decides
	 * which values are sent.
	 */
	private void getAttendance(String date,String routeid) {
		RestService restService = GlobalApp.getRestService();
		showdilog();
		restService.getAttendanceDatewise(date, elementid,routeid, new Callback<PojoGetAttendanceDetailDailyH>() {
			@Override
			public void success(PojoGetAttendanceDetailDailyH header, Response response) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// A 1001 response with a null or empty list is handled like any other miss: the
				// adapter is removed and the no-data text is shown.
				if (header.getSuccess() == 1001) {
					List<PojoGetAttendanceDetailDailyD> d = header.getData();
					if (d != null && d.size() > 0) {
						adapter = new AdapterAttndDaily(getActivity(), d);
						recycleView.setAdapter(adapter);
						nodata.setVisibility(View.GONE);
					} else {
						recycleView.setAdapter(null);
						nodata.setVisibility(View.VISIBLE);
					}
				} else {
					// The views are only touched while the fragment is still attached to an
					// activity.
					if (getActivity() != null) {
						recycleView.setAdapter(null);
						nodata.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				recycleView.setAdapter(null);
				Log.e(" MSG **** ", " attendance datewise error - " + error.getMessage());
				nodata.setVisibility(View.VISIBLE);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	/**
	 * Replaces the dialog field with a new non-cancelable dialog; the callbacks dismiss whichever
	 * instance the field holds at that time.
	 */
	private void showdilog() {
		dialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_progress));
		dialog.setCancelable(false);
		dialog.show();
	}
}
