/*
 * A modal dialog that shows a version label, a size label and three log lines passed to its
 * constructor, and offers one button that opens a SelectDownDialog with three download addresses.
 * It cannot be closed by the back key or an outside touch, and nothing here dismisses it, so it
 * stays beneath any dialog the button opens.
 */
package de.tellero.carnet.app.version;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class QingzhiDialog extends Dialog {

	private LinearLayout qiangzhi_version;
	private TextView latest_version;
	private TextView version_size;
	private TextView log_1;
	private TextView log_2;
	private TextView log_3;
	String version1 = "";
	String version2 = "";
	String log1 = "";
	String log2 = "";
	String log3 = "";
	private Button bt_sure;
	private Context context;

	/**
	 * Only stores the five strings; init copies them into views during onCreate, so they must be
	 * final before the dialog is first shown.
	 */
	public QingzhiDialog(Context context, String version1, String version2,
			String log1, String log2, String log3) {
		super(context);
		this.context = context;
		this.version1 = version1;
		this.version2 = version2;
		this.log1 = log1;
		this.log2 = log2;
		this.log3 = log3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags together make the dialog ignore outside touches and the back key.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		init();
	}

	public void init() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.a_dialog_qiangzhi_version, null);
		setContentView(v);
		latest_version = (TextView) v.findViewById(R.id.latest_version);
		version_size = (TextView) v.findViewById(R.id.version_size);
		log_1 = (TextView) v.findViewById(R.id.log_1);
		log_2 = (TextView) v.findViewById(R.id.log_2);
		log_3 = (TextView) v.findViewById(R.id.log_3);

		latest_version.setText(version1);
		version_size.setText(version2);
		log_1.setText(log1);
		log_2.setText(log2);
		log_3.setText(log3);
		bt_sure = (Button) v.findViewById(R.id.btn_app_store);
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new SelectDownDialog is built on every click, so repeated taps stack copies
				// above this dialog.
				SelectDownDialog dialog = new SelectDownDialog(context,
						"https://www.carapp.example/mobile-app",
						"http://a.app.qq.com/o/simple.jsp?pkgname=com.qualatra.vw",
						"http://zhushou.360.cn/detail/index/soft_id/1911237");
				dialog.show();
			}
		});
	}
}
