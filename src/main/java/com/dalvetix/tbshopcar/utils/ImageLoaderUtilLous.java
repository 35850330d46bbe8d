/*
 * Lazily created singleton whose constructor configures the global Universal Image Loader once:
 * one placeholder drawable for loading, empty URI and failure, memory and disk caching, MD5-hashed
 * disk file names and LIFO task order. displayImage then hands each request to that shared
 * ImageLoader. Because displayImage needs an instance, getInstance has always run, and the loader
 * has been initialised, before any image is shown.
 */
package com.dalvetix.tbshopcar.utils;

import android.widget.ImageView;

import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderUtilLous {
	private static ImageLoaderUtilLous imageLoaderUtil;

	public static ImageLoaderUtilLous getInstance() {
		if (imageLoaderUtil == null) {
			synchronized (ImageLoaderUtilLous.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from building two instances and running init twice.
				if (imageLoaderUtil == null) {
					imageLoaderUtil = new ImageLoaderUtilLous();
				}
			}
		}
		return imageLoaderUtil;
	}

	private ImageLoaderUtilLous() {
		configImageLoader();
	}

	/**
	 * 初始化参数
	 */
	private void configImageLoader() {

		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.lous_img_ptot)
				.showImageForEmptyUri(R.drawable.lous_img_ptot).showImageOnFail(R.drawable.lous_img_ptot).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ExampleApplication.getContext())
				.defaultDisplayImageOptions(options).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * 显示图片
	 */
	public void displayImage(String imageUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
	}
}
