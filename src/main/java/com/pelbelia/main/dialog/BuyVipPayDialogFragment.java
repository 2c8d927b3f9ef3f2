/*
 * Payment dialog for one VIP option: it shows the coin name and price, a name field and a number
 * field, and one button per pay method. A tap passes the method's id and both fields to the
 * ActionListener, then dismisses the dialog. All four setters must run before the dialog is shown,
 * since onCreateView reads the option and the pay list, and each tap calls the listener.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.bean.CoinPayBean;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.VipBuyBean;

import java.util.List;

public class BuyVipPayDialogFragment extends DialogFragment {
    private VipBuyBean mVipBuyBean;
    private List<CoinPayBean> mPayList;
    private String mCoinName;
    private ActionListener mActionListener;

    public void setVipBuyBean(VipBuyBean vipBuyBean) {
        mVipBuyBean = vipBuyBean;
    }

    public void setPayList(List<CoinPayBean> payList) {
        mPayList = payList;
    }

    public void setCoinName(String coinName) {
        mCoinName = coinName;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_vip_pay, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(mCoinName + " ¥" + mVipBuyBean.getMoney());
        EditText name = view.findViewById(R.id.name);
        EditText number = view.findViewById(R.id.number);
        LinearLayout list = view.findViewById(R.id.pay_list);
        // The buttons are rebuilt on each onCreateView from the pay list held at that moment; an
        // empty list leaves dismissing as the only way out.
        for (CoinPayBean pay : mPayList) {
            TextView item = (TextView) inflater.inflate(R.layout.item_vip, list, false);
            item.setText(pay.name);
            item.setOnClickListener(v -> {
                // The fields are read when a method is tapped, so whatever was typed last is what
                // gets sent.
                mActionListener.onChargeClick(pay.id, name.getText().toString(), number.getText().toString());
                dismiss();
            });
            list.addView(item);
        }
        return view;
    }

    public interface ActionListener {
        /** name, number: what the payer typed in. */
        void onChargeClick(String payType, String name, String number);
    }
}
