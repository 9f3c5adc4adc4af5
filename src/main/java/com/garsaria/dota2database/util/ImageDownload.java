/*
 * Loads network images for display using two caches: an in-memory LruCache sized to one eighth of
 * the heap, and an ImageCache on local storage. loadBitmap is called from the main thread and
 * checks memory first, then the local cache. On a miss it starts an ImageDownloadTask and returns
 * a bundled default drawable at once. The task fetches and decodes the image in the background,
 * stores it in both caches, and passes it to the ImageLoader callback on the main thread so the
 * caller can replace the default image.
 */
package com.garsaria.dota2database.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.system.SystemInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 从服务器下载图片，若下载不了或网络未连接就就是用drawable中的默认图片,设置时不可在主线程中进行
 * 因此在网络图片需要显示的界面，要先将图片设置成默认图片，然后调用loadBitmap方法，在这方法中写一个接口的匿名类，直接实现onImage接口，
 * 并在这个接口方法中，获得下载图片，并设置显示到View上。这样就可以做到在图片下载完成后即可显示下载图片，或者先显示默认图片
 */
public class ImageDownload {
	
	private static final String TAG = ImageDownload.class.getSimpleName();
	private LruCache<String, Bitmap> mLruCache;
	private Context mContext;
	private ImageCache imageCache;//保存下载到本地的图片，在程序与网络中断时加载的图片还未下载完成，此时会用到
	
	public ImageDownload(Context context){
		mContext = context.getApplicationContext();
		// Sizes are counted in kilobytes: with a 64 MB heap limit, maxMemory is 65536 and the
		// cache holds up to 8192 KB of bitmaps.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cache = maxMemory /8;
		mLruCache = new LruCache<String, Bitmap>(cache){

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Must use the same kilobyte unit as the capacity; a 100x100 ARGB_8888 bitmap has
				// 400 row bytes, giving 400*100/1024 = 39 by integer division.
				return value.getRowBytes() *value.getHeight() / 1024;
			}
		};
		
		imageCache = new ImageCache(mContext);
	}
	
	private void addImageCache(String url, Bitmap bitmap) {

		// Keeps the first bitmap stored under a URL; a later put for the same key is skipped
		// rather than replacing it.
		if (getImage(url) == null) {

			mLruCache.put(url, bitmap);
		}
	}
	
	private Bitmap getImage(String url) {

		return mLruCache.get(url);
	}
	
	/**
	 * 从服务器获得Bitmap对象
	 * @param imageUrl 图片的HttpURl
	 * @param callback 接口的匿名实现类，请参考类的注释中的说明来实现接口
	 * @return 图片没经过第一次加载，返回的图片时默认图片，并更加回调接口onImage中获得的图片调用setImageViewBitmap方法来显示下载图片。
	 * 若本地有缓存，则直接 返回缓存图片
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Bitmap loadBitmap(String imageUrl, ImageLoader callback){

		
		Bitmap bitmap = getImage(imageUrl);//函数目前只能被主线程调用，所以内存中如果有缓存，则直接返回缓存
		
		if(bitmap == null){//若内存中没有缓存，则到缓存目录中查询是否有缓存图片
			
			bitmap = imageCache.getCacheImage(imageUrl);
			
			if(bitmap != null){
				addImageCache(imageUrl, bitmap);//将本地缓存图片保存到lrucache中，以便以后直接调用
				bitmap = getImage(imageUrl);//并将bitmap引用指向缓存图片
			}else{
			// Must be set before the task is constructed, because the task copies imageLoader into
			// its own field when it is created.
			this.imageLoader = callback;
			if(SystemInfo.getSystemVersion() >= Build.VERSION_CODES.HONEYCOMB){
				new ImageDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
			}
			else new ImageDownloadTask().execute(imageUrl);
			// The caller shows this default right away; the downloaded image arrives later through
			// onImage.
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bit_null);
			}
		}
		return bitmap;
	}
	
	
	public interface ImageLoader{
		
		public void onImage(String key, Bitmap bitmap);
	}
	
	private ImageLoader imageLoader;
	
	class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap>{
		
		//保存Key，一个是为了在下载图片异常时，返回的图片为空，key不为空，所以下载 时避免错误
		//另一个用处在于服务器传回图片key后，保存到本地是也就不用再进行传递，因为若传key，这个参数就必不可少，
		//而且转换工作还需要在主线程里完成，这样就会增加主线程的工作量
		private String key;
		// Each task answers the callback given with its own request, not a later one.
		private ImageLoader loader = imageLoader;
		
		@Override
		protected Bitmap doInBackground(String... param) {
			InputStream is = null;
			Bitmap bitmap = null;
			try{
				key = param[0];
				URL url = new URL(key);
				HttpURLConnection huc = (HttpURLConnection)url.openConnection();
				huc.setRequestMethod("GET");
				// Waits at most 4 seconds to connect and 11 seconds between reads; a timeout
				// surfaces as an IOException and ends the attempt.
				huc.setReadTimeout(11 * 1000);
				huc.setConnectTimeout(4 *1000);
				int responseCode = huc.getResponseCode();
				if(responseCode == HttpURLConnection.HTTP_OK){
					is  = huc.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
				}else{
					Log.e(TAG, "错误的服务器返回码" + responseCode);
				}
				
			} catch (ProtocolException e){
				Log.e(TAG, "不支持的连接方式");
				e.printStackTrace();
			} catch (MalformedURLException e){
				Log.e(TAG, "URL解析错误");
				e.printStackTrace();
			} catch (IOException e){
				Log.e(TAG, "连接打开错误或创建输入流错误");
				e.printStackTrace();
			} finally{
				try {
					if(is != null) is.close();
				} catch (IOException e) {
					Log.e(TAG, "InputStream关闭时发生错误");
					e.printStackTrace();
				}
			}
			
			// Only a decoded image is cached. A non-200 reply, a thrown exception or data
			// BitmapFactory cannot decode leaves bitmap null, so nothing is stored and a later
			// loadBitmap tries the download again.
			if(bitmap != null){
				addImageCache(key, bitmap);
				imageCache.saveImage(key, bitmap);
			}
			return bitmap;
		}//doInBackground
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// On failure the callback is not called, so the view keeps the default image.
			if(result != null)
				loader.onImage(key, result);
		}
		
	}
}
