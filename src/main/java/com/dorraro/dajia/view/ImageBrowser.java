/*
 * Preloads images through the shared Volley ImageLoader for a window of up to five URLs starting
 * at the viewed index. Each request gets its own listener that records its URL on response, and
 * later calls skip recorded URLs so swiping back and forth does not request them again.
 */
package com.dorraro.dajia.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorraro.dajia.DjService;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图的时候给当前及之后的图片预加载
 * 
 * 
 */
public class ImageBrowser {
	private ImageLoader imageLoader;
	private List<String> urls;
    // 用于存放已经加载过了的, 这样左右滑动的时候可以不用重新在动加载
    private List<String> loadedUrls = new ArrayList<String>();

	public ImageBrowser(List<String> urls) {
		this.urls = urls;
		this.imageLoader = DjService.getImageLoader();
        loadedUrls.clear();
	}

	/**
	 * The end index is capped at the list size: with 8 URLs, index 2 loads indexes 2 to 6, while
	 * index 6 loads only 6 and 7.
	 */
	public void preloadRange(int currentLoadingIndex) {
		int preloadRange = 5;

		int start = currentLoadingIndex;
		int end = urls.size() < currentLoadingIndex + preloadRange ? urls
				.size() : currentLoadingIndex + preloadRange;
		for (int i = start; i < end; i++) {
            if(loadedUrls.contains(urls.get(i))) {
                continue;
            }
			ImageLoadListener imageLoadListener = new ImageLoadListener(
					urls.get(i));
			imageLoader.get(imageLoadListener.getUrl(), imageLoadListener);
		}
	}

	class ImageLoadListener implements ImageLoader.ImageListener {
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public ImageLoadListener(String url) {
			this.url = url;
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
		}

		/**
		 * Any onResponse call records the URL, and Volley's ImageLoader calls onResponse
		 * immediately when a request starts, with a null bitmap if not cached; onErrorResponse
		 * records nothing.
		 */
		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            loadedUrls.add(url);
		}
	}

}
