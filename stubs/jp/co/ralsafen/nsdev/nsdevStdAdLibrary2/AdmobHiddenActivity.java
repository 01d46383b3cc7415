// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its caller
// PgCommonMenu.show_AdHidden: the ad-hiding screen of the ad service stand-in. There is no ad
// service, so it shows a plain notice and returns; the extras it is started with are not used.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdmobHiddenActivity extends Activity {

	static final String NOTICE_MESSAGE = "この版には広告がありません。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(this);
		tv.setText(NOTICE_MESSAGE);
		ll.addView(tv);

		Button btn = new Button(this);
		btn.setText(android.R.string.ok);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll.addView(btn);

		setContentView(ll);
	}
}
