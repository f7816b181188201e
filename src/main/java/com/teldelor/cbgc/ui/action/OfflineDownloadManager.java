/*
 * Downloads offline news for a queue of channels on one background worker. For each channel it
 * replaces the stored news list through DbManager and caches every detail through NewsRepository.
 * When image download is on, it also saves each ';'-separated image URL into the image disk cache.
 * Progress is a 0–100 percentage posted as ProgressEvent on the default EventBus, with a final
 * event of 100 once the queue is empty. Callers enqueue channels, which recomputes each channel's
 * share, and then call start. pause sets a volatile flag that every worker loop polls by sleeping.
 * Static helpers keep the download mode and the chosen channel list in preferences.
 */
package com.teldelor.cbgc.ui.action;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.config.ServerConfig;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpRequestEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.NewsOfflineEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ProgressEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import melneren.com.melneren.image.ImageLoader;

public class OfflineDownloadManager {

  /**
   * Created by the first start call and reused by every later run.
   */
  DownloadWorker worker;
  /**
   * Volatile so the worker thread sees pause and start calls made from other threads.
   */
  volatile boolean paused = false;
  boolean downloadImages = false;
  /**
   * Queue size taken at the last enqueue or removeChannel; the worker measures channel progress
   * against this fixed value, not against the shrinking live size.
   */
  int queueSize = 0;
  /**
   * Percentage reached by completed channels; downloadChannel adds in-channel progress on top of
   * this base.
   */
  int channelProgress = 0;
  /**
   * Integer share of 100 per channel: 3 queued channels give 33 each.
   */
  int percentPerChannel = 0;
  /**
   * Last percentage posted; the worker only ever raises it.
   */
  int totalProgress = 0;
  long lastTimestamp = 0;
  /**
   * True when no worker run is active; start launches the worker only in that state.
   */
  private static volatile boolean finished;
  /**
   * A channel stays at the head of the queue until it is fully processed (peek, download, then
   * remove). The worker loop and getProgress therefore count the channel in progress as still
   * queued.
   */
  LinkedBlockingQueue<ChannelEntity> queue = new LinkedBlockingQueue<>();
  /**
   * Wraps the image downloader so that HTTP and HTTPS streams are read through FlushedInputStream.
   */
  ImageStreamDecorator imageLoader =
      new ImageStreamDecorator(new BaseImageDownloader(CGApplication.getInstance()));

  private OfflineDownloadManager(){

  }

  /**
   * Returns 0 when no mode has been stored.
   */
  public static int getDownloadMode(){
    return PreferenceHelper.getInt(CGApplication.getInstance(),
        "DOWNLOAD_MODE",0);
  }

  public static void setDownloadMode(int mode){
    PreferenceHelper.putInt(CGApplication.getInstance(),
        "DOWNLOAD_MODE",mode);
  }

  /**
   * A null list is ignored; otherwise the JSON is stored under the key loadOfflineChannels reads.
   */
  public static void saveOfflineChannels(List<ChannelEntity> channels){
    if (channels == null){
      return;
    }
    Gson gson = new Gson();
    String str=gson.toJson(channels);
    if (!TextUtils.isEmpty(str)){
      PreferenceHelper.putString(CGApplication.getInstance(),
          "OfflineDownLoadManager",str);
    }
  }

  /* Caches content for the image and returns its state */
  private boolean cacheImage(String imageUri) throws IOException {
    // A cached file that exists and is non-empty counts as done, so repeated runs skip images
    // already fetched; otherwise the image is streamed and saved, and the save result is returned.
    DiskCache cache =
        ImageLoader.getDiskCache();
    File cacheDir = cache.get(imageUri);

    if (cacheDir!=null&&cacheDir.exists()&&cacheDir.length()>0){
      return true;
    }

    InputStream is = imageLoader.getStream(
        imageUri,
        "http");
    // A null stream reports failure without writing to the cache.
    if (is == null) {
      return false;
    }
    try {
      return cache.save(imageUri, is, null);
    } finally {
      // The stream is closed whether or not the save throws.
      IoUtils.closeSilently(is);
    }
  }

  /**
   * Holder class: the instance is built on the first getInstance call, and class initialisation
   * makes that happen once.
   */
  private static final class SingletonHolder {
    private static final OfflineDownloadManager INSTANCE = new OfflineDownloadManager();
  }

  public static OfflineDownloadManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Fetches the channel synchronously; a null result, from failure or an empty server object,
   * leaves the stored news and progress untouched.
   */
  private void downloadChannel(ChannelEntity channel){
    NewsOfflineEntity result=fetchOfflineNews(channel);
    if (result==null){
      return;
    }
    // The stored list is replaced before any detail is cached, so it is refreshed even when the
    // response carries no details.
    DbManager.getInstance().replaceNewsForChannel(result.news_list,result.channelEntity);

    if (result!=null&&!ValueUtils.isEmptyList(result.news_details)){
      int detailSize=result.news_details.size();
      // This local shadows the field: it holds progress within this channel from finished details,
      // while this.channelProgress is the base from earlier channels.
      int channelProgress=0;
      int i = 0;
      // while paused, wait on the current detail instead of skipping it
      while (i <result.news_details.size()) {
        if (paused) {
          try {
            Thread.sleep(300);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          continue;
        }
        // Cumulative share at the end of detail i: with percentPerChannel 33 and 4 details, i=1
        // gives 33*2/4 = 16.
        int detailProgress=percentPerChannel*(i+1)/detailSize;
        NewsDetail detail=result.news_details.get(i);
        NewsRepository.getInstance().cacheDetail(detail);
        if (downloadImages && !TextUtils.isEmpty(detail.imgs_url)) {
          String[] photoSet=detail.imgs_url.split(";");
          if (photoSet!=null) {
            int j=0;
            while (j<photoSet.length){
              try {
                // Pausing here keeps j unchanged, so the same image is retried after the sleep.
                if (paused) {
                  Thread.sleep(200);
                  continue;
                }
                String imgUrl = photoSet[j];
                cacheImage(imgUrl);

                ProgressEvent event=new ProgressEvent();
                // Base, plus finished details, plus this detail's slice scaled by images done.
                // Example: base 33, channelProgress 16, detailProgress 24 and 2 images give
                // 33+16+8*1/2 = 53 after the first image.
                totalProgress=this.channelProgress+channelProgress+((detailProgress-channelProgress)*(j+1)/photoSet.length);
                event.data=totalProgress;
                EventBus.getDefault().post(event);
                j++;
              } catch (Exception e1) {
                e1.printStackTrace();
                j++;
              }

            }
          }
        }
        // Events are posted only from the image loop; without images, progress is reported once
        // per channel by the worker.
        channelProgress=detailProgress;
        i++;
      }
    }
  }

  private static void setFinished(boolean f){
    finished=f;
  }

  /**
   * The per-thread post goes through getSyncClient and relies on the handler running before post
   * returns, so object[0] is filled in time; a one-element array lets the anonymous handler write
   * the result.
   */
  private NewsOfflineEntity fetchOfflineNews(final ChannelEntity channel){
    final NewsOfflineEntity[] object = {null};
    HashMap<String, Object> params = new HashMap<>();
    params.put("channel_id", channel.channel_id);
    params.put("channel_type", channel.type);
    // The last download time is kept per channel and read for this one. It is sent only when
    // positive, so a channel's first download omits it.
    lastTimestamp=PreferenceHelper.getLong(CGApplication.getInstance(),
        "DOWNLOAD_TIME" + channel.channel_id,0L);
    if (lastTimestamp>0){
      params.put("timestamp", lastTimestamp);
    }
    HttpUtils.getInstance().getSyncClient().post(ServerConfig.baseUrl +
        "offline", new HttpRequestEntity(CGApplication.getInstance(), params)
        .getParams(), new JsonResponseHandler2<NewsOfflineEntity>(CGApplication.getInstance()) {

      @Override
      public void onFinish() {
        super.onFinish();

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString,
          HttpResponseEntity<NewsOfflineEntity> response) {
        object[0] =response.getObject();
        if (object[0]!=null) {
          object[0].channelEntity = channel;
          // Every successful channel stores its own timestamp, so its next download sends the
          // newer value and other channels keep theirs.
          lastTimestamp = object[0].timestamp;
          PreferenceHelper.putLong(CGApplication.getInstance(),
              "DOWNLOAD_TIME" + channel.channel_id,lastTimestamp);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error,
          String responseString, HttpResponseEntity<NewsOfflineEntity> errorResponse) {
        // Only logs: object[0] stays null, so the channel is skipped and its stored timestamp is
        // kept.
        LogUtil.logError("error ");
      }
    });
    return object[0];
  }

  /**
   * Returns null when nothing has been saved; the TypeToken keeps the element type so that Gson
   * builds ChannelEntity objects.
   */
  public static List<ChannelEntity> loadOfflineChannels(){
    List<ChannelEntity> list=null;
    String jsonStr= PreferenceHelper.getString(CGApplication.getInstance(),
        "OfflineDownLoadManager");

    if (!TextUtils.isEmpty(jsonStr)){
      Gson gson = new Gson();
      Type type = new TypeToken<List<ChannelEntity>>() {
      }.getType();
      list =  gson.fromJson(jsonStr,type);
    }

    return list;
  }

  /**
   * A channel already queued (by equals) is ignored. Otherwise the share is recomputed from the
   * new size: 4 channels give 25 each. The queue is unbounded, so put doesn't wait.
   */
  public void enqueue(ChannelEntity channel){
    if (!queue.contains(channel)) {
      try {
        queue.put(channel);
        queueSize = queue.size();
        if (queueSize == 0) {
          percentPerChannel = 0;
        } else {
          percentPerChannel = 100 / queueSize;
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public void setDownloadImages(boolean downloadImages){
    this.downloadImages=downloadImages;
  }

  /**
   * Also recomputes the share, so later progress math uses the new count.
   */
  public void removeChannel(ChannelEntity channel){
    queue.remove(channel);
    queueSize = queue.size();
    if (queueSize == 0) {
      percentPerChannel = 0;
    } else {
      percentPerChannel = 100 / queueSize;
    }
  }

  /**
   * Always clears the pause flag. The first call creates the worker and marks it finished so that
   * it launches. Later calls launch again only after the previous run has ended; while a run is
   * active they merely unpause it.
   */
  public synchronized void  start(){
    paused = false;
    if (worker==null){
      setFinished(true);
      worker = new DownloadWorker();
    }
    if (finished) {
      setFinished(false);
      TaskExecutor.getInstance().execute(worker);
    }
  }

  /**
   * Only sets the flag; the worker stops between steps, after the current image or detail, and
   * then polls every 200–400 ms.
   */
  public synchronized void pause(){
    paused = true;
  }

  /**
   * Takes channels in order: peek, download, then remove. After each channel, channelProgress =
   * (queueSize − remaining) × 100 / queueSize; with queueSize 3 the first finished channel gives
   * (3−2)×100/3 = 33.
   */
  class DownloadWorker implements Runnable{
    @Override
    public void run() {
      while (queue!=null&&queue.size()!=0){
        if (paused) {
          try {
            Thread.sleep(400);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
         continue;
        }
        ChannelEntity channel = null;
        channel=queue.peek();
        downloadChannel(channel);
        int sz=queue.size()-1;
        ProgressEvent event=new ProgressEvent();
        if (queueSize > 0) {
          channelProgress=(queueSize-sz)*100/queueSize;
        }
        // Keeps the larger value, so the bar never moves back when the image-level estimate ran
        // ahead of the channel count.
        totalProgress = totalProgress > channelProgress ?
                totalProgress : channelProgress;
        event.data=totalProgress;
        EventBus.getDefault().post(event);
        queue.remove(channel);
      }
      // Set before the final event, so a start call made after the 100 event can launch a new run.
      finished = true;
      ProgressEvent event=new ProgressEvent();
      event.data=100;
      EventBus.getDefault().post(event);
    }
  }

  private static class ImageStreamDecorator implements ImageDownloader {

    private final ImageDownloader delegate;

    public ImageStreamDecorator(ImageDownloader delegate) {
      this.delegate = delegate;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
      InputStream imageStream = delegate.getStream(imageUri, extra);
      switch (ImageDownloader.Scheme.ofUri(imageUri)) {
        case HTTP:
        case HTTPS:
          // Only network schemes get the flushed wrapper; other streams are returned unchanged.
          return new FlushedInputStream(imageStream);
        default:
          return imageStream;
      }
    }
  }

  /**
   * -1 signals an empty queue; otherwise the last posted total is returned.
   */
  public int getProgress(){
    if (queue==null||queue.size()==0){
      return -1;
    }
    return totalProgress;
  }

  /**
   * The worker keeps the maximum of totalProgress, so without this a new run would begin from the
   * previous run's percentage.
   */
  public void resetProgress(){
    totalProgress = 0;
    channelProgress = 0;
  }

  public boolean isPaused() {
    return paused;
  }

}
