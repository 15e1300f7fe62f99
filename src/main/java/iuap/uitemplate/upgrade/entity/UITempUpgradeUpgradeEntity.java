/*
 * A backup row holding a template's earlier jsontemp. It is keyed by pk_temp_upgrade and linked to
 * its template by pk_temp_root. The setters for those three fields also write them into datamap.
 */
package iuap.uitemplate.upgrade.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 模板
 *
 */
public class UITempUpgradeUpgradeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pk_temp_upgrade;
	
	private String pk_temp_root;
	
	private Date uts;
	
	private byte[] jsontemp;

	private Map<String, Object> datamap = new HashMap<String, Object>();

	public String getPk_temp_upgrade() {
		return pk_temp_upgrade;
	}

	public void setPk_temp_upgrade(String pk_temp_upgrade) {
		this.pk_temp_upgrade = pk_temp_upgrade;
		datamap.put("pk_temp_upgrade", pk_temp_upgrade);
	}

	public String getPk_temp_root() {
		return pk_temp_root;
	}

	public void setPk_temp_root(String pk_temp_root) {
		this.pk_temp_root = pk_temp_root;
		// UITempUpgradeService filters queryUpgradeByPk_temp_root on this value and, in restroe,
		// requires it to be non-null before restoring.
		datamap.put("pk_temp_root", pk_temp_root);
	}

	public Date getUts() {
		return uts;
	}

	public void setUts(Date uts) {
		this.uts = uts;
	}

	public byte[] getJsontemp() {
		// Unlike UITempUpgradeEntity, this class stores and returns the array itself, so a change
		// by the caller is seen here too.
		return jsontemp;
	}

	public void setJsontemp(byte[] jsontemp) {
		this.jsontemp = jsontemp;
		datamap.put("jsontemp", jsontemp);
	}

	public Map<String, Object> getDatamap() {
		return datamap;
	}

	public void setDatamap(Map<String, Object> datamap) {
		this.datamap = datamap;
	}
}
