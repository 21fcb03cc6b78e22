/*
 * Lets the user swipe a feed item off the list in either horizontal direction, which deletes it
 * through FeedAdapter.removeNotification and shows a short toast.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Toast;

public class InboxTouchHelper extends ItemTouchHelper.SimpleCallback {

    private Context context;
    private FeedAdapter inboxAdapter;
    private RecyclerView.ViewHolder viewHolder;

    public InboxTouchHelper(Context ctx, FeedAdapter adapter) {
        // Both drag and swipe flags are START and END, but onMove returns false, so only swiping
        // has an effect.
        super(ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.START | ItemTouchHelper.END);
        this.inboxAdapter = adapter;
        context = ctx;

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The holder's current adapter position picks the record deleted from the database and the
        // list.
        inboxAdapter.removeNotification(viewHolder.getAdapterPosition());
        Toast.makeText(context, "Message deleted ", Toast.LENGTH_SHORT).show();
    }
}
