package disposables;

import util.AndroidUtils;

import f3.e_2;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, y2.a_2 {
    public e_2<Disposable> disposables;
    public volatile boolean disposed;

    @Override // y2.a_2
    public boolean a(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            e_2<Disposable> set = this.disposables;
            if (set == null) {
                return false;
            }
            Object[] keys = set.e_4;
            int mask = set.b;
            // Open addressing: probe from the hashed slot until the entry or an empty slot turns up.
            int slot = e_2.a(disposable.hashCode()) & mask;
            Object current = keys[slot];
            if (current == null) {
                return false;
            }
            while (!current.equals(disposable)) {
                slot = (slot + 1) & mask;
                current = keys[slot];
                if (current == null) {
                    return false;
                }
            }
            set.a(slot, keys, mask);
            return true;
        }
    }

    @Override // disposables.Disposable
    public void dispose() {
        if (this.disposed) {
            return;
        }
        e_2<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        if (set != null) {
            Object[] keys = set.e_4;
            List list = null;
            for (Object entry : keys) {
                if (entry instanceof Disposable) {
                    try {
                        ((Disposable) entry).dispose();
                    } catch (Throwable th) {
                        AndroidUtils.throwIfFatal(th);
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(th);
                    }
                }
            }
            if (list != null) {
                if (list.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
                }
                throw new CompositeException(list);
            }
        }
    }

    @Override // y2.a_2
    public boolean b(Disposable disposable) {
        if (!a(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override // y2.a_2
    public boolean c(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    e_2<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new e_2<>();
                        this.disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override // disposables.Disposable
    public boolean isDisposed() {
        return this.disposed;
    }
}
