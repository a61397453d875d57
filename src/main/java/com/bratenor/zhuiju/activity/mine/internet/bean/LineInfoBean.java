/*
 * Extends the shared connection data with the wired line's protocol string. It maps that string to
 * a display label and to InternetStatusBean's dial-type codes, and getFormatText puts the label on
 * top of the inherited address lines.
 */
package com.bratenor.zhuiju.activity.mine.internet.bean;

import java.io.Serializable;

public class LineInfoBean extends ConnectInfoBean implements Serializable {


	private static final long serialVersionUID = 1L;
	private String proto; //网络获取方式


	public LineInfoBean() {
		super();
	}

    public LineInfoBean(String proto, boolean physicsState, boolean netState, String ipAddres, String subnetMask, String gateway, String dns1, String dns2) {
        super(physicsState, netState, ipAddres, subnetMask, gateway, dns1, dns2);
        this.proto = proto;
    }

    public LineInfoBean(String proto, boolean physicsState, boolean netState, String ipAddres, String subnetMask, String gateway, String dns1, String dns2, boolean exist) {
        super(physicsState, netState, ipAddres, subnetMask, gateway, dns1, dns2, exist);
        this.proto = proto;
    }

    public String getProto() {
		return proto;
	}

	public void setProto(String proto) {
		this.proto = proto;
	}

	/**
	 * Recognised values are static, pppoe and dhcp; any other value, including null, is returned
	 * unchanged as the label.
	 */
	public String getProtoUIStr(){
		String str;
		if ("static".equals(proto)) { //静态
			str = "静态ip";
		} else if ("pppoe".equals(proto)) { //拨号
			str = "拨号";
		} else if ("dhcp".equals(proto)) { //自动获取
			str = "自动获取";
		} else {
            str = proto;
        }
		return str;
	}
	
	/**
	 * Unrecognised or null protocols fall back to TYPE_AUTO, so dhcp and unknown values give 0,
	 * pppoe gives 1 and static gives 2.
	 */
	public int getProtoInt(){
		int type = InternetStatusBean.TYPE_AUTO;
		if ("static".equals(proto)) {
			type = InternetStatusBean.TYPE_STATIC_IP;
		} else if ("pppoe".equals(proto)) {
			type = InternetStatusBean.TYPE_PPOPE;
		} else if ("dhcp".equals(proto)) {
			type = InternetStatusBean.TYPE_AUTO;
		}
		return type;
	}

	@Override
	public String toString() {
		return "LineInfoBean [proto=" + proto + "," + super.toString() + "]";
	}

	/**
	 * Example: proto "pppoe" yields the pppoe label line followed by the IP, mask, gateway and DNS
	 * lines.
	 */
	@Override
	public String getFormatText() {
		return  getProtoUIStr() + "\n" + super.getFormatText();
	}
}
