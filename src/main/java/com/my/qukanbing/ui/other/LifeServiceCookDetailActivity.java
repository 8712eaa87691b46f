/*
 * Shows one recipe passed in as a JSON string in the Intent extra data. getdate parses it into the
 * data field, and initView, which must run after it, puts the name in the title, builds a small
 * HTML page of ingredients and method for the WebView, and loads the picture. Each field is
 * optional and is skipped when absent or JSON null.
 */
package com.my.qukanbing.ui.other;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeServiceCookDetailActivity extends BasicActivity implements OnClickListener{

	private TextView titletext;
	private ImageView btn_back;
	private ImageView img;
	private WebView webview;

	private JSONObject data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice_cooldetail);

		findViewById();
		getdate();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		img = (ImageView) findViewById(R.id.img);
		webview = (WebView) findViewById(R.id.webView);
	}

	protected void initView() {
		if(!data.isNull("name")){
			try {
				titletext.setText(data.getString("name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Both headings are always emitted, so a missing food or description leaves a heading with
		// nothing under it; field values are inserted as raw HTML.
		String html = "<h3>食材：</h3>";
		if(!data.isNull("food")){
			try {
				html += data.getString("food");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		html += "<br/><h3>制作方法：</h3>";
		if(!data.isNull("description")){
			try {
				html += data.getString("description");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		html += "<br/>";
		// The page is loaded from the string itself, with no base URL and UTF-8 encoding.
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		btn_back.setOnClickListener(this);
		try {
			if(!data.isNull("img")){
				ImageLoader imageLoader = ImageLoader.getInstance();
				// The image address is a base taken from the tngou.imageUrl system property, with
				// a built-in default, followed by the img value unchanged.
				String url = System.getProperty("tngou.imageUrl", "http://tnfs.tngou.net/image") + data.getString("img");
				imageLoader.displayImage(url, img);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	protected void getdate() {
		String jsonstr = getIntent().getStringExtra("data");
		try {
			data = new JSONObject(jsonstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}
}
