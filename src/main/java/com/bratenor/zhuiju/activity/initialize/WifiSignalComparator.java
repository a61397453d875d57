/*
 * Orders WifiBeans by signal value, ascending: for signals 3 and 5, compare returns -1, so the
 * lower value 3 sorts first.
 */
package com.bratenor.zhuiju.activity.initialize;

import com.bratenor.zhuiju.bean.WifiBean;

import java.util.Comparator;

class WifiSignalComparator implements Comparator {

	final GuideSecondIndexFragment fragment;
	
	WifiSignalComparator(GuideSecondIndexFragment context) {
		this.fragment = context;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Both arguments must be WifiBeans; any other type throws ClassCastException here.
		WifiBean wb0 = (WifiBean) arg0;
		WifiBean wb1 = (WifiBean) arg1;
		return compareSignal(wb0, wb1);
	}

	public int compareSignal(WifiBean wb0, WifiBean wb1) {
		int signal0 = wb0.getSignal();
		int signal1 = wb1.getSignal();
		return signal0 > signal1 ? 1 : signal0 == signal1 ? 0 : -1;
	}
}
