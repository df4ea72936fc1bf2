package com.beldalin.gps.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情文字转换。表情码是表情字符的十六进制码点（如 "1f604"），图片为 mipmap 下的 emoji_码；
 * 帖子里存的是表情字符本身。
 * <ul>
 * <li>toEmoticonText(码)：码 → 表情字符</li>
 * <li>toCodeText(文字)：文字里的每个表情字符换成 [e]码[/e]</li>
 * <li>parseEmoticons(文字)：有图片的表情字符换成图片显示</li>
 * </ul>
 */
public class EmoticonParser {

	private static final String CODE_START = "[e]";
	private static final String CODE_END = "[/e]";
	private static final int ICON_SIZE = 50;

	private static EmoticonParser instance;
	private final Context context;

	private EmoticonParser(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized EmoticonParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmoticonParser(context);
		}
		return instance;
	}

	/**
	 * 表情码对应的表情字符；不是表情码时原样返回
	 */
	public String toEmoticonText(String code) {
		try {
			int codePoint = Integer.parseInt(code.trim(), 16);
			if (isEmoticon(codePoint)) {
				return new String(Character.toChars(codePoint));
			}
		} catch (Exception ignored) {
		}
		return code;
	}

	public String getEmoticonText(String code) {
		return toEmoticonText(code);
	}

	public String getFaceText(String code) {
		return toEmoticonText(code);
	}

	/**
	 * 把文字里的表情字符换成 [e]码[/e]，其余文字不变
	 */
	public String toCodeText(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			int codePoint = text.codePointAt(i);
			if (isEmoticon(codePoint)) {
				sb.append(CODE_START).append(Integer.toHexString(codePoint)).append(CODE_END);
			} else {
				sb.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}

	public String toFaceCode(String text) {
		return toCodeText(text);
	}

	/**
	 * 显示用：有 emoji_码 图片的表情字符换成图片
	 */
	public SpannableStringBuilder parseEmoticons(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (text == null) {
			return builder;
		}
		int i = 0;
		while (i < text.length()) {
			int codePoint = text.codePointAt(i);
			int len = Character.charCount(codePoint);
			if (isEmoticon(codePoint)) {
				int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "mipmap",
						context.getPackageName());
				if (resId != 0) {
					Drawable drawable = context.getResources().getDrawable(resId);
					drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
					builder.setSpan(new ImageSpan(drawable), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			i += len;
		}
		return builder;
	}

	private static boolean isEmoticon(int codePoint) {
		return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
	}

	/**
	 * 表情面板的数据："emoticon" → 面板能显示的表情码列表（有 drawable emoji_码，U+1F600 到 U+1F64F）
	 */
	public Map<String, List<String>> getEmoMap() {
		List<String> list = new ArrayList<String>();
		for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
			if (context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable",
					context.getPackageName()) != 0) {
				list.add(Integer.toHexString(codePoint));
			}
		}
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		map.put("emoticon", list);
		return map;
	}
}
