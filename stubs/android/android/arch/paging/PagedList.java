/*
 * Stand-in for Android Architecture Components Paging's PagedList: the items loaded so far from
 * a PageKeyedDataSource, starting at its first page. loadAround(index) asks for the next page when
 * the index comes within prefetchDistance (one page) of the loaded end. Loads start on the main thread after the
 * current message and their results are added on the main thread; placeholders are not kept.
 */
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {

    private final PageKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();
    private Object nextKey;
    private boolean loadingAfter;

    @SuppressWarnings("unchecked")
    private PagedList(PageKeyedDataSource<?, T> dataSource, Config config, List<T> initial, Object nextKey) {
        this.dataSource = (PageKeyedDataSource<Object, T>) dataSource;
        this.config = config;
        this.items.addAll(initial);
        this.nextKey = nextKey;
    }

    /**
     * Runs the source's initial load and hands the first PagedList to the receiver once its
     * callback answers (on the main thread).
     */
    static <K, V> void loadInitial(final PageKeyedDataSource<K, V> dataSource, final Config config,
                                   final Receiver<V> receiver) {
        dataSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<K>(config.initialLoadSizeHint,
                config.enablePlaceholders), new PageKeyedDataSource.LoadInitialCallback<K, V>() {
            private boolean done;

            @Override
            public void onResult(final List<V> data, final K previousPageKey, final K nextPageKey) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A second onResult is ignored here, while the real callback throws
                        // IllegalStateException when onResult is called more than once.
                        if (done) {
                            return;
                        }
                        done = true;
                        // The previous page key is dropped, so this list never loads pages before
                        // its first one; the real list for a PageKeyedDataSource also loads
                        // backward with that key when loadAround nears the start.
                        receiver.onLoaded(new PagedList<V>(dataSource, config, data, nextPageKey));
                    }
                });
            }
        });
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void loadAround(int index) {
        if (index >= items.size() - config.prefetchDistance) {
            loadAfter();
        }
    }

    private void loadAfter() {
        if (loadingAfter || nextKey == null) {
            return;
        }
        loadingAfter = true;
        final Object key = nextKey;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dataSource.loadAfter(new PageKeyedDataSource.LoadParams<Object>(key, config.pageSize),
                        new PageKeyedDataSource.LoadCallback<Object, T>() {
                            @Override
                            public void onResult(final List<T> data, final Object adjacentPageKey) {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!loadingAfter) {
                                            return;
                                        }
                                        loadingAfter = false;
                                        nextKey = adjacentPageKey;
                                        int start = items.size();
                                        items.addAll(data);
                                        notifyInserted(start, data.size());
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void notifyInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onInserted(position, count);
        }
    }

    void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    interface Callback {
        void onInserted(int position, int count);
    }

    interface Receiver<V> {
        void onLoaded(PagedList<V> list);
    }

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                // Prefetch distance is always one page and the initial load hint three pages;
                // these are the real Builder's defaults, but the real Builder also has setters to
                // change both.
                return new Config(pageSize, pageSize, enablePlaceholders, pageSize * 3);
            }
        }
    }
}
