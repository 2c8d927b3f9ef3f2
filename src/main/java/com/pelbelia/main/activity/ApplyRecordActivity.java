/*
 * Shows one of two record lists, chosen by the isAnchor extra. Anchor mode loads the paged
 * invite-reward list into AnchorInviteAdapter; the default mode loads bind-application records
 * into ApplyRecordAdapter. Each list is fetched once in main(). Pull-to-refresh and pull-up are
 * wired but then disabled, and refresh and loadMore only drive the invite list. A shared empty
 * view appears when a reply has no rows.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.ShareBindListBean;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AnchorInviteAdapter;
import com.pelbelia.main.adapter.ApplyRecordAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * 申请记录
 */
public class ApplyRecordActivity extends AbsActivity {
    /**
     * Read once from the intent; false when started through forward(Context), which sets no extra.
     */
    private boolean isAnchor;
    /**
     * Only one of the two adapters is created, matching isAnchor; the other stays null.
     */
    private AnchorInviteAdapter anchorInviteAdapter;

    private ApplyRecordAdapter applyRecordAdapter;
    private SmartRefreshLayout rvRefresh;//刷新
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Paging state for the invite list only; the bind list is requested without paging.
     */
    private int page = 1;
    private int limit = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_record_layout;
    }


    @Override
    protected void main() {
        super.main();
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        if (isAnchor) {
            setTitle(WordUtil.getString(R.string.anchor_record));
        } else {
            setTitle(WordUtil.getString(R.string.encourage_record));
        }
        emptyView = findViewById(R.id.empty_layout);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_text);
        emptyTextView.setText("暂无数据");

        rvRefresh = findViewById(R.id.rvRefresh);
        recyclerView = findViewById(R.id.recyclerView);

        rvRefresh.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        rvRefresh.setEnableFooterFollowWhenLoadFinished(true);//是否在加载完成时滚动列表显示新的内容
        rvRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹

        //下拉刷新
        rvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                refreshLayout.finishRefresh();//传入false表示刷新失败
            }
        });
        rvRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
                refreshLayout.finishLoadMore();//传入false表示加载失败
            }
        });
        // Turns off both gestures after their listeners are set, so those listeners only run if
        // the gestures are enabled again. They then call the invite-list methods, which need
        // anchorInviteAdapter and so anchor mode.
        rvRefresh.setEnableRefresh(false);
        rvRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (isAnchor) {
            anchorInviteAdapter = new AnchorInviteAdapter(mContext);
            recyclerView.setAdapter(anchorInviteAdapter);
            //获邀请奖励列表
            getShareAnchorInvite(page, limit);

        } else {
            applyRecordAdapter = new ApplyRecordAdapter(mContext);
            recyclerView.setAdapter(applyRecordAdapter);
            //获取申请记录列表
            getShareBindList();
        }
    }

    /**
     * 获取申请记录列表
     */
    public void getShareBindList() {
        // Appends rows with addData. A reply that fails the status 1 and code 200 check changes
        // nothing on screen, and a null body is ignored.
        MainHttpUtil.getShareBindList(new AbsCallback<ShareBindListBean>() {
            @Override
            public void onSuccess(Response<ShareBindListBean> response) {
                ShareBindListBean listBean = response.body();
                if (listBean != null) {
                    Integer status = listBean.getStatus();
                    Integer code = listBean.getCode();
                    if (status == 1 && code == 200) {
                        List<ShareBindListBean.DataDTO> data = listBean.getData();
                        if (data != null && data.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            applyRecordAdapter.addData(data);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public ShareBindListBean convertResponse(okhttp3.Response response) throws Throwable {
                return JSON.parseObject(response.body().string(), ShareBindListBean.class);
            }
        });
    }

    /**
     * 邀请页邀请奖励列表
     */
    public void getShareAnchorInvite(int page, int limit) {
        // convertResponse parses the body into a generic fastjson value, and onSuccess turns it
        // back into text and reads it again as a JSONObject.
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
                    if ((200 == resultCode) && (1 == resultStatus)) {
                        //设置数据
                        JSONArray array = object.getJSONArray("data");
                        // An empty or missing data array shows the empty view on any page, and the
                        // RecyclerView itself is never hidden.
                        if (array != null && array.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            anchorInviteAdapter.setData(array, page);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed code or status check shows the empty view together with the
                        // server's msg.
                        emptyView.setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        // Only defers to the default back handling.
        super.onBackPressed();
    }

    /**
     * Sets no extra, so isAnchor reads false and the bind-application records are shown.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, ApplyRecordActivity.class));
    }

    /**
     * Stores isAnchor under the key main() reads; true selects the invite-reward list.
     */
    public static void forward(Context context, boolean isAnchor) {
        Intent intent = new Intent(context, ApplyRecordActivity.class);
        intent.putExtra("isAnchor", isAnchor);
        context.startActivity(intent);
    }

    //刷新
    private void refresh() {
        // Restarts at page 1; this is reached only if refresh is enabled again.
        page = 1;
        getShareAnchorInvite(page, limit);
    }

    //加载更多
    private void loadMore() {
        // Requests the next page; this is reached only if load-more is enabled again.
        ++page;
        getShareAnchorInvite(page, limit);
    }
}
