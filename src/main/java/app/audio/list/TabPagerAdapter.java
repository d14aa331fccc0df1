package app.audio.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.T_2;
import androidx.fragment.app.U_2;

import java.util.ArrayList;

/**
 * Fragment pager adapter. Changes from a() are batched into one lazily created transaction, which
 * b() commits and discards.
 */
public final class TabPagerAdapter extends N0.a_2 {
    public final T_2 fragmentManager;
    public androidx.fragment.app.a_2 currentTransaction = null;
    public Fragment currentPrimary = null;
    public boolean committing;
    public final int behavior;
    public final ArrayList fragments;
    public final ArrayList savedStates;

    public TabPagerAdapter(U_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.behavior = 1;
        this.fragments = new ArrayList<>();
        this.savedStates = new ArrayList<>();
    }

    @Override // N0.a_2
    public final void a(Fragment fragment) {
        // The transaction is created on first use and reused until b() runs.
        if (this.currentTransaction == null) {
            T_2 manager = this.fragmentManager;
            manager.getClass();
            this.currentTransaction = new androidx.fragment.app.a_2(manager);
        }
        this.currentTransaction.f(fragment);
        // The primary fragment reference is dropped when that same fragment is passed here, so it
        // does not point at a fragment no longer shown.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override // N0.a_2
    public final void b() {
        androidx.fragment.app.a_2 transaction = this.currentTransaction;
        if (transaction != null) {
            // The committing flag stops a re-entrant b() from committing the same transaction
            // twice. finally clears it even if the commit throws.
            if (!this.committing) {
                try {
                    this.committing = true;
                    if (!transaction.g) {
                        transaction.p.y(transaction, true);
                    } else {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                } finally {
                    this.committing = false;
                }
            }
            // The transaction is dropped even when the commit was skipped, so the next a() starts
            // a new batch.
            this.currentTransaction = null;
        }
    }

    @Override // N0.a_2
    public final void c(ViewGroup container) {
        // -1 is View.NO_ID. The container must have an id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
