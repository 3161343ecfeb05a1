/*
 * Serializable result envelope that starts as successful with an empty message; recording an error
 * flips the success flag, while the status code is set on its own.
 */
package cc.mirifen.common.vo;

import java.io.Serializable;

public class BaseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean base_success = true;
	private int base_status;
	private String base_errmsg = "";

	public BaseVo(boolean base_success) {
		this.base_success = base_success;
	}

	public BaseVo() {
		this.base_success = true;
	}

	public boolean isBaseSuccess() {
		return base_success;
	}

	public int getBaseStatus() {
		return base_status;
	}

	public void setBaseStatus(int error_code) {
		this.base_status = error_code;
	}

	public String getBaseErrMsg() {
		return base_errmsg;
	}

	/**
	 * Both the flag and the message change together here, and no setter turns success back on
	 * afterwards.
	 */
	public void setBaseError(String error) {
		this.base_success = false;
		this.base_errmsg = error;
	}
}
