/*
 * Shows an anchor's invite screen. On start it requests a paged invite-reward list and the user's
 * real-name status. Only a verified status leads to fetching the share code, which is stored in
 * mShareCode and shown on screen. The copy icon, the invite button and the share dialog all use
 * whatever code has been stored, which is null before that reply. Pull-to-refresh resets page to 1
 * and pull-up raises it, and both re-request through getShareAnchorInvite, which switches between
 * the list and the empty view.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.RealNameBean;
import com.pelbelia.common.bean.ShareCodeBean;
import com.pelbelia.common.dialog.ShareEncourageDialogFragment;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.mob.ShareData;
import com.pelbelia.common.utils.DialogUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AnchorInviteAdapter;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * 主播邀请
 */
public class AnchorShareActivity extends AbsActivity implements View.OnClickListener {
    TextView code;
    ImageView imgCopy, btnInvite;
    private SmartRefreshLayout rvRefresh;//刷新
    private AnchorInviteAdapter anchorInviteAdapter;
    private MobShareUtil mMobShareUtil;
    private RecyclerView rv;//列表
    /**
     * Share code from the last successful getSetCode reply; null until then. It is appended to
     * HtmlConfig.SHARE_URL for every share link.
     */
    private String mShareCode;
    private View haveData, emptyData;
    private TextView tvBinding;
    /**
     * Current 1-based page of the invite list. Refresh sets it back to 1 and each pull-up adds
     * one, so after two pull-ups the next request asks for page 3 with limit 10.
     */
    private int page = 1;
    private int limit = 10;


    /**
     * Starts this screen with no extras; main() reads none.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, AnchorShareActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anchor_share_layout;
    }

    @Override
    protected void main() {
        code = findViewById(R.id.share_code);
        imgCopy = findViewById(R.id.img_copy);
        btnInvite = findViewById(R.id.btn_invite);
        rvRefresh = findViewById(R.id.rvRefresh);
        tvBinding = findViewById(R.id.tv_binding);
        rv = findViewById(R.id.rv);
        haveData = findViewById(R.id.ll_data);
        emptyData = findViewById(R.id.ll_empty_data);

        rvRefresh.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        rvRefresh.setEnableFooterFollowWhenLoadFinished(true);//是否在加载完成时滚动列表显示新的内容
        rvRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹

        //下拉刷新
        rvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                // Ends the spinner right after the request is sent rather than when its reply
                // arrives, so the spinner never waits on the network.
                refreshLayout.finishRefresh();//传入false表示刷新失败
            }
        });
        rvRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
                // As with refresh, the footer is released before the next page's reply comes back.
                refreshLayout.finishLoadMore();//传入false表示加载失败
            }
        });

        imgCopy.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        tvBinding.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Created before the first list request, because that request's callback writes rows into
        // this adapter.
        anchorInviteAdapter = new AnchorInviteAdapter(mContext);
        rv.setAdapter(anchorInviteAdapter);
        //获邀请奖励列表
        getShareAnchorInvite(page, limit);

        //判断是否实名认证
        MainHttpUtil.getGetUserAuthStatus(new AbsCallback<RealNameBean>() {
            @Override
            public void onSuccess(Response<RealNameBean> response) {
                RealNameBean body = response.body();
                Integer status = body.getStatus();
                // Only statuses 1 and 0 are handled. 1 fetches the share code, while 0 asks for
                // real-name verification and closes this screen whichever button is pressed. Any
                // other value leaves the code unset.
                if (status == 1) {
                    getSetCode();
                } else if (status == 0) {
                    //提示主播实名认证
                    DialogUtil.showSimpleDialog(mContext, "提示", "实名认证", false, new DialogUtil.SimpleCallback2() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }

                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            // Finishes this screen before opening AuthActivity, so backing out of
                            // verification does not return here, and the next visit checks the
                            // status again.
                            finish();
                            //跳实名认证界面
                            AuthActivity.forward(mContext);
                        }
                    });
                }
            }

            @Override
            public RealNameBean convertResponse(okhttp3.Response response) throws Throwable {
                // Reads the body text and maps it to RealNameBean with fastjson; onSuccess
                // receives this object as response.body().
                return JSON.parseObject(response.body().string(), RealNameBean.class);
            }
        });

    }

    //设置推广码
    private void getSetCode() {
        // Stores the code both in the TextView and in mShareCode. A reply without a data block
        // shows the server message instead, and a null body changes nothing.
        MainHttpUtil.getSetCode(new AbsCallback<ShareCodeBean>() {
            @Override
            public void onSuccess(Response<ShareCodeBean> response) {
                ShareCodeBean codeBean = response.body();
                if (codeBean != null) {
                    ShareCodeBean.DataDTO data = codeBean.getData();
                    if (data != null) {
                        code.setText(data.getCode());
                        mShareCode = data.getCode();
                    } else {
                        ToastUtil.show(codeBean.getMsg());
                    }
                }

            }

            @Override
            public ShareCodeBean convertResponse(okhttp3.Response response) throws Throwable {
                return JSON.parseObject(response.body().string(), ShareCodeBean.class);
            }
        });
    }

    /**
     * 邀请页邀请奖励列表
     */
    public void getShareAnchorInvite(int page, int limit) {
        // Uses a raw AbsCallback. convertResponse parses the body into a generic fastjson value,
        // and onSuccess turns that back into text and parses it again as a JSONObject to read
        // code, status, msg and data.
        MainHttpUtil.getAnchorInvite(page, limit, new AbsCallback() {
            @Override
            public void onSuccess(Response response) {
                L.e("xxz---->", response.body().toString());
                String bodyString = response.body().toString();
                if (!bodyString.isEmpty()) {
                    //将返回的字符串转换为JSONObject对象
                    JSONObject object = JSON.parseObject(bodyString);
                    //获取“code”字段对应的整型数值
                    int resultCode = object.getIntValue("code");
                    int resultStatus = object.getIntValue("status");
                    // Both code 200 and status 1 are required. Otherwise the list is hidden and
                    // the server's msg is shown, even when earlier pages are already on screen.
                    if ((200 == resultCode) && (1 == resultStatus)) {
                        //设置数据
                        JSONArray array = object.getJSONArray("data");
                        // An empty or missing data array on a later page keeps the list already
                        // shown; on the first page it shows the empty view.
                        if (array != null && array.size() > 0) {
                            haveData.setVisibility(View.VISIBLE);
                            emptyData.setVisibility(View.GONE);
                            // Passes the method's page parameter, not the field, so the adapter
                            // gets the page this reply was requested for.
                            anchorInviteAdapter.setData(array, page);
                        } else if (page == 1) {
                            haveData.setVisibility(View.GONE);
                            emptyData.setVisibility(View.VISIBLE);
                        }


                    } else {
                        haveData.setVisibility(View.GONE);
                        emptyData.setVisibility(View.VISIBLE);
                        ToastUtil.show(object.getString("msg"));
                    }
                }
            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                return JSON.parse(response.body().string());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_copy) {
            // Copies the bare code, whatever mShareCode holds at the moment of the click.
            copy(mShareCode);

        } else if (id == R.id.btn_invite) {
            openShareWindow();

        } else if (id == R.id.tv_binding) {
            AutonomousBindingActivity.forward(mContext);

        }
    }

    private void openShareWindow() {
        ShareEncourageDialogFragment fragment = new ShareEncourageDialogFragment();
        // data names the chosen item: posters and link are handled here, and every other value is
        // passed on to MobShareUtil as the share target.
        fragment.setActionListener(new ShareEncourageDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String data) {
                if (data.equals("posters")) {
                    String webUrl = HtmlConfig.SHARE_URL + mShareCode;
                    PostersActivity.forward(mContext, webUrl, mShareCode, true);
                } else if (data.equals("link")) {
                    String webUrl = HtmlConfig.SHARE_URL + mShareCode;
                    // The link is copied only when a code is present; the posters and platform
                    // branches build the link without this check.
                    if (!TextUtils.isEmpty(mShareCode)) {
                        copy(webUrl);
                    }
                } else {
                    // Title and description come from the app config and the image from the
                    // current user's avatar thumbnail; the web link is the same SHARE_URL plus
                    // code used by the other branches.
                    ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
                    ShareData shareData = new ShareData();
                    shareData.setTitle(configBean.getAgentShareTitle());
                    shareData.setDes(configBean.getAgentShareDes());
                    shareData.setImgUrl(CommonAppConfig.getInstance().getUserBean().getAvatarThumb());
                    shareData.setWebUrl(HtmlConfig.SHARE_URL + mShareCode);
                    // Created on the first platform share and reused for later ones.
                    if (mMobShareUtil == null) {
                        mMobShareUtil = new MobShareUtil();
                    }
                    mMobShareUtil.execute(data, shareData, null);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }

    /**
     * Puts the text on the system clipboard as plain text with the label text, then shows the
     * copy-success toast.
     */
    private void copy(String url) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText("text", url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);
        ToastUtil.show(getString(R.string.copy_success));
    }

    //刷新
    private void refresh() {
        // Restarts paging at page 1 before requesting.
        page = 1;
        getShareAnchorInvite(page, limit);
    }

    //加载更多
    private void loadMore() {
        // Advances the page before the request, so the page stays advanced even if that request
        // fails or returns no rows.
        ++page;
        getShareAnchorInvite(page, limit);
    }
}
