/*
 * A UI template row as passed to and from the mapper. setPk_temp and setJsontemp also write their
 * values into datamap, which query can use as a filter.
 */
package iuap.uitemplate.upgrade.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UITempUpgradeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 模板主键 */
	private String pk_temp;

	private String pk_metadata;

	/** 模板名称 */
	private String tempform_name;

	/** 修改时间 */
	private Date uts;

	/** 模板 */
	private byte[] jsontemp;

	/** 实体字段 */
	private Map<String, Object> datamap = new HashMap<String, Object>();
	
	/** 租户 */
	private String tenant_id;
	
	/** 系统模板 */
	private String sys_pk_temp;

	public String getPk_temp() {
		return pk_temp;
	}

	public void setPk_temp(String pk_temp) {
		this.pk_temp = pk_temp;
		// Only pk_temp and jsontemp are mirrored into datamap; the other setters change the fields
		// alone.
		this.datamap.put("pk_temp", pk_temp);
	}

	public byte[] getJsontemp() {
		// Each call returns a new copy; calling it before setJsontemp throws NullPointerException.
		return this.jsontemp.clone();
	}

	public void setJsontemp(byte[] jsontemp) {
		this.jsontemp = jsontemp.clone();
		// The field keeps a clone, but datamap holds the caller's own array, so later changes by
		// the caller show in datamap and not in the field.
		this.datamap.put("jsontemp", jsontemp);
	}

	public Map<String, Object> getDatamap() {
		return datamap;
	}

	public void setDatamap(Map<String, Object> datamap) {
		// Replacing the map drops the mirrored pk_temp and jsontemp entries until their setters
		// run again.
		this.datamap = datamap;
	}

	public String getPk_metadata() {
		return pk_metadata;
	}

	public void setPk_metadata(String pk_metadata) {
		this.pk_metadata = pk_metadata;
	}

	public String getTempform_name() {
		return tempform_name;
	}

	public void setTempform_name(String tempform_name) {
		this.tempform_name = tempform_name;
	}

	public Date getUts() {
		return uts;
	}

	public void setUts(Date uts) {
		this.uts = uts;
	}

	public String getTenant_id() {
		return tenant_id;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

	public String getSys_pk_temp() {
		return sys_pk_temp;
	}

	public void setSys_pk_temp(String sys_pk_temp) {
		this.sys_pk_temp = sys_pk_temp;
	}

}
