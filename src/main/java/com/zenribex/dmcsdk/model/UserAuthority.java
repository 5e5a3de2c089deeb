/*
 * Holds three boolean permissions for a user, covering Samba, web and public access. They are set
 * together in the constructor and changed one at a time through the setters.
 */
package com.zenribex.dmcsdk.model;

public class UserAuthority{
	private boolean isAllowSamba;
	private boolean isAllowWeb;
	private boolean isAllowPublic;
	
	public UserAuthority(boolean isAllowSamba, boolean isAllowWeb,
			boolean isAllowPublic) {
		this.isAllowSamba = isAllowSamba;
		this.isAllowWeb = isAllowWeb;
		this.isAllowPublic = isAllowPublic;
	}

	/**
	 * Getters use the is-prefix while setters drop it, so bean tools see the properties as
	 * allowSamba, allowWeb and allowPublic rather than by the field names.
	 */
	public boolean isAllowSamba() {
		return isAllowSamba;
	}

	public void setAllowSamba(boolean isAllowSamba) {
		this.isAllowSamba = isAllowSamba;
	}

	public boolean isAllowWeb() {
		return isAllowWeb;
	}

	public void setAllowWeb(boolean isAllowWeb) {
		this.isAllowWeb = isAllowWeb;
	}

	public boolean isAllowPublic() {
		return isAllowPublic;
	}

	public void setAllowPublic(boolean isAllowPublic) {
		this.isAllowPublic = isAllowPublic;
	}
}
