package cn.alvirex.fenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.alvirex.fenqi.mvp.home.ui.fragment.CategoryFragment;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.ui.adapter.UserAdapter;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The category list (first load, load more, pull to refresh and its RxCache eviction) and the user rows. */
public class ListsTest extends AppTest {
    private static final String NOTIFICATIONS = "api/mobile/v1/messages/notification";

    /** CategoryFragment is hosted nowhere in the app: a plain FragmentActivity hosts it with its "type" argument. */
    private static RecyclerView category(FragmentActivity host, CategoryFragment f) {
        Bundle args = new Bundle();
        args.putString("type", "公告");
        f.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        // page 1, then the list end in view asks for page 2; plus the loading row
        waitFor(() -> rv.getAdapter().getItemCount() == 7 && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    private static String row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return text(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void categoryFirstLoadAndLoadMore() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = category(host, new CategoryFragment());
        assertEquals("平台服务升级公告\n运营\n2018-05-01\n", row(rv, 0));
        assertEquals("五一分期免息活动\n市场\n2018-04-28\n", row(rv, 4));
        assertEquals("还款提醒功能上线\n产品\n2018-04-20\n", row(rv, 5));
    }

    @Test
    public void reloadServesTheCacheAndPullToRefreshFetchesAnew() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        category(host, new CategoryFragment());
        Headers seen = SERVER.lastHeaders(NOTIFICATIONS);
        assertNotNull(seen);
        // the list built again: its first load and load-more come from RxCache, the server is not asked
        CategoryFragment again = new CategoryFragment();
        RecyclerView rv = category(host, again);
        assertSame(seen, SERVER.lastHeaders(NOTIFICATIONS));
        // pull to refresh evicts the cached page and asks the server
        SwipeRefreshLayout refresh = again.getView().findViewById(R.id.refreshLayout);
        again.onRefresh();
        waitFor(() -> SERVER.lastHeaders(NOTIFICATIONS) != seen);
        waitFor(() -> !refresh.isRefreshing() && rv.getAdapter().getItemCount() == 7);
        assertEquals("平台服务升级公告\n运营\n2018-05-01\n", row(rv, 0));
    }

    @Test
    public void userRowsShowLoginAndAvatar() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        User[] users = new Gson().fromJson("[{\"login\":\"alice\",\"avatar_url\":\"" + SERVER.baseUrl() + "img/alice.png\"},"
                + "{\"login\":\"bob\",\"avatar_url\":\"" + SERVER.baseUrl() + "img/bob.png\"}]", User[].class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rv);
        // nothing in the app lists users yet: the adapter gets its rows the way DefaultAdapter keeps them
        rv.setAdapter(new UserAdapter() {
            {
                mInfos = Arrays.asList(users);
            }
        });
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("alice\n", text(rv.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("bob\n", text(rv.findViewHolderForAdapterPosition(1).itemView));
        ImageView avatar = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertNotNull(SERVER.lastHeaders("img/bob.png"));
    }
}
