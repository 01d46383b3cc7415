/*
 * Holds one account row for Account_InflaterListAdapter: the AccountInfo to show and an optional
 * StateInfo callback that receives the tapped row's view and position.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.view.View;

public class Account_InflaterData {
	private PgCommon.AccountInfo accountInfo = null;

	public PgCommon.AccountInfo getAccountInfo() {
		return this.accountInfo;
	}

	public void setAccountInfo(PgCommon.AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public StateInfo stateInfo = null;

	public interface StateInfo {
		public void onClick(View view, int position);
	}
}
