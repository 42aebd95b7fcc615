/*
 * Shows a star's fan leaderboard in a paged list. When the screen was not opened from starView and
 * the viewer is not the star, it also shows a card with the viewer's own rank. initData resolves
 * the star uid from intent extras or a deep-link URI, puts the adapter over fansList, then calls
 * getFansData with an empty cursor. Refresh, load-more and reload all go through getFansData as
 * well. Its callback appends followers, saves the next cursor in page_no, fills the owner card and
 * turns load-more on or off. Tapping the owner card or any row opens a FansCardDialog that carries
 * a RelationCard in its bundle.
 */
package com.elrevex.live.ui.mine.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.mine.FansLeaderboardAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.mine.star.FansList;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.FansCardDialog;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 粉丝榜
 */
public class FansLeaderboard extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    /**
     * Used as the key when switching the empty view to its EMPTY state.
     */
    public static final String TAG = FansLeaderboard.class.getSimpleName();
    /**
     * Name of both the intent extra and the deep-link query parameter that carry the uid of the
     * star whose fans are listed.
     */
    public static final String STARUID_KEY = "starUid";
    private String starUid;
    /**
     * Intent extra naming the calling screen; the value "starView" keeps the viewer's own rank
     * card hidden and unfilled.
     */
    public static final String FROM_KEY = "from";
    /**
     * Set only from the ishtml query parameter of a VIEW deep link, so it stays null for ordinary
     * launches; it is passed to ifLogin and toMainfromH5.
     */
    private String from_html;
    SwipeRefreshLayout swipeLayout;
    /**
     * 列表
     */
    private XListView lv;
    /**
     * 存放粉丝数据用于显示
     */
    public List<Fans> fansList = new ArrayList<Fans>();
    /**
     * Holds the latest page from the server; the callback replaces it with the response list and
     * appends its contents to fansList.
     */
    public List<Fans> tempfansList = new ArrayList<Fans>();
    /**
     * 列表适配器
     */
    private FansLeaderboardAdapter fansLeaderboardAdapter;

    private TextView fans_fans_name, fans_value, fans_fans_level,
            fans_level_place;
    /**
     * 判断是从那页面进来
     */
    private String from = "";
    private SimpleDraweeView fans_fans_image;
    private View in_fans_view;
    /**
     * Paging cursor for the next request: empty means start over, otherwise it is the start value
     * returned by the last response.
     */
    private String page_no = "";

    @Override
    protected void initView() {
        setContentView(R.layout.mine_fans_leaderboard);
        in_fans_view = findViewById(R.id.in_fans_view);
        in_fans_view.setVisibility(View.GONE);
        fans_fans_name = (TextView) findViewById(R.id.fans_fans_name);
        fans_fans_image = (SimpleDraweeView) findViewById(R.id.fans_fans_image);
        fans_value = (TextView) findViewById(R.id.fans_value);
        fans_fans_level = (TextView) findViewById(R.id.fans_fans_level);
        fans_level_place = (TextView) findViewById(R.id.fans_level_place);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv = (XListView) findViewById(R.id.lv);
        lv.setEmptyView(emptyView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.fans_list));
        starUid = getIntent().getStringExtra(STARUID_KEY);
        from = getIntent().getStringExtra(FROM_KEY);
        Intent intent = getIntent();
        // A VIEW intent with data overrides the starUid extra with the URI's query parameter, so a
        // URI carrying starUid=42 loads the fans of uid 42.
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    starUid = uri.getQueryParameter(STARUID_KEY);
                    from_html = uri.getQueryParameter("ishtml");
                }
            }
        }
        ifLogin(context, from_html);
        fansLeaderboardAdapter = new FansLeaderboardAdapter(context, fansList, from);
        lv.setAdapter(fansLeaderboardAdapter);
        // Both pull gestures start disabled, because the swipe layout handles refresh; load-more
        // is turned on only after a full page arrives.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);

        // The first request uses the still-empty page_no, so loading starts from the beginning.
        getFansData(starUid, page_no);
        // The owner card shows only when not opened from starView and the logged-in user is not
        // this star; the server response can still hide it later.
        if (!"starView".equals(from) && !ElrevexApplication.get().getUser_2().getUid().equals(starUid)) {
            in_fans_view.setVisibility(View.VISIBLE);
            in_fans_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment dialog = new FansCardDialog(context);
                    Bundle bundle = new Bundle();
                    // The card is built for the logged-in user against this star.
                    bundle.putSerializable("data", new RelationCard(ElrevexApplication.get().getUser_2().getRole(), ElrevexApplication.get().getUser_2().getUid(), starUid, "1"));
                    dialog.setArguments(bundle);
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                }
            });
        } else {
            in_fans_view.setVisibility(View.GONE);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos is reduced by one before indexing, so list position 1 maps to fansList index
                // 0.
                Fans itemfans = fansList.get(pos - 1);

                DialogFragment dialog = new FansCardDialog(context);
                Bundle bundle = new Bundle();
                ReportInfo reportInfo = new ReportInfo("1", null, "1", starUid);
                if (reportInfo != null) {
                    // The tapped fan's uid becomes the subject of the report data sent alongside
                    // the relation card.
                    reportInfo.reportId = itemfans.uid;
                    bundle.putSerializable("data1", reportInfo);

                }
                bundle.putSerializable("data", new RelationCard(itemfans.role, itemfans.uid, starUid, "1"));
                dialog.setArguments(bundle);
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toMainfromH5(from_html);
    }

    @Override
    public void onRefresh() {
        tempfansList.clear();
        // Refresh always restarts from the empty cursor, which makes getFansData clear fansList
        // before sending the request.
        getFansData(starUid, "");

    }

    @Override
    public void onLoadMore() {
        // Continues from the cursor saved by the previous response.
        getFansData(starUid, page_no);
    }

    /**
     * 获取粉丝榜信息
     *
     * @param starUid
     * @param pageNO  分页起点，为空时从头加载
     */
    public void getFansData(final String starUid, String pageNO) {
        // An empty cursor means a fresh load, so the old rows are dropped and the adapter is
        // notified at once, before the network result arrives.
        if (TextUtils.isEmpty(pageNO)) {
            fansList.clear();
            fansLeaderboardAdapter.notifyDataSetChanged();
        }
        ApiRequest.getInstance().getFansData(starUid, pageNO, new GenericsCallback<FansList>(
                new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(e);
            }

            @Override
            public void onResponse(FansList response, int id) {
                // Both refresh indicators are stopped on success as on error.
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                FansList.BodyBean bodyEntity = response.getBody();
                String is_focus = bodyEntity.getIs_focus();
                // Owner details are filled only when not opened from starView and is_focus is "1";
                // otherwise the card is hidden, even if initData showed it.
                if (!"starView".equals(from) && "1".equals(is_focus)) {
                    Fans owner = bodyEntity.getOwner();
                    fans_fans_name.setText(owner.nickname);
                    fans_fans_image.setImageURI(owner.head_img);
                    if ("1".equals(owner.sex)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_boy);
                        // setCompoundDrawables draws with the drawable's own bounds, so these are
                        // first set to its minimum size; without this the icon would have empty
                        // bounds.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fans_fans_name.setCompoundDrawablePadding(5);
                        fans_fans_name.setCompoundDrawables(null, null, drawable, null);
                    } else if ("2".equals(owner.sex)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_girl);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fans_fans_name.setCompoundDrawablePadding(5);
                        fans_fans_name.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        fans_fans_name.setCompoundDrawablePadding(5);
                        // Any other sex value removes an icon left over from an earlier response.
                        fans_fans_name.setCompoundDrawables(null, null, null, null);
                    }

                    fans_value.setText(Tools.IntegralNumber(owner.rel_val));
                    fans_fans_level.setText(owner.rel_level_name);
                    fans_level_place.setText(owner.index);
                } else {
                    in_fans_view.setVisibility(View.GONE);
                }
                // Saved so that the next load-more or reload continues after this page.
                page_no = bodyEntity.getStart();
                tempfansList = bodyEntity.getFollowers();
                // A page shorter than 10 disables load-more: 10 followers keep it on, while 7 mark
                // the last page and turn it off.
                if (tempfansList.size() == 0 || tempfansList.size() < 10)
                    lv.setPullLoadEnable(false);
                else
                    lv.setPullLoadEnable(true);
                if (tempfansList.size() > 0)
                    fansList.addAll(tempfansList);

                // The EMPTY state is set only when nothing has been gathered across all pages, for
                // example after an empty first page.
                if (fansList.size() == 0) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                }

                fansLeaderboardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReloadClick() {
        // Reloads from the saved cursor; if no response has arrived yet, page_no is still empty
        // and this restarts from the first page.
        getFansData(starUid, page_no);
    }
}
