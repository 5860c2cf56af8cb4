package com.calvavel.carmadate;

import android.os.Bundle;
import android.webkit.WebView;

public class AgreementWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/agreement.html");
	}
}
