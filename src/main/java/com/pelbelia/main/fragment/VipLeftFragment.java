/*
 * Shows the super-VIP purchase page: a grid of membership benefits, a horizontal row of price
 * plans, an agreement checkbox and a pay button. Every onResume calls getMySVip, whose response
 * does several things: it fills both lists, passes merchant settings to the PayPresenter built in
 * onViewCreated, selects the last plan, and writes the pay-button caption from the membership flag
 * and end time kept in vipOpen and expireTime. The plan click listener rewrites that caption from
 * the same two fields. Pressing pay with the agreement ticked opens BuyVipPayDialogFragment with
 * the selected plan and the pay list. Its callback sends the chosen payType to a channel-specific
 * order request, app or mini-program launch, browser redirect, or coin purchase through
 * buyVipWithCoin.
 */
package com.pelbelia.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.suning.aggregate.paysdk.SNFPayConfig;
import com.suning.aggregate.paysdk.SNFPayManager;
import com.suning.aggregate.paysdk.interfaces.PayResultListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.CoinBean;
import com.pelbelia.common.bean.CoinPayBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.SNFPayImp;
import com.pelbelia.common.pay.PayCallback;
import com.pelbelia.common.pay.PayPresenter;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.VipCenterActivity;
import com.pelbelia.main.adapter.VipDescAdapter;
import com.pelbelia.main.adapter.VipPriceAdapter2;
import com.pelbelia.main.bean.VipBuyBean;
import com.pelbelia.main.bean.VipDetail;
import com.pelbelia.main.dialog.BuyVipPayDialogFragment;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.utils.DisplayUtils;
import com.pelbelia.main.utils.StatusBarUtil;
import com.pelbelia.main.utils.ZhiFuUtils;

import java.util.List;

import okhttp3.Response;

/**
 * The lifecycle order matters here: onCreateView creates the views and adapters, onViewCreated
 * creates mPayPresenter, and onResume then runs getMySVip, whose callback uses all of them.
 */
public class VipLeftFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private CheckBox agreeCheck;
    private RecyclerView mVipDetailRv;
    private RecyclerView mPriceRv;
    private VipDescAdapter adapter;
    private VipPriceAdapter2 vipPriceAdapter;
    private TextView priceTv;
    /**
     * These lists stay null until the first getMySVip response. mBuyList is indexed by the price
     * adapter's selection, so its order must match the row shown.
     */
    private List<VipDetail> mVipDetail;
    private List<VipBuyBean> mBuyList;
    /**
     * Only passed to the pay dialog, which shows these entries as the payment choices.
     */
    private List<CoinPayBean> mPayList;
    private PayPresenter mPayPresenter;
    /**
     * Membership flag copied from the last response. "1" switches the plan captions to the renewal
     * form. It starts as an empty string so that the equals check in the plan click listener works
     * before any response arrives.
     */
    private  String vipOpen="";
    /**
     * End time text from the last response, placed in front of the renewal caption.
     */
    private  String expireTime="";
    private RelativeLayout mRelativePay;
    private ImageView mTopImg;

    @Override
    public void onResume() {
        // State is fetched again each time the page returns to the foreground, for example after a
        // payment app or browser hands control back.
        super.onResume();
        getMySVip();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_vip_left, null, false);
        mVipDetailRv = mView.findViewById(R.id.vip_details_recy);
        // agree_cb is a separate clickable view from the CheckBox. Taps on it are handled in
        // onClick, which flips agreeCheck.
        View agreeCb = mView.findViewById(R.id.agree_cb);
        agreeCheck = mView.findViewById(R.id.vip_agree);
        TextView privacyTv = mView.findViewById(R.id.privacy_tv);
        mPriceRv = mView.findViewById(R.id.vip_details_recy_open);
        priceTv = mView.findViewById(R.id.mText_Pay);
        mTopImg = mView.findViewById(R.id.top_svip);
        mRelativePay = mView.findViewById(R.id.mRelative_Pay);
        // All three click targets share this fragment's onClick, which branches on the view id.
        mRelativePay.setOnClickListener(this);
        agreeCb.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
        // Both adapters start with no data; getMySVip fills them with setNewData.
        initVipDetailRv();
        initVipPriceRv();
        return mView;

    }

    /**
     * The cast means this fragment must be hosted by VipCenterActivity, or a ClassCastException is
     * thrown. The activity's topView is the view handed to the status bar helper.
     */
    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //把顶部与状态栏同高的View传进去即可实现沉浸式状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(requireActivity(), 0, ((VipCenterActivity) requireActivity()).topView);
    }

    /**
     * Makes the banner span the screen minus 30dp and keeps a 1049:551 shape. For example, on a
     * 1080px screen at density 3, width = 1080 - 90 = 990 and height = 990 * 551 / 1049 = 520
     * after integer truncation. The benefits grid gets the same width so both line up.
     */
    private void resetTopBgWidthAndHeight() {
        int totalWidth = ScreenDimenUtil.getInstance().getScreenWidth()- DisplayUtils.dip2px(requireContext(),30);
        int totalHeight = totalWidth * 551 / 1049;
        ViewGroup.LayoutParams topParams = mTopImg.getLayoutParams();
        topParams.width = totalWidth;
        topParams.height = totalHeight;
        mTopImg.setLayoutParams(topParams);
        // The cast requires mVipDetailRv's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) mVipDetailRv.getLayoutParams();
        detailParams.width = totalWidth;
        detailParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mVipDetailRv.setLayoutParams(detailParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the order service names and the Ali callback URL are set here. Partner, seller id,
        // key and WeChat app id are filled in later by getMySVip. A payment routed through
        // mPayPresenter before that response therefore has no merchant settings.
        mPayPresenter = new PayPresenter(requireActivity());
        mPayPresenter.setServiceNameAli("Svip.GetAliOrder");
        mPayPresenter.setServiceNameWx("Svip.GetWxOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_VIP_URL);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {

            }
        });

        // Runs here rather than in the constructor because mTopImg and mVipDetailRv only exist
        // after onCreateView.
        resetTopBgWidthAndHeight();

    }

    private void initVipDetailRv() {
        // Three benefit cells per row.
        mVipDetailRv.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        adapter = new VipDescAdapter(requireContext(), null);
        mVipDetailRv.setAdapter(adapter);
    }

    /**
     * Each plan card is one item in a horizontal scrolling row.
     */
    private void initVipPriceRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPriceRv.setLayoutManager(layoutManager);
        vipPriceAdapter = new VipPriceAdapter2(requireContext(), null);
        vipPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection stored here is what onClick later reads with getSelectIndex to
                // pick the plan to buy.
                vipPriceAdapter.setChecked(position);
                // Members see a renewal caption built from expireTime and the plan price. The plan
                // whose name equals the fixed permanent label instead shows a permanent-member
                // caption, since it has nothing to renew. Non-members always see a pay-now caption
                // with the plan price.
                if(vipOpen.equals("1")){
                    if("永久".equals(mBuyList.get(position).getName())){
                        priceTv.setText("永久会员");
                    }else{
                        priceTv.setText(expireTime+"到期 立即续费"+mBuyList.get(position).getMoney()+"元");
                    }
                }else{
                    priceTv.setText("立即支付"+vipPriceAdapter.getData().get(position).getMoney()+"元");
                }

            }
        });
        mPriceRv.setAdapter(vipPriceAdapter);
    }

    /**
     * Loads the user's super-VIP state and plan catalogue. Only code 0 with a non-empty info array
     * is handled. Any other response leaves the lists, captions and presenter settings as they
     * were.
     */
    private void getMySVip() {
        MainHttpUtil.getMySVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject object = JSON.parseObject(info[0]);

                        // The response object holds the plan list, the pay channel list, the
                        // benefit list, the merchant settings, the membership flag and the end
                        // time, all under their own keys.
                        mBuyList = JSON.parseArray(object.getString("list"), VipBuyBean.class);
                        mPayList = JSON.parseArray(object.getString("paylist"), CoinPayBean.class);
                        mVipDetail = JSON.parseArray(object.getString("vip_detail"), VipDetail.class);
                        //支付配置
                        mPayPresenter.setAliPartner(object.getString("aliapp_partner"));
                        mPayPresenter.setAliSellerId(object.getString("aliapp_seller_id"));
                        mPayPresenter.setAliPrivateKey(object.getString("aliapp_key"));
                        mPayPresenter.setWxAppID(object.getString("wx_appid"));

                        // Replacing adapter data here refreshes both rows on every resume.
                        adapter.setNewData(mVipDetail);
                        vipPriceAdapter.setNewData(mBuyList);
                        // The last plan is preselected. For example, with 3 plans index 2 is
                        // checked and its price is shown on the pay caption.
                        if(mBuyList.size()>0){
                            vipPriceAdapter.setChecked(mBuyList.size()-1);
                        }else{
                            vipPriceAdapter.setChecked(0);
                        }

                        // Both values are stored for the plan click listener, which rebuilds the
                        // caption whenever the user changes plan.
                        vipOpen=object.getString("issvip");
                        expireTime=object.getString("endtime");
                        if (object.getString("issvip").equals("1")) {
                            if(mBuyList.size()>0){
                                priceTv.setText("永久会员");

                            }else{
                                priceTv.setText(object.getString("endtime")+"到期 立即续费"+mBuyList.get(0).getMoney()+"元");
                            }

                        } else {
                            if(mBuyList.size()>0){
                                // For a non-member the caption uses the last plan, matching the
                                // selection made above.
                                priceTv.setText("立即支付"+mBuyList.get(mBuyList.size()-1).getMoney()+"元");
                            }else{
                                priceTv.setText("立即支付"+mBuyList.get(0).getMoney()+"元");

                            }
                        }

                    }
                }


            }
        });

    }

    @Override
    public void onClick(View view) {
        // Tapping the row flips the CheckBox, so the whole row acts as the agreement toggle.
        if (view.getId() == R.id.agree_cb) {
            if (!agreeCheck.isChecked()) {
                agreeCheck.setChecked(true);
            } else {
                agreeCheck.setChecked(false);
            }

        } else if (view.getId() == R.id.privacy_tv) {
            // Opens the membership agreement page in the app's web view.
            WebViewActivity.forward(getActivity() , HtmlConfig.VIP_PRIVACY);
        } else if (view.getId() == R.id.mRelative_Pay) {
            // The purchase dialog only opens once the agreement is ticked. Otherwise a toast asks
            // the user to read and tick it.
            if (agreeCheck.isChecked()) {
                // Reads the plan currently highlighted in the price row, which is either the
                // default last plan or the last one clicked.
                final VipBuyBean vipBuyBean = mBuyList.get(vipPriceAdapter.getSelectIndex());
                BuyVipPayDialogFragment dialogFragment = new BuyVipPayDialogFragment();
                dialogFragment.setVipBuyBean(vipBuyBean);
                dialogFragment.setPayList(mPayList);
                dialogFragment.setCoinName(vipBuyBean.getName());
                // The dialog reports the chosen payType plus two extra strings, name and number,
                // which some channels forward to their order request.
                dialogFragment.setActionListener(new BuyVipPayDialogFragment.ActionListener() {
                    @Override
                    public void onChargeClick(String payType, String name, String number) {
                        if (vipBuyBean == null) {
                            return;
                        }
                        if (mPayPresenter != null) {

                            // Each payType string selects one payment channel. The leading true
                            // argument passed to every PayPresenter order method is the same
                            // across all channels in this fragment. Unknown types fall through to
                            // the generic mPayPresenter.pay call at the end.
                            if (payType.equals("kjmini")) {
                                mPayPresenter.kjMiniProgram(true, vipBuyBean.getId(), vipBuyBean.getMoney());
                            } else if (payType.equals("sandmini")) {
                                mPayPresenter.sandMiniProgram(true, vipBuyBean.getId(), vipBuyBean.getMoney(), getActivity());
                            } else if (payType.equals("fuyoumini_ali")) {
                                mPayPresenter.getFuYouAli(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, getActivity());
                            } else if (payType.equals("fuyoumini_wx")) {
                                mPayPresenter.getFuYouAli(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, getActivity());
                            } else if (payType.equals("zhifu_alipay_app_pay")) {
                                // Requests an order, reads data.qrCode from info[0] and passes it
                                // to ZhiFuUtils, which opens it in Alipay. On failure the server
                                // message is toasted.
                                PayPresenter.getVipZhiFuAppOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code == 0 && info.length > 0) {
                                            String qrCode = JSON.parseObject(info[0]).getJSONObject("data").getString("qrCode");
                                            ZhiFuUtils.openAliPay(getActivity(), qrCode);
                                        } else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });
                            } else if (payType.equals("zhifu_weixin_app_pay")) {
                                // Same order flow as the Alipay branch, but ZhiFuUtils opens the
                                // returned qrCode in WeChat.
                                PayPresenter.getVipZhiFuAppOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code == 0 && info.length > 0) {
                                            String qrCode = JSON.parseObject(info[0]).getJSONObject("data").getString("qrCode");
                                            ZhiFuUtils.openWechat(getActivity(), qrCode);
                                        } else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });
                            } else if (payType.equals("yifubao_weixin_pay")) {
                                // The order response must report data.success true and a non-empty
                                // tradeOrderId. That id is then handed to the aggregate pay SDK,
                                // which pays through a WeChat mini program.
                                PayPresenter.getVipYiFuBaoOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code == 0 && info.length > 0) {
                                            JSONObject jsonObject = JSONObject.parseObject(info[0]).getJSONObject("data");
                                            Boolean success = jsonObject.getBoolean("success");
                                            String tradeOrderId = jsonObject.getString("tradeOrderId");
                                            if (success && !TextUtils.isEmpty(tradeOrderId)) {
                                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                                                api.registerApp("YOUR_WX_APP_ID");

                                                // The SDK is configured on every payment with an
                                                // SNFPayImp wrapping a freshly created WeChat API,
                                                // and init runs before doWXMiniPay.
                                                SNFPayConfig config = new SNFPayConfig.Builder()
                                                        .setSnfPayInterface(new SNFPayImp(api))
                                                        .build();
                                                SNFPayManager snfPayManager = SNFPayManager.getInstance();
                                                snfPayManager.init(config);
                                                snfPayManager.doWXMiniPay(tradeOrderId, new PayResultListener() {
                                                    @Override
                                                    public void success() {

                                                    }

                                                    @Override
                                                    public void fail(String s) {
                                                        // SDK failures show the SDK's own message; success
                                                        // shows nothing here.
                                                        ToastUtil.show(s);
                                                    }
                                                });
                                            } else {
                                                ToastUtil.show(msg);
                                            }
                                        } else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });


                            } else if (payType.equals("adapay_weixin_pay")) {
                                // No server order is requested for this channel. The WeChat mini
                                // program is launched directly, and the order details travel in
                                // its start path.
                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                // The query carries token, uid, plan price, plan id and
                                // chargetype=2, for example
                                // /pages/index/index?token=…&uid=…&money=30&svipid=5&chargetype=2.
                                req.path = "/pages/index/index?" + StringUtil.contact(
                                        "token=" + CommonAppConfig.getInstance().getToken()
                                        + "&uid=" + CommonAppConfig.getInstance().getUid()
                                        + "&money=" + vipBuyBean.getMoney()
                                        + "&svipid=" + vipBuyBean.getId()
                                        + "&chargetype=2");//拉起的小程序的路径
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                            } else if (payType.equals("mihua_zhifubo_h5_pay")) {
                                // This branch uses a raw OkGo callback instead of HttpCallback, so
                                // the response envelope is unwrapped by hand.
                                PayPresenter.getMiHuaMiniOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, number, new AbsCallback() {
                                    @Override
                                    public Object convertResponse(Response response) throws Throwable {
                                        // Turns the raw body text into a fastjson value. onSuccess
                                        // then sees that parsed value as response.body().
                                        return JSON.parse(response.body().string());
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response response) {
                                        // Calling toString on the parsed body gives the JSON text
                                        // back, which is parsed again to reach the data object.
                                        JSONObject jsonObject = JSON.parseObject(response.body().toString()).getJSONObject("data");
                                        // Success needs data.code == 0 and data.info.status == 1.
                                        // The pay URL at data.info.data.payUrl is then opened in
                                        // an external browser through ACTION_VIEW.
                                        if (0 == jsonObject.getIntValue("code")) {
                                            JSONObject info = jsonObject.getJSONObject("info");
                                            if (info.getIntValue("status") == 1) {
                                                String payUrl = info.getJSONObject("data").getString("payUrl");
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.show(jsonObject.getString("msg"));
                                            }

                                        } else {
                                            ToastUtil.show(jsonObject.getString("msg"));
                                        }
                                    }
                                });
                            } else if (payType.equals("jing_yang_gang_wx_pay")) {
                                PayPresenter.getjygMiniOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, number, new AbsCallback() {
                                    @Override
                                    public Object convertResponse(Response response) throws Throwable {
                                        return JSON.parse(response.body().string());
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response response) {
                                        JSONObject jsonObject = JSON.parseObject(response.body().toString()).getJSONObject("data");
                                        // In this channel, data.code 1002 is the error case and
                                        // its msg is toasted. Any other code is treated as an
                                        // order. A status of "0" in data.info.data gives the
                                        // prepay_url to open, and any other status shows that
                                        // data's message.
                                        if (1002 == jsonObject.getIntValue("code")) {
                                            ToastUtil.show(jsonObject.getString("msg"));
                                        } else {
                                            JSONObject info = jsonObject.getJSONObject("info").getJSONObject("data");
                                            if (info.getString("status").equals("0")) {
                                                String payUrl = info.getString("prepay_url");
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.show(info.getString("message"));
                                            }
                                        }
                                    }
                                });
                            } else if (payType.equals("jing_yang_gang_ali_pay")) {
                                PayPresenter.getjygMiniOrder(true, vipBuyBean.getId(), vipBuyBean.getMoney(), name, number, new AbsCallback() {
                                    @Override
                                    public Object convertResponse(Response response) throws Throwable {
                                        return JSON.parse(response.body().string());
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response response) {
                                        // Unlike the WeChat branch above, this one checks the
                                        // top-level code for 0 and reads the error msg from the
                                        // data object.
                                        JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                        JSONObject dataObj = jsonObject.getJSONObject("data");
                                        if (0 == jsonObject.getIntValue("code")) {
                                            JSONObject info = dataObj.getJSONObject("info").getJSONObject("data");
                                            if (info.getString("status").equals("0")) {
                                                String payUrl = info.getString("prepay_url");
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.show(info.getString("message"));
                                            }
                                        } else {
                                            ToastUtil.show(dataObj.getString("msg"));
                                        }
                                    }
                                });
                            } else {
                                // The generic path: mPayPresenter.pay receives the payType, the
                                // plan price, a subject made of the plan name plus the localized
                                // VIP word, and a body string.
                                CoinBean coinBean = new CoinBean();
                                coinBean.setMoney(vipBuyBean.getMoney());
                                coinBean.setCoin(vipBuyBean.getCoin());
                                String money = vipBuyBean.getMoney();
                                String subject = StringUtil.contact(vipBuyBean.getName(),WordUtil.getString(R.string.vip));
                                // For example, uid 100, price 30 and plan 5 give
                                // "&uid=100&token=…&money=30&svipid=5".
                                String body = StringUtil.contact(
                                        "&uid=", CommonAppConfig.getInstance().getUid(),
                                        "&token=", CommonAppConfig.getInstance().getToken(),
                                        "&money=", money,
                                        "&svipid=", vipBuyBean.getId());
                                mPayPresenter.pay(payType, money, subject, body);
                            }

                        }

                        // This check sits outside the mPayPresenter block, so a coin purchase
                        // starts even when the presenter is null.
                        if ("coin".equals(payType)) {
                            buyVipWithCoin(vipBuyBean.getId());
                        }


                    }
                });
                // The dialog is shown in the child fragment manager, so it is tied to this
                // fragment's lifecycle.
                dialogFragment.show(getChildFragmentManager(), "BuyVipPayDialogFragment");
            }else{
                ToastUtil.show("请仔细阅读会员协议条款并勾选");
            }
        }

    }

    /**
     * Buys the plan with the given id using in-app coins. A success toast is shown only for code 0
     * with non-empty info.
     */
    public void buyVipWithCoin(String vipid) {
        MainHttpUtil.buySvipWithCoin(vipid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        ToastUtil.show("充值成功");
                        JSON.parseObject(info[0]);
                    }
                }
                ToastUtil.show(msg);

            }
        });
    }
}
