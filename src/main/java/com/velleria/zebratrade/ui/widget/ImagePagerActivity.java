/*
 * Shows a full-screen pager of zoomable images that Glide loads from a list of URLs, opened
 * through the static launch methods, which pack the list, start index and an operation flag into
 * the intent. onCreate reads the flag first, then builds one PhotoView per URL in addPage, hands
 * the finished list to PhotoPagerAdapter and keeps a "current / total" indicator in step with page
 * changes. Tapping an image or the area around it closes the screen. When the flag equals
 * FLAG_DOWNLOAD, a long press opens a dialog whose item runs savePhoto, which downloads the
 * original file on an IO thread, copies it into the public Pictures directory and reports the path
 * in a toast.
 */
package com.velleria.zebratrade.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseActivity {

    /**
     * Flag value that enables the long-press save dialog; any other value, including the one
     * launch passes, leaves the pages view-only.
     */
    public static final int FLAG_DOWNLOAD = 52;

    protected static final String STATE_POSITION = "STATE_POSITION";
    protected static final String DATAKEY_PHTOLIST = "DATAKEY_PHTOLIST";
    protected static final String DATAKEY_OPERATION_FLAG = "DATAKEY_OPERATION_FLAG";


    private ViewPager viewPager;
    private TextView indicator;
    /**
     * Read in onCreate before any page is built, because addPage checks it to decide whether to
     * attach the save handler.
     */
    private int operationFlag;
    private PhotoPagerAdapter adapter;
    /**
     * Stays null when the URL list is empty, and the adapter then reports zero pages.
     */
    private ArrayList<View> photoViews = null;

    /**
     * Opens the viewer without saving; initPosition is the zero-based page shown first.
     */
    public static void launch(Context context, ArrayList<String> uriList, int initPosition) {
        launchWithFlag(context, uriList, initPosition, 48);
    }

    public static void launchSavable(Context context, ArrayList<String> uriList, int initPosition) {
        launchWithFlag(context, uriList, initPosition, FLAG_DOWNLOAD);
    }
    /**
     * The list travels as a serializable extra, which onCreate reads back with
     * getSerializableExtra.
     */
    private static void launchWithFlag(Context context, ArrayList<String> uriList, int initPosition, int flag) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(DATAKEY_PHTOLIST, uriList);
        intent.putExtra(DATAKEY_OPERATION_FLAG, flag);
        intent.putExtra(STATE_POSITION, initPosition);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_activity);
        Intent intent = getIntent();
        // Must be set before the addPage loop below, since each page takes its long-press
        // behaviour from this field at the moment it is built.
        operationFlag = intent.getIntExtra(DATAKEY_OPERATION_FLAG, 48);
        int pagerPosition = getIntent().getExtras().getInt(STATE_POSITION, 0);
        // The list extra must be present, because a null list would fail in the loop.
        ArrayList<String> urls = (ArrayList<String>) getIntent().getSerializableExtra(DATAKEY_PHTOLIST);
        for (int i = 0; i < urls.size(); ++i) {
            addPage(urls.get(i));
        }
        viewPager = (ViewPager) findViewById(R.id.community_img_pager);
        adapter = new PhotoPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Starts at page 1 of the total; onPageSelected later rewrites it with the zero-based
        // index plus one, so index 2 of 5 pages shows 3 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1,
                viewPager.getAdapter().getCount());
        indicator.setText(text);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator,
                        arg0 + 1, viewPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        viewPager.setCurrentItem(pagerPosition);
        // A limit equal to the page count keeps every page attached, so PhotoViews are not
        // destroyed and reloaded while swiping; with no pages the limit passed is 0.
        viewPager.setOffscreenPageLimit(photoViews == null ? 0 : photoViews.size());
    }

    void close() {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page under the same key that the launch methods use for the start
        // position.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    /**
     * Adapter over a fixed list of prebuilt views; the count is taken once in the constructor, so
     * views added to the list later are not shown.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;
        private int count;
        public PhotoPagerAdapter(ArrayList<View> listViews) {
            this.views = listViews;
            count = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return count;
        }

        /**
         * The modulo maps a position into the list, for example position 4 with 3 views gives
         * index 1.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1 % count));
        }

        public Object instantiateItem(View arg0, int position) {
            // Any exception thrown by addView is ignored, and the same view is still returned as
            // the page key.
            try {
                ((ViewPager) arg0).addView(views.get(position % count), 0);
            } catch (Exception ex) {
            }
            return views.get(position % count);
        }

        /**
         * instantiateItem returns the view itself, so an identity comparison matches each page
         * with its key.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Builds one full-screen, black-backed PhotoView for a URL and appends it to photoViews,
     * creating the list on first use; call order therefore fixes page order.
     */
    private void addPage(String url) {
        if (photoViews == null) {
            photoViews = new ArrayList<>();
        }
        final PhotoView img = new PhotoView(this);
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                close();
            }

            public void onOutsidePhotoTap() {
                close();
            }
        });
        img.setBackgroundColor(0xff000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                close();
            }

            public void onOutsidePhotoTap() {
                close();
            }
        });

        // Glide loads asynchronously into the view, so a page can be shown before its image
        // arrives.
        Glide.with(this).load(url).into(img);

        if (operationFlag == FLAG_DOWNLOAD) {
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Single-entry list; the click handler compares the chosen entry with the same
                    // literal before saving.
                    final String[] items = {"保存到手机"};
                    new AlertDialog.Builder(ImagePagerActivity.this, R.style.AlertDialogStyle)
                            .setTitle("操作")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    if ("保存到手机".equals(items[i])) {
                                        savePhoto(url);
                                    }
                                }
                            })
                            .show();

                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
        photoViews.add(img);
    }

    /**
     * Runs a two-step Rx chain: the first step blocks on Glide's downloadOnly(...).get() to get
     * the original file, and the second copies it to the gallery and emits the new path.
     * subscribeOn(Schedulers.io()) keeps the blocking get off the main thread, and observeOn moves
     * the toasts back onto it.
     */
    private void savePhoto(final String url) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                downloadPhoto(subscriber);
            }

            public void downloadPhoto(Subscriber<? super File> subscriber) {
                try{
                    File future = Glide.with(ImagePagerActivity.this)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    subscriber.onNext(future);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any download failure becomes a ResultException carrying the SAVE_FAILED code
                    // and message, and nothing is emitted.
                    subscriber.onError(new ResultException(ZebraError.SAVE_FAILED.code, ZebraError.SAVE_FAILED.message));
                }
            }
        }).flatMap(new Func1<File, Observable<String>>() {
            @Override
            public Observable<String> call(File file) {
                return copyToGallery(file);
            }

            public Observable<String> copyToGallery(File result) {
                String inputPath = result.getPath();
                // A random UUID name keeps earlier saves from being overwritten; the extension is
                // always .jpg whatever the source format.
                String targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                        + "/" + UUID.randomUUID().toString() + ".jpg";
                FileUtils.copyFile(inputPath, targetDir);

                // The media-scanner broadcast makes the copied file visible to gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetDir))));
                return Observable.just(targetDir);
            }
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorToastAction.getInstance())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String targetDir) {
                        showSavedMessage(targetDir);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Errors reach this method after passing through ErrorToastAction in
                    // doOnError, so both handlers run for a single failure.
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showToast(ImagePagerActivity.this, "保存照片失败");
                    }

                    public void showSavedMessage(String targetDir) {
                        ToastHelper.showToast(ImagePagerActivity.this, "图片保存在:" + targetDir);
                    }
                });
    }

    /**
     * Writes the throwable's stack trace to standard error.
     */
    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
