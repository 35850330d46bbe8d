/*
 * Wraps the global ImageLoader: the first getInstance builds one set of display options and
 * initialises ImageLoader with them. Each displayImage call then passes its URL and view through
 * with those options.
 */
package com.dalvetix.tbshopcar.utils;

import android.widget.ImageView;

import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images from the server (the invoice, full-screen photos) through the shared ImageLoader.
 */
public class ImageLoaderUtil {
	private static ImageLoaderUtil imageLoaderUtil;
	private final DisplayImageOptions options;

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized ImageLoaderUtil getInstance() {
		if (imageLoaderUtil == null) {
			imageLoaderUtil = new ImageLoaderUtil();
		}
		return imageLoaderUtil;
	}

	private ImageLoaderUtil() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.nopic)
				.showImageForEmptyUri(R.drawable.nopic).showImageOnFail(R.drawable.nopic).cacheInMemory(true)
				.build();
		// If ImageLoader was already initialised elsewhere, that configuration stays; each call
		// here still passes these options.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(ExampleApplication.getContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	/**
	 * 显示图片
	 */
	public void displayImage(String imageUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}
}
