/*
 * Shows a searchable list of PoolingProviderData taken from the "LIST" intent extra and returns
 * the row the user taps. onCreate reads the list, attaches a SearchAdapter to the RecyclerView and
 * adds a TextWatcher that calls SearchAdapter.filter once the field holds at least four
 * characters. filter collects the matches on a new thread; the UI thread then puts them in
 * mFilteredList and calls notifyDataSetChanged. The adapter binds only from mFilteredList, so the
 * list stays empty until a search runs. A tap wraps the chosen row in a Pojo_FilteredList, sends
 * it back under "LIST" with result code 100 and finishes the activity.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pojo.Pojo_FilteredList;

import alderia.PoolingProviderData;

public class ActivityFilterResult extends Activity {
    /**
     * Rows currently on screen. The adapter's count and its bindings both read from this list,
     * never from mAllItemsList.
     */
    List<PoolingProviderData> mFilteredList;
    /**
     * Full list from the launching intent. It is null when the extra is missing, and then
     * filtering adds nothing.
     */
    List<PoolingProviderData> mAllItemsList;
    /**
     * Collects the picked row. The row is added just before finish(), so the result carries that
     * row.
     */
    List<Pojo_FilteredList> listtosend;
    private TextView searchtext;
    private EditText editText;
    private RecyclerView recyclerView;
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter);
        mFilteredList = new ArrayList<>();
        listtosend = new ArrayList<>();
        editText = findViewById(R.id.etsearch);
        searchtext = findViewById(R.id.searchtv);
        recyclerView = findViewById(R.id.filter_rv);
        // Unchecked cast: the caller must put a Serializable List of PoolingProviderData under
        // "LIST".
        mAllItemsList = (List<PoolingProviderData>) getIntent().getSerializableExtra("LIST");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchAdapter = new SearchAdapter(this, mAllItemsList);
        recyclerView.setAdapter(searchAdapter);
        // The search hint is made visible only when a list arrived; otherwise it keeps the
        // visibility the layout gives it.
        if (mAllItemsList != null) {
            searchtext.setVisibility(View.VISIBLE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchAdapter != null) {
                    if (editText.length() >= 4) {// minimum four characters to start search
                        // Shorter text never refilters, so deleting below four characters leaves
                        // the last results on screen.
                        searchAdapter.filter(s.toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Adapter over mFilteredList. It shares that list and listtosend with the enclosing activity
     * rather than holding its own copies.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
        public Context context;
        Pojo_FilteredList pojo_filteredList;

        public SearchAdapter(Context context, List<PoolingProviderData> mAllItemsList) {

            // Stores the list in the activity field, which already holds the same reference when
            // the adapter is built from onCreate.
            ActivityFilterResult.this.mAllItemsList = mAllItemsList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes mFilteredList, the same list getItemCount sizes.
            final PoolingProviderData poolingProviderData = mFilteredList.get(position);
            holder.catname.setText(poolingProviderData.getAccountName());
        }

        @Override
        public int getItemCount() {
            return mFilteredList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView catname;

            ViewHolder(View item) {
                super(item);
                catname = item.findViewById(R.id.tv);
                catname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition() gives the row's current index, so the pick matches
                        // mFilteredList as it stands after any refilter.
                        final PoolingProviderData poolingProviderData = mFilteredList.get(getAdapterPosition());
                        pojo_filteredList = new Pojo_FilteredList(
                                poolingProviderData.getAccountName(),
                                poolingProviderData.getAccountID(),
                                poolingProviderData.getLatitude(),
                                poolingProviderData.getLongitude(),
                                poolingProviderData.getParentID()
                        );
                        listtosend.add(pojo_filteredList);
                        Intent intent = new Intent();
                        // The caller reads the choice from the "LIST" extra of the result and
                        // should check for result code 100, the only code set here.
                        intent.putExtra("LIST", (Serializable) listtosend);
                        setResult(100, intent);
                        finish();
                    }
                });

            }
        }

        /**
         * Matching is a case-insensitive substring test on getAccountName, so "ram" matches
         * "Ramesh Kumar". The list is cleared first, so results from an earlier query never mix
         * with new ones.
         */
        public void filter(final String text) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<PoolingProviderData> found = new ArrayList<>();
                    if (TextUtils.isEmpty(text)) {
                        found.clear();
                    } else {
                        if (mAllItemsList != null) {
                            for (PoolingProviderData data : mAllItemsList) {
                                if (data.getAccountName().toLowerCase().contains(text.toLowerCase())) {
                                    found.add(data);
                                }
                            }
                        }

                    }

                    // The list the adapter reads and its notifications must change on the UI
                    // thread only, so the matches are handed over there after the loop ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFilteredList.clear();
                            mFilteredList.addAll(found);
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }
}
