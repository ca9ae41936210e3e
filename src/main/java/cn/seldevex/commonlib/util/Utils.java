/*
 * Gathers unrelated Android helpers: dialing, money and mobile-number formatting, regex checks,
 * URL query building, ListView sizing, video thumbnail extraction and clipboard copy. The methods
 * share no state, and getFullUrl is the only one that calls another member, utfToGbk.
 */
package cn.seldevex.commonlib.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.evrovik.framework.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	public static void callTel(Context mContext, String mMobile){
		if(!TextUtils.isEmpty(mMobile)){
			Uri uri = Uri.parse("tel:" + mMobile);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// an empty number does nothing.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 保留两位小数（如果为.0或者.00则不显示小数）
	 *
	 * @param money
	 * @return
	 */
	public static String formateMoney(double money) {
		DecimalFormat df = new DecimalFormat("0.00");
		// "0.00" rounds to two places, then trailing zeros are cut: 12.50 gives "12.5", 12.00
		// gives "12" and 12.34 stays as it is.
		String res = df.format(money);

		if (res.contains(".")) {
			String last = res.substring(res.length() - 1, res.length());
			if ("0".equals(last)) {
				String lastlast = res.substring(res.length() - 2, res.length() - 1);
				if ("0".equals(lastlast)) {
					res = res.substring(0, res.length() - 3);
				} else {
					res = res.substring(0, res.length() - 1);
				}
			}
		}

		return res;
	}

	/**
	 * 验证手机号码验证
	 *
	 * @param moblie
	 * @return 验证通过返回true
	 */
	public static boolean checkMobileNO(String moblie) {
		// Matches exactly 11 digits starting with 13, 15 except 154, 17, 18 or 147; the class
		// [^4,\D] excludes 4, the comma and non-digits.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[7]))\\d{8}$");
		Matcher m = p.matcher(moblie);
		return m.matches();
	}


	/**
	 * 正则：验证中文字符
	 *
	 * @param str
	 * @return
	 */
	public static boolean checkChineseChar(String str) {
		String g = new String(str.getBytes());
		// Every character must lie in U+4E00 to U+9FA5, and an empty string fails because of the +
		// quantifier.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
		Matcher m = p.matcher(g);
		return m.matches();
	}

	/**
	 * 正则：判断字母和数字（至少包含字母和数字，转义字符，空格，特殊字符除外）且长度6~20
	 *
	 * @param pwd
	 * @return
	 */
	public boolean isCheckPwd(String pwd) {
		Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
		Pattern pattern1 = Pattern.compile("^[0-9]{6,20}$");
		Pattern pattern2 = Pattern.compile("^[a-zA-Z]{6,20}$");
		Matcher matcher = pattern.matcher(pwd);
		Matcher matcher1 = pattern1.matcher(pwd);
		Matcher matcher2 = pattern2.matcher(pwd);
		// True only for 6 to 20 ASCII letters and digits that are neither all digits nor all
		// letters: "abc123" passes, while "123456" and "abcdef" fail.
		if (matcher.matches()) {
			if (matcher1.matches()) {
			} else if (matcher2.matches()) {
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 把map中的值添加到url中去
	 *
	 * @param baseUrl 头部URL
	 * @return String url + params
	 */
	public static String getFullUrl(String baseUrl, Map<String, String> valuesMap) {
		StringBuffer requestStr = new StringBuffer();
		requestStr.append(baseUrl);
		// A "?" is added only when baseUrl has none and there is at least one parameter; an empty
		// map returns baseUrl unchanged.
		if (requestStr.indexOf("?", 0) < 0) {// 如果url中没有'？',添加
			if (valuesMap.size() > 0) {
				requestStr.append("?");
			}
		}

		Iterator iter = valuesMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String val = (String) entry.getValue();

			requestStr.append(key);
			requestStr.append("=");
			// When baseUrl contains this fixed host fragment, each value is URL-encoded as GBK;
			// otherwise values are appended as given.
			if (baseUrl.contains("xxt.cn")) {
				requestStr.append(utfToGbk(val));
			} else {
				requestStr.append(val);
			}

			if (iter.hasNext()) {     // 如果map中有下一项
				requestStr.append("&");     // 添加一个'&'
			}
		}
		return requestStr.toString();
	}

	private static String utfToGbk(String s) {
		if(TextUtils.isEmpty(s)){
			return "";
		}
		try {
			// Empty or null input, and an unsupported charset, both give "".
			return URLEncoder.encode(s, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0 specs lets each item report its unbounded natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of items, so three items of 100 px with a 2 px
		// divider give 304.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 获取视频的第一帧
	 *
	 * @param path
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String path) {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			media.setDataSource(path);
			// Asks for the frame at 1 ms, which is 1000 microseconds. Any failure returns null,
			// and the retriever is released in every case.
			return media.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			try {
				media.release();
			} catch (Exception r) {
				r.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * 复制文本到剪贴板
	 */
	public static void copyText(Context context, String copyString) {
		if (TextUtils.isEmpty(copyString)) {
			return;
		}
		// 将文本内容放到系统剪贴板里。
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(copyString);
		} else {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(copyString);
		}
		ToastUtils.show("已复制到黏贴板");
	}

	/**
	 * 填充展示手机号码
	 *
	 * @param mobile 手机号
	 * @return 填充的手机号
	 */
	public static String fillteMobileNum(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return  "";
		}
		// Masks the middle four digits of each 11-digit run, so "13812345678" becomes
		// "138****5678".
		return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");// $0 $1... 就是group(int)方法的参数
	}
}
