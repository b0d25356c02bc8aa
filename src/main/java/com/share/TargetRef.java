/*
 * Serializable pair of a type string and a related ID string with plain getters and setters; the
 * no-argument constructor leaves both null.
 */
package com.share;

import java.io.Serializable;

public class TargetRef implements Serializable {

	private static final long serialVersionUID = -1528367169423159487L;
	private String type; //类型
	private String fkId; //关联ID
	
	public TargetRef() {
		super();
	}

	public TargetRef(String type, String fkId) {
		super();
		this.type = type;
		this.fkId = fkId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	
	

}
