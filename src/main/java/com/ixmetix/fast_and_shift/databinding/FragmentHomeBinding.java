/*
 * Binds the layout LayoutIds.fragmentHome to typed view references. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by its ResourceIds entry, casts it
 * to its widget type, and throws a NullPointerException naming the first ID it cannot find. Two
 * child regions, under ResourceIds.bankingTabs and ResourceIds.loadingView, are wrapped in their
 * own bindings through HomeBankingTabsBinding.bind and LoadingViewBinding.bind. The object holds
 * only references and no other state, and many field names differ from the IDs they come from, so
 * the lookups in bind show which view each field holds.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSDirectionAwareNestedScrollView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSLottieTextureView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSPositionReceiver;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every child reference has
 * passed bind's null check before it lands in a field.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to FSSwipeRefreshLayout; it is the same object as
     * swipeRefresh, and getRoot returns it.
     */
    @NonNull
    private final FSSwipeRefreshLayout rootLayout;

    /**
     * Holds the view found under ResourceIds.backImage.
     */
    @NonNull
    public final AppCompatImageView addFavOrGroup;

    /**
     * Wraps the child under ResourceIds.bankingTabs in its own binding, so views inside that
     * region are reached through tabs rather than through fields here.
     */
    @NonNull
    public final HomeBankingTabsBinding tabs;

    /**
     * Looked up under ResourceIds.appBar and cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Holds the RecyclerView under ResourceIds.featureList.
     */
    @NonNull
    public final RecyclerView bannersRv;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Holds the button under ResourceIds.actionButton.
     */
    @NonNull
    public final AppCompatButton emptyTransactionsActionButton;

    public final AppCompatTextView amountText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView statusText;

    /**
     * Holds the image view under ResourceIds.iconImage.
     */
    public final AppCompatImageView search;

    public final AppCompatImageView badgeImage;

    public final AppCompatImageView arrowImage;

    public final View separatorTop;

    public final View separatorBottom;

    /**
     * Holds the plain View under ResourceIds.dividerView.
     */
    public final View userInfoUnderline;

    /**
     * Holds the text view under ResourceIds.captionText.
     */
    public final AppCompatTextView transactionsViewAll;

    /**
     * Holds the text view under ResourceIds.hintText.
     */
    public final AppCompatTextView userInfo;

    /**
     * Holds the RecyclerView under ResourceIds.suggestionList.
     */
    public final RecyclerView actionsRv;

    public final RecyclerView historyList;

    /**
     * The ConstraintLayout Group under ResourceIds.groupFirst; a Group is itself a View in the
     * hierarchy, which is why findChildViewById can return it.
     */
    public final Group groupEmptyTransactions;

    /**
     * The Group under ResourceIds.groupSecond.
     */
    public final Group groupTransaction;

    public final AppCompatImageView shareImage;

    /**
     * Holds the text view under ResourceIds.labelText.
     */
    public final AppCompatTextView notificationCount;

    /**
     * Holds the text view under ResourceIds.valueText.
     */
    public final AppCompatTextView promotions;

    /**
     * Holds the RecyclerView under ResourceIds.cardList.
     */
    public final RecyclerView promotionsRecycler;

    public final AppCompatTextView footerText;

    /**
     * Holds the ConstraintLayout under ResourceIds.headerLayout.
     */
    public final ConstraintLayout groupVerificationInfo;

    /**
     * Holds the text view under ResourceIds.balanceText.
     */
    public final AppCompatTextView groupsAndFavsViewAll;

    /**
     * Holds the RecyclerView under ResourceIds.transactionList.
     */
    public final RecyclerView groupFirstList;

    public final ConstraintLayout bottomLayout;

    /**
     * Binding for the child under ResourceIds.loadingView, built by LoadingViewBinding.bind only
     * after that child was found.
     */
    @NonNull
    public final LoadingViewBinding loading;

    public final FSPositionReceiver positionReceiver;

    public final MotionLayout motionLayout;

    /**
     * Holds the image view under ResourceIds.avatarImage.
     */
    public final AppCompatImageView notification;

    /**
     * Holds the FrameLayout under ResourceIds.containerFrame.
     */
    public final FrameLayout notificationDotLayout;

    public final FSDirectionAwareNestedScrollView scrollView;

    public final View separatorView;

    /**
     * Holds the FSLottieTextureView under ResourceIds.animationView.
     */
    public final FSLottieTextureView snowLottie;

    /**
     * Same object as rootLayout: bind casts the root view itself instead of searching for a child.
     */
    public final FSSwipeRefreshLayout swipeRefresh;

    /**
     * Only stores references. Parameter names follow the ResourceIds entries bind looked up, and
     * many are stored under differently named fields, so the assignments below are the mapping to
     * keep in sync with bind's argument list.
     */
    private FragmentHomeBinding(
            @NonNull FSSwipeRefreshLayout rootLayout,
            @NonNull AppCompatImageView backImage,
            @NonNull ConstraintLayout contentLayout,
            @NonNull HomeBankingTabsBinding tabs,
            @NonNull RecyclerView featureList,
            @NonNull AppCompatButton actionButton,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull View separatorTop,
            @NonNull View separatorBottom,
            @NonNull Group groupFirst,
            @NonNull Group groupSecond,
            @NonNull ConstraintLayout headerLayout,
            @NonNull AppCompatTextView balanceText,
            @NonNull RecyclerView transactionList,
            @NonNull AppCompatTextView footerText,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull FSDirectionAwareNestedScrollView scrollView,
            @NonNull LoadingViewBinding loadingView,
            @NonNull MotionLayout motionLayout,
            @NonNull AppCompatImageView avatarImage,
            @NonNull FrameLayout containerFrame,
            @NonNull AppCompatTextView labelText,
            @NonNull AppCompatTextView valueText,
            @NonNull RecyclerView cardList,
            @NonNull FSPositionReceiver positionReceiver,
            @NonNull FSSwipeRefreshLayout swipeRefresh,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView shareImage,
            @NonNull FSLottieTextureView animationView,
            @NonNull RecyclerView historyList,
            @NonNull View separatorView,
            @NonNull AppCompatTextView captionText,
            @NonNull RecyclerView suggestionList,
            @NonNull AppCompatTextView hintText,
            @NonNull AppCompatTextView amountText,
            @NonNull View dividerView,
            @NonNull AppCompatImageView arrowImage,
            @NonNull AppCompatImageView badgeImage,
            @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.addFavOrGroup = backImage;
        this.contentLayout = contentLayout;
        this.tabs = tabs;
        this.bannersRv = featureList;
        this.emptyTransactionsActionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.groupEmptyTransactions = groupFirst;
        this.groupTransaction = groupSecond;
        this.groupVerificationInfo = headerLayout;
        this.groupsAndFavsViewAll = balanceText;
        this.groupFirstList = transactionList;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.loading = loadingView;
        this.motionLayout = motionLayout;
        this.notification = avatarImage;
        this.notificationDotLayout = containerFrame;
        this.notificationCount = labelText;
        this.promotions = valueText;
        this.promotionsRecycler = cardList;
        this.positionReceiver = positionReceiver;
        this.swipeRefresh = swipeRefresh;
        this.search = iconImage;
        this.shareImage = shareImage;
        this.snowLottie = animationView;
        this.historyList = historyList;
        this.separatorView = separatorView;
        this.transactionsViewAll = captionText;
        this.actionsRv = suggestionList;
        this.userInfo = hintText;
        this.amountText = amountText;
        this.userInfoUnderline = dividerView;
        this.arrowImage = arrowImage;
        this.badgeImage = badgeImage;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    /**
     * Satisfies ViewBinding by returning the root that inflate produced or that was passed to
     * bind.
     */
    @NonNull
    @Override
    public FSSwipeRefreshLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it. parent must be non-null when attachToParent
     * is true, because addView is then called on it.
     */
    @NonNull
    public static FragmentHomeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
        // from the parent's type, while the attach decision is left to the step below.
        View root = inflater.inflate(LayoutIds.fragmentHome, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the layout's own root in hand; had inflate attached
            // it, the call would have returned the parent, and bind would have looked at the wrong
            // view.
            parent.addView(root);
        }
        // bind casts and checks every required child, and throws if the layout lacks one.
        return bind(root);
    }

    /**
     * Looks up children in a fixed order and stops at the first one that is missing, so the
     * exception names only that ID; a child of the wrong type fails its cast with
     * ClassCastException instead. Example: if the tree has no child under ResourceIds.featureList,
     * the lookups for backImage, appBar and bankingTabs succeed, then a NullPointerException reads
     * "Missing required view with ID: " followed by that resource's full name, and nothing after
     * it is searched.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // id is reused for each lookup so that the exception message always names the ID that just
        // failed.
        int id;
        id = ResourceIds.backImage;
        // findChildViewById searches below view and returns null rather than throwing when nothing
        // matches; the check below turns that null into the exception.
        AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (backImage == null) {
            // getResourceName turns the numeric ID into its full resource name for the message; if
            // the ID is unknown to these resources, it throws its own exception instead.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.appBar;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.bankingTabs;
        // Kept as a plain View because this region is handed to its own binding rather than cast
        // to a widget type.
        View tabsView = ViewBindings.findChildViewById(view, id);
        if (tabsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs only after the null check, so HomeBankingTabsBinding.bind always receives a found
        // view.
        HomeBankingTabsBinding tabs = HomeBankingTabsBinding.bind(tabsView);

        id = ResourceIds.featureList;
        RecyclerView featureList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (featureList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.actionButton;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.titleText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.subtitleText;
        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.separatorTop;
        View separatorTop = ViewBindings.findChildViewById(view, id);
        if (separatorTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.separatorBottom;
        View separatorBottom = ViewBindings.findChildViewById(view, id);
        if (separatorBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.groupFirst;
        // The cast to Group succeeds only if the layout declares a Group under this ID.
        Group groupFirst = (Group) ViewBindings.findChildViewById(view, id);
        if (groupFirst == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.groupSecond;
        Group groupSecond = (Group) ViewBindings.findChildViewById(view, id);
        if (groupSecond == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.headerLayout;
        // Stored in the groupVerificationInfo field.
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.balanceText;
        // Stored in the groupsAndFavsViewAll field.
        AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (balanceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.transactionList;
        // Stored in the groupFirstList field.
        RecyclerView transactionList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (transactionList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.footerText;
        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.bottomLayout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.scrollView;
        FSDirectionAwareNestedScrollView scrollView = (FSDirectionAwareNestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.loadingView;
        View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // As with the tabs, the nested binding is built only after its root view was found.
        LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loadingView);

        id = ResourceIds.motionLayout;
        MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(view, id);
        if (motionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.avatarImage;
        // Stored in the notification field.
        AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.containerFrame;
        FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (containerFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.labelText;
        AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.valueText;
        AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.cardList;
        RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (cardList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.positionReceiver;
        // Cast to the custom FSPositionReceiver type, so the layout must declare that class under
        // this ID.
        FSPositionReceiver positionReceiver = (FSPositionReceiver) ViewBindings.findChildViewById(view, id);
        if (positionReceiver == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root view itself is the swipe refresh layout
        FSSwipeRefreshLayout swipeRefresh = (FSSwipeRefreshLayout) view;

        id = ResourceIds.iconImage;
        // Stored in the search field.
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.shareImage;
        AppCompatImageView shareImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (shareImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.animationView;
        // Stored in the snowLottie field.
        FSLottieTextureView animationView = (FSLottieTextureView) ViewBindings.findChildViewById(view, id);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.historyList;
        RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (historyList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.separatorView;
        View separatorView = ViewBindings.findChildViewById(view, id);
        if (separatorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.captionText;
        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.suggestionList;
        // Stored in the actionsRv field.
        RecyclerView suggestionList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (suggestionList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.hintText;
        AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.amountText;
        AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (amountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.dividerView;
        // Stored in the userInfoUnderline field.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.arrowImage;
        AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (arrowImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.badgeImage;
        AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.dateText;
        AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.timeText;
        AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.statusText;
        AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // swipeRefresh is passed twice, as the root and as the swipeRefresh field, so both
        // references point at view. Arguments must follow the constructor's parameter order;
        // several neighbouring parameters share a type, so a swap would still compile but would
        // put the wrong view in a field.
        return new FragmentHomeBinding(
                swipeRefresh,
                backImage,
                contentLayout,
                tabs,
                featureList,
                actionButton,
                titleText,
                subtitleText,
                separatorTop,
                separatorBottom,
                groupFirst,
                groupSecond,
                headerLayout,
                balanceText,
                transactionList,
                footerText,
                bottomLayout,
                scrollView,
                loadingBinding,
                motionLayout,
                avatarImage,
                containerFrame,
                labelText,
                valueText,
                cardList,
                positionReceiver,
                swipeRefresh,
                iconImage,
                shareImage,
                animationView,
                historyList,
                separatorView,
                captionText,
                suggestionList,
                hintText,
                amountText,
                dividerView,
                arrowImage,
                badgeImage,
                dateText,
                timeText,
                statusText
        );
    }
}
