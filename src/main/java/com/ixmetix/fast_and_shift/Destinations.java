package com.ixmetix.fast_and_shift;

/**
 * Ids the code reads under these names: navigation destinations (res/navigation; several names
 * of one screen hold its one destination id), the views of a few dialogs, and the request keys
 * under which the verification screen reports back.
 */
public final class Destinations {
    private Destinations() {
    }

    public static int BIND_FASTEX_INFO = R.id.bindFastexAccountFragment;
    public static int CARD_AUTO_REPLENISH_HISTORY = R.id.cardAutoReplenishHistoryFragment;
    public static int CHAT_SUPPORT = R.id.webViewFragment;
    public static int CREATE_FASTEX_ACCOUNT = R.id.createFastexAccountFragment;
    public static int FAVORITES_GROUPS_SEARCH = R.id.favoritesAndGroupsSearchFragment;
    public static int Payment = R.id.paymentActionsFragment;
    public static int TERMINALS = R.id.terminalsMapFragment;
    public static int afterLanguageChangeScreen = R.id.settingsFragment;
    public static int beneficiaries = R.id.beneficiariesFragment;
    public static int carsAndFines = R.id.carsAndFinesFragment;
    public static int chatFragment = R.id.webViewFragment;
    public static int checkFinePointsFragment = R.id.checkFinePointsFragment;
    public static int contactUs = R.id.contactUsFragment;
    public static int defaultPaymentMethod = R.id.defaultPaymentMethodFragment;
    public static int deleteAccountScreen = R.id.deleteAccountFragment;
    public static int evocaLoanSelectAmount = R.id.evocaLoanSelectAmountFragment;
    public static int favoritesAndGroupsFragment = R.id.groupsFragment;
    public static int filterYerevanCity = R.id.filterYerevanCityFragment;
    public static int finePointsFragment = R.id.finePointsFragment;
    public static int friends_group_list = R.id.friendsGroupListFragment;
    public static int groupMoneyRequestFragment = R.id.groupMoneyRequestFragment;
    public static int groupMoneyRequestHistoryDetailsFragment = R.id.groupMoneyRequestHistoryDetailsFragment;
    public static int groupMoneyRequestHistoryFragment = R.id.groupMoneyRequestHistoryFragment;
    public static int haveProblem = R.id.haveProblemFragment;
    public static int help = R.id.faqFragment;
    public static int home = R.id.homeFragment;
    public static int junior_personal_info_fragment = R.id.juniorPersonalInfoFragment;
    public static int ownGoogleMapFragment = R.id.branchesFragment;
    public static int passwordScreen = R.id.changePasswordFragment;
    public static int problemSubmit = R.id.problemSubmitFragment;
    public static int seeCardBalance = R.id.seeBalanceFragment;
    public static int selectLoanAmount = R.id.selectLoanAmountFragment;
    public static int transferQr = R.id.transferQrFragment;
    public static int webView = R.id.webViewFragment;

    public static int actionButton = R.id.actionButton;
    public static int addressChooserLabel = R.id.addressChooserLabel;
    public static int addressList = R.id.addressList;
    public static int animationView = R.id.animationView;
    public static int basicDialog = R.id.basicDialog;
    public static int chooserFirstButton = R.id.chooserFirstButton;
    public static int chooserSecondButton = R.id.chooserSecondButton;
    public static int confirmButton = R.id.confirmButton;
    public static int dateButton = R.id.dateButton;
    public static int datePickerTitle = R.id.datePickerTitle;
    public static int dayPicker = R.id.dayPicker;
    public static int deleteLabel = R.id.deleteLabel;
    public static int descriptionText = R.id.descriptionText;
    public static int editLabel = R.id.editLabel;
    public static int extraOption = R.id.extraOption;
    public static int firstOption = R.id.firstOption;
    public static int groupList = R.id.groupList;
    public static int headerText = R.id.headerText;
    public static int messageText = R.id.messageText;
    public static int monthPicker = R.id.monthPicker;
    public static int nameText = R.id.nameText;
    public static int optionList = R.id.optionList;
    public static int secondOption = R.id.secondOption;
    public static int statusIcon = R.id.statusIcon;
    public static int thirdOption = R.id.thirdOption;
    public static int titleText = R.id.titleText;
    public static int yearPicker = R.id.yearPicker;

    /**
     * The request keys the OTP screens (OtpVerificationFragment, EmailVerificationFragment) post
     * their results under: a resend request, and a completed code.
     */
    public static String[] verificationRequestKey() {
        return new String[]{"verify resend otp code", "verify code completed request code"};
    }
}
