package com.android.base.utils;

/**
 * 工具类
 */
public class ToolsUtils {
	
	/**
	 * 获取字符串宽度
	 * 1.所有全角的符号及中文算1个
	 * 2.半角的符号2个算1个
	 * @param str 字符串
	 * @return int 字符串的实际宽度
	 */
	public static int getStringWidth(String str, int font){
		if(str == null ||"".equals(str.trim())){
			return 0;
		}
		
		int count = 0;
		int halfOfCount = 0;
		
		for(int i=0;i<str.length();i++){
			if(isHalfChar(str.charAt(i))) // 计算halfChar
				halfOfCount++;
			else
				count+=font;
		}
		if (halfOfCount > 0) {
			if (halfOfCount % 2 == 0) {
				count += halfOfCount / 2*font;
			} else {  //如果是奇数，则加一处理，就是偶数。
				count += ((halfOfCount + 1) / 2) * font;
			}
		}
		return count;
	}
	

	/** 
	* 区分全角半角
	* @param c 字符
	* @return boolean
	*/
	private static boolean isHalfChar(char c){
	         return ((c == '”') || ((c == '“') || (c == '，') ||(c =='、')||((c >= ' ')&& (c<= '}'))));
	}
}
