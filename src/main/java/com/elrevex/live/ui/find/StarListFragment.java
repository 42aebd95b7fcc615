/*
 * Shows a ranked list of stars for one rank type, fetched page by page, with the first three rows
 * of the first page moved out of the list into a header of portraits, names and scores. initView
 * builds the list, the header, the empty view and the swipe layout. initData reads the type and
 * requests the first page. getRankList fetches a page and appends it to fansList, and the refresh,
 * reload and load-more callbacks all call back into it. The start cursor kept in a field links
 * each page request to the next, and fansList is shared by the request callback, the adapter and
 * the row click handler.
 */
package com.elrevex.live.ui.find;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.RecommendStarListAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.square.RecommendStarList;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class StarListFragment extends BaseFragment implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {


    private XListView lv;

    private RecommendStarListAdapter fansLeaderboardAdapter;

    SwipeRefreshLayout swipeLayout;

    /**
     * Rank type sent to the server, from the "type" argument; stays "1" without one.
     */
    String type = "1";

    public StarListFragment() {


    }

    /**
     * Also stores the type in the arguments bundle, because Android re-creates fragments through
     * the no-argument constructor; initData then reads the type back from there.
     */
    public StarListFragment(String type) {

        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }
    /**
     * Paging cursor returned by the server with each page. An empty string asks for the first
     * page, and onLoadMore sends the stored value back.
     */
    private String start = "";

    /**
     * Rows backing the adapter. After a first-page load it no longer holds the top three, so index
     * 0 holds the fourth-ranked star of that page.
     */
    public ArrayList<RecommendStarList.BodyBean.TopListBean> fansList = new ArrayList<>();

    /**
     * Last page of rows received, replaced on each successful response that has a body.
     */
    public ArrayList<RecommendStarList.BodyBean.TopListBean> tempfansList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.find_star_list_fragment,container,false);
        lv = (XListView) view.findViewById(R.id.lv);
        // The top-three header is added to the list here, so the positions handed to the click
        // listener are shifted by the headers.
        initHeadView();
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv.setEmptyView(emptyView);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
        return view;
    }

    @Override
    protected void initData() {
        // Arguments set by the type constructor override the default; without arguments, type
        // keeps its current value.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        fansLeaderboardAdapter = new RecommendStarListAdapter(context, fansList);
        lv.setAdapter(fansLeaderboardAdapter);
        // Refresh comes from the swipe layout rather than the list's own pull gesture. Load-more
        // starts off and is switched on only after a full page arrives.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        // Requests the first page; an empty start also clears any rows already listed.
        getRankList(type, "");
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view header and the top-three header come before the list items
                if (position >= 2) {
                    // Example: position 2 maps to fansList index 0, the fourth star of the first
                    // page.
                    RecommendStarList.BodyBean.TopListBean b=fansList.get(position - 2);
                    // Tapping one's own entry opens nothing.
                    if (TextUtils.equals(b.uid, ElrevexApplication.get().getUser_2().uid))return;
                    Intent intent=new Intent(context, StarHome.class);
                    intent.putExtra("starUid",b.uid);
                    startActivity(intent);
                }
            }
        });


    }
    private SimpleDraweeView star_iv1,star_iv2,star_iv3;
    private TextView star_name1,star_name2,star_name3,star_score1,star_score2,star_score3;
    /**
     * Inflates the top-three layout, adds it as a list header and keeps its portrait, name and
     * score views for setHeaderData to fill.
     */
    private void initHeadView() {
        View headViewLayout= LayoutInflater.from(context).inflate(R.layout.square_top_three_star,null,false);
        lv.addHeaderView(headViewLayout);
        star_iv1= (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv1);
        star_iv2= (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv2);
        star_iv3= (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv3);
        star_name1= (TextView) headViewLayout.findViewById(R.id.star_name1);
        star_name2= (TextView) headViewLayout.findViewById(R.id.star_name2);
        star_name3= (TextView) headViewLayout.findViewById(R.id.star_name3);
        star_score1= (TextView) headViewLayout.findViewById(R.id.star_score1);
        star_score2= (TextView) headViewLayout.findViewById(R.id.star_score2);
        star_score3= (TextView) headViewLayout.findViewById(R.id.star_score3);
    }

    /**
     * Fetches one page for the given rank type from the given cursor and merges it into fansList.
     * Inside the callback, start means this parameter and not the field, so the top-three split
     * happens only for a first-page request.
     */
    public void getRankList(String type, String start) {

        // A first-page request clears the list and redraws it at once, before the response
        // arrives.
        if ("".equals(start)) {
            fansList.clear();
            fansLeaderboardAdapter.notifyDataSetChanged();
        }
        ApiRequest.getInstance().getRankList(type, start, new Callback.CommonCallback<RecommendStarList>() {
            @Override
            public void onSuccess(RecommendStarList result) {
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                // Rows are read only when responseHandle returns false.
                if (!HttpResponseUtils.responseHandle(result)) {
                    RecommendStarList.BodyBean bodyEntity = result.body;
                    if (bodyEntity != null) {
                        // Saves the next cursor in the field for onLoadMore.
                        StarListFragment.this.start = bodyEntity.start;
                        tempfansList = (ArrayList<RecommendStarList.BodyBean.TopListBean>) bodyEntity.top_list;
                        // Example: a page of 7 rows turns load-more off, and a page of 10 turns it
                        // on.
                        if (tempfansList.size() == 0 || tempfansList.size() < 10) {
                            lv.setPullLoadEnable(false);
                        } else {
                            lv.setPullLoadEnable(true);
                        }
                        if (tempfansList.size() > 0) {
                            fansList.addAll(tempfansList);
                        }
                        if ("".equals(start)) {
                            // the first three stars go to the header instead of the list
                            int headerCount = Math.min(3, fansList.size());
                            // setHeaderData reads the sublist before it is cleared, and each click
                            // listener keeps its own row object, so removing the rows afterwards
                            // leaves the header intact. Example: a first page of 12 rows puts 3 in
                            // the header and leaves 9 in the list; a page of 2 leaves none in the
                            // list.
                            setHeaderData(fansList.subList(0,headerCount));
                            fansList.subList(0,headerCount).clear();
                            // The list view holds the header, so while the header shows stars the
                            // list stays shown and the empty view hidden, rows or not.
                            if (headerCount > 0) {
                                lv.setEmptyView(null);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                lv.setEmptyView(emptyView);
                            }

                        }
                        fansLeaderboardAdapter.notifyDataSetChanged();


                        // Shows the empty state only when there are no rows and the empty view is
                        // still attached. After a first page, that means the header got no stars
                        // either.
                        if (fansList.size() == 0 && lv.getEmptyView() != null) {
                            emptyView.setLoadingState(StarListFragment.this.TAG, EmptyView.LoadingState.EMPTY);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the header slots in order from the rows passed in. The parameter hides the fansList
     * field, and the caller passes at most three rows, so the last branch handles index 2. Each
     * portrait opens that star's home page with its uid; unlike a list row tap, there is no
     * own-user check here.
     */
    private void setHeaderData(List<RecommendStarList.BodyBean.TopListBean> fansList) {
        for (int i=0;i<fansList.size();i++){
            final RecommendStarList.BodyBean.TopListBean b = fansList.get(i);
            if (i==0){
                star_iv1.setImageURI(b.head_img);
                star_name1.setText(b.nickname);
                star_score1.setText(Tools.IntegralNumber(b.star_score));
                star_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,StarHome.class);
                        intent.putExtra("starUid",b.uid);
                        startActivity(intent);
                    }
                });
            }else if (1==i){
                star_iv2.setImageURI(b.head_img);
                star_name2.setText(b.nickname);
                star_score2.setText(Tools.IntegralNumber(b.star_score));
                star_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,StarHome.class);
                        intent.putExtra("starUid",b.uid);
                        startActivity(intent);
                    }
                });
            }else{
                star_iv3.setImageURI(b.head_img);
                star_name3.setText(b.nickname);
                star_score3.setText(Tools.IntegralNumber(b.star_score));
                star_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,StarHome.class);
                        intent.putExtra("starUid",b.uid);
                        startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    public void onReloadClick() {
        onRefresh();
    }

    /**
     * Swipe and reload both restart from the first page.
     */
    @Override
    public void onRefresh() {
        getRankList(type, "");
    }

    @Override
    public void onLoadMore() {
        // Continues from the cursor saved by the last successful response.
        getRankList(type, start);
    }
}
