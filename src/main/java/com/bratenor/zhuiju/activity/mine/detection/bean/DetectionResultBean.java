/*
 * Holds the result of one network detection step and works out three things from its name and
 * numeric result: whether the step is a problem, which kind of fix applies, and which step comes
 * next. Class-wide maps give a label and a failure message for each step name. detectionTypes
 * lists step names in the order the next links walk them. initFields is called only from the
 * constructor, so the derived fields are set once from its two arguments, and the setters later
 * change one field without recomputing the others.
 */
package com.bratenor.zhuiju.activity.mine.detection.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 网络检测结果数据结构
 */
public class DetectionResultBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 问题类型：自动修复
	 */
	public final static int PROBLEM_AUTO_REPAIR = 1;
	/**
	 * 问题类型：重启
	 */
	public final static int PROBLEM_REBOOT = 2;
	/**
	 * Third problem type; initFields gives it to SQ, LINE_TYPE, UP_CON, NET_CON and BW.
	 */
	public final static int PROBLEM_CHANGE_UP = 3;
	
	/**
	 * 检测项描述
	 */
	public static Map<String, String> detectionDescribes = new HashMap<String, String>();
	/**
	 * 检测结果描述
	 */
	public static Map<String, String> resultDescribes = new HashMap<String, String>();
	/**
	 * 检测类型
	 */
	public static List<String> detectionTypes = new LinkedList<String>();
	
	/**
	 * These names are the keys of both maps and are compared with equals in initFields, so a name
	 * that matches none of them keeps the defaults set there.
	 */
	public final static String UNKNOW = "unknow"; //未定义，
	public final static String STORAGE = "storage";//存储
	public final static String IP_CONFIG = "ip_config";//ip配置
	public final static String SQ = "sq";//信号
	public final static String LINE_TYPE = "line_type";//线路
	@Deprecated
	public final static String HTTP = "http"; //http连接
	public final static String SOCK = "sock"; //长连接
	public final static String UP_CON = "up_con"; //上行连接
	public final static String NET_CON = "net_con"; //网络连接
	public final static String BW = "bw"; //带宽
	
	static {
		// Both maps get the same eight keys, which are every name constant except UNKNOW and HTTP,
		// so looking up either of those two returns null.
		detectionDescribes.put(STORAGE, "存储");
		detectionDescribes.put(IP_CONFIG, "IP配置");
		detectionDescribes.put(SQ, "信号质量");
		detectionDescribes.put(LINE_TYPE, "有线连接");
		detectionDescribes.put(UP_CON, "上行连接");
		detectionDescribes.put(NET_CON, "网络连接");
		detectionDescribes.put(BW, "带宽检查");
		detectionDescribes.put(SOCK, "长链接");
		
		resultDescribes.put(STORAGE, "设备存储异常");
		resultDescribes.put(IP_CONFIG, "IP配置有问题");
		resultDescribes.put(SQ, "Wifi信号质量弱");
		resultDescribes.put(LINE_TYPE, "有线连接异常");
		resultDescribes.put(UP_CON, "上行连接异常");
		resultDescribes.put(NET_CON, "网络连接异常");
		resultDescribes.put(BW, "带宽有问题");
		resultDescribes.put(SOCK, "服务器连接异常");

		// Seven names in the order the next links run from STORAGE to SOCK; LINE_TYPE has both
		// descriptions but is not in this list.
		detectionTypes.add(STORAGE);
		detectionTypes.add(IP_CONFIG);
		detectionTypes.add(SQ);
		detectionTypes.add(UP_CON);
		detectionTypes.add(NET_CON);
		detectionTypes.add(BW);
		detectionTypes.add(SOCK);
		
	}
	
	/**
	 * 检测类型
	 */
	private String name;
	/**
	 * 检测结果状态
	 */
	private int result;
	/**
	 * 当前是否为有问题
	 */
	private boolean problem;
	/**
	 * 当前问题类型
	 */
	private int problemType;
	/**
	 * 当前项是否为最后一项
	 */
	private boolean last;
	/**
	 * 当前项的的下一项检测项
	 */
	private String next;
	
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public boolean isProblem() {
		return problem;
	}
	public void setProblem(boolean problem) {
		this.problem = problem;
	}
	public int getProblemType() {
		return problemType;
	}
	public void setProblemType(int problemType) {
		this.problemType = problemType;
	}
	public boolean isLast() {
		return last;
	}
	public void setLast(boolean last) {
		this.last = last;
	}
	public String getNext() {
		return next;
	}
	public void setNext(String next) {
		this.next = next;
	}
	@Override
	public String toString() {
		return "DetectionResultBean [name=" + name + ", result=" + result
				+ ", problem=" + problem + ", problemType=" + problemType
				+ ", last=" + last + ", next=" + next + "]";
	}
	
	/**
	 * 
	 * @param name 检测项目
	 * @param result 检测结果
	 */
	public DetectionResultBean(String name, int result) {
		// Both fields must be assigned before initFields, because it reads name and result.
		this.name = name;
		this.result = result;
		initFields();
	}
	
	/**
	 * Sets problem, problemType and next from name and result. By default a result of 0 is a
	 * problem, the type is auto-repair and next is the empty string. Names not handled below keep
	 * these defaults. last is true only for SOCK.
	 */
	private void initFields() {
		boolean problem = false;
		int problemType = PROBLEM_AUTO_REPAIR;
		boolean last = false;
		String next = "";
		// STORAGE, UP_CON, NET_CON, BW and SOCK keep this default; IP_CONFIG, SQ and LINE_TYPE
		// replace it below.
		if (result == 0) {
			problem = true;
		}
		
		// Example: new DetectionResultBean(STORAGE, 0) ends with problem true, problemType
		// PROBLEM_REBOOT, last false and next IP_CONFIG.
		if (STORAGE.equals(name)) {
			problemType = PROBLEM_REBOOT;
			next = IP_CONFIG;
		} else if (IP_CONFIG.equals(name)) {
			// This is the reverse of the default: result 1 gives problem true, and result 0 gives
			// false.
			problem = result != 0;
			problemType = PROBLEM_AUTO_REPAIR;
			next = SQ;
		} else if (SQ.equals(name)) {
			problemType = PROBLEM_CHANGE_UP;
			// Same rule as IP_CONFIG, written as a conditional: any nonzero result is a problem.
			problem = result == 0 ? false : true;
			next = UP_CON;
		} else if (LINE_TYPE.equals(name)) {
			problemType = PROBLEM_CHANGE_UP;
			// Only result 99 counts as a problem here; 0 and every other value give false.
			problem = 99 == result ? true : false;
			// Joins the chain at UP_CON, the same step that SQ leads to.
			next = UP_CON;
		} else if (UP_CON.equals(name)) {
			problemType = PROBLEM_CHANGE_UP;
			next = NET_CON;
		} else if (NET_CON.equals(name)) {
			problemType = PROBLEM_CHANGE_UP;
			next = BW;
		} else if (BW.equals(name)) {
			problemType = PROBLEM_CHANGE_UP;
			next = SOCK;
		} else if (SOCK.equals(name)) {
			// SOCK is the last step; its next points back to STORAGE. Its type stays auto-repair.
			last = true;
			next = STORAGE;
		}
		
		this.problem = problem;
		this.problemType = problemType;
		this.last = last;
		this.next = next;
	}
	
	
}
