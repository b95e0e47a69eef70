/*
 * Drives fragment transactions from settings stored in each fragment's own arguments Bundle.
 * addFragment writes the container id, a hidden flag and a back-stack flag into the arguments.
 * performTransaction reads them back, applies one operation code in a single transaction and
 * commits it with state loss allowed. hideFragment and showFragment reuse that stored state. The
 * active-fragment queries walk the manager's list newest first. The add, pop-back and replace
 * operations require that saveArguments has already run for the target fragment.
 */
package cn.alvirex.fenqi.app.utils;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;

/**
 * @类 名: FragmentHelper
 */
public final class FragmentHelper {

    /**
     * Pairs a transition name with its view for shared-element transitions. The fields are
     * package-private, so only code in this package can fill them.
     */
    public static class SharedElement {
        String name;
        View view;
    }

    /**
     * Overwrites the three stored settings in the fragment's arguments, then adds it with no
     * fragment to hide. If the fragment is already added, the stored hidden flag chooses between
     * hide and show. Returns the fragment.
     */
    public static Fragment addFragment(@NonNull FragmentManager fm,
            @NonNull Fragment to, @IdRes int layId, boolean hidden, boolean addToBack) {
        saveArguments(to, new FragmentArgs(layId, hidden, addToBack));
        return performTransaction(fm, null, to, ADD);
    }

    /**
     * Switch to a identify fragment.
     */
    public static Fragment switchToPosition(@NonNull FragmentManager fm,
            @NonNull List<Fragment> fragments, @IdRes int layId, int position) {
        // The first call adds every fragment, hidden except the one at position; later calls show
        // that one and hide the others.
        int length = fragments.size();
        // Null entries are skipped. For example, with three fragments and position 1, fragments 0
        // and 2 get hidden = true and fragment 1 is shown. position must be a valid index, and the
        // entry there is returned even if it is null.
        for (int i = 0; i < length; i++) {
            Fragment to = fragments.get(i);
            if (to != null)
                addFragment(fm, to, layId, position != i, false);
        }

        return fragments.get(position);
    }

    /**
     * 回退
     */
    public static boolean popBack(@NonNull FragmentManager fm) {
        // Pops synchronously and returns false when there is nothing on the back stack.
        return fm.popBackStackImmediate();
    }

    /**
     * Hide a fragment
     */
    public static Fragment hideFragment(@NonNull Fragment fragment) {
        // The hidden flag is recorded only for fragments configured with a non-zero container id;
        // other fragments are hidden without their arguments being touched.
        FragmentArgs fragmentArgs = readArguments(fragment);
        if (fragmentArgs != null) {
            saveArguments(fragment, new FragmentArgs(fragmentArgs.id, true, fragmentArgs.addToStack));
        }
        // from is null, so the same-instance and is-removing guards in performTransaction never
        // stop this call.
        return performTransaction(fragment.getFragmentManager(), null, fragment, HIDE);
    }

    /**
     * Hide all active fragments
     */
    public static void hideAll(@NonNull FragmentManager fragmentManager) {
        List<Fragment> activeFragments = getActiveFragments(fragmentManager);
        if (activeFragments.isEmpty()) return;
        // getActiveFragments already returns the newest first, so walking from its end hides the
        // oldest first. Each fragment is hidden in its own committed transaction.
        for (int i = activeFragments.size() - 1; i >= 0; i--) {
            Fragment to = activeFragments.get(i);
            if (to != null)
                hideFragment(to);
        }
    }

    /**
     * show a fragment
     */
    public static Fragment showFragment(@NonNull Fragment fragment) {
        // Every active fragment, including this one, is hidden first and then this one is shown,
        // in separate transactions. hideAll also sets this fragment's stored hidden flag to true,
        // and SHOW does not reset it.
        hideAll(fragment.getFragmentManager());
        return performTransaction(fragment.getFragmentManager(), null, fragment, SHOW);
    }

    /**
     * Save configuration information for display into the fragment's arguments.
     */
    private static void saveArguments(@NonNull Fragment fragment, FragmentArgs fragmentArgs) {
        // An existing Bundle is reused, so other arguments the caller set survive; only the three
        // keys below are overwritten.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARGS_ID, fragmentArgs.id);
        args.putBoolean(ARGS_IS_HIDE, fragmentArgs.hide);
        args.putBoolean(ARGS_IS_ADD_STACK, fragmentArgs.addToStack);
    }

    /**
     * Fragment Gets a configuration item for a Fragment.
     */
    private static FragmentArgs readArguments(@NonNull Fragment fragment) {
        Bundle args = fragment.getArguments();
        // getInt returns 0 for a missing key, so an id of 0 is treated as never configured and
        // yields null.
        if (args == null || args.getInt(ARGS_ID) == 0)
            return null;
        return new FragmentArgs(args.getInt(ARGS_ID), args.getBoolean(ARGS_IS_HIDE), args.getBoolean(ARGS_IS_ADD_STACK));
    }

    /**
     * 执行一个事务
     */
    private static Fragment performTransaction(
            @NonNull FragmentManager fm, Fragment from, @NonNull Fragment to, int op, SharedElement... sharedElements) {
        // Nothing is committed and null is returned when source and target are the same instance,
        // or when the source is already being removed.
        if (from == to) return null;
        if (from != null && from.isRemoving()) {
            Timber.w(from.getClass().getSimpleName() + " is isRemoving");
            return null;
        }
        String simpleName = to.getClass().getSimpleName();
        // Read without a null check; the ADD, POP_BACK and REPLACE branches dereference it, so
        // saveArguments must have run first.
        Bundle args = to.getArguments();
        FragmentTransaction transaction = fm.beginTransaction();
        // Shared elements, when given, replace the default open transition.
        if (sharedElements != null && sharedElements.length > 0) {
            for (SharedElement se : sharedElements) {
                transaction.addSharedElement(se.view, se.name);
            }
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        switch (op) {
            case ADD:
                if (from != null)
                    transaction.hide(from);
                // On the first add, the fragment goes into its stored container, tagged with its
                // simple class name; findFragment looks up that tag. An already added fragment is
                // only shown or hidden according to the stored flag.
                if (!to.isAdded()) {
                    transaction.add(args.getInt(ARGS_ID), to, simpleName);
                    if (args.getBoolean(ARGS_IS_HIDE))
                        transaction.hide(to);
                    if (args.getBoolean(ARGS_IS_ADD_STACK))
                        transaction.addToBackStack(simpleName);
                } else if (args.getBoolean(ARGS_IS_HIDE)) {
                    transaction.hide(to);
                } else {
                    transaction.show(to);
                }
                break;
            case HIDE:
                transaction.hide(to);
                break;
            case SHOW:
                transaction.show(to);
                break;
            case REMOVE:
                transaction.remove(to);
                break;
            // The pop runs immediately, outside this transaction. The target is then added to its
            // stored container, and optionally pushed onto the back stack.
            case POP_BACK:
                popBack(fm);
                transaction.add(args.getInt(ARGS_ID), to, simpleName);
                if (args.getBoolean(ARGS_IS_ADD_STACK))
                    transaction.addToBackStack(simpleName);
                break;
            case REPLACE:
                transaction.replace(args.getInt(ARGS_ID), to, simpleName);
                if (args.getBoolean(ARGS_IS_ADD_STACK))
                    transaction.addToBackStack(simpleName);
                break;
            // Walks the active list from its end, which is its oldest entry, removing each
            // fragment until it reaches to. The target itself is removed only when from is
            // non-null. If to is not in the list, every active fragment is removed.
            case POP_TO:
                List<Fragment> activeFragments = getActiveFragments(fm);
                for (int i = activeFragments.size() - 1; i >= 0; i--) {
                    Fragment fr = activeFragments.get(i);
                    if (fr == to) {
                        if (from != null)
                            transaction.remove(fr);
                        break;
                    } else {
                        transaction.remove(fr);
                    }
                }
                break;
            // Hides from and shows to in the same transaction; from must be non-null here.
            case SWITCH:
                transaction.hide(from).show(to);
                break;
        }
        // Allowing state loss lets the commit happen after the host has saved its state, but such
        // a change may be missing if that state is later restored.
        transaction.commitAllowingStateLoss();
        return to;
    }

    /**
     * Get all active fragment
     */
    public static List<Fragment> getActiveFragments(@NonNull FragmentManager fm) {
        return filterFragments(fm, false);
    }

    /**
     * Walks the manager's list backwards, so the result is newest first, and null slots are
     * dropped. With isStack true, only fragments whose stored back-stack flag is set are kept, and
     * each one must have arguments. A null or empty list from the manager gives an immutable empty
     * list.
     */
    private static List<Fragment> filterFragments(@NonNull FragmentManager fm, boolean isStack) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty())
            return Collections.emptyList();
        List<Fragment> activeFragments = new ArrayList<>();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                if (isStack) {
                    if (fragment.getArguments().getBoolean(ARGS_IS_ADD_STACK)) {
                        activeFragments.add(fragment);
                    }
                } else {
                    activeFragments.add(fragment);
                }
            }
        }
        return activeFragments;
    }

    /**
     * 通过class寻找当路栈中的fragment
     */
    public static Fragment findFragment(@NonNull FragmentManager fm, Class<? extends Fragment> clazz) {
        // Returns null at once when no fragment is active. Otherwise it looks up the simple class
        // name used as the tag by ADD, POP_BACK and REPLACE, so two classes with the same simple
        // name would share a tag.
        List<Fragment> activeFragments = getActiveFragments(fm);
        if (activeFragments.isEmpty())
            return null;
        return fm.findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * Distinct single-bit values, passed one at a time and used only as switch labels in
     * performTransaction.
     */
    private static final int ADD = 1;
    private static final int REMOVE = 1 << 1;
    private static final int HIDE = 1 << 5;
    private static final int SHOW = 1 << 6;
    private static final int POP_BACK = 1 << 4;
    private static final int REPLACE = 1 << 3;
    private static final int POP_TO = 1 << 2;
    private static final int SWITCH = 1 << 7;

    /**
     * Keys written into each fragment's arguments; a caller's own arguments that used these names
     * would be overwritten.
     */
    private static final String ARGS_ID = "args_id";
    private static final String ARGS_IS_HIDE = "args_is_hide";
    private static final String ARGS_IS_ADD_STACK = "args_is_add_stack";

    /**
     * Holder for the three settings passed between saveArguments and readArguments.
     */
    static class FragmentArgs {
        int id;
        boolean hide;
        boolean addToStack;

        FragmentArgs(int id, boolean hide, boolean addToStack) {
            this.id = id;
            this.hide = hide;
            this.addToStack = addToStack;
        }
    }
}
