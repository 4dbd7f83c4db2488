/*
 * Wraps a full-size WebView for agreement and result pages and links it both ways to a
 * DetectCallback taken from the hosting Context. The constructors take the callback and build the
 * WebView; on each finished page the WebViewClient runs JavaScript that pushes either the user's
 * name and certificate number or the detection result into the page, chosen by
 * callback.detectInfo.pageType. The page calls back through JsBridge to open the protocol, report
 * agreement changes and switch pages. Both directions read callback.detectInfo.
 */
package com.megvii.zhimasdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.megvii.zhimasdk.DetectCallback;
import com.megvii.zhimasdk.net.EventReporter;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
@SuppressWarnings("deprecation")
public class ProtocolWebView extends RelativeLayout {

	private Context context;
	DetectCallback callback;
	public WebView webView;
	
	public ProtocolWebView(Context context) {
		super(context);
		this.context = context;
		bindCallback();
	}
	
	public ProtocolWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bindCallback();
	}

	// The page listeners and JsBridge read callback without a check, so they rely on the Context
	// implementing DetectCallback.
	public void bindCallback(){
		if (context instanceof DetectCallback) {
			callback = (DetectCallback)context;
		}
		initWebView();
	}

	public void loadHtml(String s){
		// Loaded as data without a base URL, so the page URL does not start with http, which
		// onPageStarted tests.
		webView.loadData(s, "text/html; charset=utf-8", null);   
	}
	
	public void initPage(String name, String certNo) {
		// Escaping keeps quotes, backslashes and line breaks from ending the literal: the name
		// O'Neil is sent as 'O\'Neil'. A null value is concatenated as the text null.
		webView.loadUrl("javascript:init({name:'" + escapeJs(name) + "', card:'" + escapeJs(certNo) + "'})");
	}
	
	public void showResult2(String status, String error_message, int re_auth_time, String description) {
		// re_auth_time goes in unquoted, so the page receives it as a number.
		String result = "javascript:showResult({status:'" + escapeJs(status) +
				"', error_message:'" + escapeJs(error_message) + "', re_authentication_time:" + re_auth_time + 
				", description:'" + escapeJs(description) + "'})";
		webView.loadUrl(result);
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	public void initWebView(){

		// Removes any earlier WebView so repeated calls leave a single child.
		removeAllViews();
		RelativeLayout.LayoutParams fillInParent = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,  
			RelativeLayout.LayoutParams.MATCH_PARENT); 
		
		this.setBackgroundColor(0xffffffff);

		webView = new WebView(context);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		JsBridge bridge = new JsBridge();
		// Exposes the @JavascriptInterface methods of JsBridge to page scripts as a global object.
		webView.addJavascriptInterface(bridge, "zhimaApp");

		webView.setWebViewClient(webViewClient);		
		webView.setLayoutParams(fillInParent);
		addView(webView, fillInParent);
		
	}
	
	
	// True means the back press was consumed by going back in WebView history and reporting the
	// event; false leaves it to the caller.
	public boolean handleBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			EventReporter.report(callback.detectInfo, "SHOW_USER_AGREEMENT");
			return true;
		}
		return false;
	}
	
	
	
	//
	// webView相关控制代码
	//
	
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        return super.shouldOverrideUrlLoading(view, url);
	    }

		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// On result pages (pageType 1) a non-http URL such as loaded data stays hidden until
			// onPageFinished or onReceivedError shows it, so the page is not seen before
			// showResult fills it.
			if (!url.startsWith("http") && callback.detectInfo.pageType == 1) {
				webView.setVisibility(INVISIBLE);
			}
        }

		@Override
		public void onPageFinished(WebView view, String url) {
			webView.setVisibility(VISIBLE);
			if (callback.detectInfo.pageType == 0) {
				initPage(callback.detectInfo.name, callback.detectInfo.certNo);
			}
			else if (callback.detectInfo.pageType == 1) {
				// More than one retry forces the re-authentication time to 0; retryCount 2 sends 0
				// whatever reAuthenticationTime holds.
				int rat = callback.detectInfo.reAuthenticationTime;
				if (callback.detectInfo.retryCount > 1)
					rat = 0;
				showResult2(callback.detectInfo.status, callback.detectInfo.errorMessage, rat, callback.detectInfo.description);
			}
		}

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Shows the view even on failure so a page hidden in onPageStarted does not stay
			// invisible.
			webView.setVisibility(VISIBLE);
        }
		
	};
	
	
	  class JsBridge {

        private String protocolUrl;
        /**
         * Starts true, so a first agreement(true) reports nothing; only changes of state are
         * reported.
         */
        private boolean agreed = true;

		//获取认证协议url
		@JavascriptInterface
        public void viewProtocol(String url){
            // Only the first URL is forwarded; later calls are ignored for the life of this
            // bridge, which initWebView creates anew.
            if (protocolUrl == null) {
                protocolUrl = url;
                callback.openProtocol(url);
            }
        }

		//同意或者不同意认证协议
		@JavascriptInterface
		public void agreement(boolean agreed){
            if (this.agreed != agreed) {
                this.agreed = agreed;
                String name = agreed ? "AGREE_USER_AGREEMENT" : "CANCEL_USER_AGREEMENT";
                EventReporter.report(callback.detectInfo, name);
            }
        }

		//跳转到不同的页面
		@JavascriptInterface
		public void pageGoTo(String pageType) {
			// detect and retry both call goToPage(false), end calls goToPage(true); any other
			// value does nothing.
			if (pageType.equals("detect") || pageType.equals("retry"))
                callback.goToPage(false);
			else if (pageType.equals("end"))
                callback.goToPage(true);
		}

    }
}
