/*
 * Shows the star's fan-invitation progress and lets the star share an invite link. getData fetches
 * the invite stats, fills in the code, the fans-out-of-1000 label and up to three lit stars, then
 * puts the empty view in its normal state; the empty view's reload runs the same request again.
 * The invite button builds a share config from the template for key "5", fills it with the current
 * user's uid, nickname and first cover picture, and opens a ShareDialog. The Facebook
 * CallbackManager created in initData is handed to that dialog and receives every activity result,
 * so share outcomes reach it.
 */
package com.elrevex.live.ui.mine.star;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.mine.star.Inviter;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.InviterResponse;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ShareDialog;

import java.util.regex.Matcher;

import okhttp3.Call;

/**
 * 邀请粉丝
 */
public class InviteFansActivity extends BaseActivity implements EmptyView.OnReloadListener{

    /**
     * Must exist before onActivityResult forwards anything to it; it is created in initData.
     */
    CallbackManager callbackManager;
    private TextView invite_code;
    private ImageView iv_star1, iv_star2, iv_star3;
    private TextView invite_number, invite_fans;
    /**
     * Invite count from the last successful response.
     */
    private String inv_count;
    @Override
    protected void initView() {
        setContentView(R.layout.mine_star_invite_fans);

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);

        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        invite_number = (TextView) findViewById(R.id.invite_number);
        invite_code = (TextView) findViewById(R.id.invite_code);
        invite_fans = (TextView) findViewById(R.id.invite_fans);
        invite_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击邀请回调
                ShareConfigBean configBean = ShareUtils.getInstance().getNewShareConfigItem("5");
                // Without a template for this key the tap does nothing.
                if (configBean != null){
                    // The first cover picture, when present and non-empty, replaces the template's
                    // icon; otherwise the template icon stays.
                    if (ElrevexApplication.get().getUser_2().getCover_list()!=null && ElrevexApplication.get().getUser_2().getCover_list().size() > 0){
                        String ic = ElrevexApplication.get().getUser_2().getCover_list().get(0).getPic_url();
                        if (!TextUtils.isEmpty(ic)){
                            configBean.setIcon(ic);
                        }
                    }
                    configBean.setStarUid(ElrevexApplication.get().getUser_2().getUid());

                    // Placeholders are filled by regex: {star_uid} in the URL and {nickname} in
                    // the title and content. The braces are escaped because they are regex
                    // metacharacters.
                    configBean.setShareUrl(configBean.getShareUrl().replaceAll("\\{star_uid\\}", ElrevexApplication.get().getUser_2().getUid()));
                    // quoteReplacement makes the nickname literal. For a nickname like "A$1", an
                    // unquoted replacement would read "$1" as a group reference and throw, while
                    // here the title gets "A$1" exactly as typed.
                    configBean.setTitle(configBean.getTitle().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(ElrevexApplication.get().getUser_2().getNickname())));
                    configBean.setContent(configBean.getContent().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(ElrevexApplication.get().getUser_2().getNickname())));
                    new ShareDialog(InviteFansActivity.this.context,configBean,callbackManager).builder().setCanceledOnTouchOutside(true).show();
                }
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the base class first, then to the Facebook callback manager.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {

        callbackManager = CallbackManager.Factory.create();

        setTitleText("邀请粉丝");
        getData();
    }

    @Override
    public void onReloadClick() {
        getData();
    }
    public void getData(){
        ApiRequest.getStarInviter(new GenericsCallback<InviterResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onResponse(InviterResponse response, int id) {
                // A true result means the response was an error that has already been handled, so
                // the screen is left as it is.
                if (HttpResponseUtils.responseHandle(response)) {
                    return;
                }
                Inviter result = response.getBody();
                inv_count = result.getInv_count();
                // Shows invited fans against a fixed target of 1000, so 37 becomes "37/1000人".
                invite_number.setText(result.getInv_fans_count()+"/1000人");
                invite_code.setText(result.getInv_code());
                // The lit-star count lights that many stars from the left. A value of 0 or above 3
                // changes no image, and stars that are not lit keep whatever image they already
                // had.
                int i = result.getLight_star();
                if(i == 3){
                    iv_star1.setImageResource(R.mipmap.common_star_press);
                    iv_star2.setImageResource(R.mipmap.common_star_press);
                    iv_star3.setImageResource(R.mipmap.common_star_press);
                }else if(i == 2){
                    iv_star1.setImageResource(R.mipmap.common_star_press);
                    iv_star2.setImageResource(R.mipmap.common_star_press);
                }else if(i == 1){
                    iv_star1.setImageResource(R.mipmap.common_star_press);
                }
                // Only a successful response leaves the loading or error state; failures go
                // through handleException instead.
                emptyView.setLoadingState(TAG,EmptyView.LoadingState.NORMAL);

            }

        });
    }
}
