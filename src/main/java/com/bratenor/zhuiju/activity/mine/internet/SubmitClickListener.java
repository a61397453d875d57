/*
 * Validates the LineConfigActivity form for the selected connection type and builds the WAN
 * request parameters, then shows the loading dialog and hands the map to a PostConfigThread. Code
 * 0 sends only proto dhcp. Code 1 sends pppoe with username and password. Code 2 sends static with
 * address, mask, gateway and two DNS entries. Any failed check shows a short toast and returns
 * before the dialog opens or the thread starts, so no request is made.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.text.TextUtils;
import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class SubmitClickListener implements View.OnClickListener {

    final LineConfigActivity activity;

    SubmitClickListener(LineConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        // connectType is set by ConnectionTypeListener. A value outside 0 to 2 matches no case and
        // submits a map with no entries.
        switch (activity.connectType) {
            case 0x00:
                params.put("proto", "dhcp");
                break;
            case 0x01:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String account = activity.ppopeAccountEt.getText().toString().trim();
                String pwd = activity.ppopePwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShort("您输入的账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort("您输入的密码不能为空");
                    return;
                }
                params.put("proto", "pppoe");
                params.put("username", account);
                params.put("password", pwd);
                break;
            case 0x02:
                String staticIp = activity.staticIpAddressEt.getText().toString().trim();
                String subnetMask = activity.staticSubnetMaskEt.getText().toString().trim();
                String gateway = activity.staticGatewayAddressEt.getText().toString().trim();
                String dns = activity.staticDnsAddressEt.getText().toString().trim();
                String stantdbyDns = activity.staticDnsStandbyAddressEt.getText().toString().trim();
                // The three required fields are checked for emptiness before any format check, so
                // an empty IP gets the empty message and not the format one. isValidIp decides
                // what counts as a valid format.
                if (TextUtils.isEmpty(staticIp)) {
                    ToastUtil.showShort("IP地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(subnetMask)) {
                    ToastUtil.showShort("子网掩码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(gateway)) {
                    ToastUtil.showShort("网关地址不能为空");
                    return;
                }
                if (!activity.isValidIp(staticIp)) {
                    ToastUtil.showShort("您的ip地址格式不正确");
                    return;
                }
                if (!activity.isValidIp(subnetMask)) {
                    ToastUtil.showShort("您的子网掩码格式不正确");
                    return;
                }
                if (!activity.isValidIp(gateway)) {
                    ToastUtil.showShort("您的网关格式不正确");
                    return;
                }
                if (!TextUtils.isEmpty(dns) && !activity.isValidIp(dns)) {
                    ToastUtil.showShort("您的首选dns格式不正确");
                    return;
                }
                if (!TextUtils.isEmpty(stantdbyDns) && !activity.isValidIp(stantdbyDns)) {
                    ToastUtil.showShort("您的备用dns格式不正确");
                    return;
                }
                params.put("proto", "static");
                params.put("ipaddr", staticIp);
                params.put("netmask", subnetMask);
                params.put("gateway", gateway);
                // Empty DNS strings are still put into the map, so the request carries dns1 and
                // dns2 even when both were left blank.
                params.put("dns1", dns);
                params.put("dns2", stantdbyDns);
                break;
        }
        activity.loadingDialog.setMessage("设置中...");
        activity.loadingDialog.show();
        // this is passed so the thread can reach the activity's handler through
        // clickListener.activity and post 100 or 200 when the request finishes.
        new PostConfigThread(this, params).start();
    }

}
