/*
 * Renders a RecyclerView into a bitmap and writes bitmaps to a file as PNG. saveListScreenshot
 * chains the two methods. captureList draws the list and already writes the PNG to path.
 * saveBitmap then writes the same bitmap to the same path again, so the second write decides the
 * file's contents.
 */
package com.dalvevia.greens.kitchen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {

	private static String TAG = "Listview and ScrollView item 截图:";
	
	
	/**
	 * 对list 截屏
	 * @param list
	 * @param path
	 * @return
	 */
	public static Bitmap captureList(RecyclerView list, String path){
		
		Bitmap bmp = null;
		// The height is fixed, not taken from the list, and anything below the drawn list stays
		// transparent in the new ARGB_8888 bitmap. At a width of 1080 this bitmap takes 1080 ×
		// 4096 × 4 = 17,694,720 bytes.
		int actualHeight = 4096;        //实际高度

		Log.d(TAG, "实际高度:" + actualHeight);
		Log.d(TAG, "list 高度:" + list.getHeight());
		
		// A list with width 0, such as one not yet laid out, makes createBitmap throw
		// IllegalArgumentException.
		bmp = Bitmap.createBitmap(list.getWidth(), actualHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// 直接画在画布上
		list.draw(canvas);
		
		FileOutputStream fos = null;
		try {
			// If the file cannot be opened, the error is printed and the bitmap is still returned
			// unsaved. An IOException while writing is ignored.
			fos = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if(null != fos){
			try {
				// PNG is lossless, so the quality argument (100 here, 90 in saveBitmap) does not
				// change the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
			}
		}
		
		return bmp;
	}
	
	
	/**
	 * 保存 bitmap 
	 * @param b
	 * @param path
	 */
	public static void saveBitmap(Bitmap b, String path){
		
		FileOutputStream fos = null;
		try {
			// Open and write failures are printed, not thrown, so the caller cannot tell that the
			// file was not written.
			fos = new FileOutputStream(path);
			if(null != fos){
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				
				fos.flush();
				fos.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存list截屏
	 * @param mListView
	 * @param path
	 */
	public static void saveListScreenshot(RecyclerView mListView, String path){
		saveBitmap(captureList(mListView, path), path);
	}
}
