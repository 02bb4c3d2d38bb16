/*
 * Packs and unpacks unsigned integers of a given byte width into byte arrays, least significant
 * byte first, and reads Android system properties by reflection.
 */
package com.ivt.bluetooth.ibridge.Tools;

import java.lang.reflect.Method;

public class SystemUtils {
	
	/**
	 * Writes only when intValue fits in bytesCount bytes; otherwise it returns false and leaves
	 * buffer untouched. For example, 0x1234 with 2 bytes stores 0x34 at offSet and 0x12 at
	 * offSet+1.
	 */
	public static boolean writeUnsignedInt(int intValue, byte[] buffer, int offSet,int bytesCount){
		if (intValue < Math.pow(2,(bytesCount*8))){
			for (int i = bytesCount-1;i>=0;i--){
				buffer[offSet + i] = (byte)((intValue >> i*8) & 0xFF);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Inverse of writeUnsignedInt. With bytesCount 4 and a top byte of 0x80 or more, the int
	 * result comes out negative.
	 */
	public static int readUnsignedInt(byte[] buffer, int offSet, int bytesCount){
		
		int value = 0;
		for (int i = bytesCount-1;i>=0;i--){
			value += (buffer[offSet+i] & 0xFF) << i*8;
		}
		
		return value;
	}

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The receiver passed to invoke is ignored for this static method; any failure other
            // than IllegalArgumentException leaves line at its initial value.
            line = (String)get.invoke(c, propName);
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception e) {
        }
        return line;
    }
    /**
     * 是否MTK平台
     */
    public static boolean isMediaTekPlatform(){
        String platform = getSystemProperty("ro.mediatek.platform");
        if (platform != null){
            if (platform.startsWith("") || platform.startsWith("")){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
