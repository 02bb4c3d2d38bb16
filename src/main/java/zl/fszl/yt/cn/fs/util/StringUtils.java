/*
 * Parses a dotted version string into a fixed-size int array, one number per part.
 */
package zl.fszl.yt.cn.fs.util;

public class StringUtils {

	/**
	 * @param version
	 *            版本号例如(0.1.1.1)
	 * @param itemNum
	 *            分割后的数组成员数量
	 * @return int数组
	 * */
	public static int[] splitVersion(String version,int itemNum) {

		// 初始化数组
		int[] itemArray = new int[itemNum];
		int itemIndex = 0;
		String temp = "";
		if (version != null) {
			int i = 0;
			for (; i < version.length(); i++) {
				// 获取每个字符判断是否为.
				char item = version.charAt(i);
               
				// Tracing "1.2.3" with itemNum 3: the first dot stores 1, the second stores 2 and
				// the index reaches 2 = itemNum − 1. The loop breaks at that dot, and lastItem is
				// the text after it, "3".
				if (item != '.') {
					temp = temp + item;
				} else {
					//把不同的数字赋值给对应数组的节点，并清空temp
					itemArray[itemIndex] = Integer.valueOf(temp);
					temp = "";
					itemIndex++;
					if (itemIndex == itemNum - 1) {
						break;
					}
				}
			}
			// 循环之外的最后一个也要放入数组
			String lastItem = i < version.length() ? version.substring(i + 1, version.length()) : temp;
			itemArray[itemIndex] = Integer.valueOf(lastItem);
		}
		return itemArray;
	}
}
