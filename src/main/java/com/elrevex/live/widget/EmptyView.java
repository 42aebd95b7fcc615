/*
 * Placeholder panel that shows a loading spinner, an offline notice, a load error or an empty-data
 * message in place of content. setLoadingState picks the state; for EMPTY, setEmpty chooses the
 * icon and title from the caller's tag. A tap on the panel goes first to the reload listener, then
 * to the refresh listener, and throws if neither is set. NORMAL hides the panel.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.NetworkUtils;
import com.common.core.view.CircularProgress;
import com.elrevex.live.R;
import com.elrevex.live.ui.find.starLIst.DetailListFragment;
import com.elrevex.live.ui.home.FollowingFragment;
import com.elrevex.live.ui.home.PraiseListActivity;
import com.elrevex.live.ui.mine.common.UserActivityActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.InformationFansActivity;
import com.elrevex.live.ui.mine.message.CommentListActivity;
import com.elrevex.live.ui.mine.star.DynamicActivity;
import com.elrevex.live.ui.mine.star.InformationActivity;

public class EmptyView extends LinearLayout implements View.OnClickListener {

	public enum LoadingState {
		EMPTY, NET_NOT_AVAILABLE, LOADING, LOADING_ERROR, NORMAL
	}

	private TextView tvTitle, tvContent;
	private ImageView ivIcon;
	private CircularProgress progress;
	/**
	 * Reload callback; onClick checks it before onEmptyClickRefreshListener.
	 */
	private OnReloadListener listener;
    private onEmptyTextClickListener onEmptyTextClickListener;
	private onEmptyClickRefreshListener onEmptyClickRefreshListener;

	public interface onEmptyTextClickListener{
		void onEmptyTextClick();
	}

	public interface OnReloadListener {
		void onReloadClick();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		this.inflate(context, R.layout.view_empty, this);

		ivIcon = (ImageView) findViewById(R.id.view_empty_tip_icon);
		tvTitle = (TextView) findViewById(R.id.view_empty_tip_title);
		tvContent = (TextView) findViewById(R.id.view_empty_tip_content);
		progress = (CircularProgress) findViewById(R.id.view_empty_tip_progress);
		// Starts in the loading state with clicks turned off.
		setLoadingState("",LoadingState.LOADING);
	}

	public EmptyView(Context context) {
		this(context, null);
	}

	public void setOnReloadListener(OnReloadListener listener) {
		this.listener = listener;
	}

	public void setLoadingState(String tag,LoadingState state) {
		setLoadingState(tag,state, false);
	}

	public void setLoadingState(String tag,LoadingState state, boolean isClickEnable) {
		// The panel is clickable only when asked, but NET_NOT_AVAILABLE and LOADING_ERROR turn
		// clicking back on below regardless of this flag.
		if (isClickEnable) {
			setOnClickListener(this);
		} else {
			setOnClickListener(null);
		}
		// Every state makes the panel visible first; only NORMAL then hides it again.
		this.setVisibility(View.VISIBLE);
		switch (state) {
		case EMPTY:
			progress.setVisibility(GONE);
			ivIcon.setVisibility(View.VISIBLE);
			// setEmpty sets the icon and title. Only some of its branches clear the content text,
			// so the others keep whatever an earlier state left there.
			setEmpty(tag);

			break;
		case NET_NOT_AVAILABLE:
		    progress.setVisibility(GONE);
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(R.mipmap.empty_view_net_not_availabe);
			tvTitle.setText("");
			tvContent.setText(R.string.empty_view_net_not_availabe_content);
			// Always clickable here, so a tap reaches onClick and the reload listener even when
			// isClickEnable is false.
			setOnClickListener(this);
			break;
		case LOADING:
			progress.setVisibility(View.VISIBLE);
			ivIcon.setVisibility(GONE);
			tvTitle.setText(R.string.empty_view_loading);
			tvContent.setText("");
			break;
		case LOADING_ERROR:
			progress.setVisibility(GONE);
			ivIcon.setVisibility(View.VISIBLE);
			if(!NetworkUtils.isNetworkAvailable()){
				// When there is no network the offline state wins over the error text; the
				// recursive call also resets the click handler, which the next line turns back on.
				setLoadingState(tag,LoadingState.NET_NOT_AVAILABLE);
			}else{
				ivIcon.setImageResource(R.mipmap.empty_view_loading_error);
				tvTitle.setText(R.string.empty_view_loading_eror_title);
				tvContent.setText(R.string.empty_view_loading_eror_content);
			}
			setOnClickListener(this);
			
			break;
		case NORMAL:
			this.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Matches the tag with TextUtils.equals, which accepts null. An unknown tag gets the generic
	 * no-data title and keeps whatever icon was set before. For example,
	 * DetailListFragment.TAG+"2" shows the contribution-list text with the heart icon.
	 */
	private void setEmpty(String tag) {
		if(TextUtils.equals(tag, "GiftsTopFragment") || TextUtils.equals(tag, "FollowingTopFragment")){
			ivIcon.setImageResource(R.mipmap.empty_view_xinxin);
			if(TextUtils.equals(tag, "GiftsTopFragment")){
				tvTitle.setText(R.string.empty_gifs_constribution_text);
			}else{
				tvTitle.setText(R.string.empty_fans_constribution_text);
			}
		}else if(TextUtils.equals(tag, FansContributionAcitivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empty_view_null_person);
			tvTitle.setText(R.string.empty_view_loading_null_fans);
			tvContent.setText("");
		}else if(TextUtils.equals(tag, CommentListActivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empty_view_no_comment);
			tvTitle.setText(R.string.empty_view_loading_null_comment_my);
			tvContent.setText("");
		}else if(TextUtils.equals(tag,InformationActivity.TAG) || TextUtils.equals(tag,InformationFansActivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empty_view_qingbao);
			tvTitle.setText(getResources().getString(R.string.fans_my_information_activity_not_infromation_default_remind));
		}else if(TextUtils.equals(tag,UserActivityActivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empty_view_huodong);
			tvTitle.setText(getResources().getString(R.string.mine_common_my_doings_not_doings_default_remind));
		}else if(TextUtils.equals(tag,DynamicActivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empy_view_dynamic);
			tvTitle.setText(R.string.str_no_dynamic_data_and_write_more_update_level);
		}else if(TextUtils.equals(tag,PraiseListActivity.TAG)){
			ivIcon.setImageResource(R.mipmap.empty_view_like);
			tvTitle.setText(R.string.str_no_praise_data);
		}else if(TextUtils.equals(tag,FollowingFragment.TAG1) || TextUtils.equals(tag,FollowingFragment.TAG2)){
            if(TextUtils.equals(tag,FollowingFragment.TAG1)){
                tvTitle.setText(R.string.str_has_no_rel_star_info);
            }else {
                // Inline HTML font colours give the grey prompt and the highlighted link word;
                // Html.fromHtml turns them into styled text.
                String str = "<html><font color=\"#6d6d6d\">你还没有追随艺人，<font "
                        + "color=\"#5e5f64\">去看看<font "
                        + "color=\"#f3be08\">头条</html>";
                tvTitle.setText(Html.fromHtml(str));
                // The title click goes to onEmptyTextClickListener only if one is set; tapping the
                // title does not reach the panel's own reload handling.
                tvTitle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(onEmptyTextClickListener != null){
                            onEmptyTextClickListener.onEmptyTextClick();
                        }
                    }
                });
            }
			// Both following-list tags share the dynamic icon.
			ivIcon.setImageResource(R.mipmap.empy_view_dynamic);
		}else if(TextUtils.equals(tag,DetailListFragment.TAG+"1")){
		    tvTitle.setText(R.string.xinguang_bang_empty_str);
		    ivIcon.setImageResource(R.mipmap.empty_view_xinxin);
		}else if(TextUtils.equals(tag,"DynamicAdapter")){
            tvTitle.setText(R.string.fans_star_dynamic_empty_str);
            ivIcon.setImageResource(R.mipmap.empy_view_dynamic);
		}else if (TextUtils.equals(tag,"QingbaoAdapter")){
            tvTitle.setText(R.string.fans_star_qingbao_empty_str);
            ivIcon.setImageResource(R.mipmap.empty_view_qingbao);
		}else if(TextUtils.equals(tag,DetailListFragment.TAG+"2")){
            tvTitle.setText(R.string.gongxian_bang_empty_str);
            ivIcon.setImageResource(R.mipmap.empty_view_xinxin);
		}else if(TextUtils.equals(tag,DetailListFragment.TAG+"3")){
		    tvTitle.setText(R.string.yaoqing_bang_empty_str);
		    ivIcon.setImageResource(R.mipmap.empty_view_aidou);
		}else{
			tvTitle.setText(R.string.str_no_data);
		}
	}

	@Override
	public void onClick(View v) {
		// Reacts only to clicks on the panel itself, not on its children.
		if (v == this) {
			if(listener != null){
				listener.onReloadClick();
			}else if(onEmptyClickRefreshListener != null){
				onEmptyClickRefreshListener.onEmptyRefresh();
			}else{
				// Thrown when clicking is enabled but neither callback is set, so callers must set
				// a listener before enabling clicks.
				throw new RuntimeException("The OnReloadListener is null!!!");
			}
		}
	}

    /**
     * Also makes the whole panel clickable, so a tap then goes to onClick, which throws unless a
     * reload or refresh listener is set. A later setLoadingState call resets this click handler.
     */
    public void setOnEmptyTextClickListener(onEmptyTextClickListener listener) {
        this.onEmptyTextClickListener = listener;
        setOnClickListener(this);
    }

	public interface onEmptyClickRefreshListener{
		void onEmptyRefresh();
	}

	/**
	 * Used only when no OnReloadListener has been set.
	 */
	public void setOnEmptyClickRefreshListener(onEmptyClickRefreshListener listener) {
		this.onEmptyClickRefreshListener = listener;
	}
}
