/*
 * Collects disposables so they can be released together. The set is created on the first add and
 * detached on dispose. A volatile disposed flag gives each operation a cheap unlocked early exit,
 * and every decision is rechecked under the monitor. Once disposed, the container takes nothing
 * more: add disposes the new item at once, and delete and remove return false. Entries are
 * disposed outside the lock, and failures are gathered so that one failing entry does not stop the
 * rest.
 */
package disposables;

import util.AndroidUtils;

import collections.OpenHashSet;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Guarded by this object's monitor; null until the first add and again after dispose.
     */
    public OpenHashSet<Disposable> disposables;
    /**
     * Volatile so the unlocked reads in add, delete and dispose see a disposal done on another
     * thread.
     */
    public volatile boolean disposed;

    /**
     * Only takes the entry out; it is not disposed. Returns false when the container is disposed,
     * never held anything, or lacks the entry.
     */
    @Override // DisposableContainer
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = this.disposables;
            if (set == null) {
                return false;
            }
            Object[] keys = set.keys;
            int mask = set.mask;
            // Open addressing: probe from the hashed slot until the entry or an empty slot turns up.
            int slot = OpenHashSet.mix(disposable.hashCode()) & mask;
            Object current = keys[slot];
            if (current == null) {
                return false;
            }
            // Equality, not identity, ends the probe. The mask wraps the index, so with mask 15,
            // slot 15 steps to 0.
            while (!current.equals(disposable)) {
                slot = (slot + 1) & mask;
                current = keys[slot];
                if (current == null) {
                    return false;
                }
            }
            set.removeEntry(slot, keys, mask);
            return true;
        }
    }

    @Override // disposables.Disposable
    public void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The set is swapped out under the lock and disposed after the lock is released, so
            // entry dispose calls never run while the monitor is held.
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        if (set != null) {
            Object[] keys = set.keys;
            List list = null;
            // The open-addressed key array can hold null slots, so only Disposable entries are
            // touched.
            for (Object entry : keys) {
                if (entry instanceof Disposable) {
                    try {
                        ((Disposable) entry).dispose();
                    } catch (Throwable th) {
                        // Fatal errors are rethrown at once. Others are collected so every
                        // remaining entry is still disposed.
                        AndroidUtils.throwIfFatal(th);
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(th);
                    }
                }
            }
            if (list != null) {
                // A single failure goes through wrapOrThrow, and two or more are bundled into one
                // CompositeException.
                if (list.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
                }
                throw new CompositeException(list);
            }
        }
    }

    @Override // DisposableContainer
    public boolean remove(Disposable disposable) {
        // Disposes only an entry that delete actually found and removed.
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override // DisposableContainer
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after disposal; the caller's item is released immediately instead of being
        // held.
        disposable.dispose();
        return false;
    }

    @Override // disposables.Disposable
    public boolean isDisposed() {
        return this.disposed;
    }
}
