/*
 * Lists the children registered for the phone number saved under the "phone" preference, one
 * SabscribeItem row each. Tapping a row offers the child's screens in a list dialog; the chosen
 * one opens with the child's element id, account id and unique id under the keys it reads.
 */
package fragment;

import adapter.SabscribeItem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.AttendanceFrameLayout;
import com.dorvero.smartparentbundleapp.E_Date;
import com.dorvero.smartparentbundleapp.E_showAttendance;
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.PickandDrop;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.E_getChildList;
import alderia.E_getChildListDatum;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.MyPrafrance;

public class FragmentsGroups extends AppCompatActivity {

    /**
     * Gets its adapter and its tap listener only after a non-empty code-200 reply, so taps before
     * that do nothing.
     */
    private ListView listView;
    private TextView emptyText;
    private MyPrafrance preference;
    /**
     * Non-null only between showdilog and hideDialog.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        preference = new MyPrafrance(this);
        listView = findViewById(R.id.list_rows);
        emptyText = findViewById(R.id.list_empty);
        emptyText.setText("No child found");
        ((TextView) findViewById(R.id.tooltitle)).setText("Groups");
        findViewById(R.id.toolback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The children are fetched once, in onCreate; they are not fetched again when the screen
        // resumes.
        getChildList();
    }

    private void getChildList() {
        showdilog();
        // Children are looked up by the phone number stored in preferences.
        GlobalApp.getRestService().getChildList(preference.getStringData("phone"), new Callback<E_getChildList>() {
            @Override
            public void success(E_getChildList childList, Response response) {
                hideDialog();
                // Declared final so the tap listener below can read it; a tapped position indexes
                // the same list the adapter shows.
                final List<E_getChildListDatum> data = childList.getData();
                // A code other than 200, a null list and an empty list all leave only the "No
                // child found" text visible.
                if (childList.getCode() == 200 && data != null && data.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    listView.setAdapter(new SabscribeItem(FragmentsGroups.this, data));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            showChildMenu(data.get(position));
                        }
                    });
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The spinner is hidden first in both callbacks, so it never stays up after a
                // reply or a failure.
                hideDialog();
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(FragmentsGroups.this, "Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showChildMenu(E_getChildListDatum child) {
        // The order must match the labels in the dialog, because the tapped index picks the class.
        // For example, index 3, "Pick and drop", opens PickandDrop.
        final Class<?>[] screens = {AttendanceFrameLayout.class, E_Date.class, E_showAttendance.class, PickandDrop.class};
        final Intent intent = new Intent();
        // The element id goes in under two key spellings, "elementid" and "elementID"; one intent
        // serves all four screens.
        intent.putExtra("elementid", child.getElementID());
        intent.putExtra("elementID", child.getElementID());
        intent.putExtra("accountid", child.getAccountID());
        intent.putExtra("uniqeID", child.getUniqueID());
        // The child's name is the dialog title. The intent is built before the dialog, and only
        // its target class is set once an entry is chosen.
        new AlertDialog.Builder(this).setTitle(child.getName())
                .setItems(new String[]{"Attendance", "Apply for leave", "Leave status", "Pick and drop"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // setClass retargets the shared intent and keeps its extras, so every
                        // entry receives the same child data.
                        intent.setClass(FragmentsGroups.this, screens[which]);
                        startActivity(intent);
                    }
                }).show();
    }

    private void showdilog() {
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        // The spinner cannot be cancelled by the user; only hideDialog closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The null check and reset make repeated calls harmless.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
