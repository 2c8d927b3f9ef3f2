/*
 * Runs the VIP membership purchase screen. It shows a three-column grid of member perks, a
 * horizontal strip of price plans, an agreement checkbox and a pay button whose label follows the
 * selected plan and the member's state. Every resume fetches the member's VIP data from the
 * server. That data fills the plan, payment-method and perk lists and gives the shared
 * PayPresenter its payment settings. Tapping pay, only with the agreement ticked, opens
 * BuyVipPayDialogFragment for the selected plan. Its charge callback sends the chosen pay type to
 * a presenter helper, to a server order followed by opening an app, mini program or URL, or to a
 * coin purchase.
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
import com.pelbelia.main.adapter.VipDescAdapter1;
import com.pelbelia.main.adapter.VipPriceAdapter1;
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
 * One onClick method serves the agreement row, the privacy link and the pay area, all registered
 * in onCreateView and told apart by view id.
 */
public class VipRightFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mVipDetailRv;
    private VipDescAdapter1 adapter;

    private RecyclerView mPriceRv;
    private VipPriceAdapter1 vipPriceAdapter;


    /**
     * Plans parsed from the "list" key of the VIP response. Positions match the price adapter's
     * positions because the same list is handed to it. Null until the first successful getMyVip,
     * and the item-click and pay handlers read it.
     */
    private List<VipBuyBean> mBuyList;

    /**
     * Payment methods from the "paylist" key, passed as they are to the pay dialog.
     */
    private List<CoinPayBean> mPayList;

    /**
     * Perk entries from the "vip_detail" key, shown in the three-column grid.
     */
    private List<VipDetail> mVipDetail;

    /**
     * Built in onViewCreated, before onResume starts getMyVip, so the response can fill in its
     * payment settings.
     */
    private PayPresenter mPayPresenter;

    private TextView vipStatus;

    /**
     * Holds the server's "isvip" value, where "1" selects the member label texts. It starts empty,
     * so a plan tap before the first load uses the non-member label.
     */
    private String vipOpen = "";
    /**
     * Holds the server's "endtime" value, placed in front of the renewal text on the button for
     * members.
     */
    private String expireTime = "";
    private CheckBox agreeCheck;

    private TextView priceTv;
    private View mView;
    private ImageView mTopImg;
    private RelativeLayout mRelativePay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root and attach set to false returns the bare layout; the fragment
        // framework attaches it to the container itself.
        mView = inflater.inflate(R.layout.fragment_vip_right, null,false);
        mVipDetailRv = mView.findViewById(R.id.vip_details_recy);
        mPriceRv = mView.findViewById(R.id.vip_details_recy_open);
        View agreeCb = mView.findViewById(R.id.agree_cb);
        agreeCheck = mView.findViewById(R.id.vip_agree);
        TextView privacyTv= mView.findViewById(R.id.privacy_tv);
        priceTv =  mView.findViewById(R.id.mText_Pay);
        mTopImg = mView.findViewById(R.id.top_vip);
        mRelativePay = mView.findViewById(R.id.mRelative_Pay);
        // All three listeners point at this fragment's onClick, which tells the views apart by id.
        mRelativePay.setOnClickListener(this);
        agreeCb.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
        // Both adapters start with no data; getMyVip fills them later through setNewData.
        initVipDetailRv();
        initVipPriceRv();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads VIP data on every resume, so coming back from an external payment app or page
        // refreshes the plans and the button label.
        getMyVip();
    }

    //适配图片宽高
    private void resetTopBgWidthAndHeight(){
        //屏幕宽度
        int totalWidth = ScreenDimenUtil.getInstance().getScreenWidth()-DisplayUtils.dip2px(requireContext(),30);
        //图片高度
        int totalHeight = totalWidth *551/1049;
        // 动态设置图片宽高
        ViewGroup.LayoutParams topParams = mTopImg.getLayoutParams();
        // The width is the screen width less 30dp, and the height keeps a 1049:551 ratio. Example:
        // a 1080px screen at 3x density gives 1080 - 90 = 990 wide and 990 * 551 / 1049 = 520
        // high, using integer division. Multiplying before dividing keeps that precision.
        topParams.width = totalWidth;
        topParams.height = totalHeight;
        mTopImg.setLayoutParams(topParams);
        //设置vip 内容区域卡片宽高
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) mVipDetailRv.getLayoutParams();
        // The perk card gets the same width as the top image so the two line up. The cast requires
        // the grid's parent to be a LinearLayout, or it throws ClassCastException.
        detailParams.width = totalWidth;
        detailParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mVipDetailRv.setLayoutParams(detailParams);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be VipCenterActivity, or the cast throws. Its topView is passed in so the
        // status bar becomes translucent over the top image.
        StatusBarUtil.setTranslucentForImageViewInFragment(requireActivity(), 0, ((VipCenterActivity) requireActivity()).topView);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service names pick the server endpoints the presenter calls to create Alipay and
        // WeChat orders for a VIP purchase, not a coin recharge.
        mPayPresenter = new PayPresenter(requireActivity());
        mPayPresenter.setServiceNameAli("Vip.GetAliOrder");
        mPayPresenter.setServiceNameWx("Vip.GetWxOrder");

        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_VIP_URL);
        // Both results are ignored here; the membership state refreshes through getMyVip the next
        // time the fragment resumes.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {

            }
        });

        // Runs after onCreateView has found mTopImg and mVipDetailRv, which this sizing changes.
        resetTopBgWidthAndHeight();
    }

    private void initVipDetailRv() {
        // Three perks per row.
        mVipDetailRv.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        adapter = new VipDescAdapter1(requireContext(), null);
        mVipDetailRv.setAdapter(adapter);
    }

    private void initVipPriceRv() {
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPriceRv.setLayoutManager(linearLayoutManager);
        vipPriceAdapter = new VipPriceAdapter1(requireContext(), null);

        vipPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the selection in the adapter; the pay click later reads it back through
                // getSelectIndex.
                vipPriceAdapter.setChecked(position);
                //设置按钮文字状态
                if (vipOpen.equals("1")){

                    if ("永久".equals(mBuyList.get(position).getName())){
                        priceTv.setText("永久会员");
                    }else {
                        priceTv.setText(expireTime+"到期 立即续费"+mBuyList.get(position).getMoney()+"元");
                    }

                }else {
                    priceTv.setText("立即支付"+vipPriceAdapter.getData().get(position).getMoney()+"元");
                }
            }
        });

        mPriceRv.setAdapter(vipPriceAdapter);
    }

    private void getMyVip() {
        MainHttpUtil.getMyVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one info entry is handled; info[0] is a JSON
                // object string holding every key read below.
                if (code == 0 && info.length > 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    mBuyList = JSON.parseArray(jsonObject.getString("list"), VipBuyBean.class);
                    mPayList = JSON.parseArray(jsonObject.getString("paylist"), CoinPayBean.class);
                    mVipDetail = JSON.parseArray(jsonObject.getString("vip_detail"), VipDetail.class);

                    // Alipay partner, seller and key and the WeChat app id come from the server
                    // each time. They set up mPayPresenter for the fallback pay call in the charge
                    // handler.
                    mPayPresenter.setAliPartner(jsonObject.getString("aliapp_partner"));
                    mPayPresenter.setAliSellerId(jsonObject.getString("aliapp_seller_id"));
                    mPayPresenter.setAliPrivateKey(jsonObject.getString("aliapp_key"));
                    mPayPresenter.setWxAppID(jsonObject.getString("wx_appid"));
                    adapter.setNewData(mVipDetail);
                    vipPriceAdapter.setNewData(mBuyList);

                    // The default selection is the last plan. For example, with three plans index
                    // 2 is checked, matching the price the non-member label shows below.
                    if (mBuyList.size()>0) {
                        vipPriceAdapter.setChecked(mBuyList.size()-1);
                    }else {
                        vipPriceAdapter.setChecked(0);
                    }
                    // Stored so the item-click handler can rebuild the label with the same member
                    // state and expiry time.
                    vipOpen = jsonObject.getString("isvip");
                    expireTime = jsonObject.getString("endtime");
                    // Sets the first button label from the default selection. A member with plans
                    // sees the permanent-member text, and a non-member sees the last plan's price.
                    if (jsonObject.getString("isvip").equals("1")){
                        if (mBuyList.size()>0){
                            priceTv.setText("永久会员");
                        }else {
                            priceTv.setText(jsonObject.getString("endtime")+"到期 立即续费"+mBuyList.get(0).getMoney()+"元");
                        }

                    }else {
                        if (mBuyList.size()>0) {
                            priceTv.setText("立即支付"+mBuyList.get(mBuyList.size()-1).getMoney()+"元");
                        }else {
                            priceTv.setText("立即支付"+mBuyList.get(0).getMoney()+"元");
                        }
                    }
                }
            }
        });
    }



    @Override
    public void onClick(View view) {

        // Tapping the surrounding agreement row flips the CheckBox by hand, so the whole row acts
        // as the toggle.
        if (view.getId()==R.id.agree_cb){
            if (!agreeCheck.isChecked()){
                agreeCheck.setChecked(true);
            }else {
                agreeCheck.setChecked(false);
            }
        }else if (view.getId()==R.id.privacy_tv){//跳转协议笔记
            WebViewActivity.forward(getActivity(), HtmlConfig.VIP_PRIVACY);
        }else if (view.getId() == R.id.mRelative_Pay) {//点击按钮支付弹窗
            // Paying is blocked until the agreement is ticked; the else branch shows a toast
            // instead.
            if (agreeCheck.isChecked()){
                // Uses the adapter's selected index to pick from mBuyList, so it needs getMyVip to
                // have loaded the list first.
                VipBuyBean vipBuyBean = mBuyList.get(vipPriceAdapter.getSelectIndex());
                BuyVipPayDialogFragment fragment = new BuyVipPayDialogFragment();
                fragment.setVipBuyBean(vipBuyBean);
                fragment.setPayList(mPayList);
                fragment.setCoinName(vipBuyBean.getName());
                // The dialog passes back the chosen payType, plus the name and number values that
                // some order requests forward to the server.
                fragment.setActionListener(new BuyVipPayDialogFragment.ActionListener() {
                    @Override
                    public void onChargeClick(String payType,String name,String number) {
                        // Stops when no plan is selected.
                        if (vipBuyBean == null) {
                            return;
                        }
                        if (mPayPresenter != null) {
                            // The first four pay types go straight to presenter helpers. Both
                            // fuyoumini types call getFuYouAli with the same arguments and differ
                            // only in payType.
                            if (payType.equals("kjmini")){
                                mPayPresenter.kjMiniProgram(false,vipBuyBean.getId(),vipBuyBean.getMoney());
                            }else if (payType.equals("sandmini")){
                                mPayPresenter.sandMiniProgram(false,vipBuyBean.getId(),vipBuyBean.getMoney(),getActivity());
                            }else if (payType.equals("fuyoumini_ali")){
                                mPayPresenter.getFuYouAli(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name,getActivity());
                            }else if (payType.equals("fuyoumini_wx")){//微信
                                mPayPresenter.getFuYouAli(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name,getActivity());
                            }else if (payType.equals("zhifu_alipay_app_pay")){//支付宝应用支付
                                // Asks the server for an order, reads data.qrCode from the reply
                                // and hands it to ZhiFuUtils to open Alipay. A failed reply shows
                                // the server message.
                                PayPresenter.getVipZhiFuAppOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code==0 && info.length>0){

                                            JSONObject object = JSON.parseObject(info[0]);
                                            String qrcode = object.getJSONObject("data").getString("qrCode");
                                            ZhiFuUtils.openAliPay(getActivity(),qrcode);
                                        }else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });
                            }else if (payType.equals("zhifu_weixin_app_pay")){//微信应用支付
                                // Same order request as the Alipay branch, but the qrCode value is
                                // handed to ZhiFuUtils.openWechat.
                                PayPresenter.getVipZhiFuAppOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code==0 && info.length>0){
                                            JSONObject object = JSON.parseObject(info[0]);
                                            String qrcode = object.getJSONObject("data").getString("qrCode");
                                            ZhiFuUtils.openWechat(getActivity(),qrcode);
                                        }else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });
                            }else if (payType.equals("yifubao_weixin_pay")){
                                // The order reply must have data.success true and a non-empty
                                // tradeOrderId. Only then is a WeChat API registered and wrapped
                                // in SNFPayImp for SNFPayManager, which opens the WeChat mini
                                // program payment for that order id.
                                PayPresenter.getVipYiFuBaoOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        if (code==0 && info.length>0){
                                            JSONObject object = JSONObject.parseObject(info[0]);
                                            JSONObject dataObj =object.getJSONObject("data");
                                            //获取小程序订单号
                                            Boolean success = dataObj.getBoolean("success");
                                            String miniNo = dataObj.getString("tradeOrderId");

                                            if (success && !TextUtils.isEmpty(miniNo)){//进入小程序支付
                                                //初始化和注册APPID
                                                IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
                                                wxapi.registerApp("WX_APP_ID_PLACEHOLDER");

                                                SNFPayConfig payConfig = new SNFPayConfig.Builder().setSnfPayInterface(new SNFPayImp(wxapi)).build();
                                                // The SNFPayManager singleton is set up again with a
                                                // new config on every payment of this type, just
                                                // before doWXMiniPay uses it.
                                                SNFPayManager.getInstance().init(payConfig);
                                                //拉取小程序
                                                SNFPayManager.getInstance().doWXMiniPay(miniNo, new PayResultListener() {
                                                    @Override
                                                    public void fail(String message) {
                                                        // Only a failure gives feedback here; success does
                                                        // nothing, and the new state shows on the next
                                                        // resume.
                                                        ToastUtil.show(message);
                                                    }
                                                    @Override
                                                    public void success() {
                                                    }
                                                });

                                            }else {
                                                ToastUtil.show(msg);
                                            }
                                        }else {
                                            ToastUtil.show(msg);
                                        }
                                    }
                                });
                            }else if (payType.equals("adapay_weixin_pay")){//Ada 聚合
                                // No server order is made here: the released WeChat mini program
                                // is launched directly and handles the payment itself.
                                final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                                // The query carries token, uid, money, vipid and chargetype=1, so
                                // the path looks like
                                // "/pages/index/index?token=…&uid=…&money=…&vipid=…&chargetype=1".
                                String query = StringUtil.contact("token=" + CommonAppConfig.getInstance().getToken() + "&uid=" + CommonAppConfig.getInstance().getUid() + "&money=" + vipBuyBean.getMoney() + "&vipid=" + vipBuyBean.getId() + "&chargetype=1");

                                req.path = "/pages/index/index?" + query;//拉起的小程序页面的可带参路径，不填默认拉起小程序首页
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                            }else if (payType.equals("mihua_zhifubo_h5_pay")){
                                    // convertResponse turns the raw body into a JSON value, and
                                    // onSuccess parses that value's text again.
                                    PayPresenter.getMiHuaMiniOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name,number,new AbsCallback() {
                                        @Override
                                        public Object convertResponse(Response response) throws Throwable {
                                            return JSON.parse(response.body().string());
                                        }

                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response response) {
                                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            // A URL is opened only when data.code is 0 and
                                            // data.info.status is 1. It is data.info.data.payUrl,
                                            // opened with ACTION_VIEW by whatever app handles it;
                                            // any other result shows data.msg.
                                            int code = dataObj.getIntValue("code");
                                            if (code == 0){
                                                JSONObject info = dataObj.getJSONObject("info");
                                                int status = info.getIntValue("status");
                                                // 状态为1的话 就打开URL
                                                if (status == 1){
                                                    String url = info.getJSONObject("data").getString("payUrl");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    startActivity(intent);
                                                }else {
                                                    ToastUtil.show(dataObj.getString("msg"));
                                                }
                                            }else {
                                                ToastUtil.show(dataObj.getString("msg"));
                                            }
                                        }
                                    });
                            }else if (payType.equals("jing_yang_gang_wx_pay")){//京扬港接口
                                //code 接口是否调用成功
                                PayPresenter.getjygMiniOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name,number,new AbsCallback() {
                                    @Override
                                    public Object convertResponse(Response response) throws Throwable {
                                        return JSON.parse(response.body().string());
                                    }
                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response response) {
                                        JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                        JSONObject dataObj = jsonObject.getJSONObject("data");
                                        // Here the result code is read inside data. A code of 1002
                                        // is the only failure shown from data.msg, and any other
                                        // code goes on to read the order status.
                                        int code = dataObj.getIntValue("code");
                                        if (1002 == code){
                                            ToastUtil.show(dataObj.getString("msg"));
                                        }else {
                                            JSONObject info = dataObj.getJSONObject("info");
                                            JSONObject infoData = info.getJSONObject("data");
                                            String status = infoData.getString("status");
                                            //查看是否下单成功
                                            if (status.equals("0")){ //下单成功
                                                String url = infoData.getString("prepay_url");
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                            }else {
                                                ToastUtil.show(infoData.getString("message"));
                                            }
                                        }
                                    }
                                });
                            }else if (payType.equals("jing_yang_gang_ali_pay")){//京扬港支付宝接口
                                // Uses the same getjygMiniOrder request as the WeChat branch, but
                                // reads the result code from the top level of the reply.
                                PayPresenter.getjygMiniOrder(false,vipBuyBean.getId(),vipBuyBean.getMoney(),name,number,new AbsCallback() {
                                    @Override
                                    public Object convertResponse(Response response) throws Throwable {
                                        return JSON.parse(response.body().string());
                                    }
                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response response) {
                                        JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                        JSONObject dataObj = jsonObject.getJSONObject("data");
                                        int code = jsonObject.getIntValue("code");
                                        //接口成功 进行下单
                                        if (code == 0){
                                            JSONObject info = dataObj.getJSONObject("info");
                                            JSONObject infoData = info.getJSONObject("data");
                                            String status = infoData.getString("status");
                                            //查看是否下单成功
                                            if (status.equals("0")){ //下单成功
                                                String url = infoData.getString("prepay_url");
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);//打开下单连接

                                            }else {//下单异常
                                                ToastUtil.show(infoData.getString("message"));
                                            }
                                        }else {
                                            ToastUtil.show(dataObj.getString("msg"));
                                        }
                                    }
                                });
                            }else {
                                // The fallback for other pay types sends them to
                                // mPayPresenter.pay. The CoinBean is filled from the plan but is
                                // not passed on.
                                CoinBean coinBean = new CoinBean();
                                coinBean.setMoney(vipBuyBean.getMoney());
                                coinBean.setCoin(vipBuyBean.getCoin());
                                String money = vipBuyBean.getMoney();
                                // The subject is the plan name followed by the localized VIP word.
                                // For a plan named "Gold" it is "Gold" and then that text.
                                String subject = StringUtil.contact(vipBuyBean.getName(), WordUtil.getString(R.string.vip));
                                // The body is a query-style string beginning with "&" that carries
                                // uid, token, money and vipid, so the server can link the payment
                                // to this user and plan.
                                String body = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(), "&token=", CommonAppConfig.getInstance().getToken(), "&money=", money, "&vipid=", vipBuyBean.getId());
                                mPayPresenter.pay(payType,money,subject,body);
                            }
                        }
                        // This check sits outside the mPayPresenter null check, so a coin purchase
                        // still runs when the presenter is missing.
                        if ("coin".equals(payType)) {
                            buyVipWithCoin(vipBuyBean.getId());
                        }
                    }
                });
                // Shown through the child fragment manager, tied to this fragment's lifecycle.
                fragment.show(getChildFragmentManager(), "BuyVipPayDialogFragment");
            }else {
                ToastUtil.show("请仔细阅读会员协议条款并勾选");
            }
        }

    }
    /**
     * Buys the plan with coins by its id. On code 0 with info it shows a success toast. The server
     * message is shown in every case, so a success shows two toasts.
     */
    public void buyVipWithCoin(String vipid){
        MainHttpUtil.buyVipWithCoin(vipid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code==0 && info.length>0){
                    ToastUtil.show("充值成功");
                    JSON.parseObject(info[0]);
                }
                ToastUtil.show(msg);
            }
        });
    }

}
