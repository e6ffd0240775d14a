/*
 * Checks the message center against the test server. The list pages through every message
 * addressed to the user, a pull on the refresh layout brings back a fresh first page with a newly
 * added message on top, and tapping a row opens its content. The helpers force a measure and
 * layout at a fixed size before each scroll or row lookup, so the rows being looked for have been
 * bound.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvinex.inspector.entity.MessageListEntity;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.MessageCenterActivity;
import com.garvinex.inspector.ui.WebContentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import inspectorserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageCenterTest extends AppTest {

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs of 1080 by 1920 give the decor view a real size, so the RecyclerView binds
        // rows for the positions it shows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A finger drags the view down from its top and lets go. */
    static void pull(View v) {
        // All events share one timestamp; only the positions change.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // Fifteen moves from y 60 to 900 in steps of 60 drag the finger 890 pixels below the first
        // touch at y 10.
        for (int y = 60; y <= 900; y += 60) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    /** Scrolls the list down until all items are loaded and the footer shows the end text. */
    static void pageToEnd(Activity a, RecyclerView rv, int all) {
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Each pass lays out, scrolls to the last row so the load-more footer comes into view,
        // lays out again so it binds, and waits for the next page. With pages of 15 and 37
        // messages in all, the data grows 15, 30, 37.
        while (ad.getData().size() < all) {
            int before = ad.getData().size();
            layout(a);
            rv.scrollToPosition(ad.getItemCount() - 1);
            layout(a);
            waitFor(() -> ad.getData().size() > before);
        }
        // the footer row asks once more; the listener sees the last page and ends with the end text
        waitFor(() -> {
            rv.scrollToPosition(ad.getItemCount() - 1);
            layout(a);
            // Position all is the footer, one past the last data row.
            return rv.findViewHolderForAdapterPosition(all).itemView.findViewById(R.id.widget_load_more_end).getVisibility() == View.VISIBLE;
        });
        assertEquals("已经划到最底下了哦~", text(a, R.id.widget_load_more_end));
        assertEquals(all, ad.getData().size());
    }

    @Test
    public void messagesPageToTheEndRefreshAndOpen() {
        Store st = server.store();
        // total counts the messages this user sees: those with to_user_id 0 plus those sent to the
        // user's own id.
        int me = Store.i(st.find("users", "user_login", "zonglan"), "id"), total = 0;
        for (JsonElement e : st.list("messages")) {
            int to = Store.i(e.getAsJsonObject(), "to_user_id");
            if (to == 0 || to == me) total++;
        }
        HomeActivity home = home("zonglan");
        click(home.findViewById(R.id.tv_message));
        MessageCenterActivity a = next(home, MessageCenterActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MessageListEntity.DataDTO, ?> ad = (BaseQuickAdapter<MessageListEntity.DataDTO, ?>) rv.getAdapter();
        // The first page holds 15 messages.
        waitFor(() -> ad.getData().size() == 15);
        pageToEnd(a, rv, total);

        JsonObject m = new JsonObject();
        // The new message gets the store's next id and the current time; the test then expects it
        // first after the refresh.
        m.addProperty("id", st.nextId("messages"));
        m.addProperty("title", "今日新通知");
        m.addProperty("content", "<p>请今日完成测评</p>");
        m.addProperty("to_user_id", me);
        m.addProperty("create_time", Store.now());
        // The store is changed only under its monitor, as every store write in these tests is.
        synchronized (st) {
            st.list("messages").add(m);
        }
        try {
            rv.scrollToPosition(0);
            layout(a);
            pull(a.findViewById(R.id.refresh_layout));
            waitFor(() -> "今日新通知".equals(ad.getItem(0).title));
            // Refreshing replaces the list with a first page of 15 rather than adding to the pages
            // already loaded.
            assertEquals(15, ad.getData().size());
            layout(a);
            click(rv.findViewHolderForAdapterPosition(0).itemView);
            WebContentActivity page = next(a, WebContentActivity.class);
            assertEquals("消息详情", text(page, R.id.common_tv_title));
            assertTrue(page.getIntent().getStringExtra("content").contains("请今日完成测评"));
        } finally {
            synchronized (st) {
                // Removes the added message even when an assertion fails, so other tests count
                // only the seeded messages.
                st.list("messages").remove(m);
            }
        }
    }
}
