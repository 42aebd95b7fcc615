/*
 * Shows the relation between a fan and a star: it reads the star uid from the launching Intent,
 * requests the relation data through ApiRequest, and fills avatars, names, the level line, the
 * progress bar and two sets of activity counters from the response. The response callback writes
 * into the views looked up in initView, so those lookups must be done before any response arrives.
 * Tapping reload on the empty view repeats the same request with the uid kept in starUid. Each
 * counter is a pair of views, a running total and a "+n" increment, and the numeric type of each
 * activity entry picks which pair it fills.
 */
package com.elrevex.live.ui.mine.fans;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.RelLevelBean;
import com.elrevex.live.bean.mine.fancs.ActiveBean;
import com.elrevex.live.bean.mine.fancs.BodyBean;
import com.elrevex.live.bean.mine.fancs.FansInfoBean;
import com.elrevex.live.bean.mine.fancs.RelationFansStarBeanResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.release.VideoProgress;

import java.util.List;

import okhttp3.Call;

public class RelationFansStar extends BaseActivity implements EmptyView.OnReloadListener
{
    /**
     * Intent extra key that callers must set to the star's uid; initData reads it, and if the
     * extra is absent getStringExtra yields null and the request is sent with a null uid.
     */
    public static final String STAR_UID_KEY = "starUid";
    private VideoProgress star_progress;
    private SimpleDraweeView iv_fans_icon;
    private ImageView iv_fans_icon1;
    private SimpleDraweeView iv_star_icon;
    private ImageView iv_fans_icon2;
    private TextView rel_all_name;
    private TextView fans_rel_level;
    private TextView leve_up;
    private TextView level_progress;
    private TextView next_level;
    private TextView all_level_number;

    //前一个是看，点赞，转发，的次数，后一个是看直接，看资讯，评论，发资讯，等的次数
    private TextView star_look_info_number;
    private TextView star_look_info_number_new;

    private TextView star_priase_number;
    private TextView star_priase_number_new;

    private TextView star_home_number;
    private TextView star_home_number_new;

    private TextView star_dia_number;
    private TextView star_dia_number_new;


    private TextView fans_look_live_number;
    private TextView fans_look_live_number_new;

    private TextView fans_look_info_number;
    private TextView fans_look_info_number_new;

    private TextView praise_number;
    private TextView praise_number_new;

    private TextView fans_comment_number;
    private TextView fans_comment_number_new;

    private TextView publish_info_number;
    private TextView publish_info_number_new;

    private TextView share_number;
    private TextView share_number_new;

    /**
     * Kept from initData so onReloadClick can send exactly the same request again without
     * rereading the Intent.
     */
    private String starUid;

    @Override
    protected void initView()
    {
        setContentView(R.layout.mine_fans_star_rel);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Registering this activity means a reload tap on the empty view ends up in onReloadClick
        // below.
        emptyView.setOnReloadListener(this);
        star_progress = (VideoProgress) findViewById(R.id.star_progress);
        star_progress.setAllRoundBg(38);

        iv_fans_icon = (SimpleDraweeView) findViewById(R.id.iv_fans_icon);
        iv_fans_icon1 = (ImageView) findViewById(R.id.iv_fans_icon1);

        iv_star_icon = (SimpleDraweeView) findViewById(R.id.iv_star_icon);
        iv_fans_icon2 = (ImageView) findViewById(R.id.iv_fans_icon2);

        rel_all_name = (TextView) findViewById(R.id.rel_all_name);
        fans_rel_level = (TextView) findViewById(R.id.fans_rel_level);
        leve_up = (TextView) findViewById(R.id.leve_up);
        level_progress = (TextView) findViewById(R.id.level_progress);
        next_level = (TextView) findViewById(R.id.next_level);
        all_level_number = (TextView) findViewById(R.id.all_level_number);

        star_look_info_number = (TextView) findViewById(R.id.star_look_info_number);
        star_look_info_number_new = (TextView) findViewById(R.id.star_look_info_number_new);

        star_priase_number = (TextView) findViewById(R.id.star_priase_number);
        star_priase_number_new = (TextView) findViewById(R.id.star_priase_number_new);

        star_home_number = (TextView) findViewById(R.id.star_home_number);
        star_home_number_new = (TextView) findViewById(R.id.star_home_number_new);

        star_dia_number = (TextView) findViewById(R.id.star_dia_number);
        star_dia_number_new = (TextView) findViewById(R.id.star_dia_number_new);

        fans_look_live_number = (TextView) findViewById(R.id.fans_look_live_number);
        fans_look_live_number_new = (TextView) findViewById(R.id.fans_look_live_number_new);

        fans_look_info_number = (TextView) findViewById(R.id.fans_look_info_number);
        fans_look_info_number_new = (TextView) findViewById(R.id.fans_look_info_number_new);

        praise_number = (TextView) findViewById(R.id.praise_number);
        praise_number_new = (TextView) findViewById(R.id.praise_number_new);

        fans_comment_number = (TextView) findViewById(R.id.fans_comment_number);
        fans_comment_number_new = (TextView) findViewById(R.id.fans_comment_number_new);

        publish_info_number = (TextView) findViewById(R.id.publish_info_number);
        publish_info_number_new = (TextView) findViewById(R.id.publish_info_number_new);

        share_number = (TextView) findViewById(R.id.share_number);
        share_number_new = (TextView) findViewById(R.id.share_number_new);

        TextView tvTitleRight = (TextView) findViewById(R.id.activity_titlebar_right_text);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.level_description);
        // Clicks on the title-bar text come back to onClick in this class, which opens the level
        // description page.
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        setTitleText("详情");
        // The uid is stored in the field before the request so that a later reload uses the same
        // value.
        starUid = getIntent().getStringExtra(STAR_UID_KEY);
        getDataStarRel(starUid);
    }

    @Override
    public void onReloadClick()
    {
        getDataStarRel(starUid);
    }

    @Override
    public void onClick(View v)
    {
        // The base class sees the click first, so whatever it does with shared views still happens
        // before the switch below.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.activity_titlebar_right_text:
                // Opens the level description in WebActivity, passing the page title under the
                // extra key "titel" and the address under "url".
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("titel", "等级说明");
                intent.putExtra("url", "http://m.livesite.example/live/levelExplain.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one request for the given uid; all view updates happen inside the callback, so the
     * screen stays as it is until a response or error comes back. On error only handleException
     * runs, and the views keep their earlier contents.
     */
    public void getDataStarRel(String starUid)
    {
        ApiRequest.getInstance().getDataStarRel(starUid, new GenericsCallback<RelationFansStarBeanResponse>(new JsonGenericsSerializator())
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                handleException(e);
            }

            @Override
            public void onResponse(RelationFansStarBeanResponse response, int id)
            {
                // The empty view is set back to its normal state before any field is filled, so a
                // successful reload hides the loading or error state.
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                BodyBean b = response.getBody();
                // getBody, getFans_info, getStar_info and getRel_level are used without null
                // checks, so the response must carry all of these parts.
                FansInfoBean fans = b.getFans_info();
                //粉丝头像
                iv_fans_icon.setImageURI(Uri.parse(fans.getHead_img()));
                //是否为明星
                if ("1".equals(fans.getRole()))
                {
                    iv_fans_icon1.setVisibility(View.VISIBLE);
                    // The marker icon is shown only when the fan's role is the string "1"; for any
                    // other role, including null, the else branch hides it.
                    SpTools.setStarMarkerImageIcon(context, iv_fans_icon1, fans.getStarMarker(),R.mipmap.star);
                }
                else
                {
                    iv_fans_icon1.setVisibility(View.GONE);
                }
                //明星头像
                iv_star_icon.setImageURI(Uri.parse(b.getStar_info().getHead_img()));
                //关注人姓名
                rel_all_name.setText(fans.getNickname() + "/" + b.getStar_info().getNickname());
                //等级等文字信息
                RelLevelBean relLevelBean = fans.getRel_level();
                // The level is appended as is, so a level of 3 is shown as "追随等级LV.3".
                fans_rel_level.setText("追随等级LV." + relLevelBean.level);
                // current_val is parsed as a double and formatted by Tools.IntegralNumber, then
                // joined to next_level_val with "/"; a current_val that is not a number throws
                // NumberFormatException inside the callback and the rest of the views stay
                // unfilled.
                level_progress.setText(Tools.IntegralNumber(Double.parseDouble(relLevelBean.current_val)) + "/" + relLevelBean.next_level_val);
                //进度条
                star_progress.setProgressinfo(relLevelBean);
                //进度对应等级信息
                leve_up.setText(relLevelBean.level_name);
                // Shows the name of the next level, paired with the current level name set just
                // above.
                next_level.setText(relLevelBean.next_level_name);
                // The activity counters are filled last, after the header, avatars and level views
                // are done.
                setActivity(b);
            }
        });
    }

    /**
     * description：设置活动文字
     */
    private void setActivity(BodyBean b)
    {
        List<ActiveBean> starActiveList = b.getStar_active();
        List<ActiveBean> fansActiveList = b.getFans_active();
        // The star's marker is set on iv_fans_icon2 whatever the role is, unlike the fan's icon
        // above, which depends on the role check.
        SpTools.setStarMarkerImageIcon(context, iv_fans_icon2,b.getStar_info().getStarMarker(), R.mipmap.star);

        // Only types 1, 4, 7 and 8 fill the star counters; other types are skipped and their views
        // keep the text the layout gives them. If a type appears twice, the later entry overwrites
        // the earlier one.
        for (int i = 0; i < starActiveList.size(); i++)
        {
            ActiveBean action= starActiveList.get(i);
            // Integer.parseInt throws on a missing or non-numeric type, which would stop both
            // loops partway through.
            int type = Integer.parseInt(action.getType());
            String type_count = action.getType_count();
            String current_count = action.getCurrent_count();
            switch (type)
            {
                case 1:
                    star_priase_number.setText(type_count);
                    // The increment is built by string concatenation, so a current_count of "5"
                    // shows as "+5" and a null one shows as "+null".
                    star_priase_number_new.setText("+"+current_count);
                    break;
                case 4:
                    star_look_info_number.setText(type_count);
                    star_look_info_number_new.setText("+" + current_count);
                    break;
                case 7:
                    star_home_number.setText(type_count);
                    star_home_number_new.setText("+" + current_count);
                    break;
                case 8:
                    star_dia_number.setText(type_count);
                    star_dia_number_new.setText("+" + current_count);
                    break;

                default:
                    break;
            }
        }

        // The fan list maps types 1 to 6 onto its own views, so types 1 and 4 mean different
        // counter views here than in the star loop above.
        for (int i = 0; i < fansActiveList.size(); i++)
        {
            ActiveBean action= fansActiveList.get(i);
            int type = Integer.parseInt(action.getType());
            String type_count = action.getType_count();
            String current_count = action.getCurrent_count();
            switch (type)
            {
                case 1:
                    praise_number.setText(type_count);
                    praise_number_new.setText("+"+current_count);
                    break;
                case 2:
                    share_number.setText(type_count);
                    share_number_new.setText("+" + current_count);
                    break;
                case 3:
                    fans_comment_number.setText(type_count);
                    fans_comment_number_new.setText("+" + current_count);
                    break;
                case 4:
                    fans_look_info_number.setText(type_count);
                    fans_look_info_number_new.setText("+" + current_count);
                    break;
                case 5:
                    fans_look_live_number.setText(type_count);
                    fans_look_live_number_new.setText("+" + current_count);
                    break;
                case 6:
                    publish_info_number.setText(type_count);
                    publish_info_number_new.setText("+" + current_count);
                    break;
                default:
                    break;
            }
        }
    }

}
