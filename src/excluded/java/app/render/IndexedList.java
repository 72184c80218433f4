/*
 * Shows one of three sources as an indexed list, chosen by kind: the values of an ArrayList of
 * IndexedEntry objects (0), a looping pager's items with padding positions (1), or the groups of a
 * regex match (any other kind). getSize and get branch on kind to read the source directly.
 * contains, indexOf and lastIndexOf first reject elements of the wrong type, then delegate to the
 * base list. That base lookup works over getSize and get.
 */
package app.render;

import collection.BaseList;
import collection.IndexedEntry;
import model.PagerItem;
import pager.LoopingPager;
import regex.RegexMatch;

import java.util.ArrayList;

public final class IndexedList extends BaseList {

    public final int kind;
    public final Object source;

    public IndexedList(final Object source, final int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0: {
                return ((ArrayList) this.source).size();
            }
            case 1: {
                final LoopingPager metric = (LoopingPager) this.source;
                // Looping adds two padding positions at each end when there are items. For example,
                // 3 items report a size of 7.
                return metric.items.getSize()
                        + (metric.looping && metric.items.getSize() > 0 ? 4 : 0);
            }
            default: {
                // groupCount leaves out group 0, the whole match, so one is added to put the whole
                // match at index 0. For example, a pattern with two groups gives a size of 3.
                return ((RegexMatch) this.source).matcher.groupCount() + 1;
            }
        }
    }

    @Override
    public boolean contains(final Object element) {
        // Kind 1 holds PagerItems and kind 2 holds group strings, so an element of any other type
        // is answered false without a search; kind 0 accepts anything.
        switch (this.kind) {
            case 1: {
                if (!(element instanceof PagerItem)) {
                    return false;
                }
                return super.contains((PagerItem) element);
            }
            case 2: {
                if (!(element instanceof String)) {
                    return false;
                }
                return super.contains((String) element);
            }
            default: {
                return super.contains(element);
            }
        }
    }

    @Override
    public final Object get(final int index) {
        switch (this.kind) {
            case 0: {
                // Each entry is unwrapped, so the list exposes the entries' values rather than the
                // entries.
                return ((IndexedEntry) ((ArrayList) this.source).get(index)).value;
            }
            case 1: {
                final LoopingPager metric = (LoopingPager) this.source;
                final PagerItem item;
                if (!metric.looping) {
                    item = (PagerItem) metric.items.get(index);
                } else {
                    // Subtracting 2 shifts the window so the real items start at position 2. With
                    // 3 items the seven positions map to items 1,2,0,1,2,0,1: the two leading pads
                    // repeat the last two items and the two trailing pads repeat the first two.
                    final int shifted = metric.items.getSize() + index - 2;
                    final int base = metric.items.getSize();
                    // With looping on and no items, getSize reports 0, so no index is valid; a
                    // call here would divide by zero.
                    final int baseIndex = shifted % base;
                    // floor modulo: keeps the wrapped index non-negative
                    final int normalized = baseIndex
                            + (base & ((baseIndex ^ base) & (-baseIndex | baseIndex)) >> 31);
                    item = (PagerItem) metric.items.get(normalized);
                }
                return item;
            }
            default: {
                // Matcher.group returns null for a group that took no part in the match; mapping
                // it to an empty string keeps null out of the list.
                String group = ((RegexMatch) this.source).matcher.group(index);
                if (group == null) {
                    group = "";
                }
                return group;
            }
        }
    }

    @Override
    public int indexOf(final Object element) {
        switch (this.kind) {
            case 1: {
                if (!(element instanceof PagerItem)) {
                    return -1;
                }
                return super.indexOf((PagerItem) element);
            }
            case 2: {
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) element);
            }
            default: {
                return super.indexOf(element);
            }
        }
    }

    @Override
    public int lastIndexOf(final Object element) {
        switch (this.kind) {
            case 1: {
                if (!(element instanceof PagerItem)) {
                    return -1;
                }
                return super.lastIndexOf((PagerItem) element);
            }
            case 2: {
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) element);
            }
            default: {
                return super.lastIndexOf(element);
            }
        }
    }
}
