/*
 * Carries firmware data for a device: distribution id, name and release, machine type, three
 * version names (current, new and service) and info texts for the service and new firmware. It
 * implements Serializable, so it can be written with Java serialization, and toString prints all
 * nine fields.
 */
package com.bratenor.zhuiju.bean;

import java.io.Serializable;

/**
 * 固件
 * 
 */
public class FirmwareBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized forms readable after fields are added; a
	 * field missing from the stream is read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String distrib_id;

	private String distrib_name;

	private String distrib_release;

	private String machine;

	private String cur_version_name;

	private String new_version_name;
	
	private String service_version_name;
	
	private String service_firm_info;

	/**
	 * Set only by the nine-argument constructor or by its setter; the eight-argument constructor
	 * leaves it null.
	 */
	private String new_firm_info;

	public String getService_firm_info() {
		return service_firm_info;
	}

	public void setService_firm_info(String service_firm_info) {
		this.service_firm_info = service_firm_info;
	}

	public String getService_version_name() {
		return service_version_name;
	}

	public void setService_version_name(String service_version_name) {
		this.service_version_name = service_version_name;
	}

	public String getDistrib_id() {
		return distrib_id;
	}

	public void setDistrib_id(String distrib_id) {
		this.distrib_id = distrib_id;
	}

	public String getDistrib_name() {
		return distrib_name;
	}

	public void setDistrib_name(String distrib_name) {
		this.distrib_name = distrib_name;
	}

	public String getDistrib_release() {
		return distrib_release;
	}

	public void setDistrib_release(String distrib_release) {
		this.distrib_release = distrib_release;
	}

	public String getMachine() {
		return machine;
	}

	public void setMachine(String machine) {
		this.machine = machine;
	}

	public String getCur_version_name() {
		return cur_version_name;
	}

	public void setCur_version_name(String cur_version_name) {
		this.cur_version_name = cur_version_name;
	}

	public String getNew_version_name() {
		return new_version_name;
	}

	public void setNew_version_name(String new_version_name) {
		this.new_version_name = new_version_name;
	}

	public String getNew_firm_info() {
		return new_firm_info;
	}

	public void setNew_firm_info(String new_firm_info) {
		this.new_firm_info = new_firm_info;
	}

	@Override
	public String toString() {
		return "FirmwareBean [distrib_id=" + distrib_id + ", distrib_name="
				+ distrib_name + ", distrib_release=" + distrib_release
				+ ", machine=" + machine + ", cur_version_name="
				+ cur_version_name + ", new_version_name=" + new_version_name
				+ ", service_version_name=" + service_version_name
				+ ", service_firm_info=" + service_firm_info
				+ ", new_firm_info=" + new_firm_info + "]";
	}

	/**
	 * Every parameter is a String, so swapping two of them compiles without error. Keep the order:
	 * distribution id, name, release, machine, current version, new version, service version,
	 * service info.
	 */
	public FirmwareBean(String distrib_id, String distrib_name,
			String distrib_release, String machine, String cur_version_name,
			String new_version_name, String service_version_name, String service_firm_info) {
		super();
		this.distrib_id = distrib_id;
		this.distrib_name = distrib_name;
		this.distrib_release = distrib_release;
		this.machine = machine;
		this.cur_version_name = cur_version_name;
		this.new_version_name = new_version_name;
		this.service_version_name = service_version_name;
		this.service_firm_info  = service_firm_info;
	}

	/**
	 * Identical to the eight-argument constructor, with new_firm_info added as the ninth argument.
	 */
	public FirmwareBean(String distrib_id, String distrib_name,
			String distrib_release, String machine, String cur_version_name,
			String new_version_name, String service_version_name, String service_firm_info,String new_firm_info) {
		super();
		this.distrib_id = distrib_id;
		this.distrib_name = distrib_name;
		this.distrib_release = distrib_release;
		this.machine = machine;
		this.cur_version_name = cur_version_name;
		this.new_version_name = new_version_name;
		this.service_version_name = service_version_name;
		this.service_firm_info = service_firm_info;
		this.new_firm_info = new_firm_info;
	}

	/**
	 * Leaves every field null, to be filled one by one through the setters.
	 */
	public FirmwareBean() {
	}

}
