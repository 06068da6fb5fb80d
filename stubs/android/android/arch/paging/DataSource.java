/*
 * Stand-in for Android Architecture Components Paging's DataSource: the base of a source of
 * pages, and the Factory that LivePagedListBuilder asks for a new source.
 */
package android.arch.paging;

public abstract class DataSource<Key, Value> {

    DataSource() {
    }

    public abstract static class Factory<Key, Value> {

        public abstract DataSource<Key, Value> create();
    }
}
