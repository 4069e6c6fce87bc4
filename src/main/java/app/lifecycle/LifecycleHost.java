/*
 * Forwards activity-style lifecycle calls to a delegate that is created lazily and may arrive
 * later. Until it arrives, create, start and resume are queued as actions, and each queued call
 * asks the subclass to create the delegate. The shared listener then installs the delegate and
 * replays the queue. With no delegate, pause and stop remove queued actions by level, and low
 * memory is dropped. A static helper also builds a Google Play services error view inside a
 * FrameLayout.
 */
package app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.zac;

import java.util.LinkedList;

public abstract class LifecycleHost {
    /**
     * One listener per host, passed to every createDelegate call.
     */
    private final DelegateListener callback = new DelegateListenerImpl(this);
    private LifecycleDelegate delegate;
    /**
     * A merged copy of each non-null Bundle received while no delegate existed. It is reset to
     * null once the delegate is installed.
     */
    private Bundle savedState;
    /**
     * A raw-typed FIFO queue of PendingAction objects, so elements are cast on use. It stays null
     * until the first action is queued.
     */
    private LinkedList pendingActions;

    protected abstract void createDelegate(DelegateListener listener);

    public LifecycleDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * Pops from the tail while the last action's level is at least state. For example, with queue
     * create(1), start(5), resume(4) and state 4, it removes resume, then start, and stops at
     * create.
     */
    private final void trimPendingActions(int state) {
        while(!this.pendingActions.isEmpty() && ((PendingAction)this.pendingActions.getLast()).getRequiredState() >= state) {
            this.pendingActions.removeLast();
        }

    }

    /**
     * Runs the action at once if a delegate exists. Otherwise it queues the action, keeps the
     * Bundle and asks the subclass for the delegate.
     */
    private final void dispatchOrQueue(Bundle savedInstanceState, PendingAction action) {
        if (this.delegate != null) {
            action.run(this.delegate);
        } else {
            if (this.pendingActions == null) {
                this.pendingActions = new LinkedList();
            }

            this.pendingActions.add(action);
            if (savedInstanceState != null) {
                if (this.savedState == null) {
                    // The first Bundle is cloned, so later changes to the caller's Bundle do not
                    // show here. Later Bundles are merged with putAll, where repeated keys take
                    // the newer value.
                    this.savedState = (Bundle)savedInstanceState.clone();
                } else {
                    this.savedState.putAll(savedInstanceState);
                }
            }

            // This request is made for every action queued, not just the first, so the subclass
            // can see repeated requests while creation is pending.
            this.createDelegate(this.callback);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        this.dispatchOrQueue(savedInstanceState, new CreateAction(this, savedInstanceState));
    }

    public void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // With no delegate, discards queued actions from the resume level up; create stays
            // queued.
            this.trimPendingActions(new ResumeAction(this).getRequiredState());
        }

    }

    /**
     * With no delegate the call is dropped, not queued.
     */
    public void onLowMemory() {
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }

    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            // Level 5 matches StartAction, so a start at the tail is removed. In the usual order
            // onPause has already trimmed resume, so create, start becomes create.
            this.trimPendingActions(5);
        }

    }

    public void onStart() {
        this.dispatchOrQueue(null, new StartAction(this));
    }

    public void onResume() {
        this.dispatchOrQueue(null, new ResumeAction(this));
    }

    /**
     * Adds a vertical layout to the given frame holding a text view. If Play services returns a
     * resolution intent for the current availability code, it also adds a button wired to
     * ResolutionClickListener with that context and intent.
     */
    public static void showErrorLayout(FrameLayout $this$showErrorLayout) {
        GoogleApiAvailability dp = GoogleApiAvailability.getInstance();
        Context context = $this$showErrorLayout.getContext();
        int errorCode = dp.isGooglePlayServicesAvailable(context);
        // The two strings returned for the availability code become the message text and the
        // button label.
        String text = zac.zad(context, errorCode);
        String buttonText = zac.zac(context, errorCode);
        LinearLayout errorLithoView = new LinearLayout($this$showErrorLayout.getContext());
        errorLithoView.setOrientation(LinearLayout.VERTICAL);
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, which is used for the layout, the text
        // and the button.
        int wrapContent = -2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
        errorLithoView.setLayoutParams(layoutParams);
        $this$showErrorLayout.addView(errorLithoView);
        TextView it = new TextView($this$showErrorLayout.getContext());
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
        it.setLayoutParams(textParams);
        it.setText(text);
        errorLithoView.addView(it);
        Intent resolutionIntent = dp.getErrorResolutionIntent(context, errorCode, null);
        if (resolutionIntent != null) {
            Button buttonError = new Button(context);
            // Uses the platform id android.R.id.button1, so the button can be found by that id.
            buttonError.setId(android.R.id.button1);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
            buttonError.setLayoutParams(buttonParams);
            buttonError.setText(buttonText);
            errorLithoView.addView(buttonError);
            buttonError.setOnClickListener(new ResolutionClickListener(context, resolutionIntent));
        }

    }

    /**
     * Package-level static accessors let the action and listener classes read and change this
     * host's private state.
     */
    static LifecycleDelegate peekDelegate(LifecycleHost $this) {
        return $this.delegate;
    }

    static LinkedList getPendingActions(LifecycleHost $this) {
        return $this.pendingActions;
    }

    static void setDelegate(LifecycleHost $this, LifecycleDelegate delegate) {
        $this.delegate = delegate;
    }

    static void clearSavedState(LifecycleHost $this, Bundle bundle) {
        $this.savedState = null;
    }
}
